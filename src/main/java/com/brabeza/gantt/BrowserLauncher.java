package com.brabeza.gantt;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

// opens an address in the user's browser: through java.awt.Desktop where the platform can browse,
// else through the desktop's opener, xdg-open; IOException when neither can
public class BrowserLauncher {
    public static void openURL(String url) throws IOException {
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
            try {
                Desktop.getDesktop().browse(new URI(url));
            } catch (URISyntaxException e) {
                throw new IOException(e.getMessage());
            }
            return;
        }
        // Used only where BROWSE is unsupported. exec throws IOException when xdg-open cannot be
        // started.
        Runtime.getRuntime().exec(new String[] {"xdg-open", url});
    }
}
