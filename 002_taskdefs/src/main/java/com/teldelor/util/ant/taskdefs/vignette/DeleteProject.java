package com.teldelor.util.ant.taskdefs.vignette;

import com.vignette.cms.client.beans.CMS;
import com.vignette.cms.client.beans.CMSException;
import com.vignette.cms.client.beans.CMSObject;
import com.vignette.cms.client.beans.Project;
import com.vignette.cms.client.beans.Record;
import com.vignette.cms.client.beans.StaticFile;
import com.vignette.cms.client.beans.Template;

import java.io.File;
import java.io.IOException;

public class DeleteProject extends CMSTask
{
    /**
     * Deletes depth-first: child projects first, then this project's records, files and templates,
     * and the project itself last. path is this project's CMS path ending in "/", and each child
     * appends its own name and "/", e.g. "/site/" then "/site/news/". A null array from any getter
     * is treated as empty.
     */
    protected void destroyEntireProject(Project project, String path) throws CMSException
    {
        Project[] subProject = null;
        Record[] record = null;
        StaticFile[] file = null;
        Template[] template = null;

        // Recurse through the projects and remove them first.
        subProject = project.getProjects();
        for (int subCtr = 0; (subProject != null) && (subCtr < subProject.length); subCtr++)
        {
            destroyEntireProject(subProject[subCtr], path + ((CMSObject)subProject[subCtr]).getName() + "/");
        }

        // Now start removing stuff in this folder.

        // Records
        record = project.getRecords();
        for (int subCtr = 0; (record != null) && (subCtr < record.length); subCtr++)
        {
            if (!super.quiet) log("Remove record '" + path + ((CMSObject)record[subCtr]).getName() + "'.");

            ((CMSObject)record[subCtr]).destroy();
        }

        // Files
        file = project.getFiles();
        for (int subCtr = 0; (file != null) && (subCtr < file.length); subCtr++)
        {
            if (!super.quiet) log("Remove file '" + path + ((CMSObject)file[subCtr]).getName() + "'.");

            ((CMSObject)file[subCtr]).destroy();
        }

        // Template
        template = project.getTemplates();
        for (int subCtr = 0; (template != null) && (subCtr < template.length); subCtr++)
        {
            if (!super.quiet) log("Remove template '" + path + ((CMSObject)template[subCtr]).getName() + "'.");

            ((CMSObject)template[subCtr]).destroy();
        }

        // Finally remove the project itself.
        subProject = project.getProjects();
        if (!super.quiet) log("Remove project '" + path + "'.");
        ((CMSObject)project).destroy();

        return;
    }

    /**
     * baseDirFile is not used, but CMSTask still requires a directory before it calls this.
     */
    public void execute(Project project, File baseDirFile, String fullPath) throws CMSException, IOException
    {
        destroyEntireProject(project, fullPath);
    }

    /**
     * Returns the Project requested to be processed by the task or returns null
     * if the project doesn't exist.  The lack of a BuildException is the main
     * difference between the way that Delete handle a non-existant project as
     * opposed to the other tasks.
     */
    protected Project getProject(CMS cms, String projectName) throws CMSException
    {
        // Look up the Project by name
        Project project = cms.findProjectByName(projectName);

        // check to see if the project is valid
        if (project == null)
        {
            log("Project '" + projectName + "' does not exist ... nothing to delete.");
        }

        return project;
    }

}
