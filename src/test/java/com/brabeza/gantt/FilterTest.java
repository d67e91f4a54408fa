/*
 * Builds a project around the current date, with a summary over three children and three top-level
 * tasks, then checks which task IDs each filter list leaves in the table. shown() sets every list
 * to its first entry except the one under test, so each assertion sees a single filter. IDs follow
 * creation order: 1 Summary, 2 Done, 3 Late, 4 Week, 5 Month, 6 Milestone.
 */
package com.brabeza.gantt;

import static org.junit.Assert.assertEquals;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Resource;
import net.sf.mpxj.Task;

import org.junit.Test;

public class FilterTest {
    private static ViewState window;

    // the IDs shown after the list is set to the item and the filters are applied, the other lists at their first item
    private static List shown(JComboBox list, int item) throws Exception {
        // The list settings and the refresh click run together on the event thread, and the table
        // is read only after they have run.
        SwingUtilities.invokeAndWait(() -> {
            for (JComboBox each : new JComboBox[] {window.taskStateFilter, window.taskKindFilter, window.dateFilter,
                    window.outlineLevelFilter, window.resourceNameFilter}) {
                each.setSelectedIndex(each == list ? item : 0);
            }
            window.refreshButton.doClick();
        });
        List ids = new ArrayList();
        for (int row = 0; row < ViewState.taskTable.getRowCount(); row++) {
            ids.add(ViewState.taskTable.getValueAt(row, 0));
        }
        return ids;
    }

    @Test
    public void eachListPicksItsTasks() throws Exception {
        int utcHour = LocalDateTime.now(ZoneOffset.UTC).getHour(); // run in a zone where it is now afternoon
        // The offset (15 - utcHour + 36) % 24 - 12 puts local time in the 15:00 hour: at 20 UTC it
        // is 7 - 12 = -5 hours. Noon today has then passed and 23:59 today has not.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours((15 - utcHour + 36) % 24 - 12)));
        LocalDateTime now = LocalDateTime.now();
        LocalDateTime today = now.toLocalDate().atTime(12, 0);
        LocalDate sunday = now.toLocalDate().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        LocalDate firstDay = now.toLocalDate().withDayOfMonth(1);
        // If the month began before this week's Sunday, its first day lies in an earlier week.
        // Otherwise the month began this week, and its last day, at least 27 days on, lies in a
        // later week.
        LocalDate otherDay = firstDay.isBefore(sunday) ? firstDay : now.toLocalDate().with(TemporalAdjusters.lastDayOfMonth());
        LocalDateTime monthDay = otherDay.atTime(12, 0); // this month, another week
        LocalDateTime longAgo = now.minusYears(2);

        ProjectFile project = new ProjectFile();
        Resource ann = project.addResource();
        ann.setName("Ann");
        Resource bob = project.addResource();
        bob.setName("Bob");
        Task summary = TestWindow.task(project, null, "Summary", longAgo, now.toLocalDate().atTime(23, 59), 40);
        TestWindow.task(project, summary, "Done", longAgo, longAgo.plusDays(2), 100).addResourceAssignment(ann);
        TestWindow.task(project, summary, "Late", longAgo.plusDays(1), longAgo.plusDays(3), 50).addResourceAssignment(bob);
        // The later of the Sunday and the month's first day falls in both the current week and the
        // current month, so Week passes both start filters.
        LocalDateTime firstMorning = (sunday.isBefore(firstDay) ? firstDay : sunday).atTime(8, 0); // of the week or month
        TestWindow.task(project, summary, "Week", firstMorning, now.toLocalDate().atTime(23, 59), 0).addResourceAssignment(ann);
        TestWindow.task(project, null, "Month", monthDay, monthDay.plusHours(5), 0).addResourceAssignment(bob);
        TestWindow.task(project, null, "Milestone", today, today, 0).setMilestone(true);
        window = TestWindow.open(TestWindow.save(project, "filters.mpp"));

        assertEquals(Arrays.asList(1, 3, 4, 5, 6), shown(window.taskStateFilter, 1)); // below 100%
        // Late is past its finish and unfinished; Done is complete, and Week finishes later today.
        assertEquals(true, shown(window.taskStateFilter, 2).contains(3)); // due and below 100%
        assertEquals(false, shown(window.taskStateFilter, 2).contains(2));
        assertEquals(false, shown(window.taskStateFilter, 2).contains(4));
        assertEquals(Arrays.asList(2), shown(window.taskStateFilter, 3)); // at 100%
        assertEquals(Arrays.asList(4, 5, 6), shown(window.taskStateFilter, 4)); // at 0%
        assertEquals(Arrays.asList(6), shown(window.taskKindFilter, 1)); // milestone tasks alone
        assertEquals(Arrays.asList(1), shown(window.taskKindFilter, 2)); // summary tasks alone
        // Month starts in another week and Summary starts long ago, so only Week and the Milestone
        // start this week.
        assertEquals(Arrays.asList(4, 6), shown(window.dateFilter, 1)); // start in the current week
        // Summary appears here because it finishes at 23:59 today.
        assertEquals(Arrays.asList(1, 4, 6), shown(window.dateFilter, 2)); // finish in the current week
        assertEquals(Arrays.asList(4, 5, 6), shown(window.dateFilter, 3)); // start in the current month
        assertEquals(Arrays.asList(1, 4, 5, 6), shown(window.dateFilter, 4)); // finish in the current month
        // Entry 1 keeps the top-level tasks.
        assertEquals(Arrays.asList(1, 5, 6), shown(window.outlineLevelFilter, 1));
        assertEquals(3, window.outlineLevelFilter.getItemCount());
        assertEquals("Ann", window.resourceNameFilter.getItemAt(1));
        // Entry 1 is Ann, who is assigned to Done and Week.
        assertEquals(Arrays.asList(2, 4), shown(window.resourceNameFilter, 1));
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6), shown(window.resourceNameFilter, 0));
        // Six rows are shown after the reset, and the chart is one row taller than that.
        assertEquals(7 * ViewState.taskTable.getRowHeight(), window.project.getChart().getPreferredSize().height);
    }
}
