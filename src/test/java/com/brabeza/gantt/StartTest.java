/*
 * Opens a two-task plan, then tries to open a file that isn't a project and a file the test never
 * creates. Each attempt ends in a message and leaves plan.mpp loaded: the title keeps its name and
 * the table keeps its two rows.
 */
package com.brabeza.gantt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.sf.mpxj.ProjectFile;

import org.junit.Test;

public class StartTest {
    @Test
    public void startsWithAFileAndKeepsItWhenAnotherIsRejected() throws Exception {
        ProjectFile project = new ProjectFile();
        LocalDateTime start = LocalDateTime.of(2025, 3, 3, 8, 0);
        TestWindow.task(project, null, "Design", start, start.plusDays(2), 0);
        TestWindow.task(project, null, "Build", start.plusDays(3), start.plusDays(6), 0);
        ViewState window = TestWindow.open(TestWindow.save(project, "plan.mpp"));
        assertTrue(window.isShowing());
        assertEquals(2, ViewState.taskTable.getRowCount());
        assertEquals("Build", ViewState.taskTable.getValueAt(1, 1));

        File damaged = new File(TestWindow.HOME, "damaged.mpp");
        Files.write(damaged.toPath(), "not a project".getBytes());
        TestWindow.click(window.getJMenuBar().getMenu(0).getItem(0)); // the first menu's first item
        TestWindow.choose(damaged);
        // Only the start of the message is fixed, so the check uses startsWith.
        assertTrue(String.valueOf(TestWindow.answer(JOptionPane.OK_OPTION)).startsWith(ViewState.strings[77]));
        assertTrue(window.getTitle().endsWith("plan.mpp"));

        TestWindow.click(window.getJMenuBar().getMenu(0).getItem(0));
        TestWindow.choose(new File(TestWindow.HOME, "notes.txt"));
        // This choice gets exactly the message strings[86], after which the open dialog shows
        // again for another pick.
        assertEquals(ViewState.strings[86], TestWindow.answer(JOptionPane.OK_OPTION));
        JFileChooser again = TestWindow.find(JFileChooser.class); // the open dialog comes back
        // Cancelling it must leave the loaded plan in place.
        SwingUtilities.invokeAndWait(again::cancelSelection);
        assertEquals(2, ViewState.taskTable.getRowCount());
    }
}
