package com.brabeza.gantt;

import static org.junit.Assert.assertTrue;

import javax.swing.JOptionPane;

import org.junit.Test;

// runs in its own surefire execution, with no opener on the PATH
public class NoOpenerTest {
    @Test
    public void webPageItemWithoutOpenerShowsMessage() throws Exception {
        ViewState window = HelpTest.openWindow();
        // With no opener, the message must name xdg-open.
        TestWindow.click(window.getJMenuBar().getMenu(2).getItem(4));
        assertTrue(String.valueOf(TestWindow.answer(JOptionPane.OK_OPTION)).contains("xdg-open"));
    }
}
