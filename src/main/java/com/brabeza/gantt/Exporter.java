/*
 * Asks for a save file, then writes one line per table row, so the file follows the table's
 * current column order and the text its renderers display (dates as formatted, for example). HTML
 * puts each cell in a th or td tag inside one table, and CSV joins the cells with commas. A
 * cancelled dialog writes nothing, and a write error is shown as a message.
 */
package com.brabeza.gantt;

import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTable;

// writes the task table as it is shown (its shown rows and columns, under their titles) to a file
// the user chooses: format 1 as an HTML table, 0 as comma-separated values
public class Exporter {
    public static void export(int format, JTable table, TaskTableModel model) {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showSaveDialog(ViewState.instance) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try (PrintWriter out = new PrintWriter(chooser.getSelectedFile(), "UTF-8")) {
            if (format == 1) {
                out.println("<html><head><meta charset=\"UTF-8\"></head><body><table border=\"1\">");
            }
            // Starting at -1 writes the title line before the data rows.
            for (int row = -1; row < model.getRowCount(); row++) {
                StringBuilder line = new StringBuilder();
                for (int col = 0; col < table.getColumnCount(); col++) {
                    String text = (row < 0) ? table.getColumnName(col)
                            : ((JLabel) table.prepareRenderer(table.getCellRenderer(row, col), row, col)).getText();
                    if (format == 1) {
                        String tag = (row < 0) ? "th>" : "td>";
                        // The ampersand is escaped first so that the ampersands added by the later
                        // replacements are not escaped again.
                        line.append("<" + tag).append(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")).append("</" + tag);
                    } else {
                        // A field is quoted only if it holds a comma or a quote, and inner quotes
                        // are doubled: 5,"x" becomes "5,""x""".
                        boolean quote = text.indexOf(',') >= 0 || text.indexOf('"') >= 0;
                        line.append(col > 0 ? "," : "").append(quote ? "\"" + text.replace("\"", "\"\"") + "\"" : text);
                    }
                }
                out.println(format == 1 ? "<tr>" + line + "</tr>" : line.toString());
            }
            if (format == 1) {
                out.println("</table></body></html>");
            }
        } catch (IOException e) {
            ViewState.showMessage(e.getMessage(), false);
        }
    }
}
