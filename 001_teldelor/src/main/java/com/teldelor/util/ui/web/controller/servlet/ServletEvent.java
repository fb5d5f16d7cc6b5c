package com.teldelor.util.ui.web.controller.servlet;

import java.util.EventObject;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Superclass which contains all the logic parameterization to allow the 
 * com.teldelor.util.ui.web.controller.servlet.PageServlet.handleEvent() method 
 * to numerous containership relationships.
 */
public abstract class ServletEvent extends java.util.EventObject 
{
	private HttpServletRequest request = null;
	private HttpServletResponse response = null;
	private String applicationFacadePrefixName = null;

	private PageDescription pageDescription = null;
/**
 * ServletEvent constructor.
 *
 * @param source java.lang.Object the object on which the ServletEvent initially occurred.
 */
public ServletEvent(Object source)
{
	// This constructor leaves request, response, prefix and page description null. getAttribute
	// and getParameter then fail until setRequest is called.
	super(source);
}
/**
 * ServletEvent constructor.
 *
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 * @param response javax.servlet.http.HttpServletResponse JavaBean wrapping current response to the client and providing
 *				a mechanism for specifying the behavior of the response and providing a mechanism for "outbound" data.
 * @param source java.lang.Object the object on which the ServletEvent initially occurred.
 * @param applicationFacadePrefixName java.lang.String the ApplicationFacade key element this event is related to.
 * @param pageDescription com.teldelor.util.ui.web.controller.servlet.PageDescription the description of the
 *				page in question + redirect/forward attributes.
 */
public ServletEvent(HttpServletRequest request, HttpServletResponse response, Object source, String applicationFacadePrefixName, PageDescription pageDescription)
{
	// EventObject rejects a null source with an IllegalArgumentException.
	super(source);
	
	setRequest(request);
	setResponse(response);
	setApplicationFacadePrefixName(applicationFacadePrefixName);
	setPageDescription(pageDescription);
}
/**
 * <p>Returns the current name use in identifying the constant <code>ApplicationFacade</code> instance 
 * when retrieving the <em>non-static</em> ApplicationFacade instance from the current HTTP session.</p>
 *
 * @return java.lang.String the string identifier assigned to the current ApplicationFacadePrefixName.
 */
public String getApplicationFacadePrefixName() 
{
	return applicationFacadePrefixName;
}
/**
 * <p>Returns a bean stored as a "request scope" attribute.</p>
 *
 * @return Object the JavaBean associated with the request scope name.
 * @param attributeName java.lang.String name of the request scope JavaBean.
 */
public Object getAttribute(String attributeName)
{
	// This reads the request held by the event, which must have been set.
	return getRequest().getAttribute(attributeName);
}
/**
 * <p>Returns the com.teldelor.util.ui.web.controller.servlet.PageDescription JavaBean used for handling page 
 * processing.</p>
 *
 * @return com.teldelor.util.ui.web.controller.servlet.PageDescription a PageDescription object.
 */
public PageDescription getPageDescription() 
{
	return pageDescription;
}
/**
 * <p>Attempts to extract a "String" value from the fetched parameter. If such a parameter cannot be found, 
 * it return the value null.</p>
 *
 * @return java.lang.String String value associated with the request scope name.
 * @param parameterName java.lang.String name of the request scope JavaBean.
 */
public String getParameter(String parameterName) 
{
	// All values are joined in order: a=1&a=2 gives "12". Null elements are skipped.
	String value = "";

	String[] values = getRequest().getParameterValues(parameterName);

	if(values != null)
	{
		for(int i=0; i<values.length; i++)
		{
			if(values[i] != null)
				value = value + values[i];
		}
	}
	
	// An absent parameter, an empty value, or values that join to nothing all become null, so the
	// empty string is never returned.
	if(value.equals(""))
		value = null;
	
	return value;
}
/**
 * <p>Returns the current HTTP Servlet Request.</p>
 *
 * @return javax.servlet.http.HttpServletRequest HTTP Servlet Request ServletEvent attribute.
 */
public HttpServletRequest getRequest() 
{
	return request;
}
/**
 * <p>Returns the current HTTP Servlet Response.</p>
 *
 * @return javax.servlet.http.HttpServletResponse HTTP Servlet Response ServletEvent attribute.
 */
public HttpServletResponse getResponse() 
{
	return response;
}
/**
 * <p>Sets the name key identifier used for acquiring the <em>non-static</em> <code>ApplicationFacade</code>
 * instance from the current HTTP session.</p>
 *
 * @param newValue java.lang.String string value assigned to the ApplicationFacadePrefixName.
 */
public void setApplicationFacadePrefixName(java.lang.String newValue) 
{
	applicationFacadePrefixName = newValue;
}
/**
 * <p>Sets the com.teldelor.util.ui.web.controller.servlet.PageDescription JavaBean for a page processing.</p>
 *
 * @param newValue com.teldelor.util.ui.web.controller.servlet.PageDescription a PageDescription JavaBean.
 */
public void setPageDescription(PageDescription newValue) 
{
	pageDescription = newValue;
}
/**
 * <p>Sets a reference to the current HTTP Servlet Request.</p>
 *
 * @param newValue javax.servlet.http.HttpServletRequest HTTP Servlet Request ServletEvent attribute.
 */
protected void setRequest(HttpServletRequest newValue) 
{
	request = newValue;
}
/**
 * <p>Sets a reference to the current HTTP Servlet Response.</p>
 *
 * @param newValue javax.servlet.http.HttpServletResponse HTTP Servlet Response ServletEvent attribute.
 */
protected void setResponse(HttpServletResponse newValue) 
{
	response = newValue;
}
}
