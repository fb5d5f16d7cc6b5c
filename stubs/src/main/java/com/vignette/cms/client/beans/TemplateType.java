/*
 * Stand-in for the Vignette CMS client beans (com.vignette.cms.client.beans), which no registry serves and whose
 * server cannot run here. Only the members the project's Ant tasks call. The CMS keeps its projects in a local
 * store (see CMS), so that what one Ant run imports the next can export, launch or delete.
 */
package com.vignette.cms.client.beans;

/** The language of a template. */
public enum TemplateType {
    JSP, ASP, TCL;

    public boolean isJSP() {
        return this == JSP;
    }

    public boolean isASP() {
        return this == ASP;
    }

    public boolean isTCL() {
        return this == TCL;
    }
}
