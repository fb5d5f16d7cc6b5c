package com.teldelor.util.ftp;

import com.teldelor.util.log.LogInserter;
import com.teldelor.util.log.LogItemBusinessTransaction;
import com.teldelor.util.properties.SystemProperties;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * The <code>FileDownloadServlet</code> provides GET, CONNECT, PING and LOGOUT
 * methods for downloading files from a remote host or checking for its
 * availability.<P>
 *
 * Requests are represented by <code>name=value</code> pairs where the request
 * data is sent to the servlet as from an HTML form.<P>
 *
 * All successful download requests write a record in the MRL log.<P>
 *
 * <B>Client-Servlet Interface</B><blockquote>These servlet methods only 
 * accept POST requests.  Two mandatory HTML parameters are sent to the servlet
 * in all requests: the version number (must be '1') and the request type
 * (must be 'get', 'connect', 'ping', or 'logout'). The request type is case
 * insensitive.<P>
 *
 * <code>connect</code> - checks for a remote FTP host connection<br>
 * The following parameters are sent to the servlet:</p>
 * <dl><dt>Version</dt><dd>mandatory: the version number 
 *                         (must be 1)</dd>
 *     <dt>Request</dt><dd>mandatory: the request method 
 *                         (must be 'connect')</dd>
 *     <dt>Hostname</dt><dd>mandatory: the name of the remote host
 *                           (must be on the approved host list)</dd>
 *     <dt>Userid</dt><dd>mandatory: the caller's userid</dd>
 *     <dt>Password</dt><dd>mandatory: the caller's password</dd>
 *     <dt>APPLID</dt><dd>mandatory: the application ID</dd></dl>
 *
* <code>get</code> - downloads a file from the remote host<br>
* The following parameters are sent to the servlet:</p>
* <dl><dt>Version</dt><dd>mandatory: the version number 
*                         (must be 1)</dd>
*    <dt>Request</dt><dd>mandatory: the request method 
*                         (must be 'get')</dd>
*    <dt>Hostname</dt><dd>mandatory: the name of the remote host
*                           (must be on the approved host list)</dd>
*    <dt>Userid</dt><dd>mandatory: the caller's userid</dd>
*    <dt>Password</dt><dd>mandatory: the caller's password</dd>
*    <dt>Type</dt><dd>mandatory: the file transfer type
*                       ('text' for ASCII, anything else for image)</dd>
*    <dt>File</dt><dd>mandatory: the name of the file to get
*                       (must begin with an approved prefix)</dd>
*    <dt>APPLID</dt><dd>mandatory: the application ID</dd>
*    <dt>UseSession</dt><dd>optional: include and set to "yes" if the
*                        remote FTP connection is to be kept open for future
*                        reuse based on a user session.  If omitted, the
*                        remote host will be logged out when
*                        the request completes.</dd></dl>

* If the file has been successfully downloaded, the following
* HTML headers will be sent back:<P>
* <dl><dt>Servlet-Status</dt><dd>the value will be "0".</dd>
*    <dt>Servlet-Message</dt><dd>the last FTP reply from the remote host.</dd>
*    <dt>Content-Type</dt><dd>the value will be "application/octet-stream".</dd>
*    <dt>Content-Length</dt><dd>the number of bytes of downloaded file data.</dd>
*    <dt>Content-Disposition</dt><dd>the value will be "filename=[filename]".</dd></dl>
*
* If the file cannot be downloaded, the following headers will
* be returned.<P>
*
* <dl><dt>Servlet-Status</dt><dd>the value will be something other
*                    than "0".  Refer to the table of codes
*                    below for reasons.</dd>
*    <dt>Servlet-Message</dt><dd>the reason why the file cannot be
*                    downloaded.</dd>
*    <dt>Content-Length</dt><dd>the number of characters in the
*               HTML message body</dd></dl><p>
*
* <code>ping</code> - checks whether the remote FTP host can be reached<br>
* The following parameters are sent to the servlet:</p>
* <dl><dt>Version</dt><dd>mandatory: the version number 
*                        (must be 1)</dd>
*    <dt>Request</dt><dd>mandatory: the request method 
*                         (must be 'ping')</dd>
*    <dt>Hostname</dt><dd>mandatory: the name of the remote host
*                          (must be on the approved host list)</dd></dl>
*
* <code>logout</code> - logs out from the remote FTP host<br>
* The following parameters are sent to the servlet:</p>
* <dl><dt>Version</dt><dd>mandatory: the version number 
*                         (must be 1)</dd>
*     <dt>Request</dt><dd>mandatory: the request method 
*                          (must be 'logout')</dd></dl>
*
* <B>HTML Status Codes</B><P>
* <dl><dt>0</dt><dd>Request successfully processed.  HTML header
*                 Servlet-Message will contain any additional information.</dd>
*     <dt>1</dt><dd>Erroneous 'Request' value.</dd>
*     <dt>2</dt><dd>Missing request parameter 'APPLID'.</dd>
*     <dt>3</dt><dd>Unsupported version.</dd>
*     <dt>4</dt><dd>Missing request parameter 'Userid'.</dd>
*     <dt>5</dt><dd>Missing request parameter 'Password'.</dd>
*     <dt>6</dt><dd>Missing request parameter 'Hostname'.</dd>
*     <dt>7</dt><dd>Missing request parameter 'Request'.</dd>
*     <dt>8</dt><dd>Missing request parameter 'File'.</dd>
*     <dt>9</dt><dd>Missing request parameter 'Type'.</dd>
*     <dt>10</dt><dd>Cannot connect to remote host.</dd>
*     <dt>11</dt><dd>Servlet cannot write data to requestor's
*                 output port.</dd>
*     <dt>12</dt><dd>Error retrieving file from remote host.</dd>
*     <dt>13</dt><dd>Cannot ping remote host.</dd>
*     <dt>14</dt><dd>Only HTTPS (secure connections) is supported.</dd>
*     <dt>15</dt><dd>Hostname specified is not on approved list.</dd>
*     <dt>16</dt><dd>Filename specified is not on approved list. </dd></dl>
* </blockquote>
*
* The <code>FileDownloadServlet</code> reads the following System Properties during initialization<P>
* <dl><dt>MF.ftpApprovedHosts</dt><dd>Comma-separated list of all valid
*                         remote hosts that this servlet will
*                         connect to.</dd>
*     <dt>MF.ftpApprovedPrefixes</dt><dd>Comma-separated list of all valid
*                            file prefixes that
*                            this servlet can download.</dd>
*     <dt>MF.ftpRequiresSSL</dt><dd>set to "no" to allow non-HTTPS requests</dd></dl>
*
* This servlet connects to a remote <code>RemoteFTPClient</code>
* RMI server. The RMI host running the server is specified in
* the MF.remoteFTPClientHost property, defaulting to "//localhost/".
*/
public class FileDownloadServlet extends HttpServlet
{
    /**
     * Not read by any code in this class; the kept client's lifetime is left to the container's
     * session timeout.
     */
    private static final int SESSION_TIMEOUT = 60;
    /**
     * Session attribute that holds the kept RemoteFTPClient. A second attribute, this key plus
     * ".owner", holds "hostname/userid" for the host and user that client was made for.
     */
    private static final String SESSION_KEY =
    "com.teldelor.util.ftp.FileDownloadServlet";

    /** The property name for the remote FTP RMI server host */
    private static final String REMOTE_HOST_SYSPROP =
    "MF.remoteFTPClientHost";

    /** The system property name that determines if a secure connection
        (HTTPS) is necessary.  Defaults to "yes" */
    private static final String USE_SSL_SYSPROP =
    "MF.ftpRequiresSSL";

    /** The property name for list of permitted remote hosts */
    private static final String APPROVED_HOSTS_SYSPROP =
    "MF.ftpApprovedHosts";

    /** The property name for list of permitted file prefixes */
    private static final String APPROVED_PREFIXES_SYSPROP =
    "MF.ftpApprovedPrefixes";

    // transaction codes for business transaction logging
    private static final int TXN_ACF2_PWD_CHG = 100;
    /**
     * Only a file that has been fully downloaded and written is logged with this code. Connect
     * requests log TXN_ACF2_PWD_CHG instead.
     */
    private static final int TXN_FILE_DOWNLOAD = 101;

    /** Description of servlet anomaly if response not OK */
    public static final String MESSAGE_HEADER = "Servlet-Message";

    /** Flag describing if response from servlet was normal or not */
    public static final String STATUS_HEADER = "Servlet-Status";

    // 0-2
    public static final String STATUS_OK = "0";
    /**
     * Status codes go out as header text, so clients compare strings. The values must stay in step
     * with the status table in the class comment.
     */
    public static final String STATUS_INVALID_REQUEST = "1";
    public static final String STATUS_MISSING_APPLID = "2";

    // 3-8
    public static final String STATUS_UNSUPPORTED_VERSION = "3";
    public static final String STATUS_MISSING_USERID = "4";
    public static final String STATUS_MISSING_PASSWORD = "5";
    public static final String STATUS_MISSING_HOSTNAME = "6";
    public static final String STATUS_MISSING_REQUEST = "7";
    public static final String STATUS_MISSING_FILE = "8";

    // 9-14
    public static final String STATUS_MISSING_TYPE = "9";
    public static final String STATUS_CANT_CONNECT = "10";
    public static final String STATUS_CANT_WRITE_OUTPUT = "11";
    public static final String STATUS_CANT_GET_FILE = "12";
    public static final String STATUS_CANT_PING = "13";
    public static final String STATUS_NEED_HTTPS = "14";

    // 15-.....
    public static final String STATUS_INVALID_HOSTNAME = "15";
    public static final String STATUS_INVALID_FILENAME = "16";

    // RMI reference to the remote FTP client server
    private RemoteFTPClientHome remoteFTPClientHome = null;

    // the following class will be used to log file downloads
    private LogInserter logInserter = null;

    // this flag is used to determine whether a secure connection is
    // necessary or not
    private boolean needSecureConnection = true;

    // the next few class variables are derived from system properties
    private String remoteHostName = null;
    /**
     * Hosts are lowercased at init so they match the lowercased Hostname parameter. Prefixes keep
     * their case and are matched case-sensitively.
     */
    private Vector approvedHosts = null;
    private Vector approvedPrefixes = null;


    /**
     * The lookup name is the host prefix followed by the registry name. For example,
     * "//localhost/" + "RemoteFTPClient" gives "//localhost/RemoteFTPClient". The field changes
     * only on success; any failure becomes a ServletException.
     */
    private void connectToRemoteHome()
    throws ServletException
    {
        try {
            // note: we are not using SSL to connect to the remote FTP client server
            remoteFTPClientHome =
            (RemoteFTPClientHome)Naming.lookup(remoteHostName +
                                               RemoteFTPClientHome.RMI_REGISTRY_NAME);
        } catch (Exception e) {
            log("Can't connect to " + RemoteFTPClientHome.RMI_REGISTRY_NAME);
            throw(new ServletException("Can't connect to " +
                                       RemoteFTPClientHome.RMI_REGISTRY_NAME + ": " + e.getMessage()));
        }
    }


    // this method exists to handle RemoteExceptions in a transparent way
    private RemoteFTPClient createRemoteFTPClient(String hostname,
            String userid,
            String password)
    throws FTPException, ServletException
    {
        // Makes up to three attempts, and each RemoteException triggers a fresh registry lookup
        // before the next one. An FTPException is not retried and propagates at once. If the
        // re-lookup itself fails, its ServletException ends the loop early.
        int i = 0;
        while (i < 3)
        {
            try {
                // create a new reference to the file downloader
                // if no user id specified, just specify the hostname
                if (userid == null)
                {
                    // A null userid selects the create that does not log in (used by ping). The
                    // password is then ignored.
                    return(remoteFTPClientHome.create(hostname));
                }
                return(remoteFTPClientHome.create(hostname, userid, password));

            } catch (RemoteException e) {
                // reconnect to the remote home and try again
                log("Caught RemoteException on remoteFTPClientHome. " +
                "Attempting to establish new connection...");
                connectToRemoteHome();
            }

            i++;
        }
        // Reached only when all three attempts threw RemoteException and each re-lookup succeeded.
        throw(new ServletException("Can't establish an RMI connection"));
    }


    /**
     * Releases system resources such as open files and database connections.
     * This method does nothing beyond the default behaviour.
     */
    @Override
    public void destroy()
    {
        super.destroy();
    }


    /**
     * Handles the HTTP <code>POST</code> request.
     *
     * @param request the servlet request object
     * @param response the servlet response object
     * @exception IOException if an input or output error occurs while the servlet
     *                         is handling the <code>POST</code> request
     */
    public void doPost(HttpServletRequest request,
                       HttpServletResponse response)
    throws IOException
    {
        String method;
        String requestType;

        // make sure nothing is cached
        response.setDateHeader("Expires", 0);
        response.setHeader("Cache-Control", "no-cache");
        response.setHeader("Pragma", "no-cache");

        method = request.getParameter("Version");

        // A missing Version parameter (null) is also reported as an unsupported version. This
        // check runs before the Request check, so status 3 wins when both are missing.
        if (!("1".equals(method)))
        {
            sendHTMLResponse(response, STATUS_UNSUPPORTED_VERSION,
                             "Only version '1' clients are supported");
            return;
        }

        requestType = request.getParameter("Request");
        if (requestType == null)
        {
            sendHTMLResponse(response, STATUS_MISSING_REQUEST,
                             "Missing parameter 'Request'");
            return;
        }

        // request type: get|connect|ping|logout ... case independent
        requestType = requestType.toLowerCase().trim();
        // assume everything went OK
        response.setHeader(STATUS_HEADER, STATUS_OK);

        // Request was lowercased and trimmed above, so " Get " selects get. The OK status preset
        // above stays only on the get path, which writes file bytes without sendHTMLResponse;
        // every error path overwrites it.
        if (requestType.equals("get"))
        {
            processGetRequest(request, response);

        } else if (requestType.equals("connect")) {
            processConnectRequest(request, response);

        } else if (requestType.equals("ping")) {
            processPingRequest(request, response);

        } else if (requestType.equals("logout")) {
            processLogoutRequest(request, response);

        } else {
            // error!
            sendHTMLResponse(response, STATUS_INVALID_REQUEST,
                             "Invalid value for 'Request' parameter");
        }
    }


    /**
     * Returns the HTTP 'APPLID' parameter from the request.  If not specified, the
     * servlet is aborted and returns a missing 'APPLID' message.
     *
     * @exception IOException if the response cannot be written.
     */
    private String getApplID(HttpServletRequest request,
                             HttpServletResponse response)
    throws IOException
    {
        // On a missing APPLID the error response is already sent when null is returned. Callers
        // must stop on null and write nothing more.
        String applID = request.getParameter("APPLID");

        if (applID == null)
        {
            sendHTMLResponse(response, STATUS_MISSING_APPLID,
                             "Missing parameter 'APPLID'");
        }

        return(applID);
    }


    /**
     * Returns the HTTP 'File' parameter from the request.  If not specified, the
     * servlet is aborted and returns a missing-argument message.
     *
     * @exception IOException if the response cannot be written.
     */
    private String getFilename(HttpServletRequest request,
                               HttpServletResponse response)
    throws IOException
    {
        String filename = request.getParameter("File");

        if (filename == null)
        {
            sendHTMLResponse(response, STATUS_MISSING_FILE,
                             "File name must be specified");
            return(null);
        }

        // check that filename is valid, i.e., on prefix list and not
        // stepping out of the prefix through parent directory references
        if (hasParentSegment(filename))
        {
            sendHTMLResponse(response, STATUS_INVALID_FILENAME,
                             "File name is not on the approved list.");
            return(null);
        }

        // The prefix test is a plain case-sensitive startsWith. The ".." check above keeps a name
        // like "pub/../etc" from passing under the prefix "pub/". If the prefix list is empty,
        // every name is rejected with status 16.
        for (int i=0; i<approvedPrefixes.size(); i++)
        {
            if (filename.startsWith((String)approvedPrefixes.elementAt(i)))
            {
                return(filename);
            }
        }

        sendHTMLResponse(response, STATUS_INVALID_FILENAME,
                         "File name is not on the approved list.");
        return(null);
    }

    // Returns true if any path segment of the filename is a parent reference
    private static boolean hasParentSegment(String filename)
    {
        // Splits on both '/' and '\' and trims each segment. For example, "a/ .. /b" gives "a",
        // "..", "b" and returns true. "a..b" is a single segment and returns false. Consecutive
        // separators produce no empty segments.
        StringTokenizer st = new StringTokenizer(filename, "/\\");
        while (st.hasMoreTokens())
        {
            if ("..".equals(st.nextToken().trim()))
            {
                return(true);
            }
        }
        return(false);
    }

    /**
     * Returns the HTTP 'Hostname' parameter from the request.  If not specified, the
     * servlet is aborted and returns a missing-argument message.
     *
     * @exception IOException if the response cannot be written.
     */
    private String getHostname(HttpServletRequest request,
                               HttpServletResponse response)
    throws IOException
    {
        String hostname = request.getParameter("Hostname");

        if (hostname == null)
        {
            sendHTMLResponse(response, STATUS_MISSING_HOSTNAME,
                             "Hostname must be specified");
            return(null);
        }

        // The name is lowercased to match the list built in init, but it is not trimmed: " host"
        // never matches. The test is exact list membership, with no wildcards.
        hostname = hostname.toLowerCase();

        // hostname can only be one from the approved host list
        if (approvedHosts.contains(hostname))
        {
            return(hostname);
        }

        sendHTMLResponse(response, STATUS_INVALID_HOSTNAME,
                         "Specified hostname '" + hostname + "' is not on the approved list.");
        return(null);
    }


    /**
     * Returns the HTTP 'Password' parameter from the request.  If not specified, the
     * servlet is aborted and returns a missing-argument message.
     *
     * @exception IOException if the response cannot be written.
     */
    private String getPassword(HttpServletRequest request,
                               HttpServletResponse response)
    throws IOException
    {
        // Only an absent parameter is rejected; an empty value is passed through to the login.
        String password = request.getParameter("Password");

        if (password == null)
        {
            sendHTMLResponse(response, STATUS_MISSING_PASSWORD,
                             "Password must be specified");
            return(null);
        } else {
            return(password);
        }
    }


    /**
     * Returns the descriptive name and version and copyright information of the
     * servlet.
     *
     * @return the descriptive name, version, and copyright information of the
     *         servlet
     */
    public String getServletInfo()
    {
        return("MRL FileDownloadServlet 1.6 " +
               "(November 12, 1999), " +
               "Copyright (c) 1999 Example Corp");
    }


    /**
     * Returns the HTTP 'Userid' parameter from the request.  If not specified, the
     * servlet is aborted and returns a missing-argument message.
     *
     * @exception IOException if the response cannot be written.
     */
    private String getUserid(HttpServletRequest request,
                             HttpServletResponse response)
    throws IOException
    {
        String userid = request.getParameter("Userid");

        if (userid == null)
        {
            sendHTMLResponse(response, STATUS_MISSING_USERID,
                             "Userid must be specified");
        }

        return(userid);
    }


    /**
     * Returns the HTTP 'Type' parameter from the request.  If not specified, the
     * servlet is aborted and returns a missing-argument message.
     *
     * @exception IOException if the response cannot be written.
     */
    private String getXferType(HttpServletRequest request,
                               HttpServletResponse response)
    throws IOException
    {
        // Any value other than "text" (in any case) later selects image mode, so only absence is
        // an error here.
        String xferType = request.getParameter("Type");

        if (xferType == null)
        {
            sendHTMLResponse(response, STATUS_MISSING_TYPE,
                             "File Type must be specified");
        }

        return(xferType);
    }


    /**
     * Reads the servlet configuration from the system properties.
     * This method is called once prior to the
     * <code>FileDownloadServlet</code> serving requests.
     *
     * @param config the servlet configuration object
     * @exception ServletException if the servlet cannot be initialized
     */
    @Override
    public void init(ServletConfig config)
    throws ServletException
    {
        // Must run first: log() depends on the servlet config stored by super.init.
        super.init(config);

        // if we have no security manager, set one.
        if (System.getSecurityManager() == null)
        {
            // Installed only if none exists. The manager applies to the whole JVM, and so to the
            // rest of the container.
            System.setSecurityManager(new RMISecurityManager());
        }

        SystemProperties sysProp =
        (SystemProperties)SystemProperties.getInstance();

        // Without the properties, nothing else can be configured, so init fails and the servlet
        // does not serve.
        if (sysProp == null)
        {
            String msg = "Can't find the System properties file.";
            log(msg);
            throw(new ServletException(msg));
        }

        remoteHostName = sysProp.getProperty(REMOTE_HOST_SYSPROP);

        // The default ends with '/' because the registry name is appended directly to this value.
        if (remoteHostName == null)
        {
            // assume we are running on the same host
            remoteHostName = "//localhost/";
            log(REMOTE_HOST_SYSPROP + " not specified ... assuming " + remoteHostName);
        }

        // Only "no" (any case) turns off the HTTPS check. A missing property or any other value
        // keeps it on.
        if ("no".equalsIgnoreCase(sysProp.getProperty(USE_SSL_SYSPROP)))
        {
            needSecureConnection = false;
        }

        // host list is CSV ... extract into vector
        String hosts = sysProp.getProperty(APPROVED_HOSTS_SYSPROP);

        // An absent property fails init. A present but empty value yields an empty list, and then
        // every Hostname is rejected with status 15.
        if (hosts == null)
        {
            String msg = "No value for required property " + APPROVED_HOSTS_SYSPROP;
            log(msg);
            throw(new ServletException(msg));
        }

        StringTokenizer st = new StringTokenizer(hosts, ",");
        approvedHosts = new Vector(10);
        while (st.hasMoreTokens())
        {
            // Tokens are not trimmed, so "a, b" stores " b", which no lowercased Hostname
            // parameter can match.
            approvedHosts.addElement(st.nextToken().toLowerCase());
        }

        // prefix list is CSV ... extract into vector
        String prefixes = sysProp.getProperty(APPROVED_PREFIXES_SYSPROP);

        if (prefixes == null)
        {
            String msg = "No value for required property " + APPROVED_PREFIXES_SYSPROP;
            log(msg);
            throw(new ServletException(msg));
        }

        st = new StringTokenizer(prefixes, ",");
        approvedPrefixes = new Vector(10);
        while (st.hasMoreTokens())
        {
            // Stored exactly as given, untrimmed. These settings must all be read before the RMI
            // lookup below, which needs remoteHostName.
            approvedPrefixes.addElement(st.nextToken());
        }

        // now that we have a remote host name, connect to it
        connectToRemoteHome();

        // logger used to record file downloads
        logInserter = LogInserter.getInstance(sysProp);
    }


    /**
     * A non-numeric APPLID is logged as 0: "42" logs 42, "A12" logs 0. A NullPointerException from
     * the logger is swallowed so that logging never changes the response.
     */
    private void logBusinessTransaction(String applID, int txnType)
    {
        int id = 0;

        try {
            id = Integer.parseInt(applID);

        } catch (Exception e) {
            log("Invalid application ID '" + applID + "'.  Logging it as 0.");
        }

        // log the transaction
        try {
            new LogItemBusinessTransaction().logItem(id, txnType);
        }
        catch(NullPointerException npe) {
                log("NullPointerException caught attempting to log business transaction("+id+","+txnType+")");
        }
    }


    // Logs in to the remote host with the given credentials and logs out again
    private void processConnectRequest(HttpServletRequest request,
                                       HttpServletResponse response)
    throws IOException
    {
        // Checks run in this order: HTTPS, Hostname, Userid, Password, APPLID. Only the first
        // failure's status is sent.
        if (!verifySecureConnection(request, response))
        {
            return;
        }

        String hostname = getHostname(request, response);
        if (hostname == null)
        {
            // invalid hostname was specified ..return
            return;
        }

        String userid = getUserid(request, response);
        if (userid == null)
        {
            return;
        }

        String password = getPassword(request, response);
        if (password == null)
        {
            return;
        }

        String applID = getApplID(request, response);
        if (applID == null)
        {
            return;
        }

        try {
            // here's where the FTP 'connecting' is done
            RemoteFTPClient ftp = createRemoteFTPClient(hostname, userid, password);
            // The reply is read before logout, since the client must not be called after logout.
            sendHTMLResponse(response, STATUS_OK, ftp.getLastFTPReply());
            ftp.logout();
            logBusinessTransaction(applID, TXN_ACF2_PWD_CHG);

        } catch (FTPException e) {
            // A login failure (FTPException) and an RMI failure after retries (ServletException)
            // both report status 10.
            sendHTMLResponse(response, STATUS_CANT_CONNECT, e.getMessage());

        } catch (ServletException e) {
            sendHTMLResponse(response, STATUS_CANT_CONNECT, e.getMessage());
        }
    }


    private void processGetRequest(HttpServletRequest request,
                                   HttpServletResponse response)
    throws IOException
    {
        // Same check order as connect, with File and Type checked before APPLID.
        if (!verifySecureConnection(request, response))
        {
            return;
        }

        String hostname = getHostname(request, response);
        if (hostname == null)
        {
            // invalid hostname was specified ..return
            return;
        }

        String userid = getUserid(request, response);
        if (userid == null)
        {
            return;
        }

        String password = getPassword(request, response);
        if (password == null)
        {
            return;
        }

        String filename = getFilename(request, response);
        if (filename == null)
        {
            return;
        }

        String xferType = getXferType(request, response);
        if (xferType == null)
        {
            return;
        }

        String applID = getApplID(request, response);
        if (applID == null)
        {
            return;
        }

        // determine if we should store the RemoteFTPClient in the session
        boolean useSession = "yes".equalsIgnoreCase(request.getParameter("UseSession"));

        RemoteFTPClient ftp = null;
        try {
            if (useSession)
            {
                // try to get the current session, if we have one
                HttpSession session = request.getSession(true);
                // the kept connection only serves the host and user it was made for
                String owner = hostname + "/" + userid;
                // A kept client is reused only from an existing session whose owner matches
                // "hostname/userid". The same session with another host or user gets a new client,
                // which replaces the stored one. The password is not part of the owner.
                if (!session.isNew() && owner.equals(session.getValue(SESSION_KEY + ".owner")))
                {
                    // see if we have a connection
                    ftp = (RemoteFTPClient)session.getValue(SESSION_KEY);
                }

                try {
                    // isConnectionHealthy is itself a remote call; a RemoteException from it falls
                    // through to recreating the client below.
                    if ((ftp == null) || (!ftp.isConnectionHealthy()))
                    {
                        // store a reference to the server object in the
                        // session for possible reuse
                        ftp = createRemoteFTPClient(hostname, userid, password);
                        session.putValue(SESSION_KEY, ftp);
                        session.putValue(SESSION_KEY + ".owner", owner);
                    }

                } catch (RemoteException e) {
                    // reconnect
                    log("Caught RemoteException on RemoteFTPClient, " +
                    "attempting to create a new object");
                    // Any further RemoteException here is retried inside createRemoteFTPClient.
                    ftp = createRemoteFTPClient(hostname, userid, password);
                    session.putValue(SESSION_KEY, ftp);
                    session.putValue(SESSION_KEY + ".owner", owner);
                }

            } else {
                // Not using session ... just use a reference
                ftp = createRemoteFTPClient(hostname, userid, password);
            }

        } catch (FTPException e) {
            sendHTMLResponse(response, STATUS_CANT_CONNECT, e.getMessage());
            return;

        } catch (ServletException e) {
            sendHTMLResponse(response, STATUS_CANT_CONNECT, e.getMessage());
            return;
        }

        // if we get here, then we have a connection to the remote host

        try {
            // The whole file is held in memory so that Content-Length can be set exactly before
            // writing. Memory use grows with the file size.
            boolean fileDownloaded = false;
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();

            if (xferType.equalsIgnoreCase("text"))
            {
                // The boolean returned by the mode setters is not checked; a mode failure shows up
                // only through the transfer result.
                ftp.useAsciiTransferMode();
            } else {
                ftp.useImageTransferMode();
            }

            // If the get cannot start, fileDownloaded stays false and the last FTP reply is
            // returned with status 12.
            if (ftp.startBufferedGet(filename))
            {
                byte[] chunk;
                // read in chunks of file
                while ((chunk = ftp.getNextBuffer()) != null)
                {
                    buffer.write(chunk);
                }
                // Success requires endBufferedGet to return true, not just that buffers were
                // received.
                fileDownloaded = ftp.endBufferedGet();
            }

            // get the last reply from the server
            String ftpMessage = ftp.getLastFTPReply();

            // Session clients stay logged in for reuse. Other clients are released here, after the
            // reply has been read, because logout ends the server object.
            if (!useSession)
            {
                // release RemoteFTPClient server object
                ftp.logout();
            }

            // The headers are set before the first write to the output stream. The status header
            // keeps the OK value preset in doPost.
            if (fileDownloaded)
            {
                // file was downloaded.  log it
                byte[] temp = buffer.toByteArray();

                response.setContentType("application/octet-stream");
                response.setHeader("Content-Disposition",
                                   "filename=" + filename);
                response.setHeader(MESSAGE_HEADER, ftpMessage);
                response.setContentLength(temp.length);
                response.getOutputStream().write(temp);
                // Both log calls run after the bytes are written, so a logging failure cannot
                // change what the caller received.
                logBusinessTransaction(applID, TXN_FILE_DOWNLOAD);
                try
                {
                    logInserter.addItem(2,
                                        "MRL FileDownloadServlet", applID, userid, filename, false);
                }
                catch(NullPointerException npe) {}

            } else {
                // we have a problem downloading the file
                sendHTMLResponse(response, STATUS_CANT_GET_FILE, ftpMessage);
            }

        } catch (FTPException e) {
            sendHTMLResponse(response, STATUS_CANT_GET_FILE, e.getMessage());

        } catch (IOException e) {
            // RemoteException is an IOException, so an RMI failure during the transfer is reported
            // here as status 11, not 12.
            sendHTMLResponse(response, STATUS_CANT_WRITE_OUTPUT, e.getMessage());
        }
    }


    /**
     * getSession(false) never creates a session. The reply is OK even when no session or kept
     * client exists. Invalidating the session also drops the owner attribute.
     */
    private void processLogoutRequest(HttpServletRequest request,
                                      HttpServletResponse response)
    throws IOException
    {
        // see if a session exists
        HttpSession session = request.getSession(false);
        if (session != null)
        {
            // see if a RemoteFTPClient is in there
            RemoteFTPClient ftp =
            (RemoteFTPClient)session.getValue(SESSION_KEY);
            if (ftp != null)
            {
                try {
                    ftp.logout();

                } catch (RemoteException e) {
                    // ignored: the session is invalidated below anyway
                }
            }
            // remove any attached data
            session.invalidate();
        }

        sendHTMLResponse(response, STATUS_OK, "Successfully logged out");
    }


    /**
     * Ping needs no HTTPS and no credentials: it only connects, without logging in.
     */
    private void processPingRequest(HttpServletRequest request,
                                    HttpServletResponse response)
    throws IOException
    {
        String hostname = getHostname(request, response);
        if (hostname == null)
        {
            // invalid hostname was specified ..return
            // (error has already been sent to caller)
            return;
        }

        try {
            // connect without logging in - here's where the FTP 'pinging' is done
            RemoteFTPClient ftp = createRemoteFTPClient(hostname, null, null);
            // The reply is read before logout, since the client must not be called after logout.
            sendHTMLResponse(response, STATUS_OK, ftp.getLastFTPReply());
            try {
                ftp.logout();

            } catch (RemoteException e) {
                // ignored: the ping has already succeeded
            }
        } catch (FTPException e) {
            sendHTMLResponse(response, STATUS_CANT_PING, e.getMessage());

        } catch (ServletException e) {
            sendHTMLResponse(response, STATUS_CANT_PING, e.getMessage());
        }
    }


    /**
     * Sets the status and message headers, then writes a small HTML body that repeats both. The
     * message is escaped for the body.
     */
    private void sendHTMLResponse(HttpServletResponse response,
                                  String status,
                                  String msg)
    throws IOException
    {
        response.setHeader(STATUS_HEADER, status);
        response.setHeader(MESSAGE_HEADER, msg);
        String html =
        "<html><head><title>MRL FileDownloadServlet</title></head>" +
        "<body><h1>MRL FileDownloadServlet Response</h1>" +
        "<p>" + STATUS_HEADER + " = " + status + "<p>" +
        MESSAGE_HEADER + " = " + escapeHtml(msg) + "</body></html>";

        response.setContentLength(html.length());
        response.getOutputStream().print(html);
    }


    // Escapes HTML special characters so request data can't inject markup
    private static String escapeHtml(String text)
    {
        // A null message stays null; the body then shows the text "null".
        if (text == null)
        {
            return(null);
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // Works one character at a time, so an '&' that is already part of an entity is
            // escaped again. For example, "a<b&c" becomes "a&lt;b&amp;c".
            switch (c)
            {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return(sb.toString());
    }


    /**
     * Called only by get and connect, the two requests that carry a password.
     */
    private boolean verifySecureConnection(HttpServletRequest request,
                                           HttpServletResponse response)
    throws IOException
    {
        // Set to false by setting USE_SSL_SYSPROP to "no"; otherwise true
        if (needSecureConnection)
        {
            if (!"https".equals(request.getScheme()))
            {
                sendHTMLResponse(response, STATUS_NEED_HTTPS,
                "Only secure connections (https) are supported.");
                return(false);
            }
        }
        return(true);
    }
}
