package com.teldelor.util.ant.taskdefs.vignette;

import com.intware.util.dom.DOMUtils;
import com.intware.util.dom.DocumentFactory;
import com.vignette.cms.client.beans.Auth;
import com.vignette.cms.client.beans.CMS;
import com.vignette.cms.client.beans.CMSException;
import com.vignette.cms.client.beans.CMSObject;
import com.vignette.cms.client.beans.ContentItem;
import com.vignette.cms.client.beans.FailException;
import com.vignette.cms.client.beans.Project;
import com.vignette.cms.client.beans.Record;
import com.vignette.cms.client.beans.StaticFile;
import com.vignette.cms.client.beans.Template;
import com.vignette.cms.client.beans.TemplateCategory;
import com.vignette.cms.client.beans.TemplateType;
import com.vignette.cms.client.beans.UserWorkflowTask;
import com.vignette.cms.client.beans.WorkflowType;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;

import org.apache.tools.ant.BuildException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Ant task that imports a directory tree into a CMS project. Existing objects are reused, matched
 * by name ignoring case, unless the target project was just created. Items not marked internal use
 * can optionally be launched.
 */
public class ImportProject extends CMSTask {
    /**
     * Set once getProject creates the target project and never reset. From then on every lookup of
     * existing objects is skipped for the rest of this task's run.
     */
    private boolean everythingIsNew = false;

    /** Default is <code>false</code> that is objects are not launched */
    private boolean launch = false;

    /**
     * Import all content from a directory to the given project of the CMS
     *
     * @param project the project in which we add content
     * @param d the directory which we want to import
     * @param documentTree the path of the sub tree in the document Tree.
     *                     Used mostly for console messages
     */
    public void execute (Project project, File d, String documentTree) throws CMSException, IOException {
        // listFiles returns null when d is not a readable directory. Both loops below guard
        // against that and then import nothing.
        File[] contents = d.listFiles();
        String projectName = ((CMSObject) project).getName();

        // For the base project, we also import categories and keywords
        if (projectName.equals(getBaseProjectName())) {
            // The category_keyword.xml is imported before any other content
            for (int i = 0; (contents != null) && (i < contents.length); i++) {
                // Matched case-insensitively, and only the first match is used. Keywords must
                // exist in the CMS before items below refer to them.
                if (contents[i].getName().equalsIgnoreCase("category_keyword.xml")) {
                    importCMSCategoryKeywords(contents[i]);
                    break;
                }
            }
        }

        // Existing children are fetched once, before any item in this directory is created.
        // Objects created during this pass are not in these arrays, so a second entry with the
        // same name creates another object.
        Project[] projects = null;
        Record[] records = null;
        StaticFile[] files = null;
        Template[] templates = null;

        // Skipped when the project was just created, leaving the arrays null so each lookup
        // creates new objects.
        if (!everythingIsNew) {
            projects = project.getProjects();
            records = project.getRecords();
            files = project.getFiles();
            templates = project.getTemplates();
        }

        // Import content items under the project
        for (int i = 0; (contents != null) && (i < contents.length); ++i) {

            if (!super.quiet) {
                this.log("Processing content item '" + contents[i].getName() + "'.");
            }

            // Matched case-insensitively, whether it is a file or a directory.
            if (contents[i].getName().equalsIgnoreCase("CVS")) {

                // CVS directories are skipped
                continue;

            } else if (contents[i].isDirectory()) {
               // The sub-project is committed inside getSubProject before the recursion adds
               // content to it.
               Project subProject = getSubProject(project, contents[i].getName(), projects, documentTree);

               // importProject executes recursively the sub directory
               execute(subProject, contents[i], documentTree + contents[i].getName() + "/");

            } else if (CMSHelper.hasTemplateExtension(contents[i].getName())) {
               importTemplate(project, contents[i], templates, documentTree);
           } else if (contents[i].getName().equalsIgnoreCase("records.xml")) {
               importRecords(project, contents[i], records, documentTree);
           } else if (contents[i].getName().equalsIgnoreCase("static_files.xml")) {
               importStaticFiles(project, contents[i], files, documentTree);
           } else if (contents[i].getName().equalsIgnoreCase(WORKFLOW_XML_FILENAME)) {
               importWorkflow(project, contents[i]);
           }

        }

        // In case there were changes, save them
	    commitChanges(project);
    }


    protected Project getProject (CMS cms, String projectName) throws CMSException {
        Project p = cms.findProjectByName(projectName);
        if (p == null) {
            if (!super.quiet) {
                this.log("Create new project '" + projectName + "'.");
            }
            // A brand new project has no children, so all later searches are pointless and are
            // turned off.
            everythingIsNew = true;
            // Root project is obtained through getRootProject whereas subprojects are created through createProject
            p = (cms.getRootProject()).createProject();
            ((CMSObject) p).setName(projectName);
            commitChanges(p);
        }
        return p;
    }


    /** Search if one of the old records is the same */
    protected Record getRecord (
        Project project,
        String recordId,
        String table,
        String primaryKey,
        String server,
        String database,
        Record[] oldRecords)
        throws CMSException {

        Record record = null;

        if (!everythingIsNew) {
            // First we have to search if there is already a record with this ID
            for (int i = 0; (oldRecords != null) && (record == null) && (i < oldRecords.length); i++) {
                // All five attributes must match, ignoring case, and the first match wins. A null
                // value from an old record never matches.
                if ( (recordId.equalsIgnoreCase(oldRecords[i].getRecordId())) &&
                    (table.equalsIgnoreCase(oldRecords[i].getTable())) &&
                    (database.equalsIgnoreCase(oldRecords[i].getDatabase())) &&
                    (primaryKey.equalsIgnoreCase(oldRecords[i].getPrimaryKey())) &&
                    (server.equalsIgnoreCase(oldRecords[i].getServer()))) {

                    record = oldRecords[i];
                }
            }
        }

        // If we didn't find an existing record
        if (record == null) {
            // Create a new record with the given parameters
            record = project.createRecord();
            // New records are not committed here. importRecords commits after name and keywords
            // are set.
            record.setRecordId(recordId);
            record.setTable(table);
            record.setPrimaryKey(primaryKey);
            record.setDatabase(database);
            record.setServer(server);
        }

        return record;
    }


    /**
     * Search if one of the old files is the same
     * @param project the project which contains the static file
     * @param fileName the name of the file
     */
    protected StaticFile getStaticFile (
        Project project,
        String fileName,
        StaticFile[] oldFiles)
        throws CMSException {
        StaticFile file = null;
        if (!everythingIsNew) {
            for (int i = 0; (oldFiles != null) && (file == null) && (i < oldFiles.length); i++) {
                // Static files are matched on name alone, ignoring case.
                if (fileName.equalsIgnoreCase(((CMSObject) oldFiles[i]).getName())) {
                    file = oldFiles[i];
                }
            }
        }

        if (file == null) {
            // Not committed here. importStaticFiles sets the path and then commits.
            file = project.createFile();
            ((CMSObject) file).setName(fileName);
        }
        return file;
    }


    /**
     * Search if one of the old subProjects is the same
     * Or create this subproject if none is found
     * @param parentProject the parent of the sub-project
     * @param projectName the name of the project
     * @param subProjects the old subprojects of <code>parentProject</code>
     * @param documentTree the path of the sub tree, used for logging
     */
    protected Project getSubProject (
        Project parentProject,
        String projectName,
        Project[] subProjects,
        String documentTree)
        throws CMSException {

        parentProject.getProjects();

        Project project = null;

        if (!everythingIsNew) {
           for (int i = 0; ((project == null) && (subProjects != null) && (i < subProjects.length)); i++) {
               if (projectName.equalsIgnoreCase(((CMSObject) subProjects[i]).getName())) {
                    project = subProjects[i];
               }
           }
        }

        // We have to create a new project
        if (project == null) {
            if (!super.quiet) {
                this.log("Create sub-project '" + documentTree + projectName + "'.");
            }
            project = parentProject.createProject();
            ((CMSObject) project).setName(projectName);
            // Committed immediately so the recursive import can create content under it.
            commitChanges(project);
        }

        return project;
    }


    /** Search if one of the old templates is the same */
    protected Template getTemplate (
        Project project,
        String templateName,
        TemplateType templateType,
        Template[] oldTemplates)
        throws CMSException {

        Template template = null;

        if (!everythingIsNew) {
           for (int i = 0; (oldTemplates != null) && (template == null) && (i < oldTemplates.length); i++) {
               // An existing template's keywords and paths are cleared, so the import replaces
               // them instead of adding to them. Its template type is kept.
               if (templateName.equalsIgnoreCase(((CMSObject) oldTemplates[i]).getName())) {
                   template = oldTemplates[i];
                   // Remove all keywords
                   ( (ContentItem) template).removeAllKeywords();
                   // Remove all paths
                   String[] paths = template.getPaths();
                   // Iterates over the array fetched before removal started.
                   for (int j = 0; (paths != null) && (j < paths.length); j++) {
                       template.removePath(paths[j]);
                   }
               }
           }
        }

        if (template == null) {
            template = project.createTemplate();
            ((CMSObject) template).setName(templateName);
            // The template type is only set on new templates
            template.setTemplateType(templateType);
        }

        return template;
    }


    protected void importCMSCategoryKeywords (File staticXMLFile)
        throws IOException, CMSException
    {
        try {
            Document d = DocumentFactory.createDocumentFromFile(staticXMLFile);
            Element directories = d.getDocumentElement();
            // A null document element or child list imports nothing.
            NodeList keywordsList = (directories==null? null : directories.getChildNodes());

            // Parse all categories
            for (int i=0 ; (keywordsList!=null) && (i<keywordsList.getLength())  ; ++i) {
                if (keywordsList.item(i).getNodeType()!=Node.ELEMENT_NODE) {
                    continue;
                }
                Element keywordCategory = (Element)keywordsList.item(i);

                // DOM getAttribute returns "" for a missing attribute, so categories without a
                // value are skipped.
                String categoryName = keywordCategory.getAttribute("value");

                // Add a new category
                if ((categoryName!=null) && (categoryName.trim().length()>0)) {
                    if (!super.quiet) {
                        this.log("Import category = '" + categoryName + "'.");
                    }

                    // Import keywords in this category
                    NodeList keywords = keywordCategory==null? null : keywordCategory.getChildNodes();
                    for (int j=0 ; (keywords!=null) && (j<keywords.getLength()) ; j++) {
                        if (keywords.item(j).getNodeType()!=Node.ELEMENT_NODE) {
                            continue;
                        }
                        // Each keyword element is expected to hold its name as the text of its
                        // first child.
                        String keywordName = keywords.item(j).getFirstChild().getNodeValue();
                        if (!super.quiet) {
                            this.log("Import keyword = '" + keywordName + "'.");
                        }

                        // Keywords are added to the CMS as a whole, under the category, not to one
                        // project.
                        getCMS().addKeyword(categoryName, keywordName);
                    }
                }
            }
        } catch (SAXException sax) {
            // Parse errors become BuildException naming the file, which stops the Ant build.
            throw new BuildException("Problem in " + staticXMLFile.getAbsolutePath() + ": " + sax.toString());
        }

    }


    /** Import all keywords specified by a <code>keywords</code> Element */
    protected void importKeywords (Element keywords, ContentItem item, File xmlFile)
        throws CMSException
    {
        // A null element, as when a template file has no keywords, adds nothing.
        NodeList nl = keywords==null? null : keywords.getChildNodes();
        for (int j=0 ; (nl!=null) && (j<nl.getLength()) ; ++j) {
           if (nl.item(j).getNodeType()==Node.ELEMENT_NODE) {
              Element keyword = (Element)nl.item(j);
              // Non-element children such as whitespace and comments are ignored. Any other
              // element fails the build.
              if (!"keyword".equals(keyword.getTagName())) {
                  throw new BuildException("File '" + xmlFile + "' contains an invalid element '" + keyword.getTagName() + "'.");
              }

              // Missing attributes are passed as empty strings.
              item.addKeyword(keyword.getAttribute("category"), keyword.getAttribute("keyword"));

           }
        }
    }


    /**
     * Read the keywords from the <code>keywords</code> subnodes of an element and add them to the content item
     * @param parent the Element that contains a <code>keywords</code> subnode
     * @param item the content item to which we want to add the keywords
     * @param xmlFile the XML file corresponding to the <code>parent</code> object
     */
    protected void importKeywordsUnderNode (Element parent, ContentItem item, File xmlFile)
        throws CMSException
    {
        NodeList nl = parent.getChildNodes();
        for (int i=0 ; (nl!=null) && (i<nl.getLength()) ; ++i) {
            // 1 is Node.ELEMENT_NODE. Every direct child named "keywords" is imported, not only
            // the first.
            if (nl.item(i).getNodeType()==1) {
                Element keywords = (Element)nl.item(i);
                if ("keywords".equals(keywords.getTagName())) {
                    importKeywords(keywords, item, xmlFile);
                }
            }
        }
    }


    /** Get all records contained is the <code>records.xml</code>*/
    protected void importRecords (Project project, File recordsXMLFile, Record[] oldRecords, String documentTree)
        throws IOException, CMSException {

        try {
            Document d = DocumentFactory.createDocumentFromFile(recordsXMLFile);
            Element records = d.getDocumentElement();
            NodeList recordsList = (records==null? null : records.getChildNodes());

            // Parse all records
            for (int i=0 ; (recordsList!=null) && (i<recordsList.getLength()) ; ++i) {
                if (recordsList.item(i).getNodeType()!=Node.ELEMENT_NODE) {
                    continue;
                }
                Element recordXMLObject = (Element)recordsList.item(i);

                // Missing attributes arrive as empty strings and take part in the match as such.
                Record record = getRecord(project, recordXMLObject.getAttribute("recordId"),
                                          recordXMLObject.getAttribute("table"),
                                          recordXMLObject.getAttribute("primaryKey"),
                                          recordXMLObject.getAttribute("server"),
                                          recordXMLObject.getAttribute("database"),
                                          oldRecords);

                ((CMSObject) record).setName(recordXMLObject.getAttribute("name"));

                // Log the import
                if (!super.quiet) {
                    this.log("Import record '" + documentTree + recordXMLObject.getAttribute("name") + "'.");
                }

                importKeywordsUnderNode(recordXMLObject, record, recordsXMLFile);

                // We have to commit the keywords before launching
                commitChanges(record);

                // Now, check if this content item has to be launched
                if (launch  && (!((ContentItem) record).isInternalUseOnly())) {
                    if (!super.quiet) {
                        this.log("Launch record '" + documentTree + ((CMSObject) record).getName() + "'.");
                    }
                    // A FailException only means the item was not launched. It stays committed,
                    // the commit after launch is skipped, and other CMSExceptions still propagate.
                    try {
                        ((ContentItem) record).launch();
                        ((CMSObject) record).commit();
                    } catch (FailException fail) {
                        // Nothing here. The record is just not launched
                    }
                }
            } // End for loop on records
        } catch (SAXException sax) {
            throw new BuildException("Problem in " + recordsXMLFile.getAbsolutePath() + ": " + sax.toString());
        }
    }


    /**
     * Import all static files listed in a XML file. Each file is given by the <code>name</code> attribute
     * of an element, relative to the directory of the XML file.
     */
    protected void importStaticFiles (Project project, File staticXMLFile, StaticFile[] oldFiles, String documentTree)
        throws IOException, CMSException
    {
        try {
            Document d = DocumentFactory.createDocumentFromFile(staticXMLFile);
            Element files = d.getDocumentElement();

            NodeList filesList = (files==null? null : files.getChildNodes());

            // Parse all static files
            for (int i=0 ; (filesList!=null) && (i<filesList.getLength())  ; ++i) {
                if (filesList.item(i).getNodeType()!=Node.ELEMENT_NODE) {
                    continue;
                }
                Element fileNode = (Element)filesList.item(i);

                String staticFileName = fileNode.getAttribute("name");

                // Check if the content of the file has to be included in the static file item
                if ((staticFileName!=null) && (staticFileName.trim().length()>0)) {

                    // Names are relative to the XML file's directory. A missing or non-regular
                    // file stops the build before this entry touches the CMS.
                    File realFile = new File(staticXMLFile.getParentFile(), staticFileName);
                    if (!realFile.exists() || !realFile.isFile()) {
                        throw new BuildException("Missing file : " + realFile.getAbsolutePath());
                    }

                    // Log the import
                    if (!super.quiet) {
                        this.log("Import file '" + documentTree + realFile.getName() + "'.");
                    }

                    StaticFile staticFile = getStaticFile(project, staticFileName, oldFiles);
                    // A missing path attribute yields an empty string, per DOM getAttribute.
                    staticFile.setPath(fileNode.getAttribute("path"));

                    // The file is commited before the real contents are set
                    commitChanges(staticFile);

                    // Now we can set the content
                    staticFile.setContentsFromPath(realFile.getAbsolutePath());

                    importKeywordsUnderNode(fileNode, staticFile, staticXMLFile);
                    // Second commit saves the contents and keywords set after the first commit.
                    commitChanges(staticFile);

                    // Now, check if this content item has to be launched
                    if (launch  && (!((ContentItem) staticFile).isInternalUseOnly())) {
                        if (!super.quiet) {
                            this.log("Launch file '" + documentTree + ((CMSObject) staticFile).getName() + "'.");
                        }

                        try {
                            ((ContentItem) staticFile).launch();
                            ((CMSObject) staticFile).commit();
                        } catch (FailException fail) {
                            // Nothing here. The static file is just not launched
                        }
                    }
                } // Static file name is valid
            } // End static file parsing loop

        } catch (SAXException sax) {
            throw new BuildException("Problem in " + staticXMLFile.getAbsolutePath() + ": " + sax.toString());
        }
    }

    /**
     * Import the content of a template file to the CMS.
     * If an XML file of the same name exists beside the template, its attributes, paths and keywords
     * are used. Otherwise the keywords are not added, and the default path is the relative path
     * from the Vignette import directory
     */
    protected void importTemplate (Project project, File jsp, Template[] oldTemplates, String documentTree)
        throws IOException, CMSException
    {
        String templateName = jsp.getName();
        String extension = "jsp";
        // The type defaults to "jsp" whatever the file's extension. Only the branch without an XML
        // file uses the derived extension as the type.
        String templateType = extension;

        if (CMSHelper.hasTemplateExtension(templateName)) {
            // Assumes a dot and a three-letter extension. Example: "index.jsp" gives extension
            // "jsp" and name "index"; "page.cms" gives "cms" and "page".
            extension = templateName.substring(templateName.length()-3, templateName.length());
            templateName = templateName.substring(0, templateName.length()-4);
        }

        // Log the import
        if (!super.quiet) {
            this.log("Import template '" + documentTree + templateName + "'.");
        }

        // If we specified a XML file for this JSP, use its attributes/keywords otherwise use the default values
        File xmlFile = new File(jsp.getParentFile(), templateName + ".xml");

        // Construct the body of the template
        StringWriter sw = new StringWriter();
        // FileReader decodes with the platform default charset. The whole template is read into
        // memory.
        FileReader fr = new FileReader(jsp);
        char[] buf = new char[64*1024];
        int r = 0;
        try {
            // read returns -1 at end of file, and never 0 with a non-empty buffer.
            while ( (r = fr.read(buf)) > 0) {
                sw.write(buf, 0, r);
            }
        } finally {
            sw.close();
            fr.close();
        }

        String body = sw.toString();

        // Read the additional attributes of the template
        Template template = null;

        // The XML file is looked up under the stripped name, e.g. "index.jsp" uses "index.xml"
        // beside it.
        if ( (xmlFile.exists()) && (xmlFile.isFile())) {
            try {
                Document d = DocumentFactory.createDocumentFromFile(xmlFile);

                // There can be a different template name in the XML file
                String oTemplateName = d.getDocumentElement().getAttribute("templateName");
                if (oTemplateName != null && oTemplateName.trim().length() > 0) {
                    templateName = oTemplateName;
                    if (!super.quiet) {
                        this.log("The real template name is '" + templateName + "'.");
                    }
                }

                // There can also be a different template type in the XML file
                String oTemplateType = d.getDocumentElement().getAttribute("templateType");
                if (oTemplateType != null && oTemplateType.trim().length() > 0) {
                    templateType = oTemplateType;
                    if (!super.quiet) {
                        this.log("The real template type is '" + templateType + "'.");
                    }
                }

                template = getTemplate(project, templateName, CMSHelper.stringToTemplateType(templateType), oldTemplates);
                template.setBody(body);
                // Exact, case-sensitive "true" only. Anything else, including a missing attribute,
                // is false.
                boolean cached = d.getDocumentElement().getAttribute("cached").equals(Boolean.TRUE.toString());
                template.setCached(cached);
                boolean internalUseOnly = d.getDocumentElement().getAttribute("internaluse").equals(Boolean.TRUE.toString());
                ((ContentItem) template).setInternalUseOnly(internalUseOnly);
                // Both take the empty string when the attribute is missing.
                template.setExtension(d.getDocumentElement().getAttribute("extension"));
                template.setTable(d.getDocumentElement().getAttribute("primarytable"));

                try {
                    // Codes 1 to 7 map to the categories below. A missing attribute makes
                    // parseInt("") throw NumberFormatException, which is caught and leaves the
                    // category unchanged. A non-numeric value is rethrown. An out-of-range number
                    // throws IllegalArgumentException, which that catch does not handle. Either
                    // failure happens after body, cached flag, extension and table are set, but
                    // before anything is committed.
                    int templateCategory = Integer.parseInt(d.getDocumentElement().getAttribute("templateCategory"));
                    switch (templateCategory) {
                        case 1:
                            template.setCategory(TemplateCategory.COMPONENT);
                            break;
                        case 2:
                            template.setCategory(TemplateCategory.CONTENT_ENTRY);
                            break;
                        case 3:
                            template.setCategory(TemplateCategory.INDEX);
                            break;
                        case 4:
                            template.setCategory(TemplateCategory.ITEM);
                            break;
                        case 5:
                            template.setCategory(TemplateCategory.LIBRARY);
                            break;
                        case 6:
                            template.setCategory(TemplateCategory.TRANSACTION);
                            break;
                        case 7:
                            template.setCategory(TemplateCategory.OTHER);
                            break;
                        default:
                            this.log("Template '" + templateName + "' contained an unexpected template category code: <"
                                + d.getDocumentElement().getAttribute("templateCategory") + ">");
                            throw new IllegalArgumentException();
                    }
                } catch (NumberFormatException e) {
                    // allow there to be no templateCategory attribute in the XML file
                    if (d.getDocumentElement().getAttribute("templateCategory").length() > 0) {
                        this.log("Template '" + templateName + "' contained an invalid template category code: <"
                            + d.getDocumentElement().getAttribute("templateCategory") + ">");
                        throw e;
                    }
                }

                // Import all paths under this template
                Element paths = DOMUtils.getFirstElementByTagName(d, "paths");
                if (paths != null) {
                    NodeList pathsList = paths.getChildNodes();
                    for (int j=0 ; (pathsList!=null) && (j<pathsList.getLength()) ; ++j) {
                        if (pathsList.item(j).getNodeType() == Node.ELEMENT_NODE) {
                            Element path = (Element) pathsList.item(j);
                            if (!"path".equals(path.getTagName())) {
                                throw new BuildException("File " + xmlFile + " contains an invalid element \"" +
                                    path.getTagName() + "\"");
                            }

                            template.addPath(path.getAttribute("name"));
                        }
                    }
                } // End of paths adding

                // Import all keywords contained in the XML file under this template
                Element keywords = DOMUtils.getFirstElementByTagName(d, "keywords");
                importKeywords(keywords, template, xmlFile);

            } catch (SAXException sax) {
                // The SAX message is dropped, unlike in the other import methods.
                throw new BuildException("File '" + xmlFile + "' is not a valid XML file");
            }
        } else {
            // Add a template of the same name
            // The type of the template has to be determined by the extension which is JSP by default
            template = getTemplate(project, templateName, CMSHelper.stringToTemplateType(extension), oldTemplates);
            template.setBody(body);
            template.setCached(false);
            // The fileextension is set to html by default
            template.setExtension("html");

            // Set the defaut path of this template to its relative path from import
            File f = getDirectory();
            // Default path example: import directory /work/import and template
            // /work/import/site/index.jsp give "/site/index.jsp", then "/site/index" once the last
            // four characters are cut.
            String cvsDirectory = f.getAbsolutePath();
            f = jsp.getAbsoluteFile();
            String templatePath = f.getAbsolutePath();
            // A plain string prefix test on absolute paths. A template outside the import
            // directory has no default path and stops the build.
            if (! templatePath.startsWith(cvsDirectory)) {
                throw new BuildException("Can't figure out a default path for " + jsp);
            }

            String relativePath = templatePath.substring(cvsDirectory.length());
            // Convert all separators to '/'
            relativePath = relativePath.replace(File.separatorChar, '/');
            // An absolute path should start with a '/'
            if (! relativePath.startsWith("/")) {
                // Needed when the import directory path already ends with a separator, so the cut
                // leaves no leading slash.
                relativePath = '/' + relativePath;
            }
            // We should remove the last *.jsp or *.cms
            relativePath = relativePath.substring(0, relativePath.length()-4);

            template.addPath(relativePath);
        }

        // Save the template, then launch it if needed
        commitChanges(template);

        // Internal-use-only items are never launched. Launching happens only after the commit
        // above.
        if (launch  && (!((ContentItem) template).isInternalUseOnly())) {
            if (!super.quiet) {
                this.log("Launch template '" + documentTree + ((CMSObject) template).getName() + "'.");
            }

            try {
                ((ContentItem) template).launch();
                ((CMSObject) template).commit();
            } catch (FailException fail) {
                // Nothing here. The template is just not launched
            }
        }

    }


    /** Import the workflow from a XML file */
    protected void importWorkflow(Project project, File workflowXMLFile)
        throws IOException, CMSException
    {
        try {
            Document d = DocumentFactory.createDocumentFromFile(workflowXMLFile);
            Element workflows = d.getDocumentElement();
            NodeList workflowsList = (workflows==null? null : workflows.getChildNodes());

            // Parse all workflows
            for (int i=0 ; (workflowsList!=null) && (i<workflowsList.getLength()) ; ++i)
            {
                if (workflowsList.item(i).getNodeType()!=Node.ELEMENT_NODE) {
                    continue;
                }
                Element workflow = (Element)workflowsList.item(i);

                // We first have to get the enumeration value of the workflow type
                WorkflowType workflowType = null;
                String type = workflow.getAttribute("type");

                if (!super.quiet) {
                    this.log("Import workflow of type " + type);
                }

                // Type names are matched exactly and case-sensitively. Any other value fails the
                // build.
                if ("default".equals(type)) {
                    workflowType = WorkflowType.DEFAULT;
                } else if ("file".equals(type)) {
                    workflowType = WorkflowType.FILE;
                } else if ("record".equals(type)) {
                    workflowType = WorkflowType.RECORD;
                } else if ("template".equals(type)) {
                    workflowType = WorkflowType.TEMPLATE;
                } else {
                    throw new BuildException("Invalid type of " + type + " for workflow type, in file "
                                             + workflowXMLFile.getAbsolutePath());
                }

                // Boolean.valueOf is true only for "true", in any case. A missing or other value
                // means the custom tasks below replace the existing ones.
                if (!Boolean.valueOf(workflow.getAttribute("usesDefault"))) {
                    // Delete all existing tasks of this workflow type
                    for (int t=project.getWorkflows().getWorkflow(workflowType).length-1 ; t>=0 ; t--) {
                        project.removeWorkflowTask(workflowType, t);
                    }

                    // Import custom tasks
                    NodeList tasks = workflow.getElementsByTagName("task");

                    // The insertion position is the task's index among all task elements,
                    // including those that are not of type "user".
                    for (int t=0 ; (tasks!=null) && (t<tasks.getLength()) ; ++t)
                    {
                        Element task = (Element)tasks.item(t);
                        String taskType = task.getAttribute("type");

                        if (taskType.equals("user")) {
                            String taskName = task.getAttribute("name");
                            String description = task.getAttribute("description");

                            // workflow task
                            UserWorkflowTask workflowTask = null;

                            // Now we get all users/groups allowed for this workflow task
                            NodeList auths = task.getElementsByTagName("auth");

                            // An unknown user or group name fails the build after the existing
                            // tasks were removed, but before this method commits the project.
                            Auth[] newAuths = new Auth[auths.getLength()];

                            // We have to get all the Authorizations from Vignette using their names
                            for (int a=0 ; a<auths.getLength() ; ++a)
                            {
                                Element auth = (Element)auths.item(a);

                                String authName = auth.getAttribute("name");
                                newAuths[a] = getCMS().findAuthByName(authName);
                                if (newAuths[a] == null) {
                                    throw new BuildException("Could not find a user or group named " + authName);
                                }
                            }

                            // Create the new workflow task
                            workflowTask = new UserWorkflowTask(taskName,
                                                            description,
                                                            newAuths);

                            // By default, the creator and last modifier are not included
                            workflowTask.setCreatorModifierIncluded(Boolean.valueOf(task.getAttribute("creatorModifier")));

                            // Add this workflow task to the new workflow of the project
                            project.insertWorkflowTask(workflowType, workflowTask, t);
                        }
                    }
                } else {
                    // Reverts this workflow type to the default; the custom tasks in the file are
                    // ignored.
                    project.useDefaultWorkflow(workflowType);
                }
            }

            // For this project we have to commit all workflows
            commitChanges(project);

        } catch (SAXException sax) {
            throw new BuildException("Problem in " + workflowXMLFile.getAbsolutePath() + ": " + sax.toString());
        }
    }

    /**
     * Sets whether imported content items that are not internal use only
     * are launched after the import
     */
    public void setLaunch(boolean launch) {
        this.launch = launch;
    }
}
