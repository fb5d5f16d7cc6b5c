/*
 * Loads the module's build file into an Ant project, runs its echo target with a message property
 * and checks that the message was logged. A bare Echo task with no message set must then fail the
 * build with a fixed message.
 */
package com.teldelor.util.ant.taskdefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Test;

/**
 * The echo target of the module's build file.
 */
public class EchoTest
{
    @Test
    public void logsTheMessageAndFailsWithoutOne()
    {
        final List messages = new ArrayList();
        Project project = new Project();
        project.init();
        // build.xml is resolved against the working directory, so the test must run from the
        // module folder.
        ProjectHelper.configureProject(project, new File("build.xml"));
        // The listener records every logged message in order, whatever its level.
        project.addBuildListener(new DefaultLogger()
        {
            public void messageLogged(BuildEvent event)
            {
                messages.add(event.getMessage());
            }
        });
        // A user property is set before the target runs, so the build file reads the message from
        // it.
        project.setUserProperty("message", "Hello, Ant");
        project.executeTarget("echo");
        assertTrue(messages.toString(), messages.contains("Hello, Ant"));

        // Only the project is set on this task and no message, which is the failing case.
        Echo echo = new Echo();
        echo.setProject(project);
        try
        {
            echo.execute();
            fail("no message must fail the build");
        }
        catch (BuildException e)
        {
            // The exact message text is checked, so changing the task's wording breaks this test.
            assertEquals("You must provide a 'message' parameter.", e.getMessage());
        }
    }
}
