/*
 * Drives the File menu end to end: it exports the filtered task list as HTML and CSV, prints to an
 * image, imports an MPX file, and then imports again while the settings can't be read. The 100%
 * state filter set at the start stays on through every step, so each export holds one task and the
 * final import shows one row.
 */
package com.brabeza.gantt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDateTime;

import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.mpx.MPXWriter;

import org.junit.Test;

public class FileMenuTest {
    private static String export(ViewState window, int item, String name) throws Exception {
        File file = new File(TestWindow.HOME, name);
        // Picks the item by position from the submenu at index 2 of the first menu.
        TestWindow.click(((JMenu) window.getJMenuBar().getMenu(0).getMenuComponent(2)).getItem(item));
        TestWindow.choose(file);
        TestWindow.waitFor(() -> file.length() > 0);
        // A file that is not empty may still be being written, so a short pause lets the export
        // finish before it is read.
        Thread.sleep(200);
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }

    @Test
    public void exportsImportsAndPrints() throws Exception {
        ProjectFile project = new ProjectFile();
        LocalDateTime start = LocalDateTime.of(2025, 3, 3, 8, 0);
        TestWindow.task(project, null, "Say \"hi\", <all>", start, start.plusDays(2), 100);
        TestWindow.task(project, null, "Open", start, start.plusDays(2), 0);
        ViewState window = TestWindow.open(TestWindow.save(project, "export.mpp"));
        SwingUtilities.invokeAndWait(() -> {
            window.taskStateFilter.setSelectedIndex(3); // tasks at 100%
            window.refreshButton.doClick();
        });

        String html = export(window, 0, "tasks.html");
        // The header cells are the first two column IDs, in order.
        assertTrue(html.contains("<tr><th>" + BarBounds.columnIds[0] + "</th><th>" + BarBounds.columnIds[1] + "</th>"));
        // Angle brackets are escaped as entities, while the quotes and the comma are kept as they
        // are.
        assertTrue(html.contains("<td>Say \"hi\", &lt;all&gt;</td>"));
        assertTrue(!html.contains("Open"));
        // Splits on an optional CR before each LF, so either line ending passes.
        String[] csv = export(window, 1, "tasks.csv").split("\r?\n");
        assertEquals(2, csv.length);
        assertEquals(String.join(",", BarBounds.columnIds), csv[0]);
        // Task 1's name is quoted because it holds a comma and quotes, and each inner quote is
        // doubled.
        assertTrue(csv[1].startsWith("1,\"Say \"\"hi\"\", <all>\","));

        PrintAction print = (PrintAction) window.getJMenuBar().getMenu(1).getItem(1).getAction();
        PageFormat format = new PageFormat();
        Paper paper = new Paper();
        paper.setSize(2000, 1000);
        paper.setImageableArea(0, 0, 2000, 1000); // room for all on one page
        format.setPaper(paper);
        BufferedImage page = new BufferedImage(2000, 1000, BufferedImage.TYPE_INT_RGB);
        assertEquals(Printable.PAGE_EXISTS, print.print(page.createGraphics(), format, 0));
        // The image starts black, so a pixel that isn't black shows the page was drawn there.
        assertTrue((page.getRGB(80, 30) & 0xffffff) != 0);
        // Everything fit on page 0, so page 1 is refused.
        assertEquals(Printable.NO_SUCH_PAGE, print.print(page.createGraphics(), format, 1));

        ProjectFile other = new ProjectFile();
        for (int k = 0; k < 3; k++) { // MPXJ recognises an MPX file of 512 bytes or more
            TestWindow.task(other, null, "Imported " + k, start, start.plusDays(1), 100);
        }
        File mpx = new File(TestWindow.HOME, "other.mpx");
        new MPXWriter().write(other, mpx);
        TestWindow.click(window.getJMenuBar().getMenu(0).getItem(1)); // the first menu's second item
        // Confirms the question that Import shows before its file chooser opens.
        TestWindow.answer(JOptionPane.YES_OPTION);
        TestWindow.choose(mpx);
        TestWindow.waitFor(() -> window.getTitle().endsWith("other.mpx"));
        assertEquals(3, ViewState.taskTable.getRowCount());
        assertEquals("Imported 0", ViewState.taskTable.getValueAt(0, 1));

        File settings = new File(TestWindow.HOME, ".ganttviewer.properties");
        settings.delete();
        settings.mkdir(); // settings that can't be read: Import asks again and the chart is drawn
        TestWindow.click(window.getJMenuBar().getMenu(0).getItem(1));
        TestWindow.answer(JOptionPane.YES_OPTION);
        TestWindow.choose(new File(TestWindow.HOME, "export.mpp"));
        TestWindow.waitFor(() -> window.getTitle().endsWith("export.mpp"));
        // Marks the chart dirty and paints it directly, so painting runs while the settings file
        // can't be read; the call must not throw.
        DependencyPanel.setDirty(true);
        SwingUtilities.invokeAndWait(() -> window.project.getChart().paint(page.createGraphics()));
        assertEquals(1, ViewState.taskTable.getRowCount()); // the task at 100%
    }
}
