package com.brabeza.gantt;

// loads the project file reader (MPXJ) before the first file is read; MPXJ logs through log4j's simple logger
public class LibraryLoader {
    private static boolean loaded = false;

    public static synchronized void init() {
        if (!loaded) {
            // Set before MPXJ's classes load, so log4j uses the simple logger from its first use.
            System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
            ViewState.loadClass("net.sf.mpxj.reader.UniversalProjectReader");
            // Set only after loading, and the method is synchronized, so the class loads once.
            loaded = true;
        }
    }
}
