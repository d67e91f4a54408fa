package com.brabeza.gantt;

// reads the window's current file in the background, then shows the window with it
public class LoaderThread extends Thread {
    private ViewState owner;

    public LoaderThread(ViewState owner) {
        this.owner = owner;
    }

    public void run() {
        ViewState.runInitFor(owner);
        owner.loadProject();
        // Cleared only while the status still holds the large-file notice, so any other message
        // stays.
        if (LargeFileTask.MESSAGE.equals(ViewState.statusLabel.getText())) {
            ViewState.setStatus(""); // loaded
        }
        owner.showLater();
    }
}
