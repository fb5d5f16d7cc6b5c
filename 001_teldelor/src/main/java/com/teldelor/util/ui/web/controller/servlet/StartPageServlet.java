package com.teldelor.util.ui.web.controller.servlet;

import com.teldelor.util.ui.web.controller.presentation.ApplicationFacade;

import javax.servlet.http.HttpServletRequest;

/**
 * Abstract PageServlet class "type" which initializes starting properties pertinent to
 * most Concrete extensions of this class. This Servlet responds to the only permissable
 * calls to the servlet without an existing ID. Therefore, differrent ways of logging
 * into the application should extend this abstract PageServlet.
 */
public abstract class StartPageServlet extends PageServlet
{
/**
 * StartPageServlet constructor.
 */
public StartPageServlet() 
{
	super();
}
/**
 * Attempts to retrieve a current <code>ApplicationFacade</code> for the current request using the prefix name
 * returned from the <code>getApplicationFacadePrefix</code> method. If the ApplicationFacade does not exist, it
 * is created, assigned the web site and its root session is started. Finally, the ApplicationFacade (or the newly
 * created, already started ApplicationFacade) is returned.
 *
 * @return ApplicationFacade JavaBean repository for "inbound" and "outbound" application data.
 * @param request javax.servlet.http.HttpServletRequest JavaBean wrapping current/potential HTTP session and providing
 *				"inbound" data + processing/presentation variables.
 */
@Override
public ApplicationFacade restoreApplicationFacade(HttpServletRequest request)
{
	ApplicationFacade applFacade = super.restoreApplicationFacade(request);

	if(applFacade == null)
	{
		// The new facade is stored in the session before its web site is set and its root session
		// is started.
		applFacade = establishApplicationFacade(request);
	
		applFacade.setWebSite(getWebSite(request));
	
		// The root session is started only for a newly created facade. A facade restored from the
		// session is returned without being started again.
		applFacade.getEnvironment().getPresentationCommandProcessor().getRootSession().start();	
	}

	return applFacade;
}
}
