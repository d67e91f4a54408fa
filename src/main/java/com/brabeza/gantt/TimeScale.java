/*
 * Turns dates into x positions and paints the time header for view modes 0 to 4, which index every
 * per-mode array. The constructor rounds the project's start and finish down to unit boundaries
 * with unitStart and pads them by whole units. toX counts pixels from that origin, and paintHeader
 * steps a calendar from origin to end one unit at a time.
 */
package com.brabeza.gantt;

import java.awt.Color;
import java.awt.Graphics;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

// maps dates to the chart's pixels in a view mode: 0 days, 1 weeks, 2 months, 3 quarters, 4 years
public class TimeScale {
    private static final double[] DAY_WIDTHS = {24, 6, 2.5, 0.6, 0.15}; // pixels a day
    private static final int[] UNIT_FIELDS = {Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH, Calendar.MONTH, Calendar.YEAR};
    private static final int[] UNIT_STEPS = {1, 1, 1, 3, 1};
    private static final String[] LABELS = {"d", "d MMM", "MMM yyyy", "yyyy", "yyyy"};

    private int mode;
    private Date origin; // the start of the unit before the project's start
    private Date end; // the end of the unit after the project's finish

    public TimeScale(int mode, Date start, Date finish) {
        this.mode = mode;
        Calendar cal = unitStart(start);
        // One unit back: in mode 3 a start in May rounds down to April, then moves to January.
        cal.add(UNIT_FIELDS[mode], -UNIT_STEPS[mode]);
        origin = cal.getTime();
        cal = unitStart(finish);
        cal.add(UNIT_FIELDS[mode], 2 * UNIT_STEPS[mode]);
        end = cal.getTime();
    }

    private Calendar unitStart(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (mode == 1) {
            // Goes back to the locale's first weekday: with Monday first (2), a Sunday (1) moves
            // (1 - 2 + 7) % 7 = 6 days; the +7 keeps the operand positive.
            cal.add(Calendar.DAY_OF_MONTH, -((cal.get(Calendar.DAY_OF_WEEK) - cal.getFirstDayOfWeek() + 7) % 7));
        } else if (mode > 1) {
            // Day 1 is set before the month so that a 31st can't roll the new month over.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            cal.set(Calendar.MONTH, mode == 4 ? 0 : cal.get(Calendar.MONTH) / UNIT_STEPS[mode] * UNIT_STEPS[mode]);
        }
        return cal;
    }

    public float toX(Date date) {
        // In mode 0, a time 36 hours after origin is 1.5 days times 24, which gives 36 px.
        return (float) ((date.getTime() - origin.getTime()) / 86400000.0 * DAY_WIDTHS[mode]);
    }

    public Date getEnd() {
        return end;
    }

    // labels each unit of the scale, with a line at its start
    void paintHeader(Graphics g, int width, int height) {
        g.setColor(Color.white);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.darkGray);
        g.drawLine(0, height - 1, width, height - 1);
        Calendar cal = Calendar.getInstance();
        cal.setTime(origin);
        while (cal.getTime().before(end)) {
            int x = (int) toX(cal.getTime());
            String label = new SimpleDateFormat(LABELS[mode]).format(cal.getTime());
            if (mode == 3) {
                // Month index 7 gives 7 / 3 + 1, that is Q3.
                label = "Q" + (cal.get(Calendar.MONTH) / 3 + 1) + " " + label;
            }
            g.drawLine(x, 0, x, height);
            g.drawString(label, x + 3, height - 5);
            cal.add(UNIT_FIELDS[mode], UNIT_STEPS[mode]);
        }
    }
}
