package com.teldelor.util.ui.web.webapp;

import com.teldelor.util.authentication.AuthenticationSubject;

import java.util.Locale;

/**
 * The primary interface between the Gatekeeper and a WebApp.
 *
 */
public abstract class ApplicationFacade implements WebAppEventListener {

	/**
	 * Package-private. Starts as the JVM default locale at construction and holds one value per
	 * facade instance until setUserLocale replaces it.
	 */
	Locale userLocale = Locale.getDefault();

	/**
   * Returns the unique ID of this WebApp.
   * @return the String which is the unique ID which represents this
   * web application.
   */
	public abstract String getId() ;

	/**
   * Returns the name of this WebApp.
   * @return String which is the name of this WebApp.
   */
	public abstract String getName() ;

	/**
   * Gets the user's locale.
   */
  public Locale getUserLocale()
  {
    // May return null if null was passed to setUserLocale.
    return userLocale;
  }

	/**
   * Method performing actions for a user-made submission.
   * @param e <code>ActionEvent</code> containing the context information of
   * the current user submission being processed, including the user action chosen.
   */
	public abstract void handle_Action(ActionEvent e) throws WebAppException ;

	/**
   * <p>Method used to service a page request from the user.</p>
   * @param e the <code>PageRequestEvent</code> from the user's session.
   */
	public abstract void handle_PageRequest(PageRequestEvent e) throws WebAppException ;

	/**
   * Method used to initialize session information for an already instantiated
   * WebApp.
   * @param aConfig the WebAppConfiguration of this WebApp.
   *
   * @param subject currently logged-in user.
   *
   * @param e the event which started the login.
   */
	public abstract void loginUser
   (WebAppConfiguration aConfig
   , AuthenticationSubject subject
   , WebAppEvent e)
   throws  WebAppException ;

	/**
   * Cleanup the application-specific session objects when the session is terminated.
   */
	public abstract void sessionShutdown() throws WebAppException ;

  /**
   * Sets the user's preferred locale.
   */
  public void setUserLocale(Locale l)
  {
    // No check is made, so any value, including null, is what getUserLocale returns afterwards.
    userLocale = l;
  }

	/**
   * Cleanup the application-specific shared objects when the
   * application is shut down.
   */
	public abstract void webAppShutdown() throws WebAppException ;

	/**
   * Initialize any application-specific objects on startup.
   */
	public abstract void webAppStartup() throws WebAppException ;
}
