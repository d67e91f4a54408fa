package com.brabeza.gantt;

import java.util.TimerTask;

// shows the open dialog when the program starts with no file, or after a file it could not open
public class StartupTask extends TimerTask {
    private ViewState owner;

    public StartupTask(ViewState owner) {
        this.owner = owner;
    }

    /**
     * Runs on the timer's thread each time the task is scheduled to fire.
     */
    public void run() {
        owner.showFileDialog();
    }
}
