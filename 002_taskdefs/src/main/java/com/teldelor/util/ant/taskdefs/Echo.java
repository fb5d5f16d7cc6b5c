/*
 * Ant task that writes its message attribute to the build log, failing the build when none was
 * set.
 */
package com.teldelor.util.ant.taskdefs;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Logs the given message.
 */
public class Echo extends Task
{
    private String message = null;

    public void execute() throws BuildException
    {
        // An unset message stops the build with a clear error.
        if (message == null)
        {
            throw new BuildException("You must provide a 'message' parameter.");
        }

        log(message);
    }

    public void setMessage(String newMessage)
    {
        message = newMessage;
    }
}
