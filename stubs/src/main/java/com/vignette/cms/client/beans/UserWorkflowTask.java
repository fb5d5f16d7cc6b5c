/*
 * Stand-in for the Vignette CMS client beans (com.vignette.cms.client.beans), which no registry serves and whose
 * server cannot run here. Only the members the project's Ant tasks call. The CMS keeps its projects in a local
 * store (see CMS), so that what one Ant run imports the next can export, launch or delete.
 */
package com.vignette.cms.client.beans;

/** A workflow step that the named users or groups must finish before an item goes live. */
public class UserWorkflowTask extends WorkflowTask {

    private final String name;
    private final String description;
    private final String[] who;
    private boolean creatorModifierIncluded = false;

    public UserWorkflowTask(String name, String description, Auth[] auths) {
        this.name = name;
        this.description = description;
        who = new String[auths.length];
        for (int i = 0; i < auths.length; i++) {
            who[i] = auths[i].getName();
        }
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String[] getWho() {
        return who.clone();
    }

    public boolean isCreatorModifierIncluded() {
        return creatorModifierIncluded;
    }

    public void setCreatorModifierIncluded(boolean included) {
        creatorModifierIncluded = included;
    }
}
