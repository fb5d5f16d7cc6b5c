/*
 * Stand-in for the Vignette CMS client beans (com.vignette.cms.client.beans), which no registry serves and whose
 * server cannot run here. Only the members the project's Ant tasks call. The CMS keeps its projects in a local
 * store (see CMS), so that what one Ant run imports the next can export, launch or delete.
 */
package com.vignette.cms.client.beans;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** A file published as it is, with the contents the CMS keeps. */
public class StaticFile extends ContentItem {

    private String path;
    private byte[] contents = new byte[0];

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** Writes the contents to the given file. */
    public void extractContents(String filePath) throws CMSException {
        try {
            Files.write(new File(filePath).toPath(), contents);
        } catch (IOException e) {
            throw new FailException("Cannot write " + filePath + ": " + e);
        }
    }

    /** Takes the contents from the given file. */
    public void setContentsFromPath(String filePath) throws CMSException {
        try {
            contents = Files.readAllBytes(new File(filePath).toPath());
        } catch (IOException e) {
            throw new FailException("Cannot read " + filePath + ": " + e);
        }
    }

    WorkflowType getWorkflowType() {
        return WorkflowType.FILE;
    }
}
