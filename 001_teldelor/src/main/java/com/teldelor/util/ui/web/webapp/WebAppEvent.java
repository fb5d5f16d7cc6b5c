package com.teldelor.util.ui.web.webapp;

import com.teldelor.util.authentication.AuthenticationSubject;
import com.teldelor.util.ui.web.view.JSPViewBean;
import com.teldelor.util.ui.web.webapp.authentication.WebAppAuthenticationServlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EventObject;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * A WebAppEvent is an HTTP request/response pair occurring
 * against a WebApp. In most respects it is an event.
 */

public abstract class WebAppEvent extends EventObject {
	
	//--------------------------------------------------------------------- 
	// static variables
	//--------------------------------------------------------------------- 
	
	public static final String SSL_CIPHER_SUITE_ATTRIBUTE_KEY = "javax.servlet.request.cipher_suite";

	//--------------------------------------------------------------------- 
	// member variables
	//--------------------------------------------------------------------- 

	// the web application id with which the event is associated
	protected String webAppId = null;
	
	// the website id through which the event was triggered
	protected String websiteId = null;
	
	// the output buffer
	protected StringWriter outputBuffer = null;
	/**
	 * Writes into outputBuffer. Both are created together by getWriter.
	 */
	protected PrintWriter outputWriter = null;

	// the request for the event
	protected HttpServletRequest request = null;
	
	// the response for the event
	protected HttpServletResponse response = null;

	// the id for this event
	protected long eventId = 0;

	// the requested URI that dispatched the event
	// note: this is also stored in the request
	// object...
	protected String requestURI = null;

	// the userId associated with the request. This
	// may differ from the userId of the individual
	// depending on how the web site authorizes access
	// to the application.
	protected String userId = null;
	
	// the response mode
	protected boolean isCallPageResponse = false;
	/**
	 * Exactly one of the three mode flags is true; the setIs* methods keep it so. HTTP output is
	 * the default mode.
	 */
	protected boolean isSendRedirectResponse = false;
	protected boolean isHttpOutResponse = true;
	
	// the URI to which the response redirects
	// the user's browser
	protected String responseURI = null;
	
	// the pageId to which the response redirects
	// the user's browser
	protected String responsePageId = null;
	
	// the flag indicating whether pages will be caching enabled
	protected boolean allowCache = false;
	
	// the time in seconds until the page should expire.
	// this value is only used if allowCache is true
	protected int pageExpiryTime = 0;
	
	// the flag indicating whether HTTP connection keep-alive should be put into effect
	protected boolean useConnectionKeepAlive = true;
	
	// set to true after the locale determination is performed, see setDeterminedLocale()
	protected boolean localeDetermined = false;

	// the locale returned by getUserLocale() once determined
	protected Locale determinedLocale = null;
	
	//--------------------------------------------------------------------- 
	// construction and finalization
	//--------------------------------------------------------------------- 

	/**
	 * Constructs a WebAppEvent object.
	 */
	public WebAppEvent(
		Object source,
		HttpServletRequest req,
		HttpServletResponse res,
		long id) {

		// The source must be a Gatekeeper, otherwise the cast below throws ClassCastException.
		super(source);
		
		this.request = req;
		this.response = res;
		this.eventId = id;

		// determine the source's connection keep-alive option 
		boolean flag = ((Gatekeeper)source).getUseConnectionKeepAlive();
		// Each event starts with the gatekeeper's keep-alive setting, which may be overridden
		// afterwards.
		this.setUseConnectionKeepAlive(flag);

	}

	//--------------------------------------------------------------------- 
	// public methods
	//--------------------------------------------------------------------- 

	/**
	 * Retrieve the event name. This value may be used as a key
	 * in order to match the event against an event processor.
	 *
	 * @return the event name.
	 */
	public abstract String getEventName();

    /**
     * Fires this event into the given dispatcher.
     */
    public abstract void fireIn(WebAppEventDispatcher dispatcher)
        throws WebAppException;
        
 
	/**
	 * Headers are set first because forwarding, redirecting or writing can commit the response.
	 */
	public void generateResponse() throws ServletException, IOException {
	
		Gatekeeper.GetLogger().logDebugMsg("WebAppEvent generateResponse(): ");

		// set the response headers
		this.setHttpResponseHeaders(response);
	
		// generate the response
		if (isCallPageResponse()) {
		
			Gatekeeper.GetLogger().logDebugMsg("WebAppEvent generateResponse(): CallPage response.");

			// call the uri with a dispatcher
			URL url = Gatekeeper.GetHttpURL(getResponseURI()); 
			// getFile keeps the path and query and drops scheme, host and port, since the
			// dispatcher takes a context path.
			RequestDispatcher rd = getGatekeeper().getServletContext().getRequestDispatcher(url.getFile());
			rd.forward(request, response);
			
		}
		
		else if (isSendRedirectResponse()) {
		
			Gatekeeper.GetLogger().logDebugMsg("WebAppEvent generateResponse(): SendRedirect response.");

            // A relative response URI is made absolute using the current request's scheme, host
            // and port.
            String responseURL = qualifyURI(request, getResponseURI());

            Gatekeeper.GetLogger().logDebugMsg("SendRedirect response is: " + responseURL);

			// send the redirect
			response.sendRedirect(responseURL);

		} 
		
		else {
		
			Gatekeeper.GetLogger().logDebugMsg("WebAppEvent generateResponse(): HttpOut response.");

			// write out the output buffer
			if(outputBuffer != null) {
				// Nothing is written and no status is set when no output was produced. println
				// adds a trailing line separator.
				String outputString = outputBuffer.toString();
				int length = outputString.length();
				if(length > 0) {
					response.setStatus(HttpServletResponse.SC_OK);
					PrintWriter w = response.getWriter();
					w.println(this.getHttpOutString());
				}
			}
			
			
		}
		
	}

	/**
	 * Retrieves a previous authentication from the UserSession, if
	 * the web application has authentication required.
	 * 
	 * @return the AuthenticationSubject saved by a previous authentication.
	 */
	public AuthenticationSubject getAuthenticationSubject() {
		
		HttpSession session = getUserSession();
		// Returns null when no authentication is stored for this web app id. getUserSession
		// creates a session if none exists.
		AuthenticationSubject authSubject = (AuthenticationSubject)session.getValue(WebAppAuthenticationServlet.getAuthSubjectKey(webAppId));

		return authSubject;
		
	}

	/**
	 * Accessor method to retrieve the user's browser name.
	 *
	 * @return the browser type name.
	 */
	public String getBrowserName() {
		return (getUserAgent());
	}
	
	/**
	 * Retrieve the event id.
	 *
	 * @return the request's event id. 
	 */
	public long getEventId() {
		return eventId;
	}
	
	/**
	 * The gatekeeper associated with the request.
	 *
	 * @return the gatekeeper handling the request.
	 */
	public Gatekeeper getGatekeeper() {
		return (Gatekeeper)getSource();
	}
	
	/**
	 * Retrieve the current HTML output. If no output has
	 * been generated, it returns null.
	 *
	 * @return the output as a String
	 */
	public String getHttpOutString() {
		if (outputBuffer == null) return null;
		return outputBuffer.toString();
	}

	/**
	 * Accessor method to retrieve the original HTTP request
	 * object.
	 *
	 * @return the HTTP request holding the request for this
	 * web app event.
	 */
	public HttpServletRequest getHttpRequest() {
		return request;
	}

	/**
	 * Accessor method to retrieve the original HTTP response
	 * object.
	 *
	 * @return the HTTP response object for the response for
	 * this web app event.
	 */
	public HttpServletResponse getHttpResponse() {
		return response;
	}

	/**
	 * Accessor method to retrieve the HTTP session for this request.
	 * Will create a session if one does not already exist for the user.
	 *
	 * @return the HTTP session.
	 */
	public HttpSession getHttpSession() {
		// Passing true creates a session when none exists.
		return request.getSession(true);
	}
	
	/**
	 * Return the expiry time for the page in seconds (from the current time).
	 * This method is only relevant if allowCache == true.
	 * @return the pageExpiryTime in seconds
	 */
	public int getPageExpiryTime() {
		return pageExpiryTime;
	}

	/**
	 * Accessor method to retrieve the requested HTTP path that
	 * dispatched this event.
	 *
	 * @return the requested HTTP path as translated into a real location
	 */
	public String getRequestPathTranslated() {
		return request.getPathTranslated();
	}

	/**
	 * Accessor method to retrieve the original request URI.
	 * This value is pulled from the original HTTP request.
	 *
	 * @return the requested URI
	 */
	public String getRequestURI() {
		return request.getRequestURI();
	}
	
	/**
	 * Retrieves the response URI for this WebAppEvent. If this event
	 * is to generate a WEB location response, the URI value will be 
	 * provided here.
	 *
	 * @return the response URI (without host qualification)
	 */
	public String getResponseURI() {
		return responseURI;
	}

	/**
	 * Retrieves the SSL Cipher Suite (if used) from the provided <code>HttpServletRequest</code>
	 * If no SSL connection, this method will return null
	 * 
	 * @param request the request from which to retrieve the cipher suite.
	 *
	 * @return the SSL cipher suite value of the request
	 */
	public static String getSSLCipherSuite(HttpServletRequest request) {
		return ((String)request.getAttribute(SSL_CIPHER_SUITE_ATTRIBUTE_KEY));
	}
	
	/**
	 * Returns the flag indicating whether the use of connection keep-alive is to be
	 * put into place.
	 * @return boolean
	 */
	public boolean getUseConnectionKeepAlive() {
		return useConnectionKeepAlive;
	}

	/**
	 * Accessor method to retrieve the user's browser identification string.
	 *
	 * @return the user agent string.
	 */
	public String getUserAgent() {
		String userAgent = request.getHeader("User-Agent");
		return userAgent;
	}

	/**
	 * Retrieve the FQ userId associated with a request. This
	 * value is valid while the use session lasts. If the webApp
	 * does not authenticate users or authentication has not occurred
	 * then this value will be null.
	 *
	 * @return the userId.
	 */
	public String getUserId() {
		// A found userId is cached. A null result is looked up again on every call.
		if(userId == null) {
			AuthenticationSubject authSubject = getAuthenticationSubject();
			if (authSubject != null) {
				userId = authSubject.getPrincipal();
			}
		}
		return userId;
	}

	/**
	 * Retrieves the user locale associated with this session's
	 * WebAppEvents.
	 *
	 * @return the user's locale.
	 */
	public Locale getUserLocale() {

		// determine the locale, delegating
		// this work to the web app gateway
		// ONLY if it hasn't already been found...
		if(localeDetermined)
			return determinedLocale;
		
		Locale locale = null;

		try {
			HttpSession session = getUserSession();
			if (session != null) {
				// The dispatcher is expected in the session under the key "WebAppEventDispatcher".
				WebAppEventDispatcher dispatcher = (WebAppEventDispatcher)session.getValue("WebAppEventDispatcher");
				if (dispatcher != null) {
					ApplicationFacade facade = dispatcher.getApplicationFacade(webAppId);
					if (facade != null) {
						locale = facade.getUserLocale();
					}
				}
			}
		} catch (Exception e) {
			// Any failure falls through to the JVM default locale.
			Gatekeeper.GetLogger().logErrorMsg("failed to obtain user locale from web app on session (using default): ",e);
		}
		
		if (locale == null) {
			locale = Locale.getDefault();
		}
		
		return locale;
	}
	
	/**
	 * Retrieves the HTTP session for this user.
	 *
	 * @return the user's HTTP session.
	 */
	public HttpSession getUserSession() {
		// Passing true creates a session when none exists.
		return request.getSession(true);
	}

	/**
	 * Retrieves the HTTP session id for this user.
	 *
	 * @return the user's HTTP session Id.
	 */
	public String getUserSessionId() {
		HttpSession s = getUserSession();
		String id = s.getId();
		return id;
	}

	/**
	 * Retrieves the web application id associated with this web app [request] event
	 * @return the web app id.
	 */
	public String getWebAppId() {
		return webAppId;
	}

	/**
	 * Retrieves the website id associated with this web app [request] event.
	 * @return the website id
	 */
	public String getWebsiteId() {
		return websiteId;
	}

	/**
	 * Retrieves the print writer for the response.
	 * 
	 * If the writer or buffer do not exist, it is created.
	 * 
	 * @return the response writer.
	 */
	public PrintWriter getWriter() {
		if(outputBuffer == null) {
			outputBuffer = new StringWriter();
			outputWriter = new PrintWriter(outputBuffer);
		}
		return outputWriter;
	}

	/**
	 * Infers the user's locale from the Accept-Language header
	 * received from the user's web-browser.
	 *
	 * @return Canadian French if the first language code is "fr", English otherwise.
	 */
	public Locale inferUserLocale() {
		Locale locale = null;
		String langCode = request.getHeader("Accept-Language");
		if (langCode != null) {
			// Only the first language tag counts. E.g. "fr-CA,en;q=0.8" gives "fr" and Canadian
			// French, "en-US" gives "en" and English, and an empty header gives English.
			StringTokenizer tokenizer = new StringTokenizer(langCode, ",;- \t");
			langCode = tokenizer.hasMoreTokens() ? tokenizer.nextToken() : "";
			if (langCode.equalsIgnoreCase("fr")) {
				locale = Locale.CANADA_FRENCH;
			}
		}
		if (locale == null) {
			locale = Locale.ENGLISH;
		}
		return locale;
	}

	/**
	 * Indicates whether this event has been tagged with a 
	 * call page response.
	*
	 * @return true if this event is to generate a call page response,
	 * false otherwise. 
	 * 
	 */
	public boolean isCallPageResponse() {
		return isCallPageResponse;
	}
	
	/**
	 * Indicates whether this event has been tagged with a 
	 * HTTP output (which is the most common type of response).
	 *
	 * @return true if this event is to generate an HTTP output
	 * response, false otherwise. 
	 */
	public boolean isHttpOutResponse() {
		return isHttpOutResponse;
	}

	/**
	 * Indicates whether this event has been tagged with a 
	 * client site redirect response.
	 *
	 * @return true if this event is to generate a client site
	 * redirect response, false otherwise. 
	 */
	public boolean isSendRedirectResponse() {
		return isSendRedirectResponse;
	}
	
	 /**
	 * Qualifies the given URI (in the context of the
	 * specified request) with HTTP and (if present) HTTPS
	 * and port number.
	 *
	 * @param request the HTTP request from which to obtain HOST, PORT and SSL state.
	 * @param uri the URI to be qualified.
	 * 
	 * @return the specified URI qualified with HTTP or HTTPS and port number.
	 */
	public static String qualifyURI(
		HttpServletRequest request, 
		String uri) {

		String url = null;
		
		try {
		
			// don't change already qualified URLs
			if (uri.startsWith("http://") || 
				uri.startsWith("https://")) {
				url = uri;
				
			} else {
		
				// currently HTTP/HTTPS
				String protocol = "http";
			
				// is this an SSL connection?
				String cipherSuite = getSSLCipherSuite(request);
				// SSL is detected by the presence of the cipher suite request attribute.
				if (cipherSuite != null) protocol = "https";
		
				// create fully qualified URI for redirect
				int port = request.getServerPort();
				String serverName = request.getServerName();
				url = protocol + "://" + serverName + uri;
				if (
						(protocol.equals("http") && port != 80) || 
						(protocol.equals("https") && port != 443)) {
					url = protocol + "://" + serverName + ":" + port + uri;
				}
			}
			
		} catch (Exception e) {
			Gatekeeper.GetLogger().logErrorMsg("WebAppEvent: qualify URL failed",e);
		}
		
		return url;
	}

	/**
	 * Removes a previous authentication from the UserSession, if
	 * the web application has authentication required.
	 */
	public void removeAuthenticationSubject() {
		
		HttpSession session = getUserSession();
		session.removeValue(WebAppAuthenticationServlet.getAuthSubjectKey(webAppId));

	}

	/**
	 * Send an error to the client.  This method sends a 403.
	 * @param msg
	 */
	public void sendError(String msg) {
		// Every exception is swallowed, including IllegalStateException from an already committed
		// response.
		try {
			PrintWriter out = response.getWriter();
			out.println(msg);
			response.sendError(HttpServletResponse.SC_FORBIDDEN);
		} catch (Exception e) {
			; //do nothing
		}
	}

	/**
	 * Sets the flag indicating whether the page is option to be cached by the client.
	 * If true, the Expires header is set to the current time plus
	 * the defined pageExpiryTime value; otherwise caching is disabled
	 * by the response headers.
	 * 
	 * @param f true to allow caching, false otherwise
	 */
	public void setAllowCache(boolean f) {
		allowCache = f;
	}
	
	/**
	 * Sets the locale determined for this web app. Use to make a determination of the user locale
	 * outside this instance.
	 * 
	 * @param determinedLocale the locale to set as the determined locale for this instance.
	 */
	protected void setDeterminedLocale(Locale determinedLocale) {
		this.determinedLocale = determinedLocale;
		localeDetermined = true;
	}
	
	/**
	 * Sets the caching and connection headers for the HTTP response.
 	 *
	 * @param res the HTTP response to set the headers on.
	 */
	public void setHttpResponseHeaders(HttpServletResponse res) {
		
		// Expires 0 is the epoch, already in the past, so the page is stale at once.
		if(!allowCache) {
	
			// HTTP 1.0
			res.setHeader("Pragma","no-cache");
			// HTTP 1.1 (and later)
			res.setHeader("Cache-Control","no-cache");
			// expire immediately
			res.setDateHeader("Expires",0L);
		
		} else {
		
			// Expires is now plus pageExpiryTime seconds; e.g. 300 gives five minutes ahead. It is
			// formatted with the JVM default locale and time zone.
			GregorianCalendar calendar = new GregorianCalendar();
			calendar.add(GregorianCalendar.SECOND,getPageExpiryTime());
			Date current = calendar.getTime();
			SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz");
			String expires = f.format(current);
			res.setHeader("Expires",expires);					
			
		}

		// add connection header
		if (this.useConnectionKeepAlive)
			res.setHeader("Connection", "Keep-Alive");
		
	}

	/*
	 * Turns this event into a call page response event.
	 */
	public void setIsCallPageResponse() {
		
		// The other flags are cleared so only one response mode is active.
		isHttpOutResponse = false;
		isSendRedirectResponse = false;
		isCallPageResponse = true;
		
	}

	/*
	 * Turns this event into a call page response event which calls
	 * the originally requested URI.
	 */
	public void setIsContinueCallPageResponse() {
		
		setIsCallPageResponse();
		// Forwards back to the originally requested path.
		setResponseURI(getRequestURI());
		
	}
	
	/*
	 * Turns this event into an HTTP out response event.
	 */
	public void setIsHttpOutResponse() {
		
		isCallPageResponse = false;
		isSendRedirectResponse = false;
		isHttpOutResponse = true;
		
	}

	/*
	 * Turns this event into a client-site redirect response event.
	 */
	public void setIsSendRedirectResponse() {
		
		isCallPageResponse = false;
		isHttpOutResponse = false;
		isSendRedirectResponse = true;
		
	}

	/**
	 * This method sets the time in seconds after which the page should
	 * expire (i.e. current time + pageExpiryTime).
	 * @param pageExpiryTime in secs
	 */
	public void setPageExpiryTime(int pageExpiryTime) {
		this.pageExpiryTime = pageExpiryTime;
	}
	
	/**
	 * Set the pageId for the response. The response URI is looked up
	 * from the gatekeeper for this web app and the user's locale.
	 *
	 * @param s the page id of the response.
	 */
	public void setResponsePageId(String s) {
		responsePageId = s;
		Gatekeeper g = (Gatekeeper)getSource();
		// Uses the current user locale and webAppId, so setDeterminedLocale and setWebAppId must
		// be called first to take effect.
		responseURI = g.getURLForPageId(webAppId,responsePageId,getUserLocale());
		Gatekeeper.GetLogger().logDebugMsg("Response URL set to "+responseURI+" for WebAppId="+getWebAppId()+" PageId="+responsePageId);
	}
	
	/**
	 * Set the response URI for the response.
	 *
	 * @param s the response URI.
	 */
	public void setResponseURI(String s) {
		
		Gatekeeper.GetLogger().logDebugMsg("WebAppEvent setResponseURI() set to: " + s);
		responseURI = s;
		
	}
	
	/**
	 * Sets the Connection Keep-Alive flag. If true, the connection keep alive will be put into place.
	 * 
	 * @param useConnectionKeepAlive
	 */
	public void setUseConnectionKeepAlive(boolean useConnectionKeepAlive) {
		this.useConnectionKeepAlive = useConnectionKeepAlive;
	}

	/**
	 * @param webAppId
	 */
	public void setWebAppId(String webAppId) {
		this.webAppId = webAppId;
	}
	
	/**
	 * @param websiteId
	 */
	public void setWebsiteId(String websiteId) {
		this.websiteId = websiteId;
	}

	public void storeRequestSerializable(String name, Serializable s) {
		// Request attributes last only for this request, including forwards. Session values
		// persist across requests.
		request.setAttribute(name, s);
	}
	
	public void storeRequestViewBean(String name, JSPViewBean bean) {
		storeRequestSerializable(name, bean);
	}
	
	public void storeSessionSerializable(String name, Serializable s) {
		// Creates a session if none exists.
		HttpSession session = getHttpSession();
		session.putValue(name, s);
	}
	
	public void storeSessionViewBean(String name, JSPViewBean bean) {
		storeSessionSerializable(name, bean);
	}
}
