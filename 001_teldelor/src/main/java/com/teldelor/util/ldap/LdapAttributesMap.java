/*
 * Collects values for a user's LDAP attributes in a plain map keyed by attribute name, with one
 * setter per attribute. Counts and profile ids are stored as strings, dates and booleans as
 * objects, and roles are turned into role DNs through a lookup table before being stored. Each
 * setter overwrites any earlier value under its key.
 */
package com.teldelor.util.ldap;

import java.util.Date;
import java.util.HashMap;

public class LdapAttributesMap extends HashMap {

  public LdapAttributesMap() {
    super();
  }

  ////////////////////////////////////////////////////////////////////////
  // Set the values of each of the Ldap attributes

  public void setLastFailedLoginTS( Date date ) {
    this.put( "man-lastFailedLoginTS", date );
  }
  
  public void setLastGoodLoginTS( Date date ) {
    this.put( "man-lastGoodLoginTS", date );
  }
  
  /**
   * Counts are stored as decimal strings, so a count of 3 is put as "3".
   */
  public void setBadLoginCount( int count ) {
    this.put( "ont-badlogincount", String.valueOf(count) );
  }
  
  public void setPasswordStatus( String status ) {
    this.put( "ont-passwordstatus", status );
  }
  
  public void setAccessStatus( String status ) {
    this.put( "ont-accessstatus", status );
  }

  /**
   * Long.toString turns a profile id of 42 into the string "42".
   */
  public void setUpdatedProfileId( long profileId ) {
    this.put( "man-updatedUserid", Long.toString(profileId) );
  }

  public void setUpdatedUserName( String userName ) {
      this.put( "man-updatedUserName", userName );
  }

  /**
   * Booleans are stored as Boolean objects, not as strings like the counts.
   */
  public void setUpdatedByInternalUser( boolean value ) {
      this.put( "man-updatedByInternalUser", new Boolean(value) );
  }
  
  public void setPasswordUpdatedByInternalUser( boolean value ) {
      this.put( "man-passwordUpdatedByInternalUser", new Boolean(value) );
  }

  public void setPasswordChangedByUserName( String userName ) {
      this.put( "man-passwordChangedByUserName", userName );
  }

  public void setUpdatedTS( Date date ) {
    this.put( "man-updatedTS", date );
  }

  public void setCreatedUserProfileId( long profileId ) {
    this.put( "man-createdUserid", Long.toString(profileId) );
  }

  public void setCreatedTS( Date date ) {
    this.put( "man-createdTS", date );
  }
  
  public void setUnlockPasswordTS ( Date date ) {
    this.put( "man-unlockPasswordDate", date );
  }

  public void setPasswordUnlockedByInternalUser( boolean value ) {
      this.put( "man-passwordUnlockedByInternalUser", new Boolean(value) );
  }

  public void setPasswordUnlockedByUserName( String userName ) {
      this.put( "man-passwordUnlockedByUserName", userName );
  }

  public void setBadForgotPasswordCount (int count) {
    this.put( "man-badForgotPasswordCount", String.valueOf(count) );
  }

  public void setChallengeQuestion( String question ) {
    this.put( "ont-challenge", question );
  }
  
  /**
   * The answer is stored under its key exactly as passed in, with no digest applied here.
   */
  public void setUnecryptedAnswer( String unencryptedAnswer ) {
    this.put( "man-challengeAnswer", unencryptedAnswer );
  }
  
  public void setProfileStatus( String status ) {
    this.put( "man-profileStatus", status );
  }
  
  public void setPreviousProfileStatus( String status ) {
    this.put( "man-previousProfileStatus", status );
  }
  
  /**
   * Looks up each role name in LdapDao.rolesMap and stores the resulting DNs under one key, in the
   * same order as the input names. A null roles array throws NullPointerException at roles.length.
   */
  public void setRoles( String[] roles ) {
    String[] roleDNs = new String[roles.length];
    for ( int i = 0; i < roleDNs.length; ++i ) {
      roleDNs[i] = (String) LdapDao.rolesMap.get( roles[i] );
    }
    this.put( "ont-roledn", roleDNs );
  }
  
  public void setProfileId( String profileId ) {
   this.put( "man-profileId", profileId);
  }

}
