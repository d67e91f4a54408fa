package com.brabeza.gantt;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JTable;

// the chart half of the window: the DependencyPanel, its time scale and the header that labels the scale's units
public class Project {
    private DependencyPanel chart;
    private JComponent header;
    private TimeScale timeScale = null; // null until a project is loaded
    private int viewMode;

    /**
     * The mode is only stored here. No time scale exists until setViewMode.
     */
    public Project(int viewMode, final JTable table) {
        this.viewMode = viewMode;
        chart = new DependencyPanel(this);
        chart.table = table;
        chart.initColors();
        header = new JComponent() {
            protected void paintComponent(Graphics g) {
                // The header stays blank until setViewMode builds a time scale.
                if (timeScale != null) {
                    timeScale.paintHeader(g, getWidth(), getHeight());
                }
            }

            // as wide as the chart, as high as the table's header, so that bars stay level with their rows
            public Dimension getPreferredSize() {
                // Width follows the chart's preferred size and height the table header's.
                return new Dimension(chart.getPreferredSize().width, table.getTableHeader().getPreferredSize().height);
            }
        };
    }

    public DependencyPanel getChart() {
        return chart;
    }

    public JComponent getChartHeader() {
        return header;
    }

    public TimeScale getTimeScale() {
        return timeScale;
    }

    /**
     * Throws NullPointerException until a project with both dates has been loaded.
     */
    public Date getFinishDate() {
        return timeScale.getEnd();
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int mode, ProjectData data) {
        viewMode = mode;
        // A project lacking a start or finish keeps the previous time scale, or none.
        if (data.getStart() != null && data.getFinish() != null) {
            timeScale = new TimeScale(mode, data.getStart(), data.getFinish());
        }
        // The header's width follows the chart, so it is laid out again.
        header.revalidate();
        header.repaint();
        chart.refresh();
    }
}
