package com.brabeza.gantt;

import java.io.File;

import net.sf.mpxj.mspdi.MSPDIWriter;
import net.sf.mpxj.reader.UniversalProjectReader;

// converts a project file of another format to one the program opens: MPXJ reads it and writes it as
// MSPDI XML to a temporary .mpp file, which the reader opens by its content
public class ProjectConverter {
    private String convertedPath = null;

    /**
     * Each call replaces the previous result.
     */
    public void convert(String path) {
        try {
            // The .mpp suffix is only a name. The content is MSPDI XML.
            File converted = File.createTempFile("converted", ".mpp");
            new MSPDIWriter().write(new UniversalProjectReader().read(path), converted);
            convertedPath = converted.getAbsolutePath();
        } catch (Exception e) {
            // Any failure leaves no converted path, including a format the reader does not know.
            convertedPath = null;
        }
    }

    public boolean isConverted() {
        return convertedPath != null;
    }

    public String getConvertedPath() {
        return convertedPath;
    }
}
