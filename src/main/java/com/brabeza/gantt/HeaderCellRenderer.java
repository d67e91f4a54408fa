/*
 * Makes table cells look like column headers by borrowing the header's font and the look and
 * feel's header background and border.
 */
package com.brabeza.gantt;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

// renders the task table's column titles in the look of a table header
public class HeaderCellRenderer extends DefaultTableCellRenderer {
    public HeaderCellRenderer(ViewState owner) {
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        // Selection and focus are passed as false, so these cells never show a selection or focus
        // highlight.
        super.getTableCellRendererComponent(table, value, false, false, row, col);
        setFont(table.getTableHeader().getFont());
        setBackground(UIManager.getColor("TableHeader.background"));
        setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }
}
