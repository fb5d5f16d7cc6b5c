package com.teldelor.util.heartbeat;

/**
 * This interface defines all of the constants for the heartbeat system components.
 *
 **/

public interface PingConstants {
    // information required by PingManagerBean
    public static final String CLASS_NAME_PREFIX = "com.teldelor.";
    /**
     * The ping class name is CLASS_NAME_PREFIX + element + CLASS_NAME_SUFFIX. For example, the
     * element "util.heartbeat.Logger" gives com.teldelor.util.heartbeat.LoggerPing.
     */
    public static final String CLASS_NAME_SUFFIX = "Ping";

    /**
     * This system property holds each process's element list in the form
     * app1:RMI,acc,cis;app2:ocp,jms; and is parsed by PingManagerBean.getElements.
     */
    public static final String HEARTBEAT_PROPERTY = "MF.HBProcess";
    public static final String RMI_URL_PROPERTY = "MF.BOSRMIURL";

    // element name skipped when building the ping list
    public static final String RMIPING = "RMI";

    // servlet names
    public static final String PING_SERVLET_NAME = "PingServlet";
    public static final String FTP_SERVLET_NAME = "FileDownloadServlet";

    // the home name is appended to the process name when bound in the RMI registry
    public static final String PING_MANAGER_NAME = "PingManager";
    /**
     * The home is bound under the application name followed by this constant, e.g.
     * "app1PingManagerHome".
     */
    public static final String PING_MANAGER_HOME_NAME = "PingManagerHome";

    // required by the PingServlet
    public static final String PASSWORD_PREFIX = "PING";
    // parameters needed for extracting the servlet parameter values
    public static final String PINGSERVLETURL_PARAMETER = "PingServletURL";
    public static final String APPLICATION_PARAMETER = "Applications";
    public static final String PROCESS_PARAMETER = "Process";
    public static final String PASSWORD_PARAMETER = "pw";
    public static final String RESPONSE_CONTENT_TYPE = "text/html";

    // Displayed message strings
    public static final String PASSWORD_ERROR = "Wrong password.";
    public static final String REMOTE_EXCEPTION_MESSAGE ="Remote exception caught by servlet.";
    public static final String EXCEPTION_MESSAGE = "Exception caught by servlet.";

    public static final String EMPTY_LIST_EXCEPTION = "Unable to create list of pingable elements.";
    public static final String NULL_PROCESS_EXCEPTION = "Null process string passed to ping manager.";
    public static final String COMPONENT_PING_EXCEPTION = "Component ping process failed with exception.";

    // HTML presentation strings for the results
    public static final String[] HTML_1 = {"<HEAD>",
                                            "<TITLE>hbResults</TITLE>",
                                            "</HEAD>",
                                            "<FORM>",
                                            "<BODY>"};

    /**
     * The doubled percent sign becomes a single % only if the string is passed through a format
     * call such as String.format.
     */
    public static final String[] HTML_1B = {"<TABLE BORDER=2 WIDTH=100%%>"};

    public static final String[] HTML_2 = {"</TABLE>",
                                            "</BODY>",
                                            "</FORM>"};

    public static final String TR = "<tr>";
    /**
     * The span of 5 matches the five column headings COL_1 to COL_5.
     */
    public static final String TH = "<th colspan=5>";
    public static final String TD = "<td>";

    public static final String STRONG = "<strong>";
    public static final String APPL = " - Application: ";
    public static final String PROC = " - Process: ";
    public static final String COL_1 = "Stage";
    public static final String COL_2 = "Time";
    public static final String COL_3 = "Status";
    public static final String COL_4 = "Message";
    public static final String COL_5 = "Exception";
    public static final String NONE = "<PRE> </PRE>";
    public static final String GOOD = "OK";
    public static final String BAD = "Failure";
    public static final String TOTAL = "Summary";

}
