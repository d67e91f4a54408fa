package com.brabeza.gantt;

// shows the window, drawn again, from the event thread
public class ShowLaterTask implements Runnable {
    private ViewState owner;

    public ShowLaterTask(ViewState owner) {
        this.owner = owner;
    }

    /**
     * Touches Swing components, so it is meant for the event thread.
     */
    public void run() {
        owner.setVisible(true);
        owner.repaint();
    }
}
