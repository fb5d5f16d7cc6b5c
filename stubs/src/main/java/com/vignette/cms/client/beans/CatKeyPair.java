/*
 * Stand-in for the Vignette CMS client beans (com.vignette.cms.client.beans), which no registry serves and whose
 * server cannot run here. Only the members the project's Ant tasks call. The CMS keeps its projects in a local
 * store (see CMS), so that what one Ant run imports the next can export, launch or delete.
 */
package com.vignette.cms.client.beans;

import java.io.Serializable;

/** A keyword and the category it belongs to. */
public class CatKeyPair implements Serializable {

    private final String category;
    private final String keyword;

    CatKeyPair(String category, String keyword) {
        this.category = category;
        this.keyword = keyword;
    }

    public String getCategory() {
        return category;
    }

    public String getKeyword() {
        return keyword;
    }
}
