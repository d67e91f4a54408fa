/*
 * Stands in for the old MPXJ's com.tapsterrock.mpx.Task, which no registry serves:
 * it hands on to MPXJ's net.sf.mpxj.Task, with MPXJ's LocalDateTime values as java.util.Date.
 */
package com.tapsterrock.mpx;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.Iterator;

import net.sf.mpxj.Duration;

public class Task {
    private final net.sf.mpxj.Task task;

    public Task(net.sf.mpxj.Task task) {
        this.task = task;
    }

    public static Date toDate(LocalDateTime time) {
        return time == null ? null : Date.from(time.atZone(ZoneId.systemDefault()).toInstant());
    }

    public Integer getID() {
        return task.getID();
    }

    public int getIDValue() {
        return task.getID().intValue();
    }

    public Integer getUniqueID() {
        return task.getUniqueID();
    }

    public String getName() {
        return task.getName();
    }

    public Integer getOutlineLevel() {
        return task.getOutlineLevel();
    }

    public Date getStart() {
        return toDate(task.getStart());
    }

    public Date getFinish() {
        return toDate(task.getFinish());
    }

    public Duration getDuration() {
        return task.getDuration();
    }

    public Number getPercentageComplete() {
        return task.getPercentageComplete();
    }

    public boolean getSummary() {
        return task.getSummary();
    }

    public boolean getMilestone() {
        return task.getMilestone();
    }

    public Task getParentTask() {
        // Each call wraps the parent in a new Task, so == between results is false, unlike MPXJ,
        // which returns its stored parent object.
        return task.getParentTask() == null ? null : new Task(task.getParentTask());
    }

    // the names of the resources assigned to the task, comma-separated
    public String getResourceNames() {
        StringBuilder names = new StringBuilder();
        for (Iterator it = task.getResourceAssignments().iterator(); it.hasNext();) {
            net.sf.mpxj.Resource resource = ((net.sf.mpxj.ResourceAssignment) it.next()).getResource();
            if (resource != null && resource.getName() != null) {
                names.append(names.length() > 0 ? ", " : "").append(resource.getName());
            }
        }
        return names.toString();
    }

    public RelationList getPredecessors() {
        RelationList list = new RelationList();
        for (Iterator it = task.getPredecessors().iterator(); it.hasNext();) {
            list.add(new Relation((net.sf.mpxj.Relation) it.next()));
        }
        return list;
    }
}
