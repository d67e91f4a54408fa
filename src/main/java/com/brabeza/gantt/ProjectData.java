/*
 * Scans every task for the earliest start and the latest finish. These are used only where the
 * file's own start or finish date is null.
 */
package com.brabeza.gantt;

import com.tapsterrock.mpp.MPPFile;
import com.tapsterrock.mpx.Task;

import java.util.Date;
import java.util.Iterator;

// the loaded project's start and finish: from its properties, or from its tasks where those are empty
public class ProjectData {
    private Date start = null;
    private Date finish = null;

    public void load(MPPFile file) {
        Date first = null;
        Date last = null;
        for (Iterator it = file.getAllTasks().iterator(); it.hasNext();) {
            Task task = (Task) it.next();
            // Tasks with no start or finish date are skipped rather than compared.
            if (task.getStart() != null && (first == null || task.getStart().before(first))) {
                first = task.getStart();
            }
            if (task.getFinish() != null && (last == null || task.getFinish().after(last))) {
                last = task.getFinish();
            }
        }
        start = file.getStartDate();
        finish = file.getFinishDate();
        // If neither the file nor any task has dates, both values stay null, and
        // Project.setViewMode checks for that before it builds a time scale.
        if (start == null) {
            start = first;
        }
        if (finish == null) {
            finish = last;
        }
    }

    public Date getStart() {
        return start;
    }

    public Date getFinish() {
        return finish;
    }
}
