/*
 * A menu and toolbar action that hands each activation to the window's promptAndStart.
 */
package com.brabeza.gantt;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

// File > Import and its toolbar button
public class ImportAction extends MenuAction {
    public ImportAction(ViewState owner, String name, Icon icon) {
        super(owner, name, icon);
    }

    public void actionPerformed(ActionEvent e) {
        owner.promptAndStart();
    }
}
