package com.brabeza.gantt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

// renders a task table cell: dates as dates; in the name column the name, indented 10 px a level,
// after the icon that expands or collapses a summary task (blank on other rows)
public class TaskCellRenderer extends DefaultTableCellRenderer implements Icon {
    private TaskTableModel model;
    private int iconState = 0; // 0 blank, 1 expanded, 2 collapsed

    public TaskCellRenderer(TaskTableModel model) {
        this.model = model;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
        if (value instanceof Date) {
            // Formatted before super, so the label shows the locale's short date.
            value = DateFormat.getDateInstance(DateFormat.SHORT).format((Date) value);
        }
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
        // Model column 1 is the name, wherever the user has moved it.
        if (table.convertColumnIndexToModel(col) == 1) {
            // Only summary rows (column 7) get a box: a minus when expanded, a plus when
            // collapsed.
            iconState = (model.getValueAt(row, 7) != Boolean.TRUE) ? 0 : (model.isExpanded(row) ? 1 : 2);
            setIcon(this);
            // Column 8 is the outline level: level 3 gives a 30 px left indent.
            setBorder(new EmptyBorder(0, 10 * ((Integer) model.getValueAt(row, 8)).intValue(), 0, 0));
        }
        return this;
    }

    public void paintIcon(Component c, Graphics g, int x, int y) {
        if (iconState == 0) {
            return;
        }
        g.setColor(Color.gray);
        // drawRect covers width plus one pixel, so 8 fills the 9 px icon.
        g.drawRect(x, y, 8, 8);
        g.setColor(Color.black);
        // The horizontal stroke, with the vertical one added for a collapsed summary, makes the
        // plus.
        g.drawLine(x + 2, y + 4, x + 6, y + 4);
        if (iconState == 2) {
            g.drawLine(x + 4, y + 2, x + 4, y + 6);
        }
    }

    public int getIconWidth() {
        return 9;
    }

    public int getIconHeight() {
        return 9;
    }
}
