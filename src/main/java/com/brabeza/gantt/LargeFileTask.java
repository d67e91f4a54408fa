package com.brabeza.gantt;

import java.util.TimerTask;

// tells the user in the status bar that a large file is loading
public class LargeFileTask extends TimerTask {
    public LargeFileTask(ViewState owner) {
    }

    public void run() {
        ViewState.setStatus("Loading a large project file, please wait...");
    }
}
