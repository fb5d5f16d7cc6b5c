/*
 * Exports a CMS project tree to disk as content files plus XML descriptors. execute checks or
 * creates the target directory and writes the CMS-wide category keywords only for the base
 * project. For each project it then writes every template body with its metadata XML, extracts the
 * static files, writes records.xml when records exist, writes workflow.xml, and recurses into each
 * subproject in a same-named subdirectory. Each writer builds its own DOM document and hands it to
 * writeXML, and the file, record and template writers share appendKeywords. Whitespace text nodes
 * are inserted by hand so the rendered XML gets line breaks and tabs.
 */
package com.teldelor.util.ant.taskdefs.vignette;

import com.intware.util.dom.DOMUtils;
import com.intware.util.dom.DOMWriter;
import com.intware.util.dom.DocumentFactory;
import com.vignette.cms.client.beans.CMSException;
import com.vignette.cms.client.beans.CMSObject;
import com.vignette.cms.client.beans.CatKeyPair;
import com.vignette.cms.client.beans.ContentItem;
import com.vignette.cms.client.beans.Keywords;
import com.vignette.cms.client.beans.Project;
import com.vignette.cms.client.beans.ProjectWorkflow;
import com.vignette.cms.client.beans.Record;
import com.vignette.cms.client.beans.StaticFile;
import com.vignette.cms.client.beans.Template;
import com.vignette.cms.client.beans.TemplateCategory;
import com.vignette.cms.client.beans.UserWorkflowTask;
import com.vignette.cms.client.beans.WorkflowTask;
import com.vignette.cms.client.beans.WorkflowType;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import org.apache.tools.ant.BuildException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Exports a given project's Vignette contents.
 *
 */
public class ExportProject extends CMSTask {

    /**
     * Platform line separator, placed in text nodes between elements to lay out the output, so
     * generated files carry platform-specific line endings.
     */
    private static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Adds to root a keywords element holding one keyword element per category/keyword pair; when
     * the item's keywords are null or empty, nothing at all is appended, not even an empty
     * element.
     */
    protected void appendKeywords(Element root, ContentItem contentItem) throws CMSException {
        Document doc = root.getOwnerDocument();
        CatKeyPair[] keywords = contentItem.getKeywords();
        if (keywords != null && keywords.length > 0) {
            Element keywdsElem = doc.createElement("keywords");
            // A newline goes before and after the keywords element and a newline plus tab before
            // each keyword, so with two pairs each keyword sits on its own line indented one tab
            // and the closing tag starts a new line.
            root.appendChild(doc.createTextNode(LINE_SEPARATOR));
            root.appendChild(keywdsElem);
            for (int i=0; i<keywords.length; i++) {
                Element elem = doc.createElement("keyword");
                elem.setAttribute("category", keywords[i].getCategory());
                elem.setAttribute("keyword", keywords[i].getKeyword());
                keywdsElem.appendChild(doc.createTextNode(LINE_SEPARATOR+"\t"));
                keywdsElem.appendChild(elem);
            }
            keywdsElem.appendChild(doc.createTextNode(LINE_SEPARATOR));
            root.appendChild(doc.createTextNode(LINE_SEPARATOR));
        }
    }
   
    /**
     * Recursive: logicalDirectory grows by each project name plus a slash, for example "" then
     * "Sub/" then "Sub/Deep/", while directory tracks the matching filesystem location.
     */
    protected void execute(Project project, File directory, String logicalDirectory) throws CMSException, IOException {
       if (!directory.exists()) {
          // mkdir creates only the last path element, so the parent must already exist; for
          // subprojects the parent is the directory the calling level has just ensured.
          if (!directory.mkdir()) {
             throw new BuildException("Could not create directory '" + directory + "'.");
          }
       }
       // Also reached when the path already existed, for example as a plain file, which would
       // otherwise make every later write into it fail.
       if (!directory.isDirectory()) {
          throw new BuildException("Export location '" + directory + "' is not a directory.");
       }

       // Category keywords are CMS-wide, so they are written only when the current project's name
       // equals the base project name; the cast to CMSObject supplies getName.
       if (((CMSObject)project).getName().equals(getBaseProjectName())) {
          // CMS Category Keywords
          Keywords cmsKeywords = getCMS().getKeywords();
          writeCMSCategoryKeywords(directory, cmsKeywords);
       }

       // Templates
       Template templates[] = project.getTemplates();
       for (int i=0; templates != null && i < templates.length; i++) {
           writeTemplate(templates[i], directory);
       }

       // Static Files
       StaticFile files[] = project.getFiles();
       // static_files.xml is produced whenever the array is non-null, even if it holds no files.
       if (files != null && files.length >= 0) {
           writeFiles(files, directory);
       }

       // Records
       Record records[] = project.getRecords();
       // Unlike static files, records.xml is only written when at least one record exists.
       if (records != null && records.length > 0) {
           writeRecords(records, directory);
       }

       // Workflows
       writeWorkflow(project.getWorkflows(), directory);

       // Projects
       Project projects[] = project.getProjects();
       for (int i=0; projects != null && i < projects.length; i++) {
           // Each subproject goes into a subdirectory named after it, which the recursive call
           // creates.
           File projectDir = new File(directory, projects[i].getName());
           String subLogicalDir = logicalDirectory + projects[i].getName() + "/";
           execute(projects[i], projectDir, subLogicalDir);
       }
   }

    /**
     * Builds a workflow element with the given type attribute; only UserWorkflowTask entries
     * become task elements, and other task kinds are skipped without output. Each user task lists
     * its authorized names as auth children.
     */
    protected Element generateWorkflowElement(Document doc, WorkflowTask[] wfTasks, String type) {
       Element workflow = doc.createElement("workflow");
       workflow.setAttribute("type", type);
       for (int i=0; i<wfTasks.length; i++) {
          Element elem = doc.createElement("task");
          if (wfTasks[i] instanceof UserWorkflowTask) {
             UserWorkflowTask uwt = (UserWorkflowTask)wfTasks[i];
             elem.setAttribute("type", "user");
             elem.setAttribute("name", uwt.getName());
             elem.setAttribute("description", uwt.getDescription());
             // Stored as the string "true" or "false".
             elem.setAttribute("creatorModifier", String.valueOf(uwt.isCreatorModifierIncluded()));

             String[] auths = uwt.getWho();
             for (int j=0; j<auths.length; j++) {
                Element auth = doc.createElement("auth");
                auth.setAttribute("name", auths[j]);
                elem.appendChild(auth);
             }
             workflow.appendChild(elem);
          }
       }
      return workflow;
    }

   /**
    * Writes category_keyword.xml with one category element per category and one keyword text
    * element per keyword; a null Keywords object or null arrays leave the root with fewer or no
    * children, but the file is still written.
    */
   protected void writeCMSCategoryKeywords(File directory, Keywords keywords) throws CMSException, IOException {
      Document doc = DocumentFactory.createDocumentWithRoot("categorykeywords");
      Element root = doc.getDocumentElement();
      if (keywords != null) {
         String[] categories = keywords.getCategories();
         for (int i=0; categories != null && i<categories.length; i++) {
            Element categoryElem = doc.createElement("category");
            categoryElem.setAttribute("value", categories[i]);
            String[] kwds = keywords.getKeywords(categories[i]);
            for (int j=0; kwds != null && j < kwds.length; j++) {
               categoryElem.appendChild(DOMUtils.createTextElement(doc, "keyword", kwds[j]));
            }
            root.appendChild(categoryElem);
         }
      }
      File toFile = new File(directory, "category_keyword.xml");
      writeXML(doc, toFile);
   }

   /**
    * Extracts each static file into directory under its own name and records its name, path and
    * keywords in static_files.xml, which is written only after all extractions have succeeded.
    */
   protected void writeFiles(StaticFile[] staticFiles, File directory) throws CMSException, IOException {
      Document doc = DocumentFactory.createDocumentWithRoot("files");
      Element root = doc.getDocumentElement();

      for (int i=0; staticFiles != null && i<staticFiles.length; i++) {
         File toFile = new File(directory, staticFiles[i].getName());

         Element file = doc.createElement("file");
         file.setAttribute("name", staticFiles[i].getName());
         file.setAttribute("path", staticFiles[i].getPath());
         root.appendChild(file);
         // Keywords
         appendKeywords(file, staticFiles[i]);

         // Only a directory occupying the target name is rejected here; an existing regular file
         // is not checked.
         if (toFile.exists() && toFile.isDirectory()) {
            throw new BuildException("File '" + toFile.getAbsolutePath() + "' already exists as a directory.");
         }
         staticFiles[i].extractContents(toFile.getAbsolutePath());
      }

      File xmlFile = new File(directory, "static_files.xml");
      writeXML(doc, xmlFile);
   }

   /**
    * Writes records.xml with one record element per record, each preceded by a newline, carrying
    * six identifying attributes and its keywords as children.
    */
   protected void writeRecords(Record[] records, File directory) throws IOException, CMSException {
      File xmlFile = new File(directory, "records.xml");
      Document doc = DocumentFactory.createDocumentWithRoot("records");
      Element root = doc.getDocumentElement();

      for (int i=0; records != null && i < records.length; i++) {
         root.appendChild(doc.createTextNode(LINE_SEPARATOR));
         Element record = doc.createElement("record");
         record.setAttribute("recordId", records[i].getRecordId());
         record.setAttribute("table", records[i].getTable());
         record.setAttribute("primaryKey", records[i].getPrimaryKey());
         record.setAttribute("database", records[i].getDatabase());
         record.setAttribute("name", records[i].getName());
         record.setAttribute("server", records[i].getServer());
         root.appendChild(record);

         // Keywords
         appendKeywords(record, records[i]);
      }
      root.appendChild(doc.createTextNode(LINE_SEPARATOR));
      writeXML(doc, xmlFile);
   }

   /**
    * Writes two files per template: the body as name.type and the metadata as name.xml. Slashes in
    * the name become dots, so "a/b" gives a.b plus the type string and a.b.xml, keeping both flat
    * in directory.
    */
   protected void writeTemplate(Template template, File directory) throws IOException, CMSException {
      Document doc = DocumentFactory.createDocumentWithRoot("vignette");
      Element root = doc.getDocumentElement();
      // Booleans are written as the strings "true" or "false".
      root.setAttribute("cached", template.isCached() ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
      root.setAttribute("internaluse", template.isInternalUseOnly() ? Boolean.TRUE.toString() : Boolean.FALSE.toString());
      root.setAttribute("extension", template.getExtension());
      root.setAttribute("primarytable", template.getTable());
      root.setAttribute("templateType", CMSHelper.templateTypeToString(template.getTemplateType()));
      root.setAttribute("templateName", template.getName());

      TemplateCategory templateCategory = null;
      try {
         // The category value is converted with String.valueOf; if fetching it throws
         // CMSException, the attribute is omitted and the export continues.
         root.setAttribute("templateCategory", String.valueOf(template.getCategory().getValue()));
      } catch (CMSException ex2) {
         //Template.getCategory() can throw CMSException; the category attribute is then left out
      }
      // Keywords
      appendKeywords(root, template);

      // Paths follow the same layout as keywords: a paths element with one tab-indented path
      // element per entry, and nothing at all when there are none.
      String[] paths = template.getPaths();
      if (paths != null && paths.length > 0) {
         Element path = doc.createElement("paths");
         root.appendChild(doc.createTextNode(LINE_SEPARATOR));
         root.appendChild(path);
         for (int i=0; i<paths.length; i++) {
            Element elem = doc.createElement("path");
            elem.setAttribute("name", paths[i]);
            path.appendChild(doc.createTextNode(LINE_SEPARATOR+"\t"));
            path.appendChild(elem);
         }
         path.appendChild(doc.createTextNode(LINE_SEPARATOR));
         root.appendChild(doc.createTextNode(LINE_SEPARATOR));
      }

      root.appendChild(doc.createTextNode(LINE_SEPARATOR));

      String templateName = template.getName().replace('/','.');
      File tmplateFile = new File(directory, templateName + "." + CMSHelper.templateTypeToString(template.getTemplateType()));
      // FileWriter uses the platform default encoding; the finally block closes the writer even
      // when getBody or write throws.
      FileWriter fw = new FileWriter(tmplateFile);
      try {
         fw.write(template.getBody());
      } finally {
         fw.close();
      }
      File xmlFile = new File(directory, templateName + ".xml");
      writeXML(doc, xmlFile);
   }

   /**
    * Writes workflow.xml with four workflow elements in fixed order: default, file, record,
    * template. For the last three, a type that uses the default workflow is written as a marker
    * with usesDefault="true" instead of listing its tasks.
    */
   protected void writeWorkflow(ProjectWorkflow projectWorkflow, File directory) throws IOException, CMSException {
      File xmlFile = new File(directory, "workflow.xml");
      Document doc = DocumentFactory.createDocumentWithRoot("workflows");
      Element root = doc.getDocumentElement();
      Element workflow = null;

      // Default
      WorkflowTask[] defaultTasks = projectWorkflow.getWorkflow(WorkflowType.DEFAULT);
      // The default workflow is always written in full, and unlike the later ones it gets no
      // preceding newline.
      root.appendChild(generateWorkflowElement(doc, defaultTasks, "default"));

      // File
      workflow = null;
      if (projectWorkflow.isUsingDefault(WorkflowType.FILE)) {
         workflow = doc.createElement("workflow");
         workflow.setAttribute("type", "file");
         workflow.setAttribute("usesDefault", "true");
      } else {
         WorkflowTask[] fileTasks = projectWorkflow.getWorkflow(WorkflowType.FILE);
         workflow = generateWorkflowElement(doc, fileTasks, "file");
      }
      root.appendChild(doc.createTextNode(LINE_SEPARATOR));
      root.appendChild(workflow);

      // Record
      workflow = null;
      if (projectWorkflow.isUsingDefault(WorkflowType.RECORD)) {
         workflow = doc.createElement("workflow");
         workflow.setAttribute("type", "record");
         workflow.setAttribute("usesDefault", "true");
      } else {
         WorkflowTask[] recTasks = projectWorkflow.getWorkflow(WorkflowType.RECORD);
         workflow = generateWorkflowElement(doc, recTasks, "record");
      }
      root.appendChild(doc.createTextNode(LINE_SEPARATOR));
      root.appendChild(workflow);

      // Template
      workflow = null;
      if (projectWorkflow.isUsingDefault(WorkflowType.TEMPLATE)) {
         workflow = doc.createElement("workflow");
         workflow.setAttribute("type", "template");
         workflow.setAttribute("usesDefault", "true");
      } else {
         WorkflowTask[] tmplTasks = projectWorkflow.getWorkflow(WorkflowType.TEMPLATE);
         workflow = generateWorkflowElement(doc, tmplTasks, "template");
      }
      root.appendChild(doc.createTextNode(LINE_SEPARATOR));
      root.appendChild(workflow);

      writeXML(doc, xmlFile);
   }

   /**
    * Renders the whole document to a string before writing it out, replacing any existing file;
    * the finally block closes the writer even if rendering or writing fails.
    */
   protected void writeXML(Document doc, File xmlFile) throws IOException {
      FileWriter fw = new FileWriter(xmlFile);
      try {
         fw.write(DOMWriter.renderAsString(doc));
      } finally {
         fw.close();
      }
   }
}
