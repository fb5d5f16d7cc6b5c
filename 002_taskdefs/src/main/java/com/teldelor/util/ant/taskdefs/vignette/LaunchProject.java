package com.teldelor.util.ant.taskdefs.vignette;

import com.vignette.cms.client.beans.CMSException;
import com.vignette.cms.client.beans.FailException;
import com.vignette.cms.client.beans.Project;
import com.vignette.cms.client.beans.Record;
import com.vignette.cms.client.beans.StaticFile;
import com.vignette.cms.client.beans.Template;
import com.vignette.cms.client.beans.UserTask;

import java.io.File;
import java.io.IOException;

/**
 * <p>
 * Launches the content of a given Vignette project.
 * </p>
 * @see CMSTask
 */
public class LaunchProject extends CMSTask {

    // CHECKSTYLE:OFF
    public void execute(Project project, File projectDir, String baseName) throws CMSException, IOException {
        launchEntireProject(project, baseName);
    }
    // CHECKSTYLE:ON

    /**
     * Launches all the content items in a project recursively.
     * @param project  project to be launched.
     * @param baseName  path prefix used when logging item names.
     * @throws CMSException  throws Vignette API issues.
     */
    protected void launchEntireProject(Project project, String baseName) throws CMSException {
        // launch all the sub-projects first
        Project[] subProjects = project.getProjects();
        // A null array from the project is treated as empty, so no loop runs.
        for (int i = 0; subProjects != null && i < subProjects.length; i++) {
            // Sub-projects are launched before this project's own items, depth first, and each
            // extends the logged prefix, e.g. baseName "site/" and sub-project "news" give
            // "site/news/".
            launchEntireProject(subProjects[i], baseName + subProjects[i].getName() + "/");
        }

        // launch all the records in the project
        Record[] records = project.getRecords();
        for (int i = 0; records != null && i < records.length; i++) {
            // Internal-use-only items are neither logged nor launched.
            if (!records[i].isInternalUseOnly()) {
                if (!super.quiet) {
                    log("Launch record '" + baseName + records[i].getName() + "'.");
                }
                // A FailException from launch skips the commit of that item only; the loop goes on
                // with the next one.
                try {
                    records[i].launch();
                    records[i].commit();
                } catch (FailException e) {
                    // just ignored the FailExceptions for now
                }
            }
        }

        // launch all the files in the project
        StaticFile[] files = project.getFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            if (!files[i].isInternalUseOnly()) {
                if (!super.quiet) {
                    log("Launch file '" + baseName + files[i].getName() + "'.");
                }
                try {
                    files[i].launch();
                    files[i].commit();
                } catch (FailException e) {
                    // just ignored the FailExceptions for now
                }
            }
        }

        // launch all the templates in the project
        Template[] templates = project.getTemplates();
        for (int i = 0; templates != null && i < templates.length; i++) {
            if (!templates[i].isInternalUseOnly()) {
                if (!super.quiet) {
                    log("Launch template '" + baseName + templates[i].getName() + "'.");
                }
                try {
                    templates[i].launch();
                    templates[i].commit();
                } catch (FailException e) {
                    // just ignored the FailExceptions for now
                }
            }
        }

        // finish the user tasks of the project
        com.vignette.cms.client.beans.Task[] tasks = project.getTasks();
        // Tasks are finished only after every item here is launched, and a sub-project's tasks
        // were already finished in its own call.
        for (int i = 0; tasks != null && i < tasks.length; i++) {
            // Other task kinds are left as they are, and any exception from finish is dropped so
            // the remaining tasks still run.
            if (tasks[i] instanceof UserTask) {
                try {
                    ((UserTask) tasks[i]).finish();
                } catch (Exception e) {
                    // just ignored for now
                }
            }
        }
    }

}
