package com.brabeza.gantt;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

// the zoom in button: a finer view mode, down to 0
public class ZoomInAction extends MenuAction {
    public ZoomInAction(ViewState owner, String name, Icon icon) {
        super(owner, name, icon);
    }

    public void actionPerformed(ActionEvent e) {
        // true steps toward mode 0; ChartTest shows clicks past 0 leave it there.
        owner.updateViewMenu(true);
    }
}
