/*
 * Runs targets of the module's build.xml through Ant's Project API, using a fresh Project for each
 * call to run. It checks the result three ways: the files an export writes, the messages the build
 * logs, and what a CMS connection finds afterwards. Each test starts from a project folder that
 * makeProjectFolder builds and from an empty store folder that the CMS.STORE_PROPERTY system
 * property points at. The targets share the store through that property, so within a test an
 * import must come before export, launch or delete.
 */
package com.teldelor.util.ant.taskdefs.vignette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.apache.tools.ant.BuildEvent;
import org.apache.tools.ant.DefaultLogger;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.vignette.cms.client.beans.CMS;
import com.vignette.cms.client.beans.CMSSecurity;

/**
 * The import, export, launch and delete targets of the module's build file, against the CMS stand-in's store.
 */
public class ProjectTasksTest
{
    /**
     * Gives each test fresh folders, removed afterwards; the store folder lives here too, so no
     * test sees a project another test imported.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File source;
    /**
     * Collects every message that any run logs and keeps them across runs within a test, so tests
     * clear it before the run whose messages they check.
     */
    private final List log = new ArrayList();

    @Before
    public void makeProjectFolder() throws IOException
    {
        System.setProperty(CMS.STORE_PROPERTY, tmp.newFolder("store").getPath());
        source = tmp.newFolder("in");
        File site = new File(source, "site");
        new File(site, "sub").mkdirs();
        // Created empty; importThenExportGivesTheSameProject asserts that no CVS folder comes back
        // in the export.
        new File(site, "CVS").mkdirs();
        write(site, "index.jsp", "<html>Welcome</html>");
        write(site, "news.jsp", "<html>News</html>");
        // Of the pages here, only news.jsp gets a metadata file with internaluse="true", and the
        // launch test expects no launch line for /site/news.
        write(site, "news.xml", "<vignette cached=\"true\" internaluse=\"true\" extension=\"html\" primarytable=\"NEWS\""
            + " templateType=\"jsp\" templateName=\"news\" templateCategory=\"3\"><keywords><keyword category=\"section\""
            + " keyword=\"news\"/></keywords><paths><path name=\"/news/index\"/></paths></vignette>");
        write(site, "records.xml", "<records><record recordId=\"42\" table=\"NEWS\" primaryKey=\"ID\" database=\"cms\""
            + " name=\"headline\" server=\"db1\"/></records>");
        write(site, "readme.txt", "plain text");
        write(site, "static_files.xml", "<files><file name=\"readme.txt\" path=\"/docs\"/></files>");
        write(site, "category_keyword.xml", "<categorykeywords><category value=\"section\"><keyword>news</keyword>"
            + "</category></categorykeywords>");
        write(site, "workflow.xml", "<workflows><workflow type=\"default\"><task type=\"user\" name=\"review\""
            + " description=\"Editor review\" creatorModifier=\"false\"><auth name=\"editor\"/></task></workflow>"
            + "<workflow type=\"template\" usesDefault=\"true\"/></workflows>");
        // A page one folder down, which launch logs as template '/site/sub/page': the folder path
        // plus the file name without its extension.
        write(new File(site, "sub"), "page.asp", "<html>sub</html>");
    }

    @After
    public void clearStore()
    {
        // Removes the property so it does not carry over into other tests in the same JVM.
        System.clearProperty(CMS.STORE_PROPERTY);
    }

    @Test
    public void importThenExportGivesTheSameProject() throws Exception
    {
        run("import", source);
        File out = tmp.newFolder("out");
        // Export writes the project named by the project property, site, under out, which gives
        // the paths below.
        run("export", out);

        File site = new File(out, "site");
        assertEquals("<html>Welcome</html>", read(new File(site, "index.jsp")));
        // No index.xml was written into the source, yet the export has one; only its templateType
        // is checked.
        assertTrue(read(new File(site, "index.xml")).contains("templateType=\"jsp\""));
        assertEquals("<html>sub</html>", read(new File(site, "sub/page.asp")));
        assertEquals("plain text", read(new File(site, "readme.txt")));
        String news = read(new File(site, "news.xml"));
        assertTrue(news, news.contains("templateCategory=\"3\"") && news.contains("internaluse=\"true\"")
            && news.contains("keyword=\"news\"") && news.contains("<path name=\"/news/index\"/>"));
        String records = read(new File(site, "records.xml"));
        assertTrue(records, records.contains("recordId=\"42\"") && records.contains("server=\"db1\""));
        assertTrue(read(new File(site, "static_files.xml")).contains("path=\"/docs\""));
        assertTrue(read(new File(site, "category_keyword.xml")).contains("<keyword>news</keyword>"));
        String workflow = read(new File(site, "workflow.xml"));
        assertTrue(workflow, workflow.contains("name=\"review\"") && workflow.contains("<auth name=\"editor\"/>"));
        assertFalse(new File(site, "CVS").exists());
    }

    @Test
    public void launchLaunchesPublicItemsAndFinishesTheirTasks() throws Exception
    {
        run("import", source);
        // Drops the import's messages so the assertions see only the launch's.
        log.clear();
        run("launch", source);
        assertTrue(log.toString(), log.contains("Launch record '/site/headline'."));
        assertTrue(log.toString(), log.contains("Launch template '/site/sub/page'."));
        assertFalse(log.toString(), log.contains("Launch template '/site/news'."));

        CMS cms = new CMS();
        cms.connect(new CMSSecurity(), "localhost", 30210, "editor", "x");
        // Connects to the store the build used; a project with no tasks left after launch is what
        // the test name means by finishing their tasks.
        assertNull(cms.findProjectByName("site").getTasks());
    }

    @Test
    public void deleteRemovesTheProjectAndIgnoresAMissingOne() throws Exception
    {
        run("import", source);
        run("delete", source);
        CMS cms = new CMS();
        cms.connect(new CMSSecurity(), "localhost", 30210, "editor", "x");
        assertNull(cms.findProjectByName("site"));

        log.clear();
        // A second delete must log the notice rather than fail, because a failing target would
        // make executeTarget throw and end the test.
        run("delete", source);
        assertTrue(log.toString(), log.contains("Project 'site' does not exist ... nothing to delete."));
    }

    private void run(String target, File dir)
    {
        // A new Project per call, so no properties or listeners carry over between targets.
        Project project = new Project();
        project.init();
        // The file is resolved against the working directory, which must be the module that holds
        // build.xml.
        ProjectHelper.configureProject(project, new File("build.xml"));
        // Overriding messageLogged replaces DefaultLogger's printing and level filter, so every
        // message goes into log, whatever its priority.
        project.addBuildListener(new DefaultLogger()
        {
            public void messageLogged(BuildEvent event)
            {
                log.add(event.getMessage());
            }
        });
        // User properties take precedence over property definitions inside the build file.
        project.setUserProperty("project", "site");
        project.setUserProperty("dir", dir.getPath());
        project.setUserProperty("userid", "editor");
        project.setUserProperty("password", "secret");
        project.executeTarget(target);
    }

    private static void write(File dir, String name, String text) throws IOException
    {
        Files.write(new File(dir, name).toPath(), text.getBytes("UTF-8"));
    }

    private static String read(File file) throws IOException
    {
        return new String(Files.readAllBytes(file.toPath()), "UTF-8");
    }
}
