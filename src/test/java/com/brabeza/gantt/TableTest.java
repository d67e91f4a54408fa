/*
 * Opens a three-level outline, with Phase over Part over Step plus Check and a top-level Ship,
 * then clicks the expand icons to collapse and reopen summaries. Rows are found by task ID through
 * ids(), and a toggle hides or shows the clicked task's descendants.
 */
package com.brabeza.gantt;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.sf.mpxj.Duration;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.TimeUnit;

import org.junit.Test;

public class TableTest {
    private static List ids() {
        List ids = new ArrayList();
        for (int row = 0; row < ViewState.taskTable.getRowCount(); row++) {
            ids.add(ViewState.taskTable.getValueAt(row, 0));
        }
        return ids;
    }

    // clicks the expand/collapse icon of the task with that ID
    private static void toggle(ViewState window, int id) throws Exception {
        JTable table = ViewState.taskTable;
        int row = ids().indexOf(Integer.valueOf(id));
        // The icon sits after the ID column, indented 10 px per outline level from model column 8:
        // with a 40 px ID column, level 3 gives 40 + 30 + 4 = 74.
        int x = table.getColumn(BarBounds.columnIds[0]).getWidth() + 10 * ((Integer) window.taskModel.getValueAt(row, 8)).intValue() + 4;
        // 5 px below the top of the row.
        int y = row * table.getRowHeight() + 5;
        // Sends a single MOUSE_CLICKED with click count 1 straight to the table, with no press or
        // release.
        SwingUtilities.invokeAndWait(() -> table.dispatchEvent(
                new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, x, y, 1, false)));
    }

    @Test
    public void showsRowsAndCollapsesSummaries() throws Exception {
        ProjectFile project = new ProjectFile();
        LocalDateTime start = LocalDateTime.of(2025, 3, 3, 8, 0);
        Task phase = TestWindow.task(project, null, "Phase", start, start.plusDays(4), 0);
        Task part = TestWindow.task(project, phase, "Part", start, start.plusDays(4), 0);
        TestWindow.task(project, part, "Step", start, start.plusDays(4), 0).setDuration(Duration.getInstance(3.5, TimeUnit.DAYS));
        TestWindow.task(project, phase, "Check", start, start.plusDays(1), 0);
        TestWindow.task(project, null, "Ship", start.plusDays(5), start.plusDays(6), 0);
        ViewState window = TestWindow.open(TestWindow.save(project, "table.mpp"));

        assertEquals(Arrays.asList(1, 2, 3, 4, 5), ids());
        assertEquals("Step", ViewState.taskTable.getValueAt(2, 1));
        assertEquals(Integer.valueOf(3), window.taskModel.getValueAt(2, 8));
        // The 3.5-day duration shows as 3.5d.
        assertEquals("3.5d", ViewState.taskTable.getValueAt(2, 4).toString());

        toggle(window, 1);
        assertEquals(Arrays.asList(1, 5), ids());
        toggle(window, 1);
        assertEquals(Arrays.asList(1, 2, 3, 4, 5), ids());
        // Collapsing Part hides only Step, while Check under Phase stays.
        toggle(window, 2);
        assertEquals(Arrays.asList(1, 2, 4, 5), ids());
    }
}
