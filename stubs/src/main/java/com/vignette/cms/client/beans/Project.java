/*
 * Stand-in for the Vignette CMS client beans (com.vignette.cms.client.beans), which no registry serves and whose
 * server cannot run here. Only the members the project's Ant tasks call. The CMS keeps its projects in a local
 * store (see CMS), so that what one Ant run imports the next can export, launch or delete.
 */
package com.vignette.cms.client.beans;

import java.util.ArrayList;
import java.util.List;

/** A folder of the CMS: sub-projects, records, static files, templates, its workflows and pending tasks. */
public class Project extends CMSObject {

    private final List<Project> projects = new ArrayList<Project>();
    private final List<Record> records = new ArrayList<Record>();
    private final List<StaticFile> files = new ArrayList<StaticFile>();
    private final List<Template> templates = new ArrayList<Template>();
    private final List<UserTask> tasks = new ArrayList<UserTask>();
    private final ProjectWorkflow workflows = new ProjectWorkflow();

    /** @return the sub-projects, or null when there are none */
    public Project[] getProjects() {
        return projects.isEmpty() ? null : projects.toArray(new Project[0]);
    }

    /** @return the records, or null when there are none */
    public Record[] getRecords() {
        return records.isEmpty() ? null : records.toArray(new Record[0]);
    }

    /** @return the static files, or null when there are none */
    public StaticFile[] getFiles() {
        return files.isEmpty() ? null : files.toArray(new StaticFile[0]);
    }

    /** @return the templates, or null when there are none */
    public Template[] getTemplates() {
        return templates.isEmpty() ? null : templates.toArray(new Template[0]);
    }

    /** @return the pending tasks, or null when there are none */
    public Task[] getTasks() {
        return tasks.isEmpty() ? null : tasks.toArray(new Task[0]);
    }

    public Project createProject() throws CMSException {
        return add(projects, new Project());
    }

    public Record createRecord() throws CMSException {
        return add(records, new Record());
    }

    public StaticFile createFile() throws CMSException {
        return add(files, new StaticFile());
    }

    public Template createTemplate() throws CMSException {
        return add(templates, new Template());
    }

    public ProjectWorkflow getWorkflows() throws CMSException {
        return workflows;
    }

    public void removeWorkflowTask(WorkflowType type, int index) throws CMSException {
        workflows.remove(type, index);
    }

    public void insertWorkflowTask(WorkflowType type, WorkflowTask task, int index) throws CMSException {
        workflows.insert(type, task, index);
    }

    public void useDefaultWorkflow(WorkflowType type) throws CMSException {
        workflows.useDefault(type);
    }

    private <T extends CMSObject> T add(List<T> list, T object) {
        object.parent = this;
        list.add(object);
        return object;
    }

    void remove(CMSObject object) {
        projects.remove(object);
        records.remove(object);
        files.remove(object);
        templates.remove(object);
    }

    /** Creates a user task for each user step of the item's workflow; returns how many. */
    int startWorkflow(ContentItem item) {
        int started = 0;
        WorkflowTask[] steps = workflows.inForce(item.getWorkflowType());
        for (int i = 0; i < steps.length; i++) {
            if (steps[i] instanceof UserWorkflowTask) {
                tasks.add(new UserTask(item));
                started++;
            }
        }
        return started;
    }

    /** A user task was finished: its item goes live when none of its tasks is left. */
    void finished(UserTask task) {
        tasks.remove(task);
        for (UserTask other : tasks) {
            if (other.getItem() == task.getItem()) {
                return;
            }
        }
        task.getItem().launched = true;
    }
}
