/*
 * Stand-in for the Vignette CMS client beans (com.vignette.cms.client.beans), which no registry serves and whose
 * server cannot run here. Only the members the project's Ant tasks call. The CMS keeps its projects in a local
 * store (see CMS), so that what one Ant run imports the next can export, launch or delete.
 */
package com.vignette.cms.client.beans;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The categories of the CMS and the keywords in each. */
public class Keywords {

    private final Map<String, List<String>> keywords;

    Keywords(Map<String, List<String>> keywords) {
        this.keywords = keywords;
    }

    public String[] getCategories() {
        return keywords.keySet().toArray(new String[0]);
    }

    public String[] getKeywords(String category) {
        List<String> list = keywords.get(category);
        return list == null ? null : new ArrayList<String>(list).toArray(new String[0]);
    }
}
