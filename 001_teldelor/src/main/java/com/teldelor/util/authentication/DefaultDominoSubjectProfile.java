package com.teldelor.util.authentication;

import java.io.Serializable;

/**
 * The profile contains some application related information for the
 * Domino authenticator. It will contains First name, Last name, Middle Initial
 * from the Lotus Notes name database and the Sign on ID provided by the user from
 * the logon form
 */
public class DefaultDominoSubjectProfile implements Serializable {
  /**
   * All fields start null; toString prints the word null for any field that was never set.
   */
  private String firstName = null;
  private String lastName = null;
  private String middleInitial = null;
  /**
   * The authenticator thread fills this from the subject's principal.
   */
  private String signOnID = null;
/**
 * Constructs an empty profile.
 */
public DefaultDominoSubjectProfile() {
  super();
}
/**
 * Get the First name from the subject's profile.
 * @return java.lang.String
 */
public String getFirstName() {
  return firstName;
}
/**
 * Get the Last name from the subject's profile.
 * @return java.lang.String
 */
public String getLastName() {
  return lastName;
}
/**
 * Get the Middle initial from the subject's profile.
 * @return java.lang.String
 */
public String getMiddleInitial() {
  return middleInitial;
}
/**
 * Get the Sign on ID name from the subject's profile.
 * @return java.lang.String
 */
public String getSignOnID() {
  return signOnID;
}
/**
 * Set the first name to subject's profile.
 * @param name java.lang.String
 */
public void setFirstName(String name) {
  firstName = name;
}
/**
 * Set the last name to subject's profile.
 * @param name java.lang.String
 */
public void setLastName(String name) {
  lastName = name;
}
/**
 * Set the Middle initial to subject's profile.
 * @param initial java.lang.String
 */
public void setMiddleInitial(String initial) {
  middleInitial = initial;
}
/**
 * Set the Sign on ID to subject's profile.
 * @param id java.lang.String
 */
public void setSignOnID(String id) {
  signOnID = id;
}
/**
 * Override the toString() method to display profile's information.
 * <p>
 * @return java.lang.String
 */
public String toString() {
  // Every prefix after the first starts with a comma, giving e.g. "First name:X, Last name:Y,
  // Middle initial:Z, Signon ID:W".
  String FIRST_NAME_PREFIX  = "First name:";
  String LAST_NAME_PREFIX   = ", Last name:";
  String MIDDLE_INITIAL_PREFIX = ", Middle initial:";
  String SIGNON_ID_PREFIX   = ", Signon ID:";

  StringBuffer buffer = new StringBuffer();

  // Fields are read through the getters, so a subclass that overrides one changes this output.
  buffer.append(FIRST_NAME_PREFIX).
         append(getFirstName()).
         append(LAST_NAME_PREFIX).
         append(getLastName()).
         append(MIDDLE_INITIAL_PREFIX).
         append(getMiddleInitial()).
         append(SIGNON_ID_PREFIX).
         append(getSignOnID());
  return buffer.toString();
}
}
