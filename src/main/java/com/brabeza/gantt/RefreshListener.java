package com.brabeza.gantt;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

// the filter bar's Refresh button: applies the filters
public class RefreshListener implements ActionListener {
    private ViewState owner;

    public RefreshListener(ViewState owner) {
        this.owner = owner;
    }

    /**
     * The event's details are not used. Each click applies the filters again.
     */
    public void actionPerformed(ActionEvent e) {
        owner.applyFilters();
    }
}
