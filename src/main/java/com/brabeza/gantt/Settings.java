package com.brabeza.gantt;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

// the program's settings: a properties file in the user's home, read at each get and saved at each put
public class Settings {
    /**
     * name is a file name within user.home.
     */
    static File file(String name) {
        return new File(System.getProperty("user.home"), name);
    }

    static Properties load(File file) throws IOException {
        Properties props = new Properties();
        // A missing file reads as no settings, not as an error.
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                props.load(in);
            }
        }
        return props;
    }

    /**
     * Rewrites the whole file each time. The lock stops two puts in this program from losing each
     * other's keys.
     */
    static synchronized void put(File file, String key, String value) throws IOException {
        Properties props = load(file);
        props.setProperty(key, value);
        try (OutputStream out = new FileOutputStream(file)) {
            props.store(out, null);
        }
    }

    // returns "" for a key never set
    public static String get(String key) throws IOException {
        return load(file(".ganttviewer.properties")).getProperty(key, "");
    }

    public static void put(String key, String value) throws IOException {
        put(file(".ganttviewer.properties"), key, value);
    }
}
