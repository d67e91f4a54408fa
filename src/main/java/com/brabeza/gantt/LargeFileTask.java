package com.brabeza.gantt;

import java.util.TimerTask;

// tells the user in the status bar that a large file is loading
public class LargeFileTask extends TimerTask {
    /**
     * LoaderThread compares the status with this text to clear it after loading.
     */
    static final String MESSAGE = "Loading a large project file, please wait...";

    public LargeFileTask(ViewState owner) {
    }

    public void run() {
        ViewState.setStatus(MESSAGE);
    }
}
