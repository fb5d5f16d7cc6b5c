package com.teldelor.util.ui.web.controller.servlet;

import com.teldelor.util.exception.BaseException;
import com.teldelor.util.exception.GeneralApplicationException;
import com.teldelor.util.exception.GeneralSystemException;
import com.teldelor.util.ui.web.controller.presentation.ApplicationFacade;
import com.teldelor.util.ui.web.controller.presentation.WebSite;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.util.Enumeration;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Abstract Servlet class extending HttpServlet with additional behaviors/properties. This 
 * class is also what a developer should inherit and extend to perform additional
 * custom application behaviors.
 */
public abstract class Servlet extends HttpServlet
{
	protected final static String PAGE_KEY_NAME = "Page";

	protected final static String CHILD_PAGE_KEY_NAME = "Child";

	protected final static String STANDARD_GETTER_PREFIX = "get";


/**
 * Servlet constructor.
 */
public Servlet() {
	super();
}
/**
 * Forwards the request to the given page. When a session and an <code>ApplicationFacade</code> exist, the
 * display beans are stored first and a pending child page is either forwarded to (when the child parameter
 * is present) or opened in a child window.
 *
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 * @param response javax.servlet.http.HttpServletResponse JavaBean wrapping current response to the client and providing
 *				a mechanism for specifying the behavior of the response and providing a mechanism for "outbound" data.
 * @param pageDescription com.teldelor.util.ui.web.controller.servlet.PageDescription the description of the
 *				page in question + redirect/forward attributes.
 * @param applicationFacade com.teldelor.util.ui.web.controller.presentation.ApplicationFacade a <em>Facade</em>
 *				<em>Design Pattern</em> JavaBean and repository for "inbound" and "outbound" application data.
 */
protected void callPage(HttpServletRequest request, HttpServletResponse response, PageDescription pageDescription, ApplicationFacade applicationFacade) throws ServletException, IOException
{
	response.setContentType("text/html");

	// Without a session or a facade, bean handling and child pages are skipped and the page is
	// forwarded as is.
	if(getHttpSession(request) != null && applicationFacade != null)
	{
		setDisplayBeanForViewing(request, response, applicationFacade);
		
		// This check runs after the beans are copied, so even a completing application still hands
		// its last beans to the page.
		checkApplicationComplete(request, applicationFacade);
		
		if(applicationFacade.pageHasChildPage())
		{
			// The presence of the Child parameter, with any value, means the browser is fetching
			// the child page itself. Its absence means the parent page is being shown and must
			// open the child window.
			if(request.getParameterValues(CHILD_PAGE_KEY_NAME) != null)
			{
				PageDescription childPageDescription = applicationFacade.getChildPageDescription();
				
				RequestDispatcher rd = getServletContext().getRequestDispatcher(childPageDescription.getFullFileName());
				rd.forward(request, response);
				// The child page is reset only after the forward returns. If the forward throws,
				// the child page stays pending.
				applicationFacade.resetCurrentPageChildPage();
				return;
			}
			else
			{
				displayChildWindow(response, applicationFacade, pageDescription);

				// Include, not forward, is used here. A forward clears the buffered output, or
				// fails once the response is committed, and would drop the window script just
				// written.
				RequestDispatcher rd = getServletContext().getRequestDispatcher(pageDescription.getFullFileName());
				rd.include(request, response);
				return;
			}
		}
	}
	
	// Forwarding requires an uncommitted response; nothing has been written on this path.
	RequestDispatcher rd = getServletContext().getRequestDispatcher(pageDescription.getFullFileName());
	rd.forward(request, response);
}
/**
 * Checks to see if the <code>ApplicationFacade</code> is complete and, if so, removes it from the
 * current HTTP session.
 *
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 * @param applicationFacade com.teldelor.util.ui.web.controller.presentation.ApplicationFacade a <em>Facade</em>
 *				<em>Design Pattern</em> JavaBean and repository for "inbound" and "outbound" application data.
 */
protected void checkApplicationComplete(HttpServletRequest request, ApplicationFacade applicationFacade)
{
	// Only the session entry under the facade's prefix is removed. The caller's reference stays
	// usable for the rest of this request, but later requests will not restore it.
	if(applicationFacade.isApplicationComplete())
	{
		HttpSession httpSession = getHttpSession(request);
		
		if(httpSession != null)
			httpSession.removeValue(applicationFacade.getApplicationFacadePrefix());
	}
}
/**
 * <p>Creates an application facade JavaBean using the prefix passed in.</p>
 *
 * @return ApplicationFacade JavaBean repository for "inbound" and "outbound" application data.
 * @param applicationFacadePrefix java.lang.String key under which the facade is stored in the session.
 */
public ApplicationFacade createApplicationFacade(String applicationFacadePrefix)
{
	return new ApplicationFacade(applicationFacadePrefix);
}
/**
 * <p>Returns a new instance of a concrete implementation of a ServletEvent.</p>
 *
 * @return com.teldelor.util.ui.web.controller.servlet.ServletEvent concrete implementation extending the 
 * 		com.teldelor.util.ui.web.controller.servlet.ServletEvent class.
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 * @param response javax.servlet.http.HttpServletResponse JavaBean wrapping current response to the client and providing
 *				a mechanism for specifying the behavior of the response and providing a mechanism for "outbound" data.
 * @param source java.lang.Object the object on which the ServletEvent initially occurred.
 * @param applicationFacadePrefixName java.lang.String the ApplicationFacade key element this event is related to.
 * @param pageDescription com.teldelor.util.ui.web.controller.servlet.PageDescription the description of the
 *				page in question + redirect/forward attributes.
  */
public abstract ServletEvent createEvent(HttpServletRequest request, HttpServletResponse response, Object source, String applicationFacadePrefixName, PageDescription pageDescription);
/**
 * Returns the key prefix of the <code>ApplicationFacade</code> kept per user session.
 *
 * @return java.lang.String String containing the key prefix name required for acquiring the <em>non-static</em> ApplicationFacade
 * 		instance in the session.
 */
public abstract String getApplicationFacadePrefix() ;
/**
 * Local implementation of handling an uncaught exception that defaults to a
 * GeneralApplicationException, which is then handled.
 *
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 * @param response javax.servlet.http.HttpServletResponse JavaBean wrapping current response to the client and providing
 *				a mechanism for specifying the behavior of the response and providing a mechanism for "outbound" data.
 * @param throwable java.lang.Throwable the uncaught/thrown exception.
 * @param applicationFacade com.teldelor.util.ui.web.controller.presentation.ApplicationFacade a <em>Facade</em>
 *				<em>Design Pattern</em> JavaBean and repository for "inbound" and "outbound" application data.
 */
private void defaultHandleException(HttpServletRequest request, HttpServletResponse response, Throwable throwable, ApplicationFacade applicationFacade) 
{
	// The substituted base exception leads to the invalid session page
	boolean recoverable = false;	
	// The original throwable is dropped and replaced by a GeneralApplicationException. Because
	// that is a BaseException, processException sends it straight to handleBaseException, so this
	// path cannot loop back here.
	BaseException baseException = new  GeneralApplicationException();
	
	processException(request, response, baseException, applicationFacade);
}
/**
 * Displays a child window over another.
 *
 * @param response javax.servlet.http.HttpServletResponse response JavaBean wrapping current response to the client and providing
 *				a mechanism for specifying the behavior of the response and providing a mechanism for "outbound" data.
 * @param applicationFacade com.teldelor.util.ui.web.controller.presentation.ApplicationFacade a <em>Facade</em>
 *				<em>Design Pattern</em> JavaBean and repository for "inbound" and "outbound" application data.
 * @param pageDescription com.teldelor.util.ui.web.controller.servlet.PageDescription the description of the
 *				current page.
 */
private void displayChildWindow(HttpServletResponse response, ApplicationFacade applicationFacade, PageDescription pageDescription) throws IOException 
{
	PrintWriter out = response.getWriter();
	String pageRequested = applicationFacade.getChildPageFileName();
	String pageName = applicationFacade.getChildPageName();
	int pageWidth = applicationFacade.getChildPageWidth();	
	int pageHeight = applicationFacade.getChildPageHeight();
	
	System.out.println("loading script for child window now");
	
	out.println("<SCRIPT>");
	// The child file name becomes the URL and the child page name the window name. Opening again
	// under the same name reuses that window instead of creating another.
	out.println("childWindow=window.open(\"" + pageRequested + "\", \"" + pageName + "\",");
	out.print("\"toolbar=no,");
	out.print("width=" + pageWidth + ",");
	out.print("height=" + pageHeight + ",");
	out.print("directories=no,");
	out.print("status=no,");
	out.print("scrollbars=yes,");
	out.print("resize=no,");		
	out.println("menubar=no\");");
	// Focus brings the window forward whether it was just opened or reused.
	out.println(";childWindow.focus()");
	out.print("</SCRIPT>\n");
}
/**
 * Creates a new <code>ApplicationFacade</code> and stores it in the HTTP session (creating the session if
 * necessary) under the prefix returned from <code>getApplicationFacadePrefix</code>.
 *
 * @return ApplicationFacade JavaBean repository for "inbound" and "outbound" application data.
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 */
protected ApplicationFacade establishApplicationFacade(HttpServletRequest request)
{
	String applicationFacadePrefix = getApplicationFacadePrefix();	
	ApplicationFacade applicationFacade = createApplicationFacade(applicationFacadePrefix);
	
	// Passing true creates a session when none exists. Any facade already stored under the prefix
	// is replaced.
	HttpSession newHttpSession = request.getSession(true);	
	newHttpSession.putValue(applicationFacadePrefix, applicationFacade);

	return applicationFacade;
}
/**
 * Returns the current HTTP session.
 *
 * @return javax.servlet.http.HttpSession HTTP session, null if session is invalid.
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 */
protected HttpSession getHttpSession(HttpServletRequest request)
{
	// Passing false never creates a session. Everywhere in this class a null return means there is
	// no session.
	return request.getSession(false);
}
/**
 * Returns the current HTTP ID.
 *
 * @return java.lang.String HTTP Session ID.
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 */
protected String getHttpSessionID(HttpServletRequest request)
{
	// This requires an existing session; without one, getId is called on null and throws a
	// NullPointerException.
	return getHttpSession(request).getId();
}
/**
 * <p>Returns the com.teldelor.util.ui.web.controller.servlet.PageDescription JavaBean used for handling page 
 * processing.</p>
 *
 * @return com.teldelor.util.ui.web.controller.servlet.PageDescription reference PageDescription read from the 
 * 		WebSite.
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 * @param webSite com.teldelor.util.ui.web.controller.presentation.WebSite web site description wrapper.
 * @exception com.teldelor.util.ui.web.controller.servlet.NoPageDescriptionException the referenced page could not be 
 *				resolved to a PageDescription.
 */
protected PageDescription getPageDescription(HttpServletRequest request, WebSite webSite) throws NoPageDescriptionException
{	
	// The Page parameter becomes a getter name on the WebSite: Page=Login looks up getLogin, and
	// repeated values are joined, so Page=Ord&Page=er looks up getOrder. With no Page parameter
	// the name is just "get".
	String requestedPageName = STANDARD_GETTER_PREFIX + resolvePageName(request);
	PageDescription requestedPageDescription = null;

	try
	{
		Class webSiteClass = webSite.getClass();
		// A null parameter-type array asks for a public no-argument method, inherited ones
		// included. Only such getters can be reached through the Page parameter.
		Method pageGetter = webSiteClass.getMethod(requestedPageName, null);

		requestedPageDescription = (PageDescription)pageGetter.invoke(webSite, null);
	}
	catch(Throwable t)
	{
		// Every failure lands here: no such method, an exception inside the getter, or a result
		// that is not a PageDescription. The cause is not kept. A getter that returns null is
		// passed through as null instead.
		throw new NoPageDescriptionException();
	}

	return requestedPageDescription;
}
/**
 * This method retrieves the WebSite, but is abstract so that you can get the WebSite
 * either from a constant, or from an application facade that is passed in.
 *
 * @return com.teldelor.util.ui.web.controller.presentation.WebSite
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 */
public abstract WebSite getWebSite(HttpServletRequest request);
/**
 * Local implementation of handling an uncaught base exception. A redirection to the invalid
 * session page is sent.
 *
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 * @param response javax.servlet.http.HttpServletResponse JavaBean wrapping current response to the client and providing
 *				a mechanism for specifying the behavior of the response and providing a mechanism for "outbound" data.
 * @param baseException com.teldelor.util.exception.BaseException the uncaught/thrown base exception.
 * @param applicationFacade com.teldelor.util.ui.web.controller.presentation.ApplicationFacade a <em>Facade</em>
 *				<em>Design Pattern</em> JavaBean and repository for "inbound" and "outbound" application data.
 */
private void handleBaseException(HttpServletRequest request, HttpServletResponse response, BaseException baseException, ApplicationFacade applicationFacade) 
{	
	try
	{
		// The invalid-session page comes from the facade, so a non-null facade is required here
		// too.
		PageDescription invalidPageDescription = applicationFacade.getInvalidSessionPageDescription();
		
		sendRedirectionResponse(request, response, invalidPageDescription, applicationFacade);
	}
	catch(IOException ioException)
	{
		// ignored
	}
}
/**
 * Servlet strategy of redirecting. The path can be feasible depending on whether or not
 * the session is still valid or not.
 *
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 * @param response javax.servlet.http.HttpServletResponse JavaBean wrapping current response to the client and providing
 *				a mechanism for specifying the behavior of the response and providing a mechanism for "outbound" data.
 * @param pageDescription com.teldelor.util.ui.web.controller.servlet.PageDescription the description of the
 *				page in question + redirect/forward attributes.
 * @param applicationFacade com.teldelor.util.ui.web.controller.presentation.ApplicationFacade a <em>Facade</em>
 *				<em>Design Pattern</em> JavaBean and repository for "inbound" and "outbound" application data.
 */
protected void httpRedirect(HttpServletRequest request, HttpServletResponse response, PageDescription pageDescription, ApplicationFacade applicationFacade) throws IOException
{	
	// Even without a session the facade is still used by the redirect to check completion, so it
	// must not be null on either branch.
	if(getHttpSession(request) != null)
	{
		// The facade returns the same instance when the requested page may be shown. Any other
		// instance is sent with replace only, so the substituted page adds no history entry.
		PageDescription properPageDescription = applicationFacade.prepareProperPageForRequestedPage(pageDescription);
	
		if(properPageDescription == pageDescription)
			sendRedirectionResponse(request, response, properPageDescription, applicationFacade);
		else
			sendRedirectionResponseWithReplaceOnly(request, response, properPageDescription, true, applicationFacade);
	}
	else
		sendRedirectionResponseWithReplaceOnly(request, response, pageDescription, true, applicationFacade);
}
/**
 * Traffic cop which determines whether the requested page is the current page and may be displayed,
 * or whether the browser is sent to the current page instead.
 *
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 * @param response javax.servlet.http.HttpServletResponse JavaBean wrapping current response to the client and providing
 *				a mechanism for specifying the behavior of the response and providing a mechanism for "outbound" data.
 * @param pageDescription com.teldelor.util.ui.web.controller.servlet.PageDescription the description of the
 *				page in question + redirect/forward attributes.
 * @param applicationFacade com.teldelor.util.ui.web.controller.presentation.ApplicationFacade a <em>Facade</em>
 *				<em>Design Pattern</em> JavaBean and repository for "inbound" and "outbound" application data.
 */
protected void httpShow(HttpServletRequest request, HttpServletResponse response, PageDescription pageDescription, ApplicationFacade applicationFacade) throws ServletException, IOException
{
	if(getHttpSession(request) == null)
		callPage(request, response, pageDescription, applicationFacade);
	else
	{
		PageDescription currentPageDescription = applicationFacade.getCurrentPageDescription();

		// This is an identity comparison. It relies on the WebSite and the facade handing out the
		// same PageDescription instance for a page. An equal but distinct instance sends the
		// browser to the current page instead.
		if(currentPageDescription == pageDescription)
			callPage(request, response, pageDescription, applicationFacade);
		else
			sendRedirectionResponseWithReplaceOnly(request, response, currentPageDescription, true, applicationFacade);
	}
}
/**
 * Initialize the server response by setting the "Expires" header for the response
 *
 * @param response javax.servlet.http.HttpServletResponse.
 */
protected void initializeResponse(HttpServletResponse response)
{
	response.setDateHeader("Expires", 0);	// expiration date in the past so the response is not cached
}
/**
 * Helper method which invalidates the current HTTP session.
 *
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 */
protected void invalidateHttpSession(HttpServletRequest request)
{
	HttpSession httpSession = getHttpSession(request);
	
	if(httpSession != null)
		httpSession.invalidate();
}
/**
 * Public implementation of handling an uncaught exception. Base exceptions are handled directly;
 * any other exception is replaced by a more common one through the default handler.
 *
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 * @param response javax.servlet.http.HttpServletResponse JavaBean wrapping current response to the client and providing
 *				a mechanism for specifying the behavior of the response and providing a mechanism for "outbound" data.
 * @param throwable java.lang.Throwable the uncaught/thrown exception.
 * @param applicationFacade com.teldelor.util.ui.web.controller.presentation.ApplicationFacade a <em>Facade</em>
 *				<em>Design Pattern</em> JavaBean and repository for "inbound" and "outbound" application data.
 */
protected void processException(HttpServletRequest request, HttpServletResponse response, Throwable throwable, ApplicationFacade applicationFacade) 
{
	try
	{
		// Rethrowing lets the catch clauses dispatch on the runtime type. A null throwable makes
		// the throw raise a NullPointerException, which the Throwable branch then routes to the
		// default handler.
		throw throwable;
	}
	catch(BaseException baseException)
	{
		handleBaseException(request, response, baseException, applicationFacade);
	}
	catch(Throwable t)
	{
		defaultHandleException(request, response, t, applicationFacade);
	}
}
/**
 * Resolve the current page name argument from the query string.
 *
 * @return java.lang.String name of the page to display.
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 */
protected String resolvePageName(HttpServletRequest request)
{
	String pageName = "";

	// An absent parameter yields the empty string, and null elements are skipped.
	String[] values = request.getParameterValues(PAGE_KEY_NAME);

	if(values != null)
	{
		for(int i=0; i<values.length; i++)
		{
			if(values[i] != null)
				pageName = pageName + values[i];
		}
	}

	return pageName;
}
/**
 * Attempts to retrieve a current <code>ApplicationFacade</code> for the current request using the prefix name
 * returned from the <code>getApplicationFacadePrefix</code> method. If the ApplicationFacade does not exist, this 
 * method returns null.
 *
 * @return ApplicationFacade JavaBean repository for "inbound" and "outbound" application data.
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 */
protected ApplicationFacade restoreApplicationFacade(HttpServletRequest request)
{
	ApplicationFacade applicationFacade = null;
	String applicationFacadePrefix = getApplicationFacadePrefix();
	
	HttpSession httpSession = getHttpSession(request);
	
	// The session is never created here, so the result is null when there is no session or no
	// entry. An entry of another type under the prefix fails the cast.
	if(httpSession != null)
		applicationFacade = (ApplicationFacade)httpSession.getValue(applicationFacadePrefix);
	
	return applicationFacade;
}
/**
 * Code to send javascript back to the client to do a client side redirect. This method simulates the servlet 
 * redirection in that it causes the browser to request the redirected page (a new page request is appended 
 * to the history buffer).   However it is actually <em>not</em> a redirection in that no status message is sent
 * back to the client.
 *
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 * @param response javax.servlet.http.HttpServletResponse JavaBean wrapping current response to the client and providing
 *				a mechanism for specifying the behavior of the response and providing a mechanism for "outbound" data.
 * @param pageDescription com.teldelor.util.ui.web.controller.servlet.PageDescription the description of the
 *				page in question + redirect/forward attributes.
 * @param applicationFacade com.teldelor.util.ui.web.controller.presentation.ApplicationFacade a <em>Facade</em>
 *				<em>Design Pattern</em> JavaBean and repository for "inbound" and "outbound" application data.
 */
protected void sendRedirectionResponse(HttpServletRequest request, HttpServletResponse response, PageDescription pageDescription, ApplicationFacade applicationFacade) throws IOException
{
	// If complete, clean up any remaining data...
	
	checkApplicationComplete(request, applicationFacade);

	// The content type is set before getWriter so the writer picks up any charset it names.
	response.setContentType("text/html");
	PrintWriter out = response.getWriter();

	out.println("<SCRIPT>\n");
	// The script picks between two kinds of navigation. A current path without "Page.jsp" uses
	// replace, which adds no history entry. A path containing it assigns href, which adds one.
	out.println("if (self.location.pathname.lastIndexOf(\"Page.jsp\") == -1)\n");
	out.println("\tself.location.replace(\"" + pageDescription.getFullRedirectPageName() + "\")\n");
	out.println("else\n");
	out.println("\tself.location.href = \"" + pageDescription.getFullRedirectPageName() + "\"\n");
	out.println("</SCRIPT>\n");
}
/**
 * Similar to sendRedirectionResponse except that the browser location is replaced with the new URL
 * which makes it so that this call does not register in the history buffer.   When the user is redirected
 * to another place and the idea is to give "your session has ended" style of message, this method can be used
 * and the URL as appearing in the user's browser location field will be the new location but no history item is
 * added to the history buffer.
 *
 * @param request javax.servlet.http.HttpServletRequest
 * @param response javax.servlet.http.HttpServletResponse
 * @param pageDescription com.teldelor.util.ui.web.controller.servlet.PageDescription
 * @param replaceOnly boolean
 * @param applicationFacade com.teldelor.util.ui.web.controller.presentation.ApplicationFacade
 */
protected void sendRedirectionResponseWithReplaceOnly(HttpServletRequest request, HttpServletResponse response, PageDescription pageDescription, boolean replaceOnly, ApplicationFacade applicationFacade) throws IOException 
{
	// A false flag falls back to the history-aware redirect. Only true guarantees a location
	// replace.
	if(replaceOnly == false)
		sendRedirectionResponse(request, response, pageDescription, applicationFacade);
	else
	{
		checkApplicationComplete(request, applicationFacade);
		response.setContentType("text/html");
		
		PrintWriter out = response.getWriter();
		out.println("<SCRIPT>\n");
		out.println("self.location.replace(\"" + pageDescription.getFullRedirectPageName() + "\")\n");
		out.println("</SCRIPT>\n");		
	}
}
/**
 * Stores the current request and session beans used for displaying into the JSP request.
 *
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 * @param response javax.servlet.http.HttpServletResponse JavaBean wrapping current response to the client and providing
 *				a mechanism for specifying the behavior of the response and providing a mechanism for "outbound" data.
 * @param applicationFacade com.teldelor.util.ui.web.controller.presentation.ApplicationFacade a <em>Facade</em>
 *				<em>Design Pattern</em> JavaBean and repository for "inbound" and "outbound" application data.
 */
protected void setDisplayBeanForViewing(HttpServletRequest request, HttpServletResponse response, ApplicationFacade applicationFacade) 
{
	// Initialize the attributes in the request
	Enumeration requestBeanNames = applicationFacade.getRequestBeanNames();
	// Names and beans are read as two parallel enumerations. They must match in order and length,
	// or beans end up under the wrong names.
	Enumeration requestBeans = applicationFacade.getRequestBeans();
	
	while(requestBeanNames.hasMoreElements()) 
		request.setAttribute((String)requestBeanNames.nextElement(), requestBeans.nextElement());
	
	// The beans are cleared once copied, so each set is offered to one page only.
	applicationFacade.removeAllRequestBeans();
	
	// Initialize the attributes in the session
	Enumeration sessionBeanNames = applicationFacade.getSessionBeanNames();
	Enumeration sessionBeans = applicationFacade.getSessionBeans();
	
	while(sessionBeanNames.hasMoreElements()) 
		getHttpSession(request).putValue((String)sessionBeanNames.nextElement(), sessionBeans.nextElement());
		
	applicationFacade.removeAllSessionBeans();
}
/**
 * Performs the redirection but eats up any exceptions that occur.
 *
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 * @param response javax.servlet.http.HttpServletResponse JavaBean wrapping current response to the client and providing
 *				a mechanism for specifying the behavior of the response and providing a mechanism for "outbound" data.
 * @param pageDescription com.teldelor.util.ui.web.controller.servlet.PageDescription the description of the
 *				page in question + redirect/forward attributes.
 * @param applicationFacade com.teldelor.util.ui.web.controller.presentation.ApplicationFacade a <em>Facade</em>
 *				<em>Design Pattern</em> JavaBean and repository for "inbound" and "outbound" application data.
 */
protected void showNoThrowable(HttpServletRequest request, HttpServletResponse response, PageDescription pageDescription, ApplicationFacade applicationFacade)
{
	try
	{
		// The replace is always used, and every throwable, errors included, is swallowed.
		sendRedirectionResponseWithReplaceOnly(request, response, pageDescription, true, applicationFacade);
	}
	catch(Throwable throwable)
	{
		// do nothing
	}
}
/**
 * Helper method which verifies the current HTTP session.
 *
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 */
protected void verifyHttpSession(HttpServletRequest request) throws GeneralSystemException
{
	HttpSession httpSession = getHttpSession(request);
	
	// A missing session is reported as a system failure, not as an application one.
	if(httpSession == null)
		throw new GeneralSystemException();
}
}
