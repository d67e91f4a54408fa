/*
 * Stands in for the old MPXJ's com.tapsterrock.mpp.MPPFile, which no registry serves:
 * it reads the file with MPXJ's UniversalProjectReader (a .mpp, or any project file
 * MPXJ recognises by its content) and hands on to MPXJ's net.sf.mpxj.ProjectFile.
 */
package com.tapsterrock.mpp;

import com.tapsterrock.mpx.MPXException;
import com.tapsterrock.mpx.Resource;
import com.tapsterrock.mpx.Task;

import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;

import net.sf.mpxj.MPXJException;
import net.sf.mpxj.ProjectFile;
import net.sf.mpxj.reader.UniversalProjectReader;

public class MPPFile {
    private final ProjectFile file;

    public MPPFile(String path) throws MPXException {
        try {
            file = new UniversalProjectReader().read(path);
        } catch (MPXJException e) {
            throw new MPXException(e.getMessage());
        }
        if (file == null) {
            throw new MPXException("not a project file: " + path);
        }
    }

    public LinkedList getAllTasks() {
        LinkedList tasks = new LinkedList();
        for (Iterator it = file.getTasks().iterator(); it.hasNext();) {
            tasks.add(new Task((net.sf.mpxj.Task) it.next()));
        }
        return tasks;
    }

    public LinkedList getAllResources() {
        LinkedList resources = new LinkedList();
        for (Iterator it = file.getResources().iterator(); it.hasNext();) {
            resources.add(new Resource((net.sf.mpxj.Resource) it.next()));
        }
        return resources;
    }

    public Date getStartDate() {
        return Task.toDate(file.getProjectProperties().getStartDate());
    }

    public Date getFinishDate() {
        return Task.toDate(file.getProjectProperties().getFinishDate());
    }
}
