package com.teldelor.util.authentication;

import com.teldelor.util.properties.ApplicationProperties;
import com.teldelor.util.properties.ConfigurationException;

import lotus.notes.Document;
import lotus.notes.NotesException;

/**
 * The DefaultDominoAuthenticatorThread authenticates an AuthenticationSubject
 * against a Lotus Domino server. The DefaultDominoAuthenticatorThread will check
 * user's identity through Lotus and create the DefaultDominoSubjectProfile, which
 * stores some information in the User Register database.
 */
public class DefaultDominoAuthenticatorThread extends DominoAuthenticatorThread {

  /**
   * Key under which fillProfile stores the profile on the subject; code reading the profile back
   * must use the same name.
   */
  public static final String DOMINO_PROFILE_NAME = "DefaultDominoProfile";

  /**
   * Constructs the authenticator thread.
   * @param props com.teldelor.util.properties.ApplicationProperties
   * @param authLogger com.teldelor.util.authentication.AuthenticationLogger
   * @exception com.teldelor.util.properties.ConfigurationException
   */
  public DefaultDominoAuthenticatorThread(ApplicationProperties props,
                                         AuthenticationLogger authLogger)
    throws ConfigurationException {
    super(props, authLogger);
  }

  /**
   * Create the DefaultDominoSubjectProfile for the AuthenticationSubject
   * <p>
   * Parameters:</br>
   * @param     subject      the AuthenticationSubject contains the user info
   * @param     userDocument the Lotus Document that represents user's information
   * <p>
   * @exception NotesException
   * @exception AuthenticationException
   */
  protected void fillProfile(ModifiableAuthenticationSubject subject,
                            Document userDocument)
                     throws NotesException, AuthenticationException {
    String userid = null;
    DefaultDominoSubjectProfile profile = new DefaultDominoSubjectProfile();

    // The name fields come from the user's register document, using the field keys supplied by the
    // parent class.
    String firstName = userDocument.getItemValueString(super.getRegFirstNameFieldKey());
    profile.setFirstName(firstName);

    String lastName = userDocument.getItemValueString(super.getRegLastNameFieldKey());
    profile.setLastName(lastName);

    String middleInitial = userDocument.getItemValueString(super.getRegMiddleInitialFieldKey());
    profile.setMiddleInitial(middleInitial);

    // The sign-on ID is the principal the user entered, not a value read from the register
    // document.
    userid = subject.getPrincipal();
    profile.setSignOnID(userid);

    subject.setProfile(DOMINO_PROFILE_NAME, profile);
    // The profile's toString puts all four fields into the trace message.
    logger.logTraceMessage( id+"("+principal+")", "DominoAuthenticatorThread", "fillProfile", "subject profile: "+profile);
  }
}
