package com.teldelor.util.authentication;

import com.teldelor.util.poolmanager.AbstractThreadedPoolItem;
import com.teldelor.util.properties.ApplicationProperties;
import com.teldelor.util.properties.ConfigurationException;

import java.util.Vector;

import lotus.notes.Database;
import lotus.notes.Document;
import lotus.notes.NotesException;
import lotus.notes.NotesThread;
import lotus.notes.Session;
import lotus.notes.View;

/**
 * This is the abstract pooled thread of the Domino authenticator. It looks up the
 * subject's principal in the register view of the Notes address book, checks the
 * credentials against the person document's password hash, adds the access list
 * and lets the subclass fill the subject's profile from the person document.
 * <p>
 * Authenticator properties:
 * <li>   MF.DominoServer          - the Domino server of the register database
 * <li>   MF.RegDatabase           - the register (address book) database file
 * <li>   MF.RegView               - the view of the person documents keyed by user id
 * <li>   MF.RegPasswordField      - the item holding the password hash
 * <li>   MF.RegAccessListField    - the item listing the access control groups (optional)
 * <li>   MF.RegFirstNameField     - the item holding the first name
 * <li>   MF.RegLastNameField      - the item holding the last name
 * <li>   MF.RegMiddleInitialField - the item holding the middle initial
 * <p>
 */
public abstract class DominoAuthenticatorThread extends AbstractThreadedPoolItem {

  /*- property keys. */
  public static final String SERVER_KEY = "MF.DominoServer";
  public static final String REG_DATABASE_KEY = "MF.RegDatabase";
  public static final String REG_VIEW_KEY = "MF.RegView";
  public static final String REG_PASSWORD_FIELD_KEY = "MF.RegPasswordField";
  public static final String REG_ACCESS_LIST_FIELD_KEY = "MF.RegAccessListField";
  public static final String REG_FIRST_NAME_FIELD_KEY = "MF.RegFirstNameField";
  public static final String REG_LAST_NAME_FIELD_KEY = "MF.RegLastNameField";
  public static final String REG_MIDDLE_INITIAL_FIELD_KEY = "MF.RegMiddleInitialField";

  protected AuthenticationLogger logger = null;
  protected String id = null;
  protected String principal = null;

  private ApplicationProperties properties = null;
  private NotesThread notesThread = null;
  private ModifiableAuthenticationSubject subject = null;
  private AuthenticationException authenticationException = null;

  /**
   * Constructs the authenticator thread.
   * @param props com.teldelor.util.properties.ApplicationProperties
   * @param authLogger com.teldelor.util.authentication.AuthenticationLogger
   * @exception com.teldelor.util.properties.ConfigurationException if a required Domino key is missing
   */
  public DominoAuthenticatorThread(ApplicationProperties props,
                                   AuthenticationLogger authLogger)
    throws ConfigurationException {
    // The required keys are checked here, so a missing key fails at construction rather than at
    // the first login.
    super();
    properties = props;
    logger = authLogger;
    // MF.RegAccessListField is not required. When it is absent, process adds no access groups.
    String[] required = {SERVER_KEY, REG_DATABASE_KEY, REG_VIEW_KEY, REG_PASSWORD_FIELD_KEY,
                         REG_FIRST_NAME_FIELD_KEY, REG_LAST_NAME_FIELD_KEY, REG_MIDDLE_INITIAL_FIELD_KEY};
    for (int i = 0; i < required.length; i++) {
      if (props.getProperty(required[i]) == null) {
        throw new ConfigurationException(required[i] + " is missing from the authenticator properties");
      }
    }
  }

  /**
   * Fill the subject's profile from the user's person document.
   */
  protected abstract void fillProfile(ModifiableAuthenticationSubject subject,
                                      Document userDocument)
                     throws NotesException, AuthenticationException;

  public AuthenticationException getAuthenticationException() {
    return authenticationException;
  }

  public ModifiableAuthenticationSubject getSubject() {
    return subject;
  }

  /**
   * The principal is copied here for the lookup and the log tags. A null subject throws
   * NullPointerException.
   */
  public void setSubject(ModifiableAuthenticationSubject newSubject) {
    subject = newSubject;
    principal = newSubject.getPrincipal();
  }

  /**
   * Also kept in this class so that log messages can be tagged with the thread id.
   */
  public void setId(String newId) {
    super.setId(newId);
    id = newId;
  }

  protected String getRegFirstNameFieldKey() {
    return properties.getProperty(REG_FIRST_NAME_FIELD_KEY);
  }

  protected String getRegLastNameFieldKey() {
    return properties.getProperty(REG_LAST_NAME_FIELD_KEY);
  }

  protected String getRegMiddleInitialFieldKey() {
    return properties.getProperty(REG_MIDDLE_INITIAL_FIELD_KEY);
  }

  /**
   * Starts the NotesThread runner that waits for subjects to authenticate.
   */
  public void init() {
    // NotesThread.sinitThread initializes Notes for the calling thread. The runner is set before
    // start so it is known by the time the thread runs.
    notesThread = new NotesThread(this);
    NotesThread.sinitThread();
    setRunner(notesThread);
    notesThread.start();
  }

  public synchronized void destroy() {
    super.destroy();
    // Pairs with the sinitThread call made in init.
    NotesThread.stermThread();
  }

  /**
   * Authenticates the subject against its person document. The subject always
   * leaves with a status message key, or an AuthenticationException is kept.
   */
  public void process() throws Throwable {
    // Cleared first so that an exception from an earlier subject is not reported for this one.
    authenticationException = null;
    try {
      Session session = Session.newInstance();
      Database db = session.getDatabase(properties.getProperty(SERVER_KEY),
                                        properties.getProperty(REG_DATABASE_KEY));
      // A database that did not open yields no view. Both cases report the system as unavailable
      // rather than the id as unknown.
      View view = db.isOpen() ? db.getView(properties.getProperty(REG_VIEW_KEY)) : null;
      if (view == null) {
        logger.logTraceMessage(id+"("+principal+")", "DominoAuthenticatorThread", "process",
                               "register database or view not available");
        subject.setAuthenticationStatus(false, AuthenticatorImpl.SYSTEM_UNAVAILABLE_MSG_KEY);
        return;
      }

      // The true argument asks for an exact key match, so a prefix of a user id finds no document.
      // A null principal counts as an unknown id.
      Document userDocument = (principal == null) ? null : view.getDocumentByKey(principal, true);
      if (userDocument == null) {
        subject.setAuthenticationStatus(false, AuthenticatorImpl.INVALID_ID_MSG_KEY);
        return;
      }

      String hash = userDocument.getItemValueString(properties.getProperty(REG_PASSWORD_FIELD_KEY));
      if (!session.verifyPassword(subject.getCredentials(), hash)) {
        subject.setAuthenticationStatus(false, AuthenticatorImpl.INCORRECT_PWD_MSG_KEY);
        return;
      }

      String accessListField = properties.getProperty(REG_ACCESS_LIST_FIELD_KEY);
      if (accessListField != null) {
        // Each value of the item is one group. A value that is not a String throws
        // ClassCastException, which escapes process.
        Vector groups = userDocument.getItemValue(accessListField);
        for (int i = 0; i < groups.size(); i++) {
          subject.addToAccessControlList((String)groups.elementAt(i));
        }
      }
      // Success is recorded before fillProfile. If fillProfile throws AuthenticationException, the
      // subject keeps this status and the exception is kept. A NotesException from fillProfile
      // turns the status into system unavailable.
      subject.setAuthenticationStatus(true, AuthenticatorImpl.SUCCESS_MSG_KEY);
      fillProfile(subject, userDocument);

    } catch (NotesException e) {
      // Every Notes failure, at any step above, is logged and reported as the system being
      // unavailable.
      logger.logTraceMessage(id+"("+principal+")", "DominoAuthenticatorThread", "process",
                             "NotesException caught: "+e.getMessage()+", code = "+e.getErrorCode());
      subject.setAuthenticationStatus(false, AuthenticatorImpl.SYSTEM_UNAVAILABLE_MSG_KEY);
    } catch (AuthenticationException e) {
      // Kept rather than thrown; the caller reads it through getAuthenticationException after
      // process returns.
      authenticationException = e;
    }
  }
}
