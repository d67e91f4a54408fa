package com.brabeza.gantt;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

// runs first in main: opens the program's log file in the user's home, which ViewState.logFileHandler holds
public class Bootstrap {
    public static void init() {
        try {
            // %h is FileHandler's pattern for the user's home, and this constructor does not
            // append, so each run starts the log afresh.
            ViewState.logFileHandler = new FileHandler("%h/.ganttviewer.log");
            ViewState.logFileHandler.setFormatter(new SimpleFormatter());
            Logger.getLogger("com.brabeza.gantt").addHandler(ViewState.logFileHandler);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
