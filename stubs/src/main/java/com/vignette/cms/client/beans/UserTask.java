/*
 * Stand-in for the Vignette CMS client beans (com.vignette.cms.client.beans), which no registry serves and whose
 * server cannot run here. Only the members the project's Ant tasks call. The CMS keeps its projects in a local
 * store (see CMS), so that what one Ant run imports the next can export, launch or delete.
 */
package com.vignette.cms.client.beans;

/**
 * A user task that launching an item creates for each user step of its workflow; the item goes live when the
 * last of its tasks is finished.
 */
public class UserTask extends Task {

    private final ContentItem item;

    UserTask(ContentItem item) {
        this.item = item;
    }

    public void finish() throws CMSException {
        item.getProject().finished(this);
    }

    ContentItem getItem() {
        return item;
    }
}
