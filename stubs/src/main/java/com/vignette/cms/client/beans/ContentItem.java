/*
 * Stand-in for the Vignette CMS client beans (com.vignette.cms.client.beans), which no registry serves and whose
 * server cannot run here. Only the members the project's Ant tasks call. The CMS keeps its projects in a local
 * store (see CMS), so that what one Ant run imports the next can export, launch or delete.
 */
package com.vignette.cms.client.beans;

import java.util.ArrayList;
import java.util.List;

/** A record, static file or template: it has keywords and can be launched (put live). */
public abstract class ContentItem extends CMSObject {

    private final List<CatKeyPair> keywords = new ArrayList<CatKeyPair>();
    private boolean internalUseOnly = false;
    boolean launched = false;

    public CatKeyPair[] getKeywords() throws CMSException {
        return keywords.toArray(new CatKeyPair[0]);
    }

    public void addKeyword(String category, String keyword) throws CMSException {
        keywords.add(new CatKeyPair(category, keyword));
    }

    public void removeAllKeywords() throws CMSException {
        keywords.clear();
    }

    public boolean isInternalUseOnly() {
        return internalUseOnly;
    }

    public void setInternalUseOnly(boolean internalUseOnly) {
        this.internalUseOnly = internalUseOnly;
    }

    /**
     * Launches the item: it goes live at once, or, when its workflow has user steps, once the user tasks
     * created here are finished.
     */
    public void launch() throws CMSException {
        if (getProject() == null) {
            throw new FailException("'" + getName() + "' is in no project");
        }
        launched = getProject().startWorkflow(this) == 0;
    }

    abstract WorkflowType getWorkflowType();
}
