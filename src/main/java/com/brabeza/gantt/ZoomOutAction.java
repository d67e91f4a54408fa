package com.brabeza.gantt;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

// the zoom out button: a coarser view mode, up to 4
public class ZoomOutAction extends MenuAction {
    public ZoomOutAction(ViewState owner, String name, Icon icon) {
        super(owner, name, icon);
    }

    public void actionPerformed(ActionEvent e) {
        // false steps toward mode 4; ChartTest shows clicks past 4 leave it there.
        owner.updateViewMenu(false);
    }
}
