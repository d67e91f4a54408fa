/*
 * Opens a one-task window through openWindow, which NoOpenerTest also uses. It picks the third
 * item of the third menu and expects target/opened.txt to hold strings[24], as written by the
 * opener that the item runs.
 */
package com.brabeza.gantt;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;

import net.sf.mpxj.ProjectFile;

import org.junit.Test;

// runs with the test stand-in for xdg-open first on the PATH
public class HelpTest {
    static ViewState openWindow() throws Exception {
        ProjectFile project = new ProjectFile();
        LocalDateTime start = LocalDateTime.of(2025, 3, 3, 8, 0);
        TestWindow.task(project, null, "Task", start, start.plusDays(1), 0);
        return TestWindow.open(TestWindow.save(project, "help.mpp"));
    }

    @Test
    public void webPageItemOpensItsAddress() throws Exception {
        File opened = new File("target/opened.txt");
        // Deleted first, so the wait passes only on a fresh write.
        opened.delete();
        ViewState window = openWindow();
        TestWindow.click(window.getJMenuBar().getMenu(2).getItem(2));
        TestWindow.waitFor(() -> opened.length() > 0);
        assertEquals(ViewState.strings[24], new String(Files.readAllBytes(opened.toPath())).trim());
    }
}
