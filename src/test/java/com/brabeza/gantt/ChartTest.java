/*
 * Opens a window on a project of four linked task pairs and a milestone, paints its chart into an
 * image and checks bar positions, link pixels and zoom limits. Bars are looked up by task ID in
 * the chart's bounds map. Pixel checks hold only for the mode last painted, so each mode change is
 * followed by a fresh paint().
 */
package com.brabeza.gantt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.time.LocalDateTime;
import java.util.Date;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Relation;
import net.sf.mpxj.RelationType;
import net.sf.mpxj.Task;

import org.junit.Test;

public class ChartTest {
    private static ViewState window;
    private static BufferedImage image;

    private static void paint() throws Exception {
        DependencyPanel chart = window.project.getChart();
        Dimension size = chart.getPreferredSize();
        image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        // Painted on the event thread and waited for, so the image is complete when paint()
        // returns.
        SwingUtilities.invokeAndWait(() -> chart.paint(image.createGraphics()));
    }

    private static BarBounds bar(int id) {
        return (BarBounds) window.project.getChart().bounds.get(Integer.valueOf(id));
    }

    // a link line passes within a pixel of the point
    private static boolean linked(float x, float y) {
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = -1; dy <= 1; dy++) {
                // Masks off the alpha byte that getRGB returns, so 0 means black; a point within a
                // pixel of the image edge would throw here.
                if ((image.getRGB((int) x + dx, (int) y + dy) & 0xffffff) == 0) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void assertBarFollowsDates(int row) {
        TimeScale scale = window.project.getTimeScale();
        // Column 0 holds the task ID and columns 2 and 3 its start and finish; both ends of the
        // bar must match toX within 0.01 px.
        BarBounds bounds = bar(((Integer) window.taskModel.getValueAt(row, 0)).intValue());
        assertEquals(scale.toX((Date) window.taskModel.getValueAt(row, 2)), bounds.getStartX(), 0.01);
        assertEquals(scale.toX((Date) window.taskModel.getValueAt(row, 3)), bounds.getEndX(), 0.01);
    }

    @Test
    public void drawsBarsLinksAndZooms() throws Exception {
        ProjectFile project = new ProjectFile();
        LocalDateTime start = LocalDateTime.of(2025, 3, 3, 8, 0);
        RelationType[] types = {RelationType.FINISH_FINISH, RelationType.FINISH_START, RelationType.START_FINISH, RelationType.START_START};
        // Pair k gets IDs 2k + 1 and 2k + 2, so the pairs are 1-2, 3-4, 5-6 and 7-8, and the
        // milestone is 9.
        for (int k = 0; k < types.length; k++) {
            Task from = TestWindow.task(project, null, "From " + k, start, start.plusDays(2), 0);
            Task to = TestWindow.task(project, null, "To " + k, start.plusDays(3), start.plusDays(5), 0);
            to.addPredecessor(new Relation.Builder().targetTask(from).type(types[k]));
        }
        TestWindow.task(project, null, "Review", start.plusDays(6), start.plusDays(6), 0).setMilestone(true);
        window = TestWindow.open(TestWindow.save(project, "chart.mpp"));
        paint();
        assertBarFollowsDates(0);
        // Width of bar 1, which spans two days; it is the reference for the mode 2 check below.
        float dayWidth = bar(1).getEndX() - bar(1).getStartX();

        // finish-finish, finish-start, start-finish, start-start: from each end drawLink names
        assertTrue(linked(bar(1).getEndX() + 8, (bar(1).getMidY() + bar(2).getMidY()) / 2));
        assertTrue(linked(bar(2).getEndX() + 2, bar(2).getMidY()));
        assertTrue(linked(bar(3).getEndX() + 2, bar(3).getMidY()));
        assertTrue(linked(bar(4).getStartX() + 4, bar(4).getTop() - 3));
        assertTrue(linked(bar(5).getStartX() - 8, bar(5).getMidY() + 3));
        assertTrue(linked(bar(6).getEndX() + 8, bar(6).getMidY() - 5));
        assertTrue(linked(bar(7).getStartX() - 8, (bar(7).getMidY() + bar(8).getMidY()) / 2));
        assertTrue(linked(bar(8).getStartX() - 2, bar(8).getMidY()));
        // No black pixel lies 10 px inside bar 8's start, so the start-start link stops at the
        // bar.
        assertTrue(!linked(bar(8).getStartX() + 10, bar(8).getMidY()));
        assertEquals(0, image.getRGB((int) bar(9).getStartX() + 5, (int) bar(9).getMidY()) & 0xffffff); // the milestone's marker

        // The click is queued with invokeLater, so the test waits for the mode to change.
        TestWindow.click(window.viewModeItem2);
        TestWindow.waitFor(() -> window.project.getViewMode() == 2);
        paint();
        assertBarFollowsDates(0);
        // A bar's width follows the pixels per day of the mode, and here it must shrink at least
        // fivefold.
        assertTrue(bar(1).getEndX() - bar(1).getStartX() < dayWidth / 5);

        AbstractButton zoomIn = (AbstractButton) window.mainToolBar.getComponent(3);
        AbstractButton zoomOut = (AbstractButton) window.mainToolBar.getComponent(4);
        for (int k = 0; k < 3; k++) {
            TestWindow.click(zoomIn);
        }
        TestWindow.waitFor(() -> window.viewModeItem0.isSelected());
        assertEquals(0, window.project.getViewMode());
        // Five steps out from 0 would pass 4, so landing on 4 shows that zooming out stops at the
        // coarsest mode.
        for (int k = 0; k < 5; k++) {
            TestWindow.click(zoomOut);
        }
        TestWindow.waitFor(() -> window.viewModeItem4.isSelected());
        assertEquals(4, window.project.getViewMode());
    }
}
