package com.brabeza.gantt;

// where a task's bar, milestone or span was drawn, kept for drawing its links
public class BarBounds {
    // the task table's column titles, also the columns' identifiers
    public static String[] columnIds = {"ID", "Task name", "Start", "Finish", "Duration", "% Complete", "Resources"};

    int taskID;
    int row;
    float startX;
    float endX;
    float midY;

    /**
     * taskID is unboxed here, so a null ID throws NullPointerException.
     */
    public BarBounds(Integer taskID, int row, float startX, float endX, float midY) {
        this.taskID = taskID.intValue();
        this.row = row;
        this.startX = startX;
        this.endX = endX;
        this.midY = midY;
    }

    public float getStartX() {
        return startX;
    }

    public float getEndX() {
        return endX;
    }

    public float getMidY() {
        return midY;
    }

    /**
     * Top and bottom sit 5 px either side of midY: midY 20 gives 15 and 25.
     */
    public float getTop() {
        return midY - 5;
    }

    public float getBottom() {
        return midY + 5;
    }
}
