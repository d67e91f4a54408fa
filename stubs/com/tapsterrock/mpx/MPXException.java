/*
 * Stands in for the old MPXJ's com.tapsterrock.mpx.MPXException, which no registry serves.
 * MPPFile throws it for a file that MPXJ (net.sf.mpxj) rejects.
 */
package com.tapsterrock.mpx;

public class MPXException extends Exception {
    public MPXException(String message) {
        super(message);
    }
}
