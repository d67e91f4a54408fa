package com.brabeza.gantt;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

// File > Open and its toolbar button: the open dialog
public class OpenAction extends MenuAction {
    public OpenAction(ViewState owner, String name, Icon icon) {
        super(owner, name, icon);
    }

    /**
     * Overrides MenuAction, so the window's actionPerformed never sees this event.
     */
    public void actionPerformed(ActionEvent e) {
        owner.showFileDialog();
    }
}
