package com.teldelor.util.ant.taskdefs.vignette;

import com.vignette.cms.client.beans.CMS;
import com.vignette.cms.client.beans.CMSException;
import com.vignette.cms.client.beans.CMSObject;
import com.vignette.cms.client.beans.CMSSecurity;
import com.vignette.cms.client.beans.Project;
import com.vignette.cms.client.beans.RequestException;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * Abstract class to which all CMS Task definitions should inherit.
 */
public abstract class CMSTask extends Task
{

    /**
     * setPort only accepts values from 1 to 65535.
     */
    protected int port = 30210;
    protected boolean verbose = false;
    protected boolean quiet = false;

    // The next few fields have accessors that provide defaults or programmatically
    // set values if the user doesn't provide a value for them
    private String host = null;
    private String projectName = null;
    private String userid = null;
    private String password = null;
    private File directory = null;
    /** Holds the connection to Vignette SiteManager. */
    private CMS cms = null;

    // Tags and attributes used within the files that we create and delete
    public static final String PATHS_TAG = "paths";
    public static final String PATH_TAG = "path";
    public static final String KEYWORDS_TAG = "keywords";
    public static final String KEYWORD_TAG = "keyword";
    public static final String RECORDS_TAG = "records";
    public static final String RECORD_TAG = "record";
    public static final String FILES_TAG = "files";
    public static final String FILE_TAG = "file";
    public static final String VIGNETTE_TAG = "vignette";
    public static final String WORKFLOWS_TAG = "workflows";
    public static final String WORKFLOW_TAG = "workflow";
    public static final String TASK_TAG = "task";
    public static final String AUTH_TAG = "auth";
    public static final String CMS_CATEGORYKEYWORD_TAG = "categorykeywords";
    public static final String CMS_CATEGORY_TAG = "category";
    public static final String CMS_KEYWORD_TAG = "keyword";

    public static final String CACHED_ATTRIBUTE = "cached";
    public static final String CATEGORY_ATTRIBUTE = "category";
    public static final String CREATOR_MODIFIER_ATTRIBUTE = "creatorModifier";
    public static final String DATABASE_ATTRIBUTE = "database";
    public static final String DESCRIPTION_ATTRIBUTE = "description";
    public static final String EXTENSION_ATTRIBUTE = "extension";
    public static final String INTERNAL_USE_ATTRIBUTE = "internaluse";
    public static final String KEYWORD_ATTRIBUTE = "keyword";
    public static final String NAME_ATTRIBUTE = "name";
    public static final String PATH_ATTRIBUTE = "path";
    public static final String PRIMARY_KEY_ATTRIBUTE = "primaryKey";
    public static final String PRIMARY_TABLE_ATTRIBUTE = "primarytable";
    public static final String RECORD_ID_ATTRIBUTE = "recordId";
    public static final String SERVER_ATTRIBUTE = "server";
    public static final String TABLE_ATTRIBUTE = "table";
    public static final String TEMPLATE_CATEGORY_ATTRIBUTE = "templateCategory";
    public static final String TYPE_ATTRIBUTE = "type";
    public static final String USES_DEFAULT_ATTRIBUTE = "usesDefault";
    public static final String CMS_CATEGORY_ATTRIBUTE = "value";
    public static final String TEMPLATE_TYPE_ATTRIBUTE = "templateType";
    public static final String TEMPLATE_NAME_ATTRIBUTE = "templateName";

    public static final String STATIC_FILES_XML_FILENAME = "static_files.xml";
    public static final String RECORDS_XML_FILENAME = "records.xml";
    public static final String TEMPLATE_FILE_EXTENSION = ".jsp";
    public static final String WORKFLOW_XML_FILENAME = "workflow.xml";
    public static final String CMS_CATEGORYKEYWORD_XML_FILENAME = "category_keyword.xml";

    public static final String TASK_TYPE_USER = "user";
    public static final String WORKFLOW_TYPE_DEFAULT = "default";
    public static final String WORKFLOW_TYPE_RECORD = "record";
    public static final String WORKFLOW_TYPE_FILE = "file";
    public static final String WORKFLOW_TYPE_TEMPLATE = "template";

    /**
     * Retries only on RequestException, pausing 300 ms between tries, for at most 100 tries, so
     * the worst case waits about 30 seconds before the build fails. Any other CMSException
     * propagates on the first failure.
     */
    protected void commitChanges(CMSObject object) throws CMSException
    {
        boolean committed = false;

        for (int loop = 0; committed == false && loop < 100; loop++) {
            try
            {
                object.commit();
                committed = true;
            }
            catch (RequestException e)
            {
                if (verbose) log("Caught RequestException: " + e);
                sleep(300);
            }
        }
        
        if (committed == false) throw new BuildException("Failed to commit changes to '" + ((CMSObject)object).getName() + "'.");
    }

    /**
     * The common task definition - handles all the logon and logff
     * processing and passes the actual processing on to the protected method.
     */
    public void execute() throws BuildException
    {
        int retry = 0;

        try
        {
            // Checked before the CMS is created, so a missing name fails without any connection
            // attempt.
            if (projectName == null) throw new BuildException("You must specify a project name.");

            // inform the user of what we're processing
            if (!quiet) log("Processing requested operation on project '/" + projectName + "'.");

            cms = new CMS();
            if (verbose)
            {
                // When verbose, getHost and getUserid run here first. A missing userid therefore
                // fails the build before any connection attempt, and the password is masked.
                log("Attempting to connect to CMS..." +
                    "\n\tHost = '" + getHost() + "'" +
                    "\n\tPort = '" + port + "'" +
                    "\n\tUserid = '" + getUserid() + "'" +
                    "\n\tPassword = '********'");
            }

            // try to connect, but don't give up easily
            for (retry = 0; retry < 5; retry++)
            {
                // Five attempts with a 300 ms pause between them. The fifth failure throws instead
                // of sleeping, so the loop ends either connected or with an exception.
                try
                {
                    cms.connect(new CMSSecurity(), getHost(), port, getUserid(), getPassword());
                    break;
                }
                catch (Exception e)
                {
                    if (verbose) log("Caught exception trying to connect: " + e);

                    // if we still have more attempts left, sleep and try again
                    if (retry < 4)
                    {
                        if (verbose) log("About to try again...");
                        sleep(300);
                    }
                    else
                    {
                        // we're out of attempts... give up
		                throw new BuildException("Can't connect to the CMS");
                    }
                }
            }

            if (verbose) log("Successfully connected to CMS.");

            // now that we're connected in a logged-in state, we need to get the
            // project/record/file that needs to be processed
            Project project = getProject(cms, projectName);

            // if we found the project, process it
            if (project != null)
            {
                // The subclass receives a local directory named after the project under the
                // configured directory, and the CMS path "/name/". For example, project "site"
                // with directory "out" gives "out/site" and "/site/". getDirectory throws here if
                // no directory was set.
                execute(project, new File(getDirectory(), ((CMSObject)project).getName()), "/" + ((CMSObject)project).getName() + "/");
            }

            // Reached even when getProject returned null, as DeleteProject allows. The session is
            // still committed and disconnected.
            if (verbose) log("About to do a cms.commit()...");
            cms.commit();

            if (verbose) log("About to disconnect from CMS...");
            cms.disconnect();

            if (verbose) log("Finished disconnecting from CMS.");
        }
        catch (IOException e) { throw new BuildException(e.toString()); }
        catch (CMSException e) { throw new BuildException(e.toString()); }

    }


    /**
     * The common task definition - everyone should be overriding this one.
     */
    protected abstract void execute(Project subProject, File baseDirFile, String fullPath) throws CMSException, IOException;

    /**
     * Returns the base name for the current project.
     */
    protected String getBaseProjectName()
    {
        // The name as given, without the leading "/" used in the log and in the path passed to
        // subclasses.
        return projectName;
    }

    protected CMS getCMS()
    {
        return cms;
    }

    /**
     * Throws instead of returning null, so callers never see a missing directory.
     */
    protected File getDirectory()
    {
        if (directory == null) throw new BuildException("You must specify a directory to import from or export to.");

        return directory;
    }

    /**
     * Returns the Vignette host... will default to the localhost
     * if no value has been set.
     */
    protected String getHost()
    {
        try
        {
            // The local host name is resolved once and kept in the field, so later calls and the
            // verbose log use the same value.
            if (host == null)
            {
                host = InetAddress.getLocalHost().getHostName();
                if (verbose) log("Defaulting host to '" + host + "'.");
            }

            return host;
        }
        catch (UnknownHostException e)
        {
            throw new BuildException(e.toString());
        }
    }

    protected String getPassword()
    {
        // Checked only when a connection is attempted, not when the attribute is set.
        if (password == null) throw new BuildException("You must specify a password.");
        return password;
    }

    /**
     * Returns the Project requested to be processed by the task or throws a
     * BuildException if it is not a valid Project.
     */
    protected Project getProject(CMS cms, String projectName) throws CMSException, BuildException
    {
        // Look up the Project by name
        Project project = cms.findProjectByName(projectName);

        // check to make sure the project is valid
        if (project == null) throw new BuildException("Could not find project named '" + projectName + "'.");

        return project;
    }

    protected String getUserid()
    {
        if (userid == null) throw new BuildException("You must specify a userid.");

        return userid;
    }

    public void setDirectory(File d)
    {
        // Validated when set, so a bad path fails while attributes are applied, before execute
        // runs.
        if ((d.exists()) && (d.isDirectory()))
        {
            directory = d;
        }
        else
        {
            throw new BuildException("Directory '" + d + "' does not exist or is not a directory.");
        }
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public void setPort(int p)
    {
        if ((p > 0) && (p <= 65535)) this.port = p;
        else throw new BuildException("Invalid port specified.");
    }

    public void setProjectName(String projectName)
    {
        this.projectName = projectName;
    }

    public void setQuiet(boolean quiet)
    {
        this.quiet = quiet;
        // Quiet also clears verbose. A later setVerbose(true) turns verbose back on while quiet
        // stays set, so the order in which attributes are applied matters.
        if (quiet) setVerbose(false);
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    public void setVerbose(boolean verbose)
    {
        this.verbose = verbose;
    }

    private void sleep(long delay)
    {
        try
        {
            if (verbose) log("About to sleep for " + delay + "ms.");

            // An interrupt ends the pause early and the caller moves on to its next attempt.
            Thread.sleep(delay);
        }
        catch (InterruptedException e) {}
    }

} // end CMSTask
