/*
 * Stand-in for the Vignette CMS client beans (com.vignette.cms.client.beans), which no registry serves and whose
 * server cannot run here. Only the members the project's Ant tasks call. The CMS keeps its projects in a local
 * store (see CMS), so that what one Ant run imports the next can export, launch or delete.
 */
package com.vignette.cms.client.beans;

import java.io.Serializable;

/** Anything the CMS stores: it has a name and lives in a project. */
public abstract class CMSObject implements Serializable {

    private String name;
    Project parent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** Changes are kept by the CMS at once and saved to its store by CMS.commit(). */
    public void commit() throws CMSException {
    }

    /** Removes the object from its project. */
    public void destroy() throws CMSException {
        if (parent != null) {
            parent.remove(this);
            parent = null;
        }
    }

    Project getProject() {
        return parent;
    }
}
