/*
 * Stand-in for the Vignette CMS client beans (com.vignette.cms.client.beans), which no registry serves and whose
 * server cannot run here. Only the members the project's Ant tasks call. The CMS keeps its projects in a local
 * store (see CMS), so that what one Ant run imports the next can export, launch or delete.
 */
package com.vignette.cms.client.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The workflows of a project: the default one, and one for each kind of item that does not use the default. */
public class ProjectWorkflow implements Serializable {

    private final Map<WorkflowType, List<WorkflowTask>> workflows = new EnumMap<WorkflowType, List<WorkflowTask>>(WorkflowType.class);
    private final Set<WorkflowType> own = EnumSet.noneOf(WorkflowType.class);

    public WorkflowTask[] getWorkflow(WorkflowType type) {
        return tasks(type).toArray(new WorkflowTask[0]);
    }

    public boolean isUsingDefault(WorkflowType type) {
        return type != WorkflowType.DEFAULT && !own.contains(type);
    }

    /** The steps an item of the given kind goes through. */
    WorkflowTask[] inForce(WorkflowType type) {
        return getWorkflow(isUsingDefault(type) ? WorkflowType.DEFAULT : type);
    }

    void remove(WorkflowType type, int index) {
        tasks(type).remove(index);
        own.add(type);
    }

    void insert(WorkflowType type, WorkflowTask task, int index) {
        List<WorkflowTask> list = tasks(type);
        list.add(Math.min(index, list.size()), task);
        own.add(type);
    }

    void useDefault(WorkflowType type) {
        own.remove(type);
        workflows.remove(type);
    }

    private List<WorkflowTask> tasks(WorkflowType type) {
        List<WorkflowTask> list = workflows.get(type);
        if (list == null) {
            list = new ArrayList<WorkflowTask>();
            workflows.put(type, list);
        }
        return list;
    }
}
