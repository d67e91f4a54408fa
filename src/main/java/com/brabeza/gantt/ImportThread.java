package com.brabeza.gantt;

import java.io.File;

import javax.swing.JFileChooser;

// Import: a project file of another format that the reader opens by its content (MPX, MSPDI XML, ...),
// chosen in a file dialog and shown in the open window; its folder is kept for the next import
public class ImportThread extends Thread {
    private ViewState owner;

    public ImportThread(ViewState owner) {
        this.owner = owner;
    }

    public void run() {
        JFileChooser chooser = new JFileChooser(ViewState.readSetting(ViewState.strings[80]));
        // Cancel leaves the open project and the saved folder as they were.
        if (chooser.showOpenDialog(owner) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = chooser.getSelectedFile();
        // The folder, not the file, is saved, so the next import starts there.
        ViewState.saveSetting(ViewState.strings[80], file.getParent());
        // Set before loadProject, which loads the window's filePath.
        owner.filePath = file.getAbsolutePath();
        owner.loadProject();
    }
}
