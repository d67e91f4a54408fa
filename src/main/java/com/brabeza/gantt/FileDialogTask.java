package com.brabeza.gantt;

import javax.swing.JFileChooser;

// the open dialog, starting at the last opened file; approving it reaches the window's actionPerformed
public class FileDialogTask implements Runnable {
    private ViewState owner;

    public FileDialogTask(ViewState owner) {
        this.owner = owner;
    }

    public void run() {
        // Starts at the path saved under this setting. The window, as listener, receives the
        // dialog's approve event.
        JFileChooser chooser = new JFileChooser(ViewState.readSetting(ViewState.strings[72]));
        chooser.addActionListener(owner);
        chooser.showOpenDialog(owner);
    }
}
