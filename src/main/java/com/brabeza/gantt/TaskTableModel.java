package com.brabeza.gantt;

import com.tapsterrock.mpp.MPPFile;
import com.tapsterrock.mpx.Task;

import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

// the task table's model: every task of the file in order, which of them are shown, and the collapsed summaries;
// its rows are the shown tasks, and getCell reads any task by its place in tasks
public class TaskTableModel extends AbstractTableModel implements TableColumnModelListener {

    // a shown column's width and alignment
    static class Column {
        int width;
        int alignment;

        Column(int width, int alignment) {
            this.width = width;
            this.alignment = alignment;
        }
    }

    /**
     * One entry per column, in the order of BarBounds.columnIds. The column count comes from here.
     */
    static Column[] columns = {new Column(40, SwingConstants.RIGHT), new Column(220, SwingConstants.LEFT),
            new Column(80, SwingConstants.RIGHT), new Column(80, SwingConstants.RIGHT), new Column(65, SwingConstants.RIGHT),
            new Column(75, SwingConstants.RIGHT), new Column(150, SwingConstants.LEFT)};

    /**
     * Only tasks with an ID, start and finish. A place k here is what getCell takes.
     */
    public Vector tasks = new Vector();
    private Vector cells = new Vector(); // each task's TaskCell
    /**
     * Keyed by the task's ID, while collapsed holds unique IDs as strings.
     */
    private Hashtable visible = new Hashtable(); // Boolean by task ID
    private HashSet collapsed = new HashSet(); // unique IDs of the collapsed summary tasks
    /**
     * null means stale, and shown() rebuilds it at the next read.
     */
    private Vector shown = null; // places of the shown tasks, made again when one is shown or hidden

    public void load(MPPFile file) {
        Vector all = new Vector();
        Vector allCells = new Vector();
        visible.clear();
        collapsed.clear();
        for (Iterator it = file.getAllTasks().iterator(); it.hasNext();) {
            Task task = (Task) it.next();
            if (task.getID() != null && task.getStart() != null && task.getFinish() != null) { // blank rows have no dates
                all.add(task);
                allCells.add(new TaskCell(task));
                visible.put(task.getID(), Boolean.TRUE);
            }
        }
        // cells and tasks are replaced together, so place k is the same task in both.
        cells = allCells;
        tasks = all;
        // Makes shown() rebuild from the new tasks.
        shown = null;
    }

    /**
     * Shares the lock with setTaskVisible, so a change cannot be lost between building and storing
     * the list.
     */
    private synchronized Vector shown() {
        if (shown == null) {
            Vector places = new Vector();
            for (int k = 0; k < tasks.size(); k++) {
                // Compared by identity with Boolean.TRUE, and an ID missing from visible counts as
                // hidden.
                if (visible.get(((Task) tasks.get(k)).getID()) == Boolean.TRUE) {
                    places.add(Integer.valueOf(k));
                }
            }
            shown = places;
        }
        return shown;
    }

    public int getColumnCount() {
        return columns.length;
    }

    public String getColumnName(int col) {
        return BarBounds.columnIds[col];
    }

    public int getRowCount() {
        return shown().size();
    }

    public Object getValueAt(int row, int col) {
        // row is a shown row, mapped to its place in tasks.
        return getCell(((Integer) shown().get(row)).intValue(), col);
    }

    // 0 ID, 1 name, 2 start, 3 finish, 4 duration, 5 % complete, 6 resource names,
    // 7 summary, 8 outline level, 9 predecessors, 10 unique ID, 11 milestone
    public Object getCell(int k, int col) {
        // k is a place in tasks, shown or not. Any col above 10 reads the milestone flag.
        Task task = (Task) tasks.get(k);
        switch (col) {
            case 0:
                return task.getID();
            case 1:
                return task.getName();
            case 2:
                return task.getStart();
            case 3:
                return task.getFinish();
            case 4:
                return cells.get(k);
            case 5:
                Number complete = task.getPercentageComplete();
                // A missing percentage reads as 0, and fractions are cut: 99.9 gives 99.
                return Integer.valueOf(complete == null ? 0 : complete.intValue());
            case 6:
                return task.getResourceNames();
            case 7:
                return Boolean.valueOf(task.getSummary());
            case 8:
                return task.getOutlineLevel();
            case 9:
                return task.getPredecessors();
            case 10:
                // A string to match the keys that collapse, expand and collapsed use.
                return String.valueOf(task.getUniqueID());
            default:
                return Boolean.valueOf(task.getMilestone());
        }
    }

    /**
     * Any value but Boolean.TRUE hides the task. The shown list is rebuilt at the next read.
     */
    public synchronized void setTaskVisible(int id, Boolean show) {
        visible.put(Integer.valueOf(id), show);
        shown = null;
    }

    // whether the task is shown
    public boolean containsTask(Integer id) {
        return visible.get(id) == Boolean.TRUE;
    }

    // whether the task lies under a collapsed summary task, however deep
    public boolean isUnderCollapsed(int k) {
        // Walks every ancestor, so a collapsed grandparent hides a task even under an expanded
        // parent.
        for (Task parent = ((Task) tasks.get(k)).getParentTask(); parent != null; parent = parent.getParentTask()) {
            if (collapsed.contains(String.valueOf(parent.getUniqueID()))) {
                return true;
            }
        }
        return false;
    }

    public boolean isExpanded(int row) {
        // Column 10 gives the unique ID string, the same key expand and collapse take.
        return !collapsed.contains(getValueAt(row, 10));
    }

    /**
     * Neither this nor collapse changes which rows are shown or fires a table event.
     */
    public void expand(String uid) {
        collapsed.remove(uid);
    }

    public void collapse(String uid) {
        collapsed.add(uid);
    }

    // a column added to the table gets its title, which is also its identifier
    public void columnAdded(TableColumnModelEvent e) {
        TableColumn col = ((TableColumnModel) e.getSource()).getColumn(e.getToIndex());
        col.setHeaderValue(getColumnName(col.getModelIndex()));
    }

    public void columnRemoved(TableColumnModelEvent e) {
    }

    public void columnMoved(TableColumnModelEvent e) {
    }

    public void columnMarginChanged(ChangeEvent e) {
    }

    public void columnSelectionChanged(ListSelectionEvent e) {
    }
}
