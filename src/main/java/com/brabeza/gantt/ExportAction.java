package com.brabeza.gantt;

// names the File > Export submenu, whose items export the table
public class ExportAction extends MenuAction {
    /**
     * Events go to next, or to the window when next is null.
     */
    public ExportAction(ViewState owner, String name, MenuAction next) {
        super(owner, name, next);
    }
}
