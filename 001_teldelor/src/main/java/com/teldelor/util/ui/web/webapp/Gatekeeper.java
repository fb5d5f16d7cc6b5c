/*
 * Acts as the front servlet that decides, for each page request and each submitted action, whether
 * to serve, forward, redirect or refuse it. init reads the Gatekeeper properties, points the web
 * app registry at its file, and builds two tables of URLProperties: one keyed by URL and one keyed
 * by web app, language and page id. It also builds a session tracker and an encryption checker.
 * JSP pages call doPageRequestStart and keep rendering only when it returns true, while actions
 * arrive through doGet and doPost. Both paths check the page serve rule, the browser encryption
 * level and the session's authentication subject. Failures become either a redirect to the web
 * app's messages page or inline HTML written into the event.
 */
package com.teldelor.util.ui.web.webapp;

import com.teldelor.util.authentication.AuthenticationSubject;
import com.teldelor.util.encryptionchecking.EncryptionChecker;
import com.teldelor.util.properties.ConfigurationException;
import com.teldelor.util.properties.SystemDotPropertiesWrapper;
import com.teldelor.util.properties.SystemProperties;
import com.teldelor.util.ui.web.webapp.authentication.WebAppAuthenticationServlet;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;

/**
 * After init, getInstance hands out the servlet object. The request counters are plain fields on
 * that object, while the properties, logger and encryption checker are static and shared by every
 * instance.
 */
public class Gatekeeper extends HttpServlet {

  /**
   * These are the names of the properties that the init methods read from the Gatekeeper
   * configuration. APP_NAME_FOR_PROPERTIES names the property set itself and is passed to
   * GatekeeperProperties in initProperties.
   */
  public final static String APP_NAME_FOR_PROPERTIES = "Gatekeeper";
  public final static String UNAUTHORIZED_ERROR_NO_KEY = "MF.UnauthorizedErrorNo";
  public final static String PAGE_COUNTER_ON_KEY = "MF.PageCounterOn";
  public final static String AUTHENTICATION_URL_KEY = "MF.AuthenticationURL";
  public final static String WEB_APP_REGISTRY_FILENAME_KEY = "MF.WebAppRegistryFilename";
  public final static String SHOULD_SERVE_UNREGISTERED_URLS_KEY = "MF.ShouldServeUnregisteredURLs";
  public final static String MAX_NO_SESSIONS_KEY = "MF.MaxNoUserSessions";
  public final static String USE_CONNECTION_KEEP_ALIVE_KEY = "MF.UseConnectionKeepAlive";
  public final static String VIEW_LOCALE_KEY_KEY = "MF.ViewLocaleKey";
  /**
   * This is the session attribute under which each session keeps its WebAppEventDispatcher.
   * fireWebAppEvent reads it and createWebAppEventDispatcher sets it.
   */
  public final static String EVENT_DISPATCHER_KEY = "WebAppEventDispatcher";

  /**
   * These are the only two status codes that initErrorCode accepts for errorCode. Any other
   * configured number leaves the 403 default in place.
   */
  public final static int SC_FORBIDDEN = 403;
  public final static int SC_NOT_FOUND = 404;

  //================================================================
  //                          Protected Variables
  protected int errorCode = 0;
  /**
   * This holds the registry file path read in initWebAppRegistry, which checks that the file
   * exists before storing the path.
   */
  protected String webAppRegistryFilename = null;
  /**
   * Holds URLProperties keyed by the registered URL in upper case, so getRegisteredURLProperties
   * matches request URIs regardless of case. initURLProperties builds it and resetWebAppRegistry
   * rebuilds it.
   */
  protected Hashtable urlProperties = null;
  /**
   * This is a nested table whose key is a web app id joined by '_' to a language code. Each value
   * is a Hashtable mapping an upper-case page id to its URLProperties, and getURLForPageId reads
   * it.
   */
  protected Hashtable logicalUrlProperties = null;
  /**
   * The default is true, so unregistered URLs are passed through to the calling page unless the
   * configuration sets the flag to a value other than 'true'.
   */
  protected boolean shouldServeUnregisteredURLs = true;
  protected boolean useConnectionKeepAlive = true;
  /**
   * This is the session attribute name under which doPageRequestGet stores the user's locale.
   * initViewSettings makes init fail when the property is not configured.
   */
  protected String viewLocaleKey = null;

  /**
   * startTime is set when the servlet object is created, not when init runs, and getStartTime
   * returns it.
   */
  protected Date startTime = new Date();
  protected Date countStartTime = new Date();
  /**
   * This is the source of per-request ids. getNextRequestId hands them out starting at 0, and each
   * id ties together the debug and performance log lines of one request.
   */
  protected long nextRequestId = 0;
  /**
   * Each page counter is incremented once for every page request that reaches its serve rule.
   * getTotalPageRequestsProcessed adds up the four page counters.
   */
  protected long alwaysPageRequestCount = 0;
  protected long authenticatedPageRequestCount = 0;
  protected long controlledPageRequestCount = 0;
  protected long unregisteredURLRequestCount = 0;
  /**
   * This is incremented in logActionEvent once for each action that passed encryption and
   * authentication and is about to be fired.
   */
  protected long actionCount = 0;
  protected WebAppSessionTracker sessionTracker = null;
  /**
   * This is static so that GetLogger and other Gatekeeper components can reach the configuration,
   * and each init replaces it through initProperties.
   */
  public static GatekeeperProperties appProperties = null;
  /**
   * This is set in initLogger, or lazily by GetLogger when a message is logged before init has
   * created it.
   */
  public static GatekeeperLogger logger = null;
  /**
   * This is shared by all instances and set once per init from EncryptionChecker.getInstance().
   * getRequestEncryption reads it for every checked request.
   */
  private static EncryptionChecker encryptionChecker;

  /**
   * This is assigned as the last step of a successful init.
   */
  private static Gatekeeper instance = null;

  /**
   * doActionGet looks up RequestType first as a request parameter and, when that is absent, in the
   * parsed query string.
   */
  public final static String REQUEST_TYPE_KEY = "RequestType";
  public final static String PAGE_SERVE_TYPE_VALUE = "PageServe";
  public final static String ACTION_TYPE_VALUE = "SubmitAction";
  public final static String REQUESTED_ACTION_PARAM_KEY = "RequestedSubmitAction";

  public final static String PAGE_NAME_KEY = "PageName";
  public final static String WEB_APP_ID_KEY = "WebAppId";
  public final static String WEBSITE_ID_KEY = "WebsiteId";
  /**
   * These are the page serve rules. Every comparison with them ignores case, so 'always' and
   * 'ALWAYS' both select the Always rule.
   */
  public final static String SERVICE_RULE_KEY = "ServiceRule";
  public final static String SERVICE_RULE_ALWAYS = "Always";
  public final static String SERVICE_RULE_AUTHENTICATED = "Authenticated";
  public final static String SERVICE_RULE_CONTROLLED = "Controlled";

  /**
   * Joins the request URI to its query string when doActionGet saves the URI that the user should
   * return to after login.
   */
  public final static char URI_DELIMITER = '?';

  //================================================================
  //                          Methods

  // ---------------------------------------------------------------
  private WebAppEventDispatcher createWebAppEventDispatcher(WebAppEvent event)
  throws MaxNoSessionsExceededException {
    // The event's HttpSession is the one that will own the new dispatcher.
    HttpSession session = event.getUserSession();
    WebAppEventDispatcher d = new WebAppEventDispatcher(this, session);
    // Registration happens before the session attribute is set. So when the tracker refuses with
    // MaxNoSessionsExceededException, the session is left without a dispatcher and the next event
    // tries again.
    sessionTracker.registerDispatcher(d);
    // Register the Dispatcher in the session.
    session.putValue(EVENT_DISPATCHER_KEY, d);
    return d;
  } // createWebAppEventDispatcher

  // ---------------------------------------------------------------
  public void deregisterWebAppLogin(String webAppId, String sessionId)
      throws MaxNoWebAppSessionsExceededException {
    // This delegates to the session tracker, and any exception it throws is passed on to the
    // caller.
    sessionTracker.deregisterWebAppLogin(webAppId, sessionId);
  } // deregisterWebAppLogin

  // ---------------------------------------------------------------
  // Logs the request counters, notifies the WebApps of the shutdown
  // and then shuts down the logger.
  @Override
  public void destroy() {
    logDestroy();
    destroyWebApps();
    GetLogger().destroy();
  } // destroy

  // ---------------------------------------------------------------
  private void destroyWebApps() {
    // Only web apps that appear as keys in the tracker's sessions table get a shutdown call. Each
    // of them gets a freshly instantiated ApplicationFacade, not one tied to a session.
    Enumeration e = sessionTracker.getWebAppSessions().keys();
    while (e.hasMoreElements()) {
      try {
        String webAppId = (String)(e.nextElement());
        WebAppConfiguration wac =
            WebAppRegistry.GetWebAppConfiguration(webAppId);
        // Send shutdown message to the WebApp.
        GetLogger().logDebugMsg("Destroying WebApp: " + wac.getWebAppId());
        ApplicationFacade app = wac.instantiateNewApplicationFacade();
        app.webAppShutdown();
      } catch (Exception ex) {
        GetLogger().logDebugMsg(
           "Encountered unexpected exception detroying Web Applications: " + ex);
      } // try
    } // while
  } // destroyWebApps()

  // ---------------------------------------------------------------
  private ActionEvent doActionGet(
      HttpServletRequest request, HttpServletResponse response, long requestId)
      throws ServletException, IOException {

    // log the request start.
    logRequest(requestId, request, "Action");
    // Performance lines follow the form 'requestId, Stage,sessionId,name,millis', so the start and
    // finish of one request can be matched. For example, id 7 logs '7, ActionStart,...'.
    String uri = request.getRequestURI();
    long i = System.currentTimeMillis();
    // getSession(true) creates a session when none exists, so a session id is always available
    // here.
    String sessionId = request.getSession(true).getId();
    GetLogger().logPerformanceMsg(requestId + ", ActionStart," +
        sessionId + "," + uri + "," + i);

    String requestType = request.getParameter(REQUEST_TYPE_KEY);
    String queryString = request.getQueryString();
    GetLogger().logDebugMsg("Gatekeeper received Action with URL: *" +
        request.getRequestURI() + "*.");
    GetLogger().logDebugMsg("And Query String: *" +
        request.getQueryString() + "*.");

    // params stays empty when RequestType is present as a parameter. The raw query string is
    // parsed only when it is missing.
    Hashtable params = new Hashtable();
    if (requestType == null) {
      // parseQueryString throws on a null query string or on a pair without a value. The exception
      // is only logged, params stays empty, and RequestType then comes out null.
      try {
        params = parseQueryString(queryString);
      } catch (Exception e) {
        GetLogger().logDebugMsg(
            "Unable to parse query string: *" + request.getQueryString()
            + "*. " + e);
      }
      requestType = (String)params.get(REQUEST_TYPE_KEY);
    } // if

    // The event's web app id chooses the configuration whose required encryption level is checked
    // next. For actions, that check runs before authentication.
    ActionEvent event =
        getActionEvent(request, response, requestId, params);
    GetLogger().logDebugMsg("Gatekeeper received Action Event: *" +
        event + "*.");

    WebAppConfiguration wac =
        WebAppRegistry.GetWebAppConfiguration(event.getWebAppId());
    // On failure, generateEncryptionFailMsg has already set the response on the event, so the
    // event is returned unchanged.
    if (!isEncryptionHighEnough(event, wac)) {
        return event;
    }

    boolean isAuthenticated = false;
    HttpSession session = request.getSession(true);

    // We may need to bypass authentication.
    AuthenticationSubject authSubject =
        event.getAuthenticationSubject();
    // A subject that exists but is not authenticated means a login attempt has failed. That case
    // gets Access Forbidden rather than another trip to the login page.
    if (authSubject != null) {
      // Check to see if the authentication succeeded.
      isAuthenticated = authSubject.isAuthenticated();
      if (!isAuthenticated) {
        // authentication occurred but failed.
        // Generate & send "Access Forbidden" msg & return.
        GetLogger().logDebugMsg("Gatekeeper user has attempted to Login " +
            "but failed, generating access denied response.");
        generateAccessForbiddenMsg(event);
        return event;
      }
    }

    // This is reached only when there is no subject at all, and the user is then sent to the web
    // app's login page.
    if (!isAuthenticated) {
      String authenticationURL = getAuthenticationURL(event);
      // We dont have a subject, send the request back to login.
      GetLogger().logDebugMsg(
          "Gatekeeper user has not been authenticated, " +
          "redirect him/her to authentication URL: *" + authenticationURL + "*");

      // Create URI including query string:
      StringBuffer uriWithQueryStringBuf = new StringBuffer();

      uri = request.getRequestURI();

      GetLogger().logDebugMsg("Requested URI: *" + uri + "*");
      uriWithQueryStringBuf.append(uri);

      // getRequestURI carries no query string, so normally '?' and the query string are appended.
      // For example, '/app/do' with 'x=1' gives '/app/do?x=1'.
      if (uri.indexOf(URI_DELIMITER) == -1) {
        uriWithQueryStringBuf.append(URI_DELIMITER);
        uriWithQueryStringBuf.append(request.getQueryString());
      }
      String uriWithQueryString = uriWithQueryStringBuf.toString();
      GetLogger().logDebugMsg("Requested URI with Query String is: *" +
          uriWithQueryString + "*");

      if (uri != null) {
        // The full URI is stored under the key that WebAppAuthenticationServlet defines, so after
        // a successful login the user can be brought back to this action.
        session.putValue(WebAppAuthenticationServlet.getAuthSuccessfulURLKey(),
            uriWithQueryString);
      }
      // The response URI becomes the login page URL from getAuthenticationURL, and the event is
      // marked as a redirect.
      event.setResponseURI(authenticationURL);
      event.setIsSendRedirectResponse();

      return event;
    }

    // At this point, we know the user has a subject -- ie, is authenticated,
    // so continue with the action.

    logActionEvent(event);
    // log the event start.
    i = System.currentTimeMillis();
    // This timing brackets only the dispatch to the web app, apart from the ActionStart line
    // logged at entry.
    GetLogger().logPerformanceMsg(requestId + ", ActionEventStart," +
        sessionId + "," + event.getRequestedAction() + "," + i);

    // Fire the WebAppEvent for creating Response HTML.
    fireWebAppEvent(event);

    // log the event end.
    i = System.currentTimeMillis();
    GetLogger().logPerformanceMsg(requestId + ", ActionEventFinish," +
        sessionId + "," + event.getRequestedAction() + "," + i);

    return event;
  } // doActionGet

  // ---------------------------------------------------------------
  public void doGet(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    // Each GET or POST gets a new id before anything else, so every log line for the request
    // carries the same number.
    long requestId = getNextRequestId();
    GetLogger().logDebugMsg("Received Action doGet Request: " + requestId);
    // doActionGet only chooses the response: a redirect, inline HTML, or whatever the dispatcher
    // set. generateResponse then writes that response.
    WebAppEvent event = doActionGet(request, response, requestId);
    if (event == null) return;

    // Create the response
    event.generateResponse();
  } // doGet

  // ---------------------------------------------------------------
  // This method is a helper method that determines whether the PageRequest
  // should be forwarded, redirected or if an HttpOutput response
  // will be sent.
  private PageRequestEvent doPageRequestEvent(PageRequestEvent event) throws ServletException, IOException {
    // The caller has already matched the URL to URLProperties. The event carries the serve rule,
    // web app id and requested page name from those URLProperties.
    GetLogger().logDebugMsg(" Gatekeeper received PageRequest Event: *" +
        event + "*");

    // Ensure that the PageServeRule is valid:
    String pageServeRule = event.getServiceRule();
    // This is checked before any registry lookup. A missing or unknown rule gets the
    // malformed-request message.
    if (!isValidPageServeRule(pageServeRule)) {
      GetLogger().logDebugMsg(
          "Gatekeeper received Malformed PageRequest: It requires a valid PageServeRule." );
      generateMalformedGatekeeperRequestMsg(event);
      return event;
    }

    // Continue getting the event's WebAppConfiguration
    WebAppConfiguration wac =
        WebAppRegistry.GetWebAppConfiguration(event.getWebAppId());

    // An Always page is served without further checks, unless it is the
    // login page, which still goes through the encryption check below.
    if (pageServeRule.equalsIgnoreCase(SERVICE_RULE_ALWAYS)) {
      GetLogger().logDebugMsg(
          "Gatekeeper received Always PageServeRule PageRequest.");
      // Always requests are counted here, including requests for the login page. The login page
      // then goes on to the encryption check below.
      logAlwaysPageRequestEvent(event);
      // If it's for authentication, break out.
      if (!event.getRequestedPageName().equalsIgnoreCase(wac.getLoginPageId())) {
        return event;
      }
    }

    // Check to see if encryption is sufficiently high.
    if (!isEncryptionHighEnough(event, wac)) {
      // The check has already placed the encryption-fail response on the event.
      return event;
    }

    // If it's for authentication, then pass it through, bypassing
    // authentication checks.
    if (event.getRequestedPageName().equalsIgnoreCase(wac.getLoginPageId())) {
      // Login page requests skip the authentication check, because the user has no subject yet.
      // The login page id is compared with the requested page name ignoring case.
      return event;
    }

    boolean isAuthenticated = false;
    HttpSession session = event.getUserSession();

    // We may need to bypass authentication.
    AuthenticationSubject authSubject =
        event.getAuthenticationSubject();
    // Both null checks here only log. The outcome depends on isAuthenticated below.
    if (authSubject == null) {
      GetLogger().logDebugMsg("Auth Subject: null");
    }
    if (authSubject != null) {
      GetLogger().logDebugMsg("About to log Auth Subject...");
      GetLogger().logDebugMsg("Auth Subject: " + authSubject);
      // Check to see if the authentication succeeded.
      isAuthenticated = authSubject.isAuthenticated();
      // A failed login gets Access Forbidden, through the messages page when there is one,
      // otherwise as inline HTML.
      if (!isAuthenticated) {
        // authentication occurred but failed.
        // Generate & send "Access Forbidden" msg & return.
        GetLogger().logDebugMsg("Gatekeeper user has attempted to Login " +
            "but failed, generating access denied response.");
        generateAccessForbiddenMsg(event);
        return event;
      }
    }

    // With no subject, the requested URI is saved in the session so the login servlet can send the
    // user back. Unlike the action path, no query string is added to it here.
    if (!isAuthenticated) {
      String authenticationURL = getAuthenticationURL(event);
      // We dont have a subject, send the request back to login.
      GetLogger().logDebugMsg(
          "Gatekeeper user has not been authenticated, " +
          "redirect him/her to authentication URL: *" + authenticationURL + "*");
      String uri = event.getRequestURI();
      if (uri != null) {
        session.putValue(WebAppAuthenticationServlet.getAuthSuccessfulURLKey(),
            uri);
      }
      // doPageRequestStart turns this into response.sendRedirect on the qualified login URL.
      event.setResponseURI(authenticationURL);
      event.setIsSendRedirectResponse();

      return event;
    }

    // At this point, we know the user has a subject -- ie, is authenticated,
    // so continue with the page request.

    if (pageServeRule.equalsIgnoreCase(SERVICE_RULE_AUTHENTICATED)) {
      // Authenticated pages are only counted. Returning the event unchanged lets
      // doPageRequestStart tell the calling page to render itself.
      logAuthenticatedPageRequestEvent(event);
      return event;
    }

    if (pageServeRule.equalsIgnoreCase(SERVICE_RULE_CONTROLLED)) {
      // Controlled pages are also passed to the web app through the session's dispatcher. The web
      // app may set a different response on the event, for example an HttpOut or a call to another
      // page.
      logControlledPageRequestEvent(event);
      fireWebAppEvent( event );
      return event;
    }

    // Should never get here!
    generateMalformedGatekeeperRequestMsg(event);
    return event;
  } // doPageRequestEvent

  // ---------------------------------------------------------------
  private PageRequestEvent doPageRequestGet(HttpServletRequest request,
      HttpServletResponse response, long requestId) throws ServletException, IOException {
    GetLogger().logDebugMsg("Executing doPageRequestGet()");

    // log the request start.
    String uri = request.getRequestURI();
    long i = System.currentTimeMillis();
    // Creating the session here ensures that the session id logged and the session used later by
    // the event exist for the whole request.
    String sessionId = request.getSession(true).getId();
    GetLogger().logPerformanceMsg(requestId + ", PageRequestStart," +
        sessionId + "," + uri + "," + i);

    PageRequestEvent event = null;
    // Get the URL Properties
    String url = request.getRequestURI();
    // The lookup uses the whole request URI in upper case, matching the keys that
    // initURLProperties builds.
    URLProperties urlProps = getRegisteredURLProperties(url);
    GetLogger().logDebugMsg(
        "Retrieved Registered URLProperties for URL *" + url + "*: " + urlProps);
    // If there are no registered URLProperties for this URL,
    // then return null from this method.  Something else will handle it.
    if (urlProps == null) {
      // A null result tells doPageRequestStart that the URL is unregistered.
      return null;
    }
    // At this point we have an event & its URLProperties
    event = new PageRequestEvent(this, request, response, urlProps, requestId);
    GetLogger().logDebugMsg("Created PageRequest Event: " + event);

    // log the event start.
    i = System.currentTimeMillis();
    GetLogger().logPerformanceMsg(requestId + ", PageRequestEventStart," +
        sessionId + "," + event.getRequestedPageName() + "," + i);

    // doPageRequestEvent changes this same event in place, so its return value is not needed.
    doPageRequestEvent(event);
    // After every registered page request, whatever response was chosen, the user's locale is
    // stored in the session under the configured view locale key.
    event.getUserSession().putValue(getViewLocaleKey(), event.getUserLocale());

    // log the event end.
    i = System.currentTimeMillis();
    GetLogger().logPerformanceMsg(requestId + ", PageRequestEventFinish," +
       sessionId + "," + event.getRequestedPageName() + "," + i);

    return event;
  } // doPageRequestGet

  // ---------------------------------------------------------------
  public boolean doPageRequestStart(HttpServletRequest request,
      HttpServletResponse response, PrintWriter out)
      throws ServletException, IOException {
    // A page request gets its own id and its own request log block before any lookup.
    long requestId = getNextRequestId();
    logRequest(requestId, request, "PageRequest");
    // This stays false unless the event asks the calling page to continue. True tells the caller
    // to render its own content.
    boolean continuePageServe = false;

    String url = request.getRequestURI();
    PageRequestEvent event = doPageRequestGet(request, response, requestId);
    // For an unregistered URL, a true shouldServeUnregisteredURLs lets the calling page render
    // unchecked and counts the request. Otherwise the configured 403 or 404 error is sent.
    if (event == null) {
      // Serve the page if appropriate.
      if (getShouldServeUnregisteredURLs()) {
        logUnregisteredURLPageRequest(request);
        return true;
      } else {
        // The page is unregistered, so return "Access Forbidden" and exit
        // the method.
        generateAccessForbiddenError(response);
        return false;
      }
    } // if
    String newURL = event.getResponseURI();
    // For an HttpOut response, the event's output string is written to out and the calling page
    // must stop rendering.
    if (event.isHttpOutResponse()) {
      GetLogger().logDebugMsg("Event calls for an HttpOutResponse.");
      event.setHttpResponseHeaders(response);
      out.println(event.getHttpOutString());
    } else if (event.isCallPageResponse() && !newURL.equals(url)) {
      GetLogger().logDebugMsg("Event calls for an CallPageResponse: " + newURL);
      event.setHttpResponseHeaders(response);
      URL netUrl = GetHttpURL(newURL);
      RequestDispatcher rd =
          getServletContext().getRequestDispatcher(netUrl.getFile());
      rd.forward(request, response);
    } else if (event.isSendRedirectResponse()) {
      String fullURL = WebAppEvent.qualifyURI(request, newURL);
      GetLogger().logDebugMsg("Event calls for an SendRedirectResponse: " +
          fullURL);
      response.sendRedirect(fullURL);
    } else {
      GetLogger().logDebugMsg(
          "Event calls for an Continue CallPage() Response: " + newURL);
      // This needs to technically work for any CallPageResponse, even if
      // it is to the same URL.
      event.setHttpResponseHeaders(response);
      // Call-page responses to the requested URL itself, and events that set no special response,
      // end here. The headers are set and the page keeps rendering.
      continuePageServe = true;
    } // if
    return continuePageServe;
  } // doPageRequestStart

  // ---------------------------------------------------------------
  // This method provides a convenient wrapper for the PrintWriter method.
  public boolean doPageRequestStart(HttpServletRequest request,
      HttpServletResponse response, JspWriter out)
      throws ServletException, IOException {
    // The output is collected in a StringWriter and copied into the
    // JspWriter once the request has been handled.
    StringWriter sw = new StringWriter();
    PrintWriter pw = new PrintWriter(sw);
    boolean result = doPageRequestStart(request, response, pw);
    // Closing the PrintWriter flushes it into the StringWriter before the text is copied to the
    // JSP output.
    pw.close();
    sw.close();
    out.print(sw.toString());
    return result;
  } // doPageRequestStart

  // ---------------------------------------------------------------
  public void doPost(HttpServletRequest request, HttpServletResponse response)
      throws ServletException, IOException {
    // POST requests take exactly the same action path as GET.
    doGet(request, response);
  } // doPost

  // ---------------------------------------------------------------
  // This method gets the dispatcher from the Session.
  // If the session does not have a dispatcher then it creates a new one.
  // This new one is placed in the session and registered in SessionTracker.
  // The event is then fired into the dispatcher.
  private void fireWebAppEvent(WebAppEvent event) throws ServletException, IOException {
    HttpSession session = event.getUserSession();

    // Get the event dispatcher from the session.
    WebAppEventDispatcher d = null;
    try {
      // getValue is the older servlet name for getAttribute. Any exception, such as a different
      // type stored under the key, leaves d null, so a new dispatcher is made.
      d = (WebAppEventDispatcher)session.getValue(EVENT_DISPATCHER_KEY);
    } catch (Exception e) {
      GetLogger().logDebugMsg(
          "Ignored unexpected exception in attempting to get WebAppEventDispatcher from session: " + e);
    } // try
    if (d == null) {
      try {
        d = createWebAppEventDispatcher(event);
      } catch (MaxNoSessionsExceededException e) {
        GetLogger().logDebugMsg(
            "Encountered MaxNoSessionsExceededException, generating response: " + e);
        generateMaxNoSessionsExceededExceptionResponse(event, e);
        return;
      } catch (Exception e) {
        GetLogger().logDebugMsg(
            "Encountered Unexpected exception, generating response: " + e);
        generateUnexpectedExceptionResponse("CreateWebAppDispatcher", event, e);
        return;
      } // try
    } // if

    // Fire the event to the Dispatcher.
    try {
      // The two specific exceptions must be caught before WebAppException. Both are subtypes of
      // it, as the generate methods they are passed to require, and in the reverse order the code
      // would not compile.
      event.fireIn(d);
    } catch (WebAppAccessDeniedException e) {
      GetLogger().logDebugMsg("WebAppEvent WebAppAccessDenied: " + e);
      generateWebAppAccessDeniedResponse(event, e);
    } catch (MaxNoWebAppSessionsExceededException e) {
      GetLogger().logDebugMsg("WebAppEvent WebAppAccessDenied: " + e);
      generateMaxNoWebAppSessionsExceededAccessDeniedResponse(event, e);
    } catch (WebAppException e) {
      GetLogger().logDebugMsg("Unexpected WebAppEvent WebAppAccessDenied: " + e);
      generateWebAppExceptionResponse(event, e);
    } // try
  } // fireWebAppEvent

  // ---------------------------------------------------------------
  private void generateAccessForbiddenError(HttpServletResponse response)
      throws ServletException, IOException {
    // A fixed page is written, then errorCode is sent; initErrorCode limits errorCode to 403 or
    // 404.
    PrintWriter out = response.getWriter();
    out.println("<HTML>");
    out.println("  <HEAD>");
    out.println("    <TITLE>Gatekeeper</TITLE>");
    out.println("  </HEAD>");
    out.println("  <BODY>");
    out.println("    <H1>Access Forbidden.</H1>");
    out.println("      <P>You do not have access to the requested resource.<P>");
    out.println("  </BODY>");
    out.println("</HTML>");
    response.sendError(errorCode);
  } // generateAccessForbiddenError

  // ---------------------------------------------------------------
  private void generateAccessForbiddenMsg(WebAppEvent event)
      throws ServletException, IOException {
    // This follows the same pattern as the other generate methods. With a messages page, the
    // localized text goes into a session view bean under 'WebAppSysMsg' and the user is redirected
    // to that page. Without one, built-in HTML is used.
    String msgsPageId = getMessagesPageId(event.getWebAppId());
    if (msgsPageId == null) {// Send Default Message
        generateDefaultAccessForbiddenMsg(event);
        return;
    }
    String msg =
        getLocalizedMsg("WebAppAccessDenied", event.getUserLocale());
    // No next URL is given here, unlike the exception-based messages, which pass e.getNextURL().
    WebAppSysMsgViewBean bean =
        new WebAppSysMsgViewBean(msg, null );
    event.storeSessionViewBean("WebAppSysMsg", bean);
    event.setIsSendRedirectResponse();
    event.setResponsePageId(msgsPageId);
    return;
  } // generateAccessForbiddenMsg()

  // ---------------------------------------------------------------
  private void generateDefaultAccessForbiddenMsg(WebAppEvent event)
      throws ServletException, IOException {
    // The event is marked as an HttpOut response, which doPageRequestStart answers by printing the
    // event's output string. The HTML is written through the event's writer.
    event.setIsHttpOutResponse();
    PrintWriter out = event.getWriter();
    out.println("<HTML>");
    out.println("  <HEAD>");
    out.println("    <TITLE>Gatekeeper</TITLE>");
    out.println("  </HEAD>");
    out.println("  <BODY>");
    out.println("    <H1>Access Forbidden.</H1>");
    out.println("      <P>You do not have access to the requested resource.<P>");
    out.println("  </BODY>");
    out.println("</HTML>");
  } // generateDefaultAccessForbiddenMsg()

  // ---------------------------------------------------------------
  private void generateDefaultEncryptionFailMsg(WebAppEvent event)
      throws ServletException, IOException {
    event.setIsHttpOutResponse();
    PrintWriter out = event.getWriter();
    out.println("<HTML>");
    out.println("  <HEAD>");
    out.println("    <TITLE>Gatekeeper</TITLE>");
    out.println("  </HEAD>");
    out.println("  <BODY>");
    out.println("    <H1>Encryption Failed.</H1>");
    out.println("      <P>You do not have a high enough level of browser encryption" +
        " to access to the requested resource.<P>");
    out.println("  </BODY>");
    out.println("</HTML>");
  } // generateDefaultEncryptionFailMsg()

  // ---------------------------------------------------------------
  private void generateDefaultMalformedGatekeeperRequestMsg(WebAppEvent event)
      throws ServletException, IOException {
    event.setIsHttpOutResponse();
    PrintWriter out = event.getWriter();
    out.println("<HTML>");
    out.println("  <HEAD>");
    out.println("    <TITLE>Gatekeeper</TITLE>");
    out.println("  </HEAD>");
    out.println("  <BODY>");
    out.println("    <H1>Malformed Gatekeeper request.</H1>");
    out.println("      <P>The request to the Gatekeeper Servlet is missing " +
        "parameters or contains invalid parameters.<P>");
    out.println("      <P>Please review the HTML tags that call the Gatekeeper from " +
        "this page and ensure that they are correct.<P>");
    out.println("  </BODY>");
    out.println("</HTML>");
  } // generateDefaultMalformedGatekeeperRequestMsg

  // ---------------------------------------------------------------
  private void generateDefaultMaxNoSessionsExceededExceptionResponse(
      WebAppEvent event, WebAppException e) throws ServletException, IOException {
    // Both the web app id and the exception text pass through htmlEncode before they are placed in
    // the page.
    event.setIsHttpOutResponse();
    PrintWriter out = event.getWriter();
    out.println("<HTML>");
    out.println("  <HEAD>");
    out.println("    <TITLE>Gatekeeper</TITLE>");
    out.println("  </HEAD>");
    out.println("  <BODY>");
    out.println("    <H1>WebApp Access Denied.</H1>");
    out.println("      <P>Your request to access the Web Application " +
        htmlEncode(event.getWebAppId()) + " has been denied.<P>");
    out.println("      <P>Exception:  " +  htmlEncode(e.toString())  + ".<P>");

    out.println("      <P>The Gatekeeper has exceeded the allowable number of users.<P>");
    out.println("  </BODY>");
    out.println("</HTML>");
  } // generateDefaultMaxNoSessionsExceededExceptionResponse

  // ---------------------------------------------------------------
  private void generateDefaultUnexpectedExceptionResponse(
      String context, WebAppEvent event, Exception e)
      throws ServletException, IOException {
    event.setIsHttpOutResponse();
    PrintWriter out = event.getWriter();
    out.println("<HTML>");
    out.println("  <HEAD>");
    out.println("    <TITLE>Gatekeeper</TITLE>");
    out.println("  </HEAD>");
    out.println("  <BODY>");
    out.println("    <H1>Encountered an Unexpected Exception.</H1>");
    out.println("      <P>Your request to access the Web Application " +
        htmlEncode(event.getWebAppId()) + " encountered an unexpected exception.<P>");
    out.println("      <P>Context: " +  htmlEncode(context)  + "<P>");
    out.println("      <P>Exception:  " +  htmlEncode(e.toString())  + ".<P>");
    out.println("      <P>Please report to the Webmaster.<P>");
    out.println("  </BODY>");
    out.println("</HTML>");
  } // generateDefaultUnexpectedExceptionResponse

  // ---------------------------------------------------------------
  private void generateDefaultWebAppAccessDeniedResponse(
      WebAppEvent event, WebAppException e)
      throws ServletException, IOException {
    event.setIsHttpOutResponse();
    PrintWriter out = event.getWriter();
    out.println("<HTML>");
    out.println("  <HEAD>");
    out.println("    <TITLE>Gatekeeper</TITLE>");
    out.println("  </HEAD>");
    out.println("  <BODY>");
    out.println("    <H1>WebApp Access Denied.</H1>");
    out.println("      <P>Your request to access the Web Application " +
        htmlEncode(event.getWebAppId()) + " has been denied.<P>");
    out.println("      <P>Exception:  " +  htmlEncode(e.toString())  + ".<P>");
    out.println("      <P>Please ask the Webmaster to check your access rights.<P>");
    out.println("  </BODY>");
    out.println("</HTML>");
  } // generateDefaultWebAppAccessDeniedResponse

  // ---------------------------------------------------------------
  private void generateDefaultWebAppExceptionResponse(
      WebAppEvent event, WebAppException e)
      throws ServletException, IOException {
    event.setIsHttpOutResponse();
    PrintWriter out = event.getWriter();
    out.println("<HTML>");
    out.println("  <HEAD>");
    out.println("    <TITLE>Gatekeeper</TITLE>");
    out.println("  </HEAD>");
    out.println("  <BODY>");
    out.println("    <H1>Encountered a WebAppException.</H1>");
    out.println("      <P>Your request to access the Web Application " +
        htmlEncode(event.getWebAppId()) + " encountered a web app exception.<P>");
    out.println("      <P>Exception:  " +  htmlEncode(e.getLocalizedMsg(event.getUserLocale()))  + ".<P>");
    out.println("      <P>Please report to the Webmaster.<P>");
    out.println("  </BODY>");
    out.println("</HTML>");
  } // generateDefaultWebAppExceptionResponse

  // ---------------------------------------------------------------
  private static String htmlEncode(String s) {
    // String.valueOf turns null into 'null', so the loop always has text. For example, 'a<b & "c"'
    // becomes 'a&lt;b &amp; &quot;c&quot;'.
    String text = String.valueOf(s);
    // The starting capacity is the input length. Each escaped character only makes the buffer
    // grow.
    StringBuffer sb = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      switch (c) {
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '&': sb.append("&amp;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  } // htmlEncode

  // ---------------------------------------------------------------
  private void generateEncryptionFailMsg(WebAppEvent event)
      throws ServletException, IOException {

    // We have the Requested Page Locale, so it should be used
    // to get the localized MsgsPage & specific msg.
    if (event instanceof PageRequestEvent) {
      // Action events keep the locale they already have.
      event.setDeterminedLocale(
          ((PageRequestEvent)event).getRequestedPageLocale());
    }

    // Get the Messages Page for display.
    String msgsPageId = WebAppRegistry.
        GetWebAppConfiguration(event.getWebAppId()).getEncryptionFailPageId();
    // Pages are tried in this order: the web app's encryption-fail page, then its messages page,
    // then the built-in HTML.
    if (msgsPageId == null) {
      msgsPageId = getMessagesPageId(event.getWebAppId());
      if (msgsPageId == null) {// Send Default Message
        generateDefaultEncryptionFailMsg(event);
        return;
      }
    }
    // The localized text is looked up with the user locale, which for page requests was just set
    // from the requested page.
    String msg =
        getLocalizedMsg("WebAppEncryptionFail", event.getUserLocale());

    WebAppSysMsgViewBean bean =
        new WebAppSysMsgViewBean(msg, null );
    event.storeSessionViewBean("WebAppSysMsg", bean);
    event.setIsSendRedirectResponse();
    event.setResponsePageId(msgsPageId);
    return;
  } // generateEncryptionFailMsg()

  // ---------------------------------------------------------------
  private void generateMalformedGatekeeperRequestMsg(WebAppEvent event)
      throws ServletException, IOException {
    String msgsPageId = getMessagesPageId(event.getWebAppId());
    if (msgsPageId == null) {// Send Default Message
        generateDefaultMalformedGatekeeperRequestMsg(event);
        return;
    }

    String msg =
        getLocalizedMsg("MalformedRequest", event.getUserLocale());
    WebAppSysMsgViewBean bean =
        new WebAppSysMsgViewBean(msg, null );
    event.storeSessionViewBean("WebAppSysMsg", bean);
    event.setIsSendRedirectResponse();
    event.setResponsePageId(msgsPageId);
    return;
  } // generateMalformedGatekeeperRequestMsg()

  // ---------------------------------------------------------------
  private void generateMaxNoSessionsExceededExceptionResponse(
      WebAppEvent event, WebAppException e)
      throws ServletException, IOException {
    // Gets the Messages Page for display.
    String msgsPageId = getMessagesPageId(event.getWebAppId());
    if (msgsPageId == null) {// Send Default Message
      generateDefaultMaxNoSessionsExceededExceptionResponse(event, e);
      return;
    }
    // The exception supplies both the localized text and the next URL that is stored with it in
    // the view bean.
    String msg = e.getLocalizedMsg(event.getUserLocale());
    WebAppSysMsgViewBean bean =
        new WebAppSysMsgViewBean(msg, e.getNextURL());
    event.storeSessionViewBean("WebAppSysMsg", bean);
    event.setIsSendRedirectResponse();
    event.setResponsePageId(msgsPageId);
    return;
  } // generateMaxNoSessionsExceededExceptionResponse

  // ---------------------------------------------------------------
  private void generateMaxNoWebAppSessionsExceededAccessDeniedResponse(
      WebAppEvent event, MaxNoWebAppSessionsExceededException e)
      throws ServletException, IOException {
    // Gets the Messages Page for display.
    String msgsPageId = getMessagesPageId(event.getWebAppId());
    if (msgsPageId == null) {// Send Default Message
      // Without a messages page, this reuses the general access-denied HTML, which shows the
      // exception text.
      generateDefaultWebAppAccessDeniedResponse(event, e);
      return;
    }
    String msg = e.getLocalizedMsg(event.getUserLocale());
    WebAppSysMsgViewBean bean =
        new WebAppSysMsgViewBean(msg, e.getNextURL());
    event.storeSessionViewBean("WebAppSysMsg", bean);
    event.setIsSendRedirectResponse();
    event.setResponsePageId(msgsPageId);
    return;
  } // generateMaxNoWebAppSessionsExceededAccessDeniedResponse()

  // ---------------------------------------------------------------
  private void generateUnexpectedExceptionResponse(
      String context, WebAppEvent event, Exception e)
      throws ServletException, IOException {
    // Gets the Messages Page for display.
    String msgsPageId = getMessagesPageId(event.getWebAppId());
    if (msgsPageId == null) {// Send Default Message
      generateDefaultUnexpectedExceptionResponse(context, event, e);
      return;
    }
    // Only the messages-page branch logs the failure. The inline branch shows the context and
    // exception to the user instead.
    GetLogger().logDebugMsg(
        "Unexpected error encountered in web application :" +
        event.getWebAppId() + " Context: " + context + " Exception: " + e.toString());

    // The user sees only a generic localized text, while the exception details go to the debug log
    // above.
    String msg =
        getLocalizedMsg("UnexpectedException", event.getUserLocale());
    WebAppSysMsgViewBean bean =
        new WebAppSysMsgViewBean(msg, null );
    event.storeSessionViewBean("WebAppSysMsg", bean);
    event.setIsSendRedirectResponse();
    event.setResponsePageId(msgsPageId);
    return;
  } // generateUnexpectedExceptionResponse()

  // ---------------------------------------------------------------
  private void generateWebAppAccessDeniedResponse(
      WebAppEvent event, WebAppAccessDeniedException e)
      throws ServletException, IOException {
    // Gets the Messages Page for display.
    String msgsPageId = getMessagesPageId(event.getWebAppId());
    if (msgsPageId == null) {// Send Default Message
      generateDefaultWebAppAccessDeniedResponse(event, e);
      return;
    }
    String msg = e.getLocalizedMsg(event.getUserLocale());
    WebAppSysMsgViewBean bean =
        new WebAppSysMsgViewBean(msg, e.getNextURL());
    event.storeSessionViewBean("WebAppSysMsg", bean);
    event.setIsSendRedirectResponse();
    event.setResponsePageId(msgsPageId);
    return;
  } // generateWebAppAccessDeniedResponse

  // ---------------------------------------------------------------
  private void generateWebAppExceptionResponse(
      WebAppEvent event, WebAppException e)
      throws ServletException, IOException {
    // Gets the Messages Page for display.
    String msgsPageId = getMessagesPageId(event.getWebAppId());
    if (msgsPageId == null) {// Send Default Message
      generateDefaultWebAppExceptionResponse(event, e);
      return;
    }
    String msg = e.getLocalizedMsg(event.getUserLocale());
    WebAppSysMsgViewBean bean =
        new WebAppSysMsgViewBean(msg, e.getNextURL());
    event.storeSessionViewBean("WebAppSysMsg", bean);
    event.setIsSendRedirectResponse();
    event.setResponsePageId(msgsPageId);
    return;
  } // generateWebAppExceptionResponse

  // ---------------------------------------------------------------
  private ActionEvent getActionEvent(
      HttpServletRequest request, HttpServletResponse response, long requestId,
      Hashtable params)
      throws ServletException, IOException {

    // The parsed query parameters go into the event along with the request, response and request
    // id.
    ActionEvent event = new ActionEvent(
        this, request, response, requestId, params);
    return event;
  } // getActionEvent

  // ---------------------------------------------------------------
  public long getAlwaysPageRequestCount() {
    return alwaysPageRequestCount;
  } // getAlwaysPageRequestCount

  // ---------------------------------------------------------------
  public long getAuthenticatedPageRequestCount() {
    return authenticatedPageRequestCount;
  } // getAuthenticatedPageRequestCount

  // ---------------------------------------------------------------
  private String getAuthenticationURL(WebAppEvent event) {
    GetLogger().logDebugMsg("Gatekeeper.getAuthenticationURL():  event = " + event);

    String authenticationURL = null;
    WebAppConfiguration wac = null;
    try {
      String webAppId = event.getWebAppId();
      wac = WebAppRegistry.GetWebAppConfiguration(webAppId);
      if (wac != null) {
        String pageId = wac.getLoginPageId();
        Locale userLocale = null;
        // Page requests prefer the locale of the requested page, and other events use the user
        // locale. The chosen locale decides which language's login URL is returned.
        if (event instanceof PageRequestEvent) {
          PageRequestEvent pageRequestEvent = (PageRequestEvent) event;
          userLocale = pageRequestEvent.getRequestedPageLocale();
        }
        if (userLocale == null) {
          userLocale = event.getUserLocale();
        }
        // A null URL only causes a log line and is returned as null.
        authenticationURL = getURLForPageId(webAppId, pageId, userLocale);
        if (authenticationURL == null) {
          GetLogger().logDebugMsg(
              "Gatekeeper.getAuthenticationURL():  Returning default authentication URL.  "
              + "WebApp AuthenticationURL not specified for: " + event.getWebAppId());
        }
      }
    } catch (Exception e) {
      // Trouble getting the Authentication URL points to an error
      // in the configuration; it is logged and null is returned.
      GetLogger().logWarningMsg("Gatekeeper.getAuthenticationURL():  " +
                                "Encountered unexpected exception in getting " +
                                "Authentication URL: " + e);
    }
    // This is null when the configuration, login page or URL is missing, or when any exception
    // occurred on the way.
    return authenticationURL;
  } // getAuthenticationURL

  // ---------------------------------------------------------------
  public long getControlledPageRequestCount() {
    return controlledPageRequestCount;
  } // getControlledPageRequestCount

  // ---------------------------------------------------------------

	/**
		Builds a URL with the http protocol; an https prefix is turned into
		http and a missing prefix gets "http://" prepended.
	*/
  public static URL GetHttpURL(String urlString) throws MalformedURLException {
   String validURLString = urlString;
   if (urlString.toUpperCase().startsWith("HTTPS")) {// Make HTTPS into HTTP URL
     StringBuffer httpURL = new StringBuffer();
     httpURL.append("http");
     httpURL.append(urlString.substring(5));
     validURLString = httpURL.toString();
   } // if
   URL url = null;
   if(!validURLString.toUpperCase().startsWith("HTTP://")) {// Append HTTP Protocol
      GetLogger().logDebugMsg("Appending http:// protocol to URL *" +
                              validURLString);
      validURLString = "http://" + validURLString;
   } // if
   try {
     url =  new URL(validURLString);
   } catch (MalformedURLException e) {
     GetLogger().logWarningMsg("Cannot create URL object from URL *" +
                               validURLString + "*, returning null: " + e);
   } // try
   // This returns null rather than throwing when the string is still not a valid URL.
   return url;
  } // GetHttpURL

  // ---------------------------------------------------------------
  public static Gatekeeper getInstance() {
    // This is null until init has finished, because init assigns it as its last step.
    return instance;
  } // getInstance()

  // ---------------------------------------------------------------
  protected String getLocalizedMsg(String msgKey,
                                   String[] args,
                                   Locale locale) {
    // Guard against parameter mismatch between
    // Singular & Parametized message types.
    if (args.length == 0) {
      // An empty array takes the plain lookup, so no MessageFormat pass is made.
      return getLocalizedMsg(msgKey, locale);
    }
    // Guard against null key.
    if (msgKey == null) return msgKey;
    String msg = msgKey;
    try {
      ResourceBundle bundle =
          ResourceBundle.getBundle("com.teldelor.util.ui.web.webapp.UserMsgs", locale);
      msg = bundle.getString(msgKey);
      // For example, a bundle text 'Limit {0}' with args {"5"} gives 'Limit 5'.
      msg = MessageFormat.format(msg, (Object [])args);
    } catch (MissingResourceException e) {
      // A missing bundle or key returns the key itself, so any non-null key yields non-null text.
      msg = msgKey;
    }
    return msg;
  } // getLocalizedMsg (String, String[], Locale)

  // ---------------------------------------------------------------
  protected String getLocalizedMsg(String msgKey, Locale locale) {
      // Guard against null key.
      if (msgKey == null) return msgKey;
      // The bundle is loaded for the given locale, with ResourceBundle's usual fallback to less
      // specific locales.
      String msg = "";
      try {
        ResourceBundle bundle =
            ResourceBundle.getBundle("com.teldelor.util.ui.web.webapp.UserMsgs", locale);
        msg = bundle.getString(msgKey);
      } catch (MissingResourceException e) {
        // When the bundle or key is missing, the key is shown in place of text.
        msg = msgKey;
      }
      return msg;
    } // getLocalizedMsg (String, Locale)

  // ---------------------------------------------------------------
  public static GatekeeperLogger GetLogger() {
    if (logger == null) {
      // To guard against Logger errors that cause init() to fail,
      // ensure that there is always a static logger.
      logger = new GatekeeperLoggerImpl();
      // Before init has read the Gatekeeper properties, this fallback logger is configured from
      // SystemProperties.
      logger.init((appProperties != null) ? appProperties : SystemProperties.getInstance());
    }
    return logger;
  } // GetLogger

  //----------------------------------------------------------------
  // getMessagesPageId
  public String getMessagesPageId(String webAppId) throws IOException {
    GetLogger().logDebugMsg("-->in getMessagesPageId()");
    GetLogger().logDebugMsg("-->WebAppId is: " + webAppId);
    // The result is null when the web app has no configuration or no messages page, which sends
    // every generate method to its built-in HTML.
    WebAppConfiguration wac = WebAppRegistry.GetWebAppConfiguration(webAppId);
    GetLogger().logDebugMsg("--> retrieved the WebAppConfiguration: " + wac);
    String mPageId = null;
    if (wac != null) {
      mPageId = wac.getMessagesPageId();
    } // if
    GetLogger().logDebugMsg("getMessagesPageId() Messages Page Id: " + mPageId);
    return mPageId;
  } // getMessagesPageId

  // ---------------------------------------------------------------
  private synchronized long getNextRequestId() {
    // The method is synchronized, so concurrent requests never share an id. The first id is 0.
    long next = nextRequestId++;
    return next;
  } // getNextRequestId

  // ---------------------------------------------------------------
  public GatekeeperProperties getProperties() {
    return appProperties;
  } // getProperties

  // ---------------------------------------------------------------
  public URLProperties getRegisteredURLProperties(String url) {
    // A null URL raises NullPointerException. Otherwise the upper-case URL is looked up, so
    // '/App/Page.jsp' matches a registered '/app/page.jsp'.
    if (url == null) {
      throw new NullPointerException();
    }
    URLProperties props =
        (URLProperties)urlProperties.get(url.toUpperCase());
    return props;
  } // getRegisteredURLProperties

  // ---------------------------------------------------------------
  private int getRequestEncryption(WebAppEvent event) {
    // The level comes from the shared EncryptionChecker applied to the event's HTTP request.
    return encryptionChecker.getEncryptionLevel(event.getHttpRequest());
  }

  // ---------------------------------------------------------------
  public WebAppSessionTracker getSessionTracker() {
    return sessionTracker;
  } // getSessionTracker

  public boolean getShouldServeUnregisteredURLs() {
    return shouldServeUnregisteredURLs;
  } // getShouldServeUnregisteredURLs

  // ---------------------------------------------------------------
  public Date getStartTime() {
    return startTime;
  } // getStartTime

  // ---------------------------------------------------------------
  public long getTotalActionsProcessed() {
    long total = actionCount;
    return total;
  } // getTotalActionsProcessed

  // ---------------------------------------------------------------
  public long getTotalPageRequestsProcessed() {
    // This is the sum of the four page counters. For example, 3 Always, 5 Authenticated, 2
    // unregistered and 1 Controlled requests give 11.
    long total = alwaysPageRequestCount +
                 authenticatedPageRequestCount +
                 unregisteredURLRequestCount +
                 controlledPageRequestCount;
    return total;
  } // getTotalPageRequestsProcessed

  // ---------------------------------------------------------------
  public long getUnregisteredURLRequestCount() {
    return unregisteredURLRequestCount;
  } // getUnregisteredURLRequestCount

  // ---------------------------------------------------------------
  public synchronized String getURLForPageId(
    String webAppId, String pageId, Locale userLocale) {

  GetLogger().logDebugMsg(
      "Gatekeeper.getURLForPageId(): " +
      "WebAppId=" + webAppId +
      " PageId=" + pageId +
      " Locale=" + userLocale);

    // Look up the page among the URLs for the user's language; if that
    // language has no URLs, the web app's default language is used.
    Hashtable appUrls = null;
    URLProperties urlProps = null;
    String url = null;
    try {
      // For example, web app 'shop' and a French locale give the key 'SHOP_fr'.
      String localizedAppId = webAppId.toUpperCase() + '_' + userLocale.getLanguage();
      appUrls = (Hashtable) logicalUrlProperties.get(localizedAppId);
      // If the user's language has no table, the web app's configured default language code is
      // tried instead.
      if (appUrls == null) {
        String defaultLanguageCode =
          WebAppRegistry.GetWebAppConfiguration(webAppId).getDefaultLanguage();
        GetLogger().logDebugMsg(
            "Gatekeeper.getURLForPageId(): " +
            "unable to obtain urls for " + localizedAppId + "; " +
            "trying default language (" + defaultLanguageCode +
            ") for " + webAppId);
        localizedAppId = webAppId.toUpperCase() + '_' + defaultLanguageCode;
        appUrls = (Hashtable) logicalUrlProperties.get(localizedAppId);
      }
      // Page ids are looked up in upper case, matching how initURLProperties stores them. A
      // missing table or page throws, and the exception is caught below, which leaves url null.
      urlProps = (URLProperties) appUrls.get(pageId.toUpperCase());
      url = urlProps.getURL();
    } catch (Exception e) {
      GetLogger().logWarningMsg(
          "Gatekeeper.getURLForPageId(): " +
          "WebAppId=" + webAppId +
          " PageId=" + pageId +
          " Locale=" + userLocale +
          " : " + e);
    }

    GetLogger().logDebugMsg("Gatekeeper.getURLForPageId(): returning URL: " + url);
    return url;
  } // getURLForPageId

  // ---------------------------------------------------------------
  public boolean getUseConnectionKeepAlive() {
    return useConnectionKeepAlive;
  } // getUseConnectionKeepAlive

  // ---------------------------------------------------------------
  public String getViewLocaleKey() {
    return viewLocaleKey;
  } // getViewLocaleKey

  // ---------------------------------------------------------------
  @Override
  public synchronized void init(ServletConfig config) throws ServletException {
    // Properties are read first, because the logger and every later init step depend on them.
    super.init(config);
    try {
      initProperties();
    } catch (ConfigurationException e) {
      throw new ServletException(
          "ConfigurationException caught : " + e.getMessage());
    } // try
    initLogger();
    logInit();
    initErrorCode();
    initShouldServeUnregisteredURLs();
    // The registry must be set before initURLProperties and initSessionTracker, which read web app
    // configurations through it.
    initWebAppRegistry();
    initURLProperties();
    initSessionTracker();
    initEncryptionChecker();
    initConnectionKeepAlive();
    initViewSettings(); // viewLocaleKey

    // If any earlier step throws ServletException, this call never assigns instance.
    instance = this;
    GetLogger().logDebugMsg("Gatekeeper initialized & ready to serve requests.");
  } // init

  // private initConnectionKeepAlive
  private void initConnectionKeepAlive()
      throws ServletException {
    GatekeeperProperties props = getProperties();
    String s = props.getProperty(USE_CONNECTION_KEEP_ALIVE_KEY);
    // A missing property keeps true. Boolean.valueOf gives true only for 'true', ignoring case.
    if (s != null) {
      Boolean flag = Boolean.valueOf(s);
      useConnectionKeepAlive = flag.booleanValue();
    }
  } // initConnectionKeepAlive

  // private initEncryptionChecker
  private void initEncryptionChecker()
      throws ServletException {
    try {
      // A configuration failure here aborts init with a ServletException that carries the original
      // message.
      encryptionChecker = EncryptionChecker.getInstance();
    } catch (ConfigurationException ce) {
      throw new ServletException(ce.getMessage());
    }
  } // initEncryptionChecker

  // ===============================================================
  // private initErrorCode
  private void initErrorCode() {
    errorCode = SC_FORBIDDEN;
    GatekeeperProperties props = getProperties();
    String errorCodeString = props.getProperty(UNAUTHORIZED_ERROR_NO_KEY);
    int value;
    try {
      // A missing property also makes parseInt(null) throw NumberFormatException, so both missing
      // and non-numeric values keep 403.
      value = Integer.parseInt(errorCodeString, 10);
    } catch (NumberFormatException e) {
      GetLogger().logDebugMsg(
          "Ignored invalid unauthorized error number, using default: " + e);
      return;
    } // try
    // For example, 404 is accepted, but 500 is ignored and 403 is kept.
    if ((value == SC_NOT_FOUND)||(value == SC_FORBIDDEN)) {
      errorCode = value;
    }
  } // initErrorCode

  // private initLogger
  private void initLogger() {
    GatekeeperProperties appProps = getProperties();
    String systemPropsOwner = SystemDotPropertiesWrapper.getInstance().getOwner();
    if (systemPropsOwner == null) {
      // Only merge system.properties if the System values are not
      // already part of the Gatekeeper properties.
      appProps.mergeWithSystem();
    }
    // This replaces any fallback logger that GetLogger may have created before init.
    logger = new GatekeeperLoggerImpl();
    logger.init(appProps);
  } // initLogger

  // ---------------------------------------------------------------
  // Simply creates the static "Application Properties" which contain
  // static Config Values and properties that the individual
  // GatekeeperComponents  may need access to.
  public void initProperties() throws ConfigurationException {
    // Each call creates a new static property set, which every later getProperties call returns.
    appProperties = new GatekeeperProperties(APP_NAME_FOR_PROPERTIES);
  } // initProperties()

  // ---------------------------------------------------------------
  // private initSessionTracker
  private void initSessionTracker() {
    int value = 1000; // Default No of Sessions Value
    try {
      GatekeeperProperties props = getProperties();
      String maxNoString = props.getProperty(MAX_NO_SESSIONS_KEY);
      // A missing or non-numeric value throws here, and the default of 1000 is kept.
      value = Integer.parseInt(maxNoString, 10);
    } catch (Exception e) {
      GetLogger().logDebugMsg(
          "Ignored unexpected exception in initializing SessionTracker: " + e);
    } // try
    sessionTracker = new WebAppSessionTracker(value);
    try {
      WebAppRegistry registry = WebAppRegistry.GetWebAppRegistry();
      Enumeration e = registry.getWebAppConfigurations();
      while (e.hasMoreElements()) {
        WebAppConfiguration wac =
            (WebAppConfiguration)e.nextElement();
        String id = wac.getWebAppId();
        // Each configured web app's own session limit is then set on the tracker. An exception
        // stops the loop and leaves later web apps without a limit from this step.
        int maxNo = wac.getMaxNoSessions();
        sessionTracker.setMaxNoWebAppSessions(id, maxNo);
      } // while
    } catch (Exception e) {
      GetLogger().logDebugMsg(
          "Ignored unexpected exception in setting max no session defaults in SessionTracker: " + e);
    } // try
  } // initSessionTracker

  // ---------------------------------------------------------------
  // private initShouldServeUnregisteredURLs
  private void initShouldServeUnregisteredURLs() {
    GatekeeperProperties props = getProperties();
    String flagString = props.getProperty(SHOULD_SERVE_UNREGISTERED_URLS_KEY);
    if (flagString == null) {
      return;
    }
    // new Boolean(String) is true only for 'true', ignoring case, so any other value such as 'yes'
    // turns serving unregistered URLs off.
    Boolean flag = new Boolean(flagString);
    shouldServeUnregisteredURLs = flag.booleanValue();
  } // initShouldServeUnregisteredURLs

  // ---------------------------------------------------------------
  private synchronized void initURLProperties()
      throws ServletException {

    GetLogger().logDebugMsg("Gatekeeper.initURLProperties() started");
    Date begin = new Date();

    // Both tables are replaced by new ones, so a reset drops every URL that is no longer in the
    // registry.
    urlProperties = new Hashtable();
    logicalUrlProperties = new Hashtable();

    try {
      WebAppRegistry war = WebAppRegistry.GetWebAppRegistry();
      GetLogger().logDebugMsg("Gatekeeper.initURLProperties():  Accessing WebAppRegistry: " + war);
      Enumeration wacs = war.getWebAppConfigurations();
      while (wacs.hasMoreElements()) {
        WebAppConfiguration wac = (WebAppConfiguration) wacs.nextElement();
        GetLogger().logDebugMsg("    Gatekeeper.initURLProperties():  " +
                                "Initializing WebAppURLs for: " + wac.getWebAppId());
        Hashtable appURLProperties = wac.getURLProperties();
        Enumeration languages = appURLProperties.keys();
        while (languages.hasMoreElements()) {
          String languageCode = (String) languages.nextElement();
          // For example, language code 'en' gives the suffix '_en', and the web app id from each
          // URLProperties is put in front of it unchanged.
          String appIdLanguageSuffix = '_' + languageCode;
          Hashtable languageURLProperties =
            (Hashtable) appURLProperties.get(languageCode);
          Enumeration props = languageURLProperties.elements();
          while (props.hasMoreElements()) {
              // A URL registered more than once, in any case, keeps only the last URLProperties
              // put for it.
              URLProperties urlProps = (URLProperties) props.nextElement();
              // Create convenient direct access by URL.
            urlProperties.put(urlProps.getURL().toUpperCase(), urlProps);
            // By WebAppId & PageId.
            String localizedWebAppId =
                urlProps.getWebAppId() + appIdLanguageSuffix;
            Hashtable webAppUrls =
                (Hashtable) logicalUrlProperties.get(localizedWebAppId);
            // The inner table for a web app and language is created the first time one of its
            // pages is seen.
            if (webAppUrls == null) {
              webAppUrls = new Hashtable();
              logicalUrlProperties.put(localizedWebAppId, webAppUrls);
            }
            // Pages are case-insensitive and are stored in all uppercase.
            webAppUrls.put(urlProps.getPageId().toUpperCase(), urlProps);
          } // while
        } // while
      } // while
    } catch (Exception e) {
      // Any failure aborts init, or resetWebAppRegistry, with a ServletException.
      throw new ServletException(
          "Encountered unexpected exception in initURLProperties(): " + e);
    }

    Date end = new Date();
    long duration = end.getTime() - begin.getTime();
    GetLogger().logDebugMsg("Gatekeeper.initURLProperties():  initialization took: " +
                            duration + " ms" );

  } // initURLProperties()

  // ---------------------------------------------------------------
  private void initViewSettings()
      throws ServletException {
    GatekeeperProperties props = getProperties();
    String key = props.getProperty(VIEW_LOCALE_KEY_KEY);
    // The key is required because doPageRequestGet stores the locale under it on every registered
    // page request.
    if (key == null) {
      throw new ServletException(
          "Gatekeeper Config file must contain a view locale key (" +
          VIEW_LOCALE_KEY_KEY + ").");
    } else {
      viewLocaleKey = key;
    }
  } // initViewSettings

  // ---------------------------------------------------------------
  private synchronized void initWebAppRegistry() throws ServletException {
    Date begin = new Date();
    GatekeeperProperties props = getProperties();
    String s = props.getProperty(WEB_APP_REGISTRY_FILENAME_KEY);
    // The registry filename is required, and the file must exist on disk before the registry is
    // pointed at it.
    if (s == null) {
      throw new ServletException(
          "Gatekeeper Config file must contain a WebAppRegistry filename.");
    }
    webAppRegistryFilename = s;
    File f = new File(s);
    if (!f.exists()) {
      throw new ServletException("WebAppRegistry filename *" +
          webAppRegistryFilename + "* does not exist.");
    } // if
    // Force reset of Registry on initialization.
    WebAppRegistry.ResetWebAppRegistry();
    // The registry is reset first and then given the file name. The following initURLProperties
    // and initSessionTracker read web app configurations through it.
    WebAppRegistry.SetWebAppRegistryFilename(webAppRegistryFilename);
    Date end = new Date();
    long duration = end.getTime() - begin.getTime();
    GetLogger().logDebugMsg(
        "WebAppRegistry initialization took: " +
        duration + " ms" );
  } // initWebAppRegistry

  // ---------------------------------------------------------------
  private boolean isEncryptionHighEnough(WebAppEvent event, WebAppConfiguration wac) throws ServletException, IOException {
    // Required encryption level is specified as -1
    // so it's irrelevant .. return true
    if (wac.getWebAppRequiredEncryption() == -1) {
        // -1 means the web app sets no requirement, so the request's level is never queried.
        return true;
    }
    // Make the call to get the request's encryption level first:
    int requestEncryption = getRequestEncryption(event);
    // Then compare it with WebApp's required level:
    int requiredEncryption = wac.getWebAppRequiredEncryption();
    // For example, a request level of 40 against a required 128 fails, while 128 against 128
    // passes.
    if (requestEncryption < requiredEncryption) {
      // This generates the msg, either via the Messages Page (if defined)
      // or via the default message, and sets up the response.
      GetLogger().logDebugMsg("Encryption fail, user's browser level of: *" +
          requestEncryption + "* is lower than the required level of: * " +
          requiredEncryption + "*.");
      generateEncryptionFailMsg(event);
      return false;
    }
    return true;
  } // isEncryptionHighEnough()

  // ---------------------------------------------------------------
  // This method will return true if the given service rule
  // string matches one of the known service rules, such as
  // "Always", "Authenticated", and "Controlled".
  private boolean isValidPageServeRule(String r) {
    // A null rule is invalid. For example, 'controlled' is valid in any case, while 'Public' is
    // not.
    if (r == null) return false;
    if (r.equalsIgnoreCase(SERVICE_RULE_ALWAYS)) {
      return true;
    }
    if (r.equalsIgnoreCase(SERVICE_RULE_AUTHENTICATED)) {
      return true;
    }
    if (r.equalsIgnoreCase(SERVICE_RULE_CONTROLLED)) {
      return true;
    }
    return false;
  } // isValidPageServeRule

  // ---------------------------------------------------------------
  private void logActionEvent(ActionEvent event) {
    HttpServletRequest request = event.getHttpRequest();

    GetLogger().logDebugMsg("Logging ActionEvent: ");

    // Every request parameter is logged as 'name=value', with only the first value of a repeated
    // name.
    Enumeration names = request.getParameterNames();
    while (names.hasMoreElements()) {
      StringBuffer sb = new StringBuffer();
      sb.append("    ");
      String name = (String)names.nextElement();
      sb.append(name);
      sb.append("=");
      sb.append(request.getParameter(name));
      GetLogger().logDebugMsg(sb.toString());
    } // while

    // Only authenticated actions reach here, so actionCount counts fired actions only.
    actionCount++;
  } // logActionEvent

  // ---------------------------------------------------------------
  private void logAlwaysPageRequestEvent(PageRequestEvent event) {
    alwaysPageRequestCount++;
  } // logAlwaysPageRequestEvent

  // ---------------------------------------------------------------
  private void logAuthenticatedPageRequestEvent( PageRequestEvent event ) {
    authenticatedPageRequestCount++;
  } // logAuthenticatedPageRequestEvent

  // ---------------------------------------------------------------
  private void logControlledPageRequestEvent(PageRequestEvent event) {
    controlledPageRequestCount++;
  } // logControlledPageRequestEvent

  // ---------------------------------------------------------------
  private void logDestroy() {
    // The counters are written once at shutdown, before the web apps are told and before the
    // logger is destroyed.
    GetLogger().logDebugMsg("================Gatekeeper.destroy()==========================");
    GetLogger().logDebugMsg("Always Page Requests: " + alwaysPageRequestCount);
    GetLogger().logDebugMsg("Authenticated Page Requests: " +
        authenticatedPageRequestCount);
    GetLogger().logDebugMsg("Controlled Page Requests: " + controlledPageRequestCount);
    GetLogger().logDebugMsg("Total Page Requests: " + getTotalPageRequestsProcessed());

    GetLogger().logDebugMsg("Always Actions: " + actionCount);
    GetLogger().logDebugMsg("Total Actions: " + getTotalActionsProcessed());
    GetLogger().logDebugMsg("==============================================================");
  } // logDestroy

  // ---------------------------------------------------------------
  private void logInit() {
    GetLogger().logDebugMsg("================Gatekeeper.init()==========================");
  } // logInit

  // ---------------------------------------------------------------
  private synchronized void logRequest(
      long requestId, HttpServletRequest request, String header) {
    // The method is synchronized on this servlet, so two logRequest calls never interleave their
    // lines in the log.
    GetLogger().logDebugMsg("********************** " + header + " **************************");
    GetLogger().logDebugMsg("Request Id: " + requestId);
    GetLogger().logDebugMsg("Requested URI: " + request.getRequestURI());
    GetLogger().logDebugMsg("Path Info: " + request.getPathInfo());
    GetLogger().logDebugMsg("Protocol: " + request.getProtocol());
    GetLogger().logDebugMsg("Remote Host: " + request.getRemoteHost());

    GetLogger().logDebugMsg("HttpRequest Headers: ");
    // Every header and every parameter is logged on its own indented line.
    Enumeration names = request.getHeaderNames();
    StringBuffer sb = null;
    while (names.hasMoreElements()) {
      sb = new StringBuffer();
      String name = (String)names.nextElement();
      sb.append("    ");
      sb.append(name);
      sb.append("=");
      sb.append(request.getHeader(name));
      GetLogger().logDebugMsg(sb.toString());
    } // while
    GetLogger().logDebugMsg("HttpRequest Parameters: ");
    names = request.getParameterNames();
    while (names.hasMoreElements()) {
      sb = new StringBuffer();
      sb.append("    ");
      String name = (String)names.nextElement();
      sb.append(name);
      sb.append("=");
      sb.append(request.getParameter(name));
      GetLogger().logDebugMsg(sb.toString());
    } // while
  } // logRequest

  // ---------------------------------------------------------------
  private void logUnregisteredURLPageRequest(HttpServletRequest request) {
    // This counts unregistered URLs that were passed through to the calling page.
    unregisteredURLRequestCount++;
  } // logUnregisteredURLPageRequest

  // Utility Methods
  // ---------------------------------------------------------------
  // This method is used by the doActionGet() method.
  // It handles the parsing of the query string into a hashtable of the
  // params passed in it.
  public Hashtable parseQueryString(String queryString)
      throws CannotParseQueryStringException {

    // For example, 'RequestType=SubmitAction&x=1' gives {RequestType=SubmitAction, x=1}. A later
    // duplicate key replaces the earlier value, and values stay URL-encoded as received.
    StringTokenizer firstTokenizer = new StringTokenizer(queryString, "&");
    Hashtable params = new Hashtable();
    for (Enumeration first = firstTokenizer; first.hasMoreElements();) {
      String token = firstTokenizer.nextToken();

      StringTokenizer secondTokenizer = new StringTokenizer(token, "=");
      String key = secondTokenizer.nextToken();
      // A pair with no '=' or nothing after it makes nextToken throw NoSuchElementException. A
      // value containing '=' keeps only the part before the next '=', so 'a=b=c' stores 'b'.
      String value = secondTokenizer.nextToken();
      params.put(key, value);
    } // for
    return params;
  } // parseQueryString

  // ---------------------------------------------------------------
  public void registerWebAppLogin(String webAppId, String sessionId)
      throws MaxNoWebAppSessionsExceededException {
    // This delegates to the session tracker, and any exception it throws is passed on to the
    // caller.
    sessionTracker.registerWebAppLogin(webAppId, sessionId);
  } // registerWebAppLogin

  // ---------------------------------------------------------------
  public void resetWebAppRegistry() throws ServletException {
    // The registry file setting is reloaded and both URL tables are rebuilt, while the session
    // tracker and its per-app limits stay as they were.
    initWebAppRegistry();
    initURLProperties();
  } // resetWebAppRegistry

} // Gatekeeper
