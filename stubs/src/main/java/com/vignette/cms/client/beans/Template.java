/*
 * Stand-in for the Vignette CMS client beans (com.vignette.cms.client.beans), which no registry serves and whose
 * server cannot run here. Only the members the project's Ant tasks call. The CMS keeps its projects in a local
 * store (see CMS), so that what one Ant run imports the next can export, launch or delete.
 */
package com.vignette.cms.client.beans;

import java.util.ArrayList;
import java.util.List;

/** A page template: its body, type, category and the paths it is published under. */
public class Template extends ContentItem {

    private boolean cached = false;
    private String extension;
    private String table;
    private TemplateType templateType;
    private TemplateCategory category;
    private final List<String> paths = new ArrayList<String>();
    private String body;

    public boolean isCached() {
        return cached;
    }

    public void setCached(boolean cached) {
        this.cached = cached;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public String getTable() {
        return table;
    }

    public void setTable(String table) {
        this.table = table;
    }

    public TemplateType getTemplateType() {
        return templateType;
    }

    public void setTemplateType(TemplateType templateType) {
        this.templateType = templateType;
    }

    /** @throws CMSException when the template has no category */
    public TemplateCategory getCategory() throws CMSException {
        if (category == null) {
            throw new CMSException("Template '" + getName() + "' has no category");
        }
        return category;
    }

    public void setCategory(TemplateCategory category) {
        this.category = category;
    }

    public String[] getPaths() throws CMSException {
        return paths.toArray(new String[0]);
    }

    public void addPath(String path) throws CMSException {
        paths.add(path);
    }

    public void removePath(String path) throws CMSException {
        paths.remove(path);
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    WorkflowType getWorkflowType() {
        return WorkflowType.TEMPLATE;
    }
}
