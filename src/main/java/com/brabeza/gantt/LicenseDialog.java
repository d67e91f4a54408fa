package com.brabeza.gantt;

import java.io.IOException;
import java.time.LocalDate;

import javax.swing.JOptionPane;

// the evaluation gate's dialogs: 1 asks to accept the terms, 2 tells that the record is damaged,
// 3 that the evaluation is over; confirm returns whether the program may go on
public class LicenseDialog {
    /**
     * mode 1 asks, mode 2 reports damage, and any other mode reports the period over. Returns true
     * only on Yes.
     */
    public static boolean confirm(int mode) {
        String title = "Evaluation";
        if (mode == 1) {
            int answer = JOptionPane.showConfirmDialog(null, "This copy is for evaluation, for " + License.EVALUATION_DAYS
                    + " days from its first start." + ViewState.newline + "Do you accept these terms?", title, JOptionPane.YES_NO_OPTION);
            // Closing the dialog counts as No.
            if (answer != JOptionPane.YES_OPTION) {
                return false;
            }
            if (!License.hasEntry(ViewState.strings[79])) { // the record is written once, at the first acceptance
                try {
                    License.putEntry(ViewState.strings[79], LocalDate.now().toString());
                } catch (IOException e) {
                    ViewState.setStatus(e.getMessage());
                }
            }
            return true;
        }
        String message = (mode == 2) ? "The evaluation record is damaged." : "The evaluation period is over.";
        JOptionPane.showMessageDialog(null, message + ViewState.newline + "The program will close.", title, JOptionPane.ERROR_MESSAGE);
        return false;
    }
}
