/*
 * Lays out four components on one sheet: the table header at the top left with the table under it,
 * and the chart header and chart in the same order starting at the table's width. The sheet is cut
 * into page-sized tiles numbered row by row. Each print call translates and clips the graphics so
 * that only its own tile is drawn. PrinterJob asks for rising page numbers until print returns
 * NO_SUCH_PAGE.
 */
package com.brabeza.gantt;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JComponent;

// View > Print: the table and the chart side by side, as the window shows them, cut into pages
// across and down; nothing while no project is open
public class PrintAction extends MenuAction implements Printable {
    public PrintAction(ViewState owner, String name) {
        super(owner, name, (javax.swing.Icon) null);
    }

    public void actionPerformed(ActionEvent e) {
        if (!ViewState.areControlsUnlocked()) {
            return;
        }
        PrinterJob job = PrinterJob.getPrinterJob();
        job.setPrintable(this);
        try {
            if (job.printDialog()) {
                job.print();
            }
        } catch (PrinterException ex) {
            // Shows the message of the underlying cause when there is one, else the exception's
            // own text.
            ViewState.showMessage((ex.getCause() != null) ? ex.getCause().getMessage() : ex.toString(), false);
        }
    }

    public int print(Graphics g, PageFormat format, int page) {
        JComponent[] parts = {ViewState.taskTable.getTableHeader(), ViewState.taskTable,
                owner.project.getChartHeader(), owner.project.getChart()};
        int headerHeight = parts[0].getHeight();
        int tableWidth = parts[1].getWidth();
        int width = tableWidth + parts[3].getWidth();
        // The height is the header plus the taller of table and chart, so that neither is cut
        // short.
        int height = headerHeight + Math.max(parts[1].getHeight(), parts[3].getHeight());
        int pageWidth = (int) format.getImageableWidth();
        int pageHeight = (int) format.getImageableHeight();
        // Example: width 1500 and pageWidth 500 give 3 pages across; height 1200 and pageHeight
        // 500 give 3 rows, so pages 0 to 8 exist.
        int across = (width + pageWidth - 1) / pageWidth; // pages side by side
        if (page >= across * ((height + pageHeight - 1) / pageHeight)) {
            return NO_SUCH_PAGE;
        }
        // Page 4 with 3 across is column 1, row 1, so left and top are both 500.
        int left = (page % across) * pageWidth;
        int top = (page / across) * pageHeight;
        Graphics2D g2 = (Graphics2D) g;
        // Shifting by minus left and top brings this tile's corner to the imageable origin, and
        // the clip hides everything outside the tile.
        g2.translate(format.getImageableX() - left, format.getImageableY() - top);
        g2.clipRect(left, top, pageWidth, pageHeight);
        for (int k = 0; k < parts.length; k++) {
            int x = (k < 2) ? 0 : tableWidth;
            // Even indexes are headers, placed at y 0, and odd ones are bodies placed below the
            // header. The chart pair starts at the table's width.
            int y = (k % 2 == 0) ? 0 : headerHeight;
            parts[k].print(g2.create(x, y, parts[k].getWidth(), parts[k].getHeight()));
        }
        return PAGE_EXISTS;
    }
}
