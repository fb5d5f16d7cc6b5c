package com.teldelor.util.ui.web.webapp;

import com.teldelor.util.authentication.AuthenticationSubject;
import com.teldelor.util.authentication.ModifiableAuthenticationSubject;

import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

/**
 * A WebAppEventDispatcher is used to facilitate dispatching requests to different WebApps
 * within a particular user session.  It is responsible for ensuring that a uniform
 * authentication subject is passed to all WebApps within a session.  It is also responsible
 * for ensuring that, when a user session ends (via shutdown or by the session timing out),
 * that each active WebApp is properly sent notification.  The WebAppEventDispatcher assumes
 * that all available WebApps are registered under a common WebAppRegistry.
 */

public class WebAppEventDispatcher implements HttpSessionBindingListener, Serializable {

    // Internal data members
    private Hashtable webAppEventListeners = new Hashtable();
    private String userId = null;

    // transient data members
    private transient Gatekeeper gatekeeper = null;
    /**
     * Both fields are transient, so a dispatcher restored from a serialized session has null
     * values here. Only the listener table and the userId survive.
     */
    private transient HttpSession userSession = null;
    
    /**
     * The gatekeeper and session are kept so WebApp logins can be deregistered later under this
     * session's id.
     */
    public WebAppEventDispatcher(Gatekeeper g, HttpSession session) {
        gatekeeper = g;
        userSession = session;
	}

    /**
     * Method:  addWebAppEventListener
     * @param WebAppEventListener the event listener to be added to the dispatcher's internal list of listeners.
     *
     * This method provides a means to add event listeners to the dispatcher.
     */
    public void addWebAppEventListener(WebAppEventListener l) {
            // Add the id of the WebApp to its name in the table so we can retrieve it later
            //  This case, it adds the WebAppId as ApplicaitonFacade name within the hashtable.
            //    This should not create a problem since only ApplicationFacades should be
            //    registered as event listeners within the dispatcher.
            if (l instanceof ApplicationFacade) {
                ApplicationFacade w = null;
                try {
                    w = (ApplicationFacade)l;
                } catch (ClassCastException cce) {
                }
                if (w != null) {
                    // Listeners are keyed by the upper-cased id, so lookups ignore case: "Billing"
                    // and "BILLING" share one slot. A facade with an existing id replaces the
                    // earlier one. Listeners that are not ApplicationFacades are ignored.
                    webAppEventListeners.put(w.getId().toUpperCase(), w);
                }
            }
	}

    /**
     * Method:  authorizeWebAppAccess
     * @param WebAppEvent the event that initiated the instantiate WebApp request
     *
     * Ensure that the user is authorized to access the WebApp, using the WebAppAuthorizer
     * named in the WebAppConfiguration (or a default authorizer that never grants access).
     * Should the user NOT be able to access the WebApp, a WebAppAccessDeniedException is
     * passed on; any other exception is reported as an UnexpectedWebAppException.
     */
    private void authorizeWebAppAccess(ApplicationFacade app, WebAppConfiguration wac, 
    									AuthenticationSubject as, WebAppEvent event) throws WebAppException {
    	Gatekeeper.GetLogger().logDebugMsg("--> in authorizeWebAppAccess()");
    	WebAppAuthorizer authorizer = null;
    	
    	// Instantiate the WebApp Authorizer class defined in the WebApp Description entry in the WebAppRegistry
    	try {
    		String authorizerName = wac.getWebAppAuthorizerClassName();
    		Gatekeeper.GetLogger().logDebugMsg("Authorizer name: " + authorizerName);
    		// If no authorizer class is configured, the built-in default authorizer is used
    		// instead.
    		if (authorizerName != null) {
    			Class c = Class.forName(authorizerName);
    			// The named class needs a public no-argument constructor. A missing class, a
    			// failed instantiation or a wrong type ends in the generic catch and becomes an
    			// UnexpectedWebAppException.
    			authorizer = (WebAppAuthorizer)c.newInstance();
    		} else {
                    Gatekeeper.GetLogger().logDebugMsg("--> using default *never* authorizer");
		        authorizer = new WebAppAuthorizerNeverImpl();
		    }
            // Call the WebAppAuthorizer with the defined parameters and let the authorizer sort out authorizing
            //  or not authorizing.
        	authorizer.authorizeUser(app, wac, as, event);
        } catch (WebAppAccessDeniedException wade) {
        	Gatekeeper.GetLogger().logDebugMsg("authorizeWebAppAccess received Access Denied Exception: *" + event + "*.");
        	Gatekeeper.GetLogger().logDebugMsg(wade.toString());
        	// An access denial is rethrown unchanged, so callers can tell it apart from
        	// configuration or instantiation errors.
        	throw wade;
        } catch (Exception e) {
            Gatekeeper.GetLogger().logDebugMsg("authorizeWebAppAccess received Unexpected Exception: *" + event + "*.");
            Gatekeeper.GetLogger().logDebugMsg(e.toString());
            // If anything else occurs, throw an exception and say that the user can not be authorized to access
        	//  the WebApp.
        	throw new UnexpectedWebAppException("Encountered unexpected exception in Authorizing WebApp Access: " + e);
        }
    }

    /**
     * Method:  fillWebAppProfile
     * @param ApplicationFacade the WebApp facade for the application being instantiated
     *
     * Fill the WebApp profile from multiple sources - generally, the RDBMS, the session, and a
     *   machine-of-origin properties file.  If the required information can not be obtained
     *   and should the user NOT be able to access the WebApp, the method should throw a 
     *	 WebAppAccessDeniedException with the name of a Resource Bundle Key for the Users 
     *   Message Resource Bundle (e.g. WebAppProfileFillerFailed - WebApp profile filling 
     *   failed).  If the method returns other exceptions, then the WebAppProfileFiller 
     *   should deal with the error gracefully.
     */
    private void fillWebAppProfile(ApplicationFacade app, WebAppConfiguration wac, AuthenticationSubject as, WebAppEvent event) throws WebAppException {
    	WebAppProfileFiller filler = null;
    	
    	// Instantiate the WebApp Profile Filler class defined in the WebApp Description entry in the WebAppRegistry
    	try {
    		String fillerName = wac.getWebAppProfileFillerClassName();
    		// If no filler class is configured, this step is skipped and the subject is passed on
    		// unchanged.
    		if (fillerName != null) {
                    Class c = Class.forName(fillerName);
                    filler = (WebAppProfileFiller)c.newInstance();
                    // Call the WebAppProfileFiller with the defined parameters and let the filler sort out profile
                    //  issues
                    ModifiableAuthenticationSubject mas = (ModifiableAuthenticationSubject)as;
                    // The subject has to be a ModifiableAuthenticationSubject. Otherwise the
                    // ClassCastException is reported as an UnexpectedWebAppException.
                    filler.fillProfile(app, wac, mas, event);
		}
        } catch (WebAppAccessDeniedException wade) {
        	Gatekeeper.GetLogger().logDebugMsg("fillWebAppProfile received Access Denied Exception: *" + event + "*.");
        	throw wade;
        } catch (Exception e) {
        	Gatekeeper.GetLogger().logDebugMsg("fillWebAppProfile received Unexpected Exception: *" + event + "*.");
        	// If anything else occurs, report it as an unexpected WebApp exception.
        	throw new UnexpectedWebAppException("Encountered unexpected exception in filling WebApp Profile: " + e);
        }
    }

    /**
     * Dispatches an action to the WebApp named in the event, starting that WebApp on its first use
     * in this session. The order is: the generic handle_Action, then the named handler method,
     * then shutdown if this is a logout.
     */
    public void fireActionEvent(ActionEvent event) throws WebAppException {
        // Receive messages and distribute them directly to the registered WebApps.
            String webAppId = event.getWebAppId();
            ApplicationFacade w = getApplicationFacade(webAppId);
            
            // On the first request for this WebApp in the session, the configuration must exist
            // and the subject must be authenticated before anything is instantiated.
            if (w == null) {
            	WebAppConfiguration wac = null;
            	try {
                    wac = WebAppRegistry.GetWebAppConfiguration(webAppId);
                } catch (Exception e) {
            		throw new UnexpectedWebAppException("Encountered unexpected WebAppException: " +
            										e.toString());
                }
                if (wac == null) {
                    throw new UndefinedWebAppException("Information for WebAppId *" + webAppId + 
            										"* is missing from the WebAppRegistry.");
                }
                // Fetch the authentication subject from the event being passed to the dispatcher
            	AuthenticationSubject authSubject = event.getAuthenticationSubject();
                if (!authSubject.isAuthenticated()) {
                	throw new WebAppAccessDeniedException("WebAppAccessDeniedUserNotAuthenticated");
                }
                w = instantiateApplicationFacade(wac, authSubject, event);
                addWebAppEventListener(w);
            }
            if (w == null) generateUnableToInitializeWebAppMsg(event);
            w.handle_Action(event);
            
            /* Use Reflection to pass the actual request to the WebApp itself */
            Class webAppClass = w.getClass();
            Class[] paramsDefn = new Class[] {ActionEvent.class};
            Object[] params = {event};
            String methodName = getActionHandlerMethodName(event);
            Method m = null;
            try {
                // The action "Save" resolves to handle_Action_Save(ActionEvent). The name is
                // case-sensitive, and getMethod finds only public methods.
                m = webAppClass.getMethod(methodName, paramsDefn);
                if (m != null) m.invoke(w, params);
            } catch (NoSuchMethodException nsme) {
                // Logout is handled below, with or without a handler method of the web app.
                if (!event.isLogoutRequest()) throw new WebAppException("Encountered problem invoking ApplicationFacade " + 
            					methodName + " method: " + nsme.toString());
            } catch (InvocationTargetException ite) {
                // Exceptions thrown inside the handler are unwrapped, so callers see the handler's
                // own WebAppException.
                throw generateWebAppException(ite);
            } catch (Exception e) { 
                throw new WebAppException("Encountered problem invoking ApplicationFacade " + 
            					methodName + " method: " + e.toString());
            }
            // If a logout request, then shutdown the associated WebApp and remove the WebApp from our internal
            //  list of event listeners.
            if (event.isLogoutRequest()) {
            	// Remove the authentication subject from the event
            	event.removeAuthenticationSubject();
            	// Shutdown runs after the handler, so a logout handler still sees a running
            	// WebApp.
            	shutdownWebApp(event.getWebAppId());
            }
	}

    /**
     * Method:  firePageRequestEvent
     * @param PageRequestEvent the event containing the information necessary to process the request
     *
     * This method provides a means to process page request events.  Specifically, the method
     *  examines the WebAppId contained within the event, and uses the WebAppId to fetch the
     *  proper WebAppConfiguration from the WebAppRegistry.  From the WebAppConfiguration, the 
     *  class name for the WebApp facade object is retrieved and instantiated.  The page request 
     *  event is then passed to the WebAppFacade.
     */
    public void firePageRequestEvent(PageRequestEvent event) 
    					throws WebAppException {
            Gatekeeper.GetLogger().logDebugMsg("Dispatcher Handling PageRequest Event: " + event);
            // Receive messages and distribute them directly to the registered WebApps.
            String webAppId = event.getWebAppId();
            // The lookup is case-insensitive; null means the WebApp has not yet started in this
            // session.
            ApplicationFacade w = getApplicationFacade(webAppId);
            
            if (w == null) {
                // Instantiate the application using the WebAppRegistry information
                WebAppConfiguration wac = null;
                try {
                    wac = WebAppRegistry.GetWebAppConfiguration(webAppId);
                } catch (Exception e) {
            		throw new UnexpectedWebAppException("Encountered unexpected WebAppException: " +
            													e.toString());
                }
                if (wac == null) {
                    throw new UndefinedWebAppException("Information for WebAppId *" + 
            										webAppId + "* is missing from the WebAppRegistry.");
                }
                // Fetch the authentication subject from the event being passed to the dispatcher
            	AuthenticationSubject authSubject = event.getAuthenticationSubject();
                Gatekeeper.GetLogger().logDebugMsg("Auth Subject: " + authSubject.toString());
                if (!authSubject.isAuthenticated()) {
                	throw new WebAppAccessDeniedException("WebAppAccessDeniedUserNotAuthenticated");
                }
                // The instantiation sequence is the same as for actions, so a page request can be
                // the first event that starts a WebApp.
                w = instantiateApplicationFacade(wac, authSubject, event);
                addWebAppEventListener(w);
            }
            if (w == null) {
                Gatekeeper.GetLogger().logDebugMsg("Unexpected Error: unable to instantiate applicatio" +
                "n for PageRequestEvent: " + event);
                generateUnableToInitializeWebAppMsg(event);
            }
            w.handle_PageRequest(event);
            
            /* Use Reflection to pass the actual request to the WebApp itself */
            Class webAppClass = w.getClass();
            Class[] paramsDefn = new Class[] {PageRequestEvent.class};
            Object[] params = {event};
            String methodName = getPageRequestHandlerMethodName(event);
            Method m = null;
            try {
                // The page "Home" resolves to handle_PageRequest_Home(PageRequestEvent).
                m = webAppClass.getMethod(methodName, paramsDefn);
                if (m != null) m.invoke(w, params);
            } catch (NoSuchMethodException nsme) {
                // A page without a dedicated handler method is not an error.
                Gatekeeper.GetLogger().logDebugMsg("Ignored attempt to fire handler method: " + nsme);
            } catch (InvocationTargetException ite) {
                throw generateWebAppException(ite); 
            } catch (Exception e) { 
                throw new WebAppException("Encountered problem invoking ApplicationFacade " + 
            										methodName + " method: " + e.toString());
            }
	}

    /**
     * Method:  generateUnableToInitializeWebAppMsg
     * @param WebAppEvent the event that is being processed.
     *
     * This method is used to generate an error message if the dispatcher was unable
     * to instantiate a web application.
     */
    private void generateUnableToInitializeWebAppMsg(WebAppEvent event) {
        // Writes a minimal HTML error page. A failure while writing is swallowed, but the event is
        // still marked as having produced the HTTP response.
        try {
            PrintWriter out = event.getWriter();
            out.println("<HTML>");
            out.println("  <HEAD>");
            out.println("    <TITLE>WebAppEventDispatcher</TITLE>");
            out.println("  </HEAD>");
            out.println("  <BODY>");
            out.println("    <H1>Unable to initialize WebApp.</H1>");
            // The id is escaped so characters such as < or & cannot change the page markup.
            out.println("      <P>WebApp Id " + escapeHtml(event.getWebAppId()) + " was unable to be initialized.<P>");
            out.println("      <P>Please check to ensure that the WebAppRegistry entry for the application refers to the correct Class name for the ApplicationFacade class.<P>");
            out.println("  </BODY>");
            out.println("</HTML>");
        } catch (Exception e) {
        }
        event.setIsHttpOutResponse();
    }

    /**
     * Replaces the five HTML-significant characters; null stays null. For example, a<b&"c" becomes
     * a&lt;b&amp;&quot;c&quot;.
     */
    private static String escapeHtml(String text) {
        if (text == null) return null;
        StringBuffer buffer = new StringBuffer(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '&': buffer.append("&amp;"); break;
                case '"': buffer.append("&quot;"); break;
                case '\'': buffer.append("&#39;"); break;
                default: buffer.append(c);
            }
        }
        return buffer.toString();
    }

    /**
     * Method:  generateWebAppException
     * @param InvocationTargetException the exception returned from the invoking the application facade
     *
     * This method does straight-forward exception conversion.
     */
    private WebAppException generateWebAppException(InvocationTargetException ite) {
        WebAppException wae = null;
        try {
            // A WebAppException or subclass thrown by the handler is returned as is. Any other
            // throwable is wrapped, keeping only its toString text.
            wae = (WebAppException)ite.getTargetException();
        } catch (ClassCastException cce) {
            wae = new WebAppException(ite.getTargetException().toString());
        }
        return wae;
    }

    /**
     * Method:  getActionHandlerMethodName
     * @param ActionEvent the event being passed into the dispatcher.
     *
     * This method translates an incoming action request into an equivalent method 
     * name use to deal with the request.  It enables certain request parameters, 
     * specifically action names, to be equivalent to method names within the targeted
     * application facade instance.
     */

    private String getActionHandlerMethodName(ActionEvent event) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("handle_Action_");
        buffer.append(event.getRequestedAction());
        return buffer.toString();
    }

    /**
     * Method:  getApplicationFacade
     * @param String the Id of the desired application facade instance
     *
     * This method is used to fetch the WebAppEventListener associated with 
     * the WebAppId passed in.  
     */
    public ApplicationFacade getApplicationFacade(String webAppId) {
            // Listeners are stored under upper-cased ids
            ApplicationFacade w = 
			(ApplicationFacade)webAppEventListeners.get(webAppId.toUpperCase());
            // Null means no WebApp with this id is running in this session.
            return w;
        }

    /**
     * Method:  getPageRequestHandlerMethodName
     * @param PageRequestEvent the event being passed into the dispatcher.
     *
     * This method translates an incoming page request into an equivalent method 
     * name use to deal with the request.  It enables certain request parameters, 
     * specifically page names, to be equivalent to method names within the targeted
     * application facade instance.
     */

    private String getPageRequestHandlerMethodName(PageRequestEvent event) {
        StringBuffer buffer = new StringBuffer();
        buffer.append("handle_PageRequest_");
        buffer.append(event.getRequestedPageName());
        return buffer.toString();
    }

    public HttpSession getUserSession() {
        return userSession;
    }

    /**
     * This id is the key under which WebApp logins are registered and deregistered with the
     * gatekeeper.
     */
    public String getUserSessionId() {
        HttpSession s = getUserSession();
        String id = s.getId();
        return  id;
    }

    /**
     * Creates and starts a WebApp for this session. The filler runs before the authorizer, so the
     * authorizer receives the subject as the filler left it. Authorization precedes webAppStartup,
     * so a denied user starts nothing. The login is registered only after loginUser returns.
     * Callers add the facade to the listener table.
     */
    private ApplicationFacade instantiateApplicationFacade(WebAppConfiguration wac, AuthenticationSubject as, WebAppEvent event)
    							  throws WebAppException {
    	/* Use Reflection to Instantiate the application facade given the web application configuration*/
    	ApplicationFacade app = null;
        try {
            Class c = Class.forName(wac.getWebAppClassName());
            app = (ApplicationFacade)c.newInstance();
    	} catch (Exception e) { 
            throw new UnexpectedWebAppException("Encountered unexpected exception in instantiating WebApp: " + e);
    	}
    	fillWebAppProfile(app, wac, as, event);
    	authorizeWebAppAccess(app, wac, as, event);
    	app.webAppStartup();
    	app.loginUser(wac, as, event);
    	// Register that this web application is running in the current user session.
    	event.getGatekeeper().registerWebAppLogin(wac.getWebAppId(), getUserSessionId());
    	return app;
    }

    /**
     * Method:  removeWebAppEventListener
     * @param WebAppEventListener the event listener to be removed from the dispatcher's internal list of listeners.
     *
     * This method provides a means to remove event listeners from the dispatcher.
     */
    public void removeWebAppEventListener(WebAppEventListener l) {
            // The listener is stored under the upper-cased id of the ApplicationFacade.
            //  This case, it REMOVES the WebAppId as ApplicaitonFacade name within the hashtable.
            //    This should not create a problem since only ApplicationFacades should be added
            //    as event listeners within the dispatcher.
            if (l instanceof ApplicationFacade) {
                ApplicationFacade w = null;
                try {
                    w = (ApplicationFacade)l;
                } catch (ClassCastException cce) {
                }
                if (w != null) {
                    // Uses the same upper-cased key as addWebAppEventListener; an id that is not
                    // in the table is a no-op.
                    webAppEventListeners.remove(w.getId().toUpperCase());
                }
            }
	}  
    
    /**
     * Method:  shutdownAllWebApps
     *
     * This method provides a means to shutdown all running web applications.
     */
    public void shutdownAllWebApps() {
        // A Hashtable keys Enumeration is not fail-fast, so shutdownWebApp can remove entries
        // while this loop runs without a ConcurrentModificationException.
        Enumeration e = webAppEventListeners.keys();
        while (e.hasMoreElements()) {
        	String id = (String)e.nextElement();
        	shutdownWebApp(id);
        }
    }

    /** 
     * Method:  shutdownWebApp
     * @param webAppId	the id for the web app to be shutdown
     * 
     * Shutdown the ApplicationFacade for the web app.
     */
    public void shutdownWebApp(String webAppId) {
    	// Every exception is logged and swallowed, including the NullPointerException for an id
    	// with no running WebApp. As a result, one failing WebApp does not stop the others. If
    	// sessionShutdown or deregistration throws, the facade stays in the table.
    	try {
    		
    		ApplicationFacade w = getApplicationFacade(webAppId);
    		w.sessionShutdown();
    		gatekeeper.deregisterWebAppLogin(webAppId, getUserSessionId());
    		removeWebAppEventListener(w);
    			
    	} catch (WebAppException wae) {
    		Gatekeeper.GetLogger().logDebugMsg("Encountered WebAppException in logging out WebApp.");
    	} catch (Exception e) {
    		Gatekeeper.GetLogger().logDebugMsg("Encountered Unexpected Exception in logging out WebApp.");
    	}
    }

    // Method: valueBound
    // This method is used to implement the HttpSessionBindingListener interface method.
    //  This method is invoked whenever the WebAppEventDispatcher is bound to a session
    //
    public void valueBound(HttpSessionBindingEvent event) {
        Gatekeeper.GetLogger().logDebugMsg("In Session valueBound() event handling method:");
        Gatekeeper.GetLogger().logDebugMsg("-->Event.getName()=" + event.getName());
        Gatekeeper.GetLogger().logDebugMsg("-->Binding Session Id=" + getUserSessionId());
    }

    // Method: valueUnbound
    // This method is used to implement the HttpSessionBindingListener interface method.
    //  This method is invoked whenever the WebAppEventDispatcher is unbound from its
    //    HttpSession, e.g. when the session times out.
    //
    public void valueUnbound(HttpSessionBindingEvent event) {
        Gatekeeper.GetLogger().logDebugMsg("In Session valueUnbound() event handling method:");
        Gatekeeper.GetLogger().logDebugMsg("-->Event.getName()=" + event.getName());
        Gatekeeper.GetLogger().logDebugMsg("-->Unbinding Session Id=" + getUserSessionId());
        // Each WebApp receives sessionShutdown before the dispatcher is removed from the session
        // tracker.
        shutdownAllWebApps();
        // The gatekeeper is null after deserialization, so tracker deregistration is skipped in
        // that case.
        if (gatekeeper != null) gatekeeper.getSessionTracker().deregisterDispatcher(this);
        Gatekeeper.GetLogger().logDebugMsg("-->Unbind complete Session Id=" + getUserSessionId());
    }}
