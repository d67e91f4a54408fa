package com.brabeza.gantt;

// File > Exit: handed on to the window, which ends the program
public class ExitAction extends MenuAction {
    /**
     * next receives the events. A null next sends them to the window instead.
     */
    public ExitAction(ViewState owner, String name, MenuAction next) {
        super(owner, name, next);
    }
}
