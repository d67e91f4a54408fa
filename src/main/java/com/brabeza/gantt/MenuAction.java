package com.brabeza.gantt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;

// an action of the window's menus and toolbar; MenuAction(owner, id) hands its events on to the window's
// actionPerformed, which acts on the menu item's text, and ExportAction and ExitAction hand theirs on to it
public class MenuAction extends AbstractAction {
    protected ViewState owner;
    /**
     * When set, events go here instead of to the window.
     */
    private ActionListener next = null;

    // id: the number the menu code gives this listener
    public MenuAction(ViewState owner, int id) {
        this.owner = owner;
    }

    public MenuAction(ViewState owner, String name, Icon icon) {
        super(name, icon);
        this.owner = owner;
    }

    public MenuAction(ViewState owner, String name, ActionListener next) {
        super(name);
        this.owner = owner;
        this.next = next;
    }

    /**
     * Subclasses that override this skip both routes.
     */
    public void actionPerformed(ActionEvent e) {
        if (next != null) {
            next.actionPerformed(e);
        } else {
            owner.actionPerformed(e);
        }
    }
}
