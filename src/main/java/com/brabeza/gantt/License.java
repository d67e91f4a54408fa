package com.brabeza.gantt;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;

// the evaluation gate's entries, kept in a file in the user's home;
// the evaluation record holds the date the evaluation started
public class License {
    static final int EVALUATION_DAYS = 30;

    public static boolean hasEntry(String name) {
        return getEntry(name) != null;
    }

    public static String getEntry(String name) {
        try {
            // Read again at each call. A missing file gives no entry, and a read failure gives
            // null.
            return Settings.load(Settings.file(".ganttviewer.licence")).getProperty(name);
        } catch (IOException e) {
            return null;
        }
    }

    public static void putEntry(String name, String value) throws IOException {
        Settings.put(Settings.file(".ganttviewer.licence"), name, value);
    }

    // the record reads as a start date that is not in the future
    public static boolean isValid(String entry) {
        try {
            // A start of today counts as valid. A null entry lands in the NullPointerException
            // branch.
            return !LocalDate.parse(entry).isAfter(LocalDate.now());
        } catch (DateTimeParseException | NullPointerException e) {
            return false;
        }
    }

    // the evaluation period has run out
    public static boolean needsRegistration(String entry) {
        // isValid runs first, so parse never sees a bad entry here. Start is day 0: day 30 still
        // runs, and day 31 is blocked.
        return !isValid(entry) || LocalDate.now().isAfter(LocalDate.parse(entry).plusDays(EVALUATION_DAYS));
    }
}
