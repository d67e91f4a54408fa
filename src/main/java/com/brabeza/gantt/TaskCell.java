package com.brabeza.gantt;

import com.tapsterrock.mpx.Task;

import java.text.DecimalFormat;

import net.sf.mpxj.Duration;

// the task table's duration cell: the task's duration as text, read again by update() each time the chart draws its row
public class TaskCell {
    private Task task;
    private String text = "";

    public TaskCell(Task task) {
        this.task = task;
        update();
    }

    /**
     * The text is cached and changes only when update is called.
     */
    public void update() {
        Duration duration = task.getDuration();
        // At most two decimals and no trailing zeros, then the units' text: 1.50 reads 1.5 and 3.0
        // reads 3.
        text = (duration == null) ? "" : new DecimalFormat("0.##").format(duration.getDuration()) + duration.getUnits();
    }

    public String toString() {
        return text;
    }
}
