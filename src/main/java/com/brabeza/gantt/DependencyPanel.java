package com.brabeza.gantt;

import com.tapsterrock.mpx.Relation;
import com.tapsterrock.mpx.RelationList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTable;

public class DependencyPanel extends JPanel  {
    Project project = null; // reference to the Project
    Canvas canvas = null;

    private static boolean dirty = true;
    JTable table = null;
    Color lightGray = null;
    Color textColor = null;
    Color background = null;
    Color blueColor = null;
    Color lightBlue = null;
    Color barColor = null;
    Color lineColor = null;
    Color borderColor = null;

    Polygon arrowHead = null;
    Hashtable bounds = null; // bar bounds by task id
    private int rowHeight = 0;

    static Class panelClass;

    private static Logger logger = Logger.getLogger((panelClass == null ? (panelClass = loadClass(decodeString(decodeChars("3T'\u000b@\"Z(@X1\u0015-DL$OdaG ^$AG>X3uC>^&")))) : panelClass).getName());

    private static String[] encodedNames = {decodeString(decodeChars("2Z8iC2^&")), decodeString(decodeChars("\"^9JW\"X/V")), decodeString(decodeChars(" ^8FG>O"))};

    public static void setDirty(boolean b) {
        dirty = b;
    }

    public DependencyPanel(Project p) {
        project = p;
        canvas = new Canvas();

        logger.setLevel(Level.INFO);
    }

    /**
     * Inits the Colors
     */
    public void initColors() {
        // initialize the Hashtable
        bounds = new Hashtable();
        lightGray = new Color(200, 200, 200);
        textColor = new Color(0, 0, 0);
        background = new Color(255, 255, 255);
        blueColor = new Color(0, 0, 255);
        lightBlue = new Color(200, 200, 255);
        barColor = new Color(0, 0, 0);
        lineColor = new Color(0, 0, 0);
        borderColor = new Color(0, 0, 0);

        setDoubleBuffered(false);

        int[] xPoints = new int[] {0, -8, -5, -8};
        int[] yPoints = new int[] {0, -4, 0, 4};
        arrowHead = new Polygon(xPoints, yPoints, 4);
    }

    public void refresh() {
        revalidate();
        repaint();
    }


    /**
     * This render do all the work
     */
    protected synchronized void paintComponent(Graphics g) {
        int flag = Canvas.flag;
        rowHeight = table.getRowHeight();

        Graphics2D g2d = (Graphics2D) g;
        setBackground(background);
        super.paintComponent(g2d);

        TimeScale ts = project.getTimeScale();
        Font oldFont = g2d.getFont();
        if (ts != null) {
            int i = 0;

            // the canvas is only regenerated when dirty, but always rendered
            if (dirty) {

                // generate the image to the canvas
                ViewState.beginBusy();
                canvas.clear();
                TaskTableModel ttm = ViewState.instance.taskModel;

                Date begin, end;

                // get what we need from the TM
                Integer taskID;
                String resourceName;
                Number completeNumber;
                boolean isSummary;
                Boolean isMilestone;

                RelationList rl;
                Object object = null;
                boolean hasRow;
                while (true) {
                    if (i < ttm.getRowCount()) {
                        begin = (Date) ttm.getValueAt(i, 2);
                        end = (Date) ttm.getValueAt(i, 3);
                        isSummary = (Boolean) ttm.getValueAt(i, 7);
                        ((TaskCell) ttm.getValueAt(i, 4)).update();

                        int completeValue;
                        taskID = (Integer) ttm.getValueAt(i, 0);
                        resourceName = (String) ttm.getValueAt(i, 6);
                        isMilestone = (Boolean) ttm.getValueAt(i, 11);
                        completeNumber = (Number) ttm.getValueAt(i, 5);
                        object = completeNumber;
                        if (flag != 0) {
                            hasRow = true;
                            break;
                        }
                        if (object != null) {
                            completeValue = completeNumber.intValue();
                            if (flag != 0) {
                                completeValue = 0;
                            }
                        } else {
                            completeValue = 0;
                        }

                        rowDrawn:
                        {
                            // spans get a span marker
                            if (isSummary) {
                                drawSpan(taskID, i, begin, end);
                                if (flag == 0)
                                    break rowDrawn;
                            }

                            // milestones get a marker instead of a bar
                            if (isMilestone) {
                                drawMilestone(taskID, i, begin);
                                if (flag != 0)
                                    drawBar(taskID, i, begin, end, completeValue, resourceName);
                            } else {
                                drawBar(taskID, i, begin, end, completeValue, resourceName);
                            }
                        }
                        ++i;
                        if (flag == 0)
                            continue;
                    }
                    i = 0;
                    hasRow = false;
                    break;
                }

                while (true) {
                    linksDone:
                    {
                        int test;
                        rowCheck:
                        {
                            if (hasRow) {
                                // draw the line for the link
                                taskID = (Integer) object;
                                rl = (RelationList) ttm.getValueAt(i, 9);
                                if (flag == 0) {
                                    // if there's no links, don't bother
                                    if (rl != null) {
                                        Iterator e = rl.iterator();
                                        if (e != null) {
                                            while (e.hasNext()) {
                                                // otherwise, determine if the two tasks are visible
                                                Relation r = (Relation) e.next();
                                                Integer otherTaskID = new Integer(r.getTaskIDValue());
                                                test = ttm.containsTask(otherTaskID) ? 1 : 0;
                                                if (flag != 0) {
                                                    break rowCheck;
                                                }
                                                if (test == 0) {
                                                    continue;
                                                }

                                                // get the bounds and draw
                                                BarBounds fromBB = (BarBounds) bounds.get(taskID);
                                                BarBounds toBB = (BarBounds) bounds.get(otherTaskID);
                                                drawLink(toBB, fromBB, r.getType());
                                                if (flag != 0) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    ++i;
                                    if (flag != 0) {
                                        break linksDone;
                                    }
                                    hasRow = false;
                                    continue;
                                }
                                break;
                            }
                            test = i;
                        }
                        if (test < ttm.getRowCount()) {
                            object = ttm.getValueAt(i, 0);
                            hasRow = true;
                            continue;
                        }
                    }

                    // border color and fonts
                    canvas.setColor(true, borderColor);
                    canvas.setFont(true, new Font(oldFont.getName(), Font.BOLD, oldFont.getSize()));
                    canvas.setFont(false, oldFont);

                    dirty = false;
                    break;
                }
                ViewState.endBusy();
            } // end if dirty

            // show it
            canvas.render(g2d);

        } // end if
    }

    /**
     * Draws the line connecting from one task to another
     */
    void drawLink(BarBounds from, BarBounds to, int type) {
        int flag = Canvas.flag;
        float startX, startY, endX, endY, halfway;
        switch (type) {
            case 1: {
                // from the end of one bar to the start of the other
                startX = from.getEndX();
                startY = from.getMidY();
                endX = to.getStartX() + 4;
                int direction;
                if (to.getTop() > from.getTop()) {
                    endY = to.getTop();
                    direction = 1;
                    if (flag != 0) {
                        endY = to.getBottom();
                        direction = 0;
                    }
                } else {
                    endY = to.getBottom();
                    direction = 0;
                }
                canvas.drawLine(true, startX, startY, endX, startY);
                canvas.drawLine(true, endX, startY, endX, endY);

                drawConnector((int) endX, (int) endY, direction);
                if (flag == 0)
                    return;
            }
            case 3: {
                // from the start of one bar to the start of the other
                startX = from.getStartX();
                startY = from.getMidY();
                endX = to.getStartX();
                endY = to.getMidY();
                canvas.drawLine(true, startX, startY, startX - 8, startY);
                canvas.drawLine(true, startX - 8, startY, startX - 8, endY);
                canvas.drawLine(true, startX - 8, endY, endX, endY);
                drawConnector((int) endX, (int) endY, 3);
                if (flag == 0)
                    return;
            }
            case 0: {
                // from the end of one bar to the end of the other
                startX = from.getEndX();
                startY = from.getMidY();
                endX = to.getEndX();
                endY = to.getMidY();
                canvas.drawLine(true, startX, startY, startX + 8, startY);
                canvas.drawLine(true, startX + 8, startY, startX + 8, endY);
                canvas.drawLine(true, startX + 8, endY, endX, endY);
                drawConnector((int) endX, (int) endY, 2);
                if (flag == 0)
                    return;
            }
            case 2: {

                // get from task positions
                startX = from.getStartX();
                startY = from.getMidY();

                // now the bounds
                endX = to.getEndX();
                endY = to.getMidY();
                canvas.drawLine(true, startX, startY, startX - 8, startY);
                halfway = 0;
                if (to.getTop() > from.getTop()) {
                    halfway = endY - 10;
                    if (flag != 0)
                        halfway = endY + 10;
                } else
                    halfway = endY + 10;
                canvas.drawLine(true, startX - 8, startY, startX - 8, halfway);
                canvas.drawLine(true, startX - 8, halfway, endX + 8, halfway);
                canvas.drawLine(true, endX + 8, halfway, endX + 8, endY);
                canvas.drawLine(true, endX + 8, endY, endX, endY);
                drawConnector((int) endX, (int) endY, 2);


                break;
            }
            default:
                return;
        }
    }

    /**
     * Draws a TaskBar at the specified row
     * @param row
     * @param s
     * @param f
     */
    void drawBar(Integer taskID, int row, Date s, Date f, int complete, String r) {
        TimeScale ts = project.getTimeScale();
        float x1 = ts.toX(s);
        float x2 = ts.toX(f);
        float barHeight = 10;
        float y = (row * rowHeight) + 4;
        float width = x2 - x1;

        // fill in the whole thing with a color
        canvas.setColor(false, lightBlue);
        canvas.fillRect(false, x1, y, width, barHeight);
        canvas.setColor(false, blueColor);
        canvas.drawRect(false, x1, y, width, barHeight);

        // fill the % complete amount darker
        canvas.setColor(false, barColor);
        canvas.fillRect(false, x1, y + 3, width * (((float) complete) / 100), barHeight - 6);

        // print a label next to the bar depending on the setting
        String rValue = ViewState.readSetting(encodedNames[0]);
        labelDrawn:
        {
            if (rValue.equals(encodedNames[1])) {
                // just print the resource name
                if (r == null)
                    r = "";
                canvas.drawText(false, r, x1 + width + 12, y + barHeight);
                if (Canvas.flag == 0)
                    break labelDrawn;
            }
            if (rValue.equals(encodedNames[2])) {
                // print percent complete
                rValue = Integer.toString(complete);
                canvas.drawText(false, rValue, x1 + width + 12, y + barHeight);
            }
        }

        // stash for link drawing
        bounds.put(taskID, new BarBounds(taskID, row, x1, x1 + width, y + (barHeight / 2)));
    }

    /**
     * Draws a Milestone marker
     * @param row
     * @param s
     */
    void drawMilestone(Integer taskID, int row, Date s) {
        TimeScale ts = project.getTimeScale();
        float x = ts.toX(s);
        float y = (row * rowHeight) + 4;

        canvas.setColor(false, lineColor);
        drawArrow((int) x, (int) y);

        // stash for link drawing
        bounds.put(taskID, new BarBounds(taskID, row, x - 5, x + 5, y + 5));
    }

    /**
     * Draws a Span bar
     * @param row
     * @param s
     * @param f
     */
    void drawSpan(Integer taskID, int row, Date s, Date f) {
        TimeScale ts = project.getTimeScale();
        float x1 = ts.toX(s);
        float y = (row * rowHeight) + 4;
        float x2 = ts.toX(f);

        // do the math and draw the span
        canvas.setColor(false, lineColor);
        drawArrow((int) x1, (int) y);
        drawArrow((int) x2, (int) y);
        canvas.fillRect(false, x1 - 5, y, x2 - x1 + 10, 5);

        // stash for link drawing
        bounds.put(taskID, new BarBounds(taskID, row, x1 - 5, x2 + 5, y + 2));
    }

    /**
     * Draws a marker polygon at the given point
     * @param x
     * @param y
     */
    void drawArrow(int x, int y) {
        int[] xs = {x, x - 5, x, x + 5};
        int[] ys = {y, y + 5, y + 10, y + 5};
        canvas.drawPolygon(false, xs, ys, xs.length);
    }

    /**
     * Draws a triangle in direction indicated
     * @param x
     * @param y
     */
    void drawConnector(int x, int y, int type) {
        int flag = Canvas.flag;
        int[] xs = new int[3];
        int[] ys = new int[3];
        switch (type) {
            case 3:
                // pointing right
                xs[0] = x;
                ys[0] = y;
                xs[1] = x - 4;
                ys[1] = y + 4;
                xs[2] = x - 4;
                ys[2] = y - 4;
                if (flag == 0)
                    break;
            case 2:
                // pointing left
                xs[0] = x;
                ys[0] = y;
                xs[1] = x + 4;
                ys[1] = y - 4;
                xs[2] = x + 4;
                ys[2] = y + 4;
                if (flag == 0)
                    break;
            case 0:
                // pointing up
                xs[0] = x;
                ys[0] = y;
                xs[1] = x + 4;
                ys[1] = y + 4;
                xs[2] = x - 4;
                ys[2] = y + 4;
                if (flag == 0)
                    break;
            case 1:
                // pointing down
                xs[0] = x;
                ys[0] = y;
                xs[1] = x - 4;
                ys[1] = y - 4;
                xs[2] = x + 4;
                ys[2] = y - 4;
                break;
            default:
                break;
        }

        canvas.drawPolygon(true, xs, ys, xs.length);


    }

    /**
     * Determines the preferred dimensions of the Panel
     */
    public Dimension getPreferredSize() {
        TimeScale ts = project.getTimeScale();
        if (ts != null) {
            int x = (int) ts.toX(project.getFinishDate());
            int y = (table.getRowCount() + 1) * table.getRowHeight();
            return (new Dimension(x, y));
        }

        return (super.getPreferredSize());
    }

    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static String decodeString(char[] chars) {
        int length = chars.length;
        int i = 0;
        do {
            int charAt = i % 5;
            char c = (char) (charAt != 0 ? (
                    charAt != 1 ? (
                            charAt != 2 ? (
                                    charAt != 3 ? 34 : 37
                            ) : 74
                    ) : 59
            ) : 80);
            chars[i] = (char) (chars[i] ^ c);
            ++i;
        }
        while (i < length);
        return new String(chars).intern();
    }

    private static char[] decodeChars(String s) {
        char[] chars;
        int j;
        char[] result;
        for (j = (result = chars = s.toCharArray()).length; j < 2; j = (result = chars).length) {
            if (j == 0) {
                continue;
            }
            chars[0] = (char) (chars[0] ^ 0x22);
            break;
        }
        return result;
    }
}
