package com.teldelor.util.ui.web.webapp.authentication;

import com.teldelor.util.authentication.AuthenticationException;
import com.teldelor.util.authentication.AuthenticationSubject;
import com.teldelor.util.authentication.AuthenticationSubjectImpl;
import com.teldelor.util.authentication.AuthenticatorInterface;
import com.teldelor.util.authentication.ModifiableAuthenticationSubject;
import com.teldelor.util.ui.web.webapp.Gatekeeper;
import com.teldelor.util.ui.web.webapp.GatekeeperLogger;
import com.teldelor.util.ui.web.webapp.GatekeeperProperties;
import com.teldelor.util.ui.web.webapp.WebAppConfiguration;
import com.teldelor.util.ui.web.webapp.WebAppEvent;
import com.teldelor.util.ui.web.webapp.WebAppRegistry;

import java.io.IOException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 *  WebAppAuthenticationServlet invokes an AuthenticatorInterface implementation
 *  to validate user credentials and redirect the user browser upon successful
 *  or failed login attempts.
 */
public class WebAppAuthenticationServlet extends HttpServlet {

	public static final String AUTH_MSG_KEY = "authmsg";

	public static final String AUTH_USERID_KEY = "UserId";
	public static final String AUTH_PASSWORD_KEY = "Password";
	public static final String AUTHENTICATION_SUBJECT_KEY = "MF.AuthenticationSubjectKey";
	public static final String AUTHENTICATION_SUCCESSFUL_URL_KEY = "MF.AuthenticationSuccessfulURLKey";
	public static final String GATEKEEPER_SERVLET_ALIAS_KEY = "MF.ServletAlias";

	public static final String DEFAULT_GATEKEEPER_SERVLET_ALIAS = "com.teldelor.util.ui.web.webapp.Gatekeeper";

	public static final String SEPARATOR = ",";
	public static final String FRENCH = "fr";
	public static final String FRENCH_CANADA = "fr-ca";

	private static String authSuccessfulURLKey = null;
	private static String servletAlias = null;

	
	
	/**
	 * Default constructor.
	 */
	public WebAppAuthenticationServlet() {
		super();
	}

	/**
	 * Construct the AuthenticationSubject to be input to the authenticator logic.
	 */
	protected AuthenticationSubject constructAuthenticationSubject(
			HttpServletRequest request, Locale locale) {

		// access the gatekeepers logger
		GatekeeperLogger logger = Gatekeeper.GetLogger();

		// access the user id and password
		String strUserid = request.getParameter(AUTH_USERID_KEY);
		String strPassword = request.getParameter(AUTH_PASSWORD_KEY);
		logger.logDebugMsg("--->  user id  = " + strUserid);
		logger.logDebugMsg("--->  password = ********");

		// construct the subject and return
		AuthenticationSubject subject = new AuthenticationSubjectImpl(
				strUserid, strPassword, locale);
		logger.logDebugMsg("--->  Input Subject = " + subject);
		return subject;
	}

	/**
	 * Create a new authentication message bean.
	 */
	protected AuthenticationMessageBean createAuthenticationMessageBean() {
		return new AuthenticationMessageBean();
	}

	/**
	 * Convert an authentication subject into a modifiable authentication subject.
	 */
	protected ModifiableAuthenticationSubject createModifiableAuthenticationSubject(
			AuthenticationSubject subject) {
		return new AuthenticationSubjectImpl(subject.getPrincipal(), subject
				.getCredentials(), subject.getLocale());
	}

	/**
	 * Determine the URL to redirect to upon successful authentication.
	 */
	public String determineSuccessfulRedirectURL(
			HttpServletRequest request, Locale locale) {

		// retrieve the pre-build URL from the session
		String redirectKey = getAuthSuccessfulURLKey();
		HttpSession session = request.getSession(true);
		String strWhereTo = (String) session.getValue(redirectKey);
		Gatekeeper.GetLogger().logDebugMsg(
				"--->  redirect URI = " + strWhereTo
						+ "; retrieved from session under " + redirectKey);

		return strWhereTo;
	}

	/**
	 * Execute GET call.
	 */
	protected void doGet(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {
	}

	/**
	 * Execute POST call.
	 */
	protected void doPost(HttpServletRequest request,
			HttpServletResponse response) throws ServletException, IOException {

		// Any error found along the way sets authError and strError. From then on, the request
		// skips the authenticator and takes the failed-login path, with strError as the message.
		boolean authError = false;
		String strError = null;

		// access the gatekeepers logger
		GatekeeperLogger logger = Gatekeeper.GetLogger();
		
		// debug only, log parameters from the http request
		logRequestParameters(request);
		
		// access web application id from the request
		String strWebAppId = getWebAppId(request);
		if (strWebAppId == null) {
			authError = true;
			strError = "WebAppId was null or empty web app id in http request";
		}

		
		// infer the user's locale
		Locale userLocale = inferUserLocale(request);

		// construct subject to be authenticated
		AuthenticationSubject iSubject = constructAuthenticationSubject(request,
				userLocale);

		// attempt authentication against the remote authenticator
		AuthenticationSubject oSubject = null;
		WebAppConfiguration wac = (strWebAppId == null) ? null
				: WebAppRegistry.GetWebAppConfiguration(strWebAppId);
		// A null configuration covers both a missing WebAppId and an id that is not registered.
		// Either one gets a 400 response, carrying the earlier message if one was set, since no
		// login-fail page can be looked up.
		if (wac == null) {
			// without a registered web app there is no page to send the user on to
			logger.logDebugMsg("--->  web app id not registered: " + strWebAppId);
			response.sendError(HttpServletResponse.SC_BAD_REQUEST,
					(strError != null) ? strError : "WebAppId is not registered");
			return;
		}
		String authRMIurl = wac.getAuthenticatorURL();
		if (authRMIurl == null || authRMIurl.length() == 0) {
			authError = true;
			strError = "Authenticator RMI URL not found for web application = " + strWebAppId; 
		}
		if (!authError) {
			try {
				oSubject = invokeAuthenticator(authRMIurl, iSubject);
				logger.logDebugMsg("--->  oSubject = " + oSubject);
				// The authenticator may return a different locale, and the redirect pages below
				// are chosen for that locale.
				userLocale = oSubject.getLocale(); // in case the locale string changed
			}
			catch (AuthenticationException ae) {
				authError = true;
				strError = "Unexpected AuthenticationException caught :" + ae.getMessage(); 
			}
		}

		// to any error case, output subject is input subject, authentication set to failed
		if (authError) {
			// The failure subject is a copy of the input. It keeps the submitted user id and
			// locale, and only the status is set to failed.
			ModifiableAuthenticationSubject tempSubject = createModifiableAuthenticationSubject(iSubject); 
			tempSubject.setAuthenticationStatus(false, strError);
			oSubject = tempSubject;
		}
		
		
		// save the modified authentication subject in session scope;
		// an authenticated user continues under a newly issued session
		HttpSession session = oSubject.isAuthenticated() ? renewSession(request)
				: request.getSession(true);
		// Stored after any session renewal, so the subject lands in the session the browser uses
		// next.
		String subjectKey = getAuthSubjectKey(strWebAppId);
		session.putValue(subjectKey, oSubject);
		logger.logDebugMsg("--->  auth subject put on session under "
				+ subjectKey);

		// determine redirection url
		String strWhereTo = null;
		if (oSubject.isAuthenticated()) {
			// success scenario

			strWhereTo = determineSuccessfulRedirectURL(request, userLocale);
			// A missing or empty pre-built URL falls back to the web app's start page.
			if (strWhereTo == null || strWhereTo.length() == 0) {

				String startPageId = WebAppRegistry.GetWebAppConfiguration(
						strWebAppId).getStartPageId();
				strWhereTo = getURLForPageId(strWebAppId, startPageId,
						userLocale);
				logger.logDebugMsg("--->  redirect URI = " + strWhereTo
						+ "; web app's starting page id");
			}
		} else {
			// failure scenario

			AuthenticationMessageBean authMsgBean = createAuthenticationMessageBean();
			authMsgBean.setMessage(oSubject.getAuthenticationMessage());
			session.putValue(AUTH_MSG_KEY, authMsgBean); // JSP Bean
			logger.logDebugMsg("--->  authentication failed: "
					+ oSubject.getAuthenticationMessage());

			String loginFailPageId = WebAppRegistry.GetWebAppConfiguration(
					strWebAppId).getLoginFailPageId();
			strWhereTo = getURLForPageId(strWebAppId, loginFailPageId,
					userLocale);
			logger.logDebugMsg("--->  authentication failed, redirect URI = "
					+ strWhereTo + "; web app's login failed page id");
		}

		// ensure redirection url is useable
		if (strWhereTo == null || strWhereTo.length() == 0) {
			// Last fallback for both paths, used when the chosen page id yields no URL.
			String loginPageId = WebAppRegistry.GetWebAppConfiguration(strWebAppId)
					.getLoginPageId();
			strWhereTo = getURLForPageId(strWebAppId, loginPageId, userLocale);
			logger.logDebugMsg("--->  strWhere is unusable, redirect URI = "
					+ strWhereTo + "; web app's login page id");
		}

		// make sure that we are not trying a partial redirect
		String strFullWhereTo = WebAppEvent
				.qualifyURI(request, strWhereTo);
		logger.logDebugMsg("---> authentication servlet redirecting to url: "
				+ strFullWhereTo);
		response.setHeader("Connection", "Keep-Alive");
		response.sendRedirect(strFullWhereTo);
	}

	/**
	 * Replace the current http session with a new one carrying the same values.
	 */
	private HttpSession renewSession(HttpServletRequest request) {
		// Values are collected before invalidate, because a session cannot be read once it is
		// invalidated. Attributes with null values are dropped, and the inactivity timeout is
		// carried over.
		HttpSession oldSession = request.getSession(true);
		int maxInactiveInterval = oldSession.getMaxInactiveInterval();
		Hashtable values = new Hashtable();
		String[] names = oldSession.getValueNames();
		for (int i = 0; names != null && i < names.length; i++) {
			Object value = oldSession.getValue(names[i]);
			if (value != null) {
				values.put(names[i], value);
			}
		}
		oldSession.invalidate();
		// After invalidate, getSession(true) issues a session with a new id, so the id used before
		// login does not continue.
		HttpSession newSession = request.getSession(true);
		newSession.setMaxInactiveInterval(maxInactiveInterval);
		Enumeration keys = values.keys();
		while (keys.hasMoreElements()) {
			String name = (String) keys.nextElement();
			newSession.putValue(name, values.get(name));
		}
		return newSession;
	}

	/**
	 * Access method for the authentication subject key.
	 */
	public static String getAuthSubjectKey(String webappId) {
        String authSubjectKey = null;
		
		// An IOException from the registry is ignored and handled like a missing key, falling back
		// to the gatekeeper property.
		try {
			authSubjectKey = WebAppRegistry.GetWebAppConfiguration(webappId).getAuthenticationSubjectKey();
		} catch (IOException e) {}
		
		if (authSubjectKey == null) {
			authSubjectKey = GatekeeperProperties.getInstance().getProperty(
					AUTHENTICATION_SUBJECT_KEY);
		}
		return authSubjectKey;
	}

	/**
	 * Access method for the key to access the pre-built authentication success
	 * url in the http session.
	 */
	public static String getAuthSuccessfulURLKey() {
		// Cached in a static once it is found. While the property is absent, it is looked up again
		// on every call.
		if (authSuccessfulURLKey == null) {
			authSuccessfulURLKey = GatekeeperProperties.getInstance()
					.getProperty(AUTHENTICATION_SUCCESSFUL_URL_KEY);
		}
		return authSuccessfulURLKey;
	}

	/**
	 * Access method for Gatekeeper servlet.
	 */
	protected Gatekeeper getGatekeeperServlet() {
		return Gatekeeper.getInstance();
	}

	public String getURLForPageId(String webAppId, String pageId, Locale locale) {
		// access the logger
		GatekeeperLogger logger = Gatekeeper.GetLogger();
		
		logger.logDebugMsg("WebAppAuthenticationServlet getURLForPageID, WebAppId=" + webAppId + " PageId=" + pageId);
		Gatekeeper g = getGatekeeperServlet();
		// Without a Gatekeeper instance no page URL can be built, so the caller gets null.
		if (g == null) {
			logger.logDebugMsg("WebAppAuthenticationServlet getURLForPageID, Gatekeeper is null");
			return null;
		}
		
		String url = g.getURLForPageId(webAppId, pageId, locale);
		logger.logDebugMsg("WebAppAuthenticationServlet getURLForPageID, url retrieved = " + url);
		return url;		
	}

	/**
	 * Access web application id from a http request.
	 */
	protected String getWebAppId(HttpServletRequest request) {

		String strWebAppId = null;

		String temp = request.getParameter("WebAppId");
		if (temp != null && temp.length() > 0) {
			// Upper-cased so any letter case of the parameter selects the same web app. An empty
			// value is treated as absent.
			strWebAppId = temp.toUpperCase();
		}
		Gatekeeper.GetLogger().logDebugMsg(
				"--->  web app id = " + strWebAppId);
		return strWebAppId;
	}

	/**
	 * Infer user locale from the Accept-Language header field.
	 */
	public Locale inferUserLocale(HttpServletRequest request) {

		Locale locale = null;

		String langCode = request.getHeader("Accept-Language");
		if (langCode != null) {
			// Only the first tag is compared, and quality values are ignored. For example,
			// "fr-CA,en;q=0.8" gives Canadian French, and "en,fr" gives English. Any other first
			// tag, or no header at all, also gives English.
			StringTokenizer tokenizer = new StringTokenizer(langCode, SEPARATOR + "; \t");
			String code = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";

			if (code.equalsIgnoreCase(FRENCH)) {
				locale = Locale.FRENCH;
			}
			if (code.equalsIgnoreCase(FRENCH_CANADA)) {
				locale = Locale.CANADA_FRENCH;
			}
		}

		if (locale == null) {
			locale = Locale.ENGLISH;
		}
		return locale;
	}

	/**
	 * Invoke authentication via the underlying remote authenticator interface.
	 */
	public AuthenticationSubject invokeAuthenticator(String rmiurl,
			AuthenticationSubject subject) throws AuthenticationException {

		AuthenticationSubject returnSubject = null;
		AuthenticatorInterface clientAuthenticator = null;

		// Look up the remote authenticator...
		try {
			// Every lookup failure becomes an AuthenticationException, so doPost sends the user to
			// the login-fail page instead of returning an error response.
			clientAuthenticator = (AuthenticatorInterface) Naming.lookup(rmiurl);
		}
		catch (Exception e) {
			throw new AuthenticationException(
					"Exception encountered on authenticator lookup : "
							+ e.getMessage());
		}

		// Call on the remote authenticator...
		try {
			// Only RemoteException is wrapped here. Runtime exceptions from the call propagate out
			// of doPost.
			returnSubject = clientAuthenticator.authenticateSubject(subject);
		}
		catch (RemoteException e) {
			throw new AuthenticationException(
							"RemoteException encountered on call to authenticator : "
									+ e.getMessage());
		}
		return returnSubject;
	}

	/**
	 * Log all parameters from the http request.
	 */
	protected void logRequestParameters(HttpServletRequest request) {
		GatekeeperLogger logger = Gatekeeper.GetLogger();
		logger.logDebugMsg("WebAppAuthenticationServlet HttpRequest Parameters: ");
		Enumeration names = request.getParameterNames();		
		StringBuffer buffer = null;
		while (names.hasMoreElements()) {
			buffer = new StringBuffer();
			buffer.append("    ");
			String name = (String) names.nextElement();
			buffer.append(name);
			buffer.append("=");
			// never write the password value to the log
			buffer.append(AUTH_PASSWORD_KEY.equals(name) ? "********" : request.getParameter(name));
			logger.logDebugMsg(buffer.toString());
		}		
	}	
	
}
