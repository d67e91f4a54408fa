/*
 * Every test goes through these helpers. The static block points user.home at a new temporary
 * directory before anything else runs. open writes a current evaluation record and builds the
 * window on the event thread, and the dialog helpers find a component in a showing dialog and act
 * on it. waitFor is the common synchronisation point: it polls a condition and then drains the
 * event queue.
 */
package com.brabeza.gantt;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.Task;
import net.sf.mpxj.mspdi.MSPDIWriter;

// test helpers: a temporary home with a current evaluation record, project files made with MPXJ,
// the window, and the dialogs it opens
class TestWindow {
    static final File HOME;

    static {
        try {
            // A static initializer can't throw a checked exception and HOME must be assigned, so a
            // failure becomes a RuntimeException.
            HOME = Files.createTempDirectory("home").toFile();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        System.setProperty("user.home", HOME.getPath());
    }

    static void writeEvaluationRecord() throws Exception {
        License.putEntry(ViewState.strings[79], LocalDate.now().toString());
    }

    static Task task(ProjectFile project, Task parent, String name, LocalDateTime start, LocalDateTime finish, int complete) {
        Task task = (parent == null) ? project.addTask() : parent.addTask();
        task.setName(name);
        task.setStart(start);
        task.setFinish(finish);
        task.setPercentageComplete(Integer.valueOf(complete));
        return task;
    }

    // written as MSPDI XML under a .mpp name: the reader opens it by its content
    static File save(ProjectFile project, String name) throws Exception {
        File file = new File(HOME, name);
        new MSPDIWriter().write(project, file);
        return file;
    }

    static ViewState open(File file) throws Exception {
        writeEvaluationRecord();
        ViewState[] window = new ViewState[1];
        // A one-element array carries the window out of the lambda, which can't assign a local.
        SwingUtilities.invokeAndWait(() -> window[0] = new ViewState(file.getPath()));
        waitFor(() -> window[0].getTitle().endsWith(file.getName()) && window[0].isShowing());
        return window[0];
    }

    static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls up to 200 times at 50 ms each, about 10 seconds, before giving up.
        for (int k = 0; k < 200 && !condition.getAsBoolean(); k++) {
            Thread.sleep(50);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
        // Runs an empty task on the event thread and waits for it, so events queued before it have
        // been handled on return.
        SwingUtilities.invokeAndWait(() -> { });
    }

    static <T> T find(Class<T> type) throws Exception {
        Object[] found = new Object[1];
        waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    // Only showing dialogs are searched, depth first through their content panes.
                    found[0] = findIn(((JDialog) window).getContentPane(), type);
                    if (found[0] != null) {
                        return true;
                    }
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    private static Object findIn(java.awt.Container container, Class type) {
        if (type.isInstance(container)) {
            return container;
        }
        for (java.awt.Component child : container.getComponents()) {
            // Each container is matched before its children; components that aren't containers are
            // skipped.
            Object found = (child instanceof java.awt.Container) ? findIn((java.awt.Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // picks the file in the open or save dialog
    static void choose(File file) throws Exception {
        JFileChooser chooser = find(JFileChooser.class);
        // Approving lets the click that opened the chooser go on, which may show another modal
        // dialog; invokeLater keeps the test thread from waiting on it.
        SwingUtilities.invokeLater(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
    }

    // the message of the dialog that is showing, which it then closes
    static Object answer(Object value) throws Exception {
        JOptionPane pane = find(JOptionPane.class);
        Object message = pane.getMessage();
        // Setting the value closes the option pane's dialog, so the message is read before this.
        SwingUtilities.invokeAndWait(() -> pane.setValue(value));
        return message;
    }

    static void click(javax.swing.AbstractButton button) {
        // Queued rather than waited for, since doClick on a button that opens a modal dialog
        // returns only once the dialog closes.
        SwingUtilities.invokeLater(button::doClick);
    }
}
