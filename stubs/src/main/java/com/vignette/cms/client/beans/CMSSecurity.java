/*
 * Stand-in for the Vignette CMS client beans (com.vignette.cms.client.beans), which no registry serves and whose
 * server cannot run here. Only the members the project's Ant tasks call. The CMS keeps its projects in a local
 * store (see CMS), so that what one Ant run imports the next can export, launch or delete.
 */
package com.vignette.cms.client.beans;

/** The security context of a connection; the stand-in needs no settings. */
public class CMSSecurity {
}
