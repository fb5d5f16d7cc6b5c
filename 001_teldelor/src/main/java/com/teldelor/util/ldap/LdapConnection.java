/*
 * Wraps a Directory handle so callers can read, search, add, modify, rename and delete directory
 * entries, manage passwords and check credentials, turning the directory's exceptions into
 * LdapConnectionException. The constructor opens the handle from the primary settings in
 * LdapProperties and falls back to the secondary settings when the primary fails and a secondary
 * INI file is configured. The entry, password and logging methods all go through the single
 * directory field, so cleanup must be the last call on an instance. populateLDAPUser maps a read
 * attribute list onto an LDAPUser, and the static cookie helpers use a fresh Directory with the
 * configured cookie key and IV.
 */
package com.teldelor.util.ldap;

import com.teldelor.pension.exception.SystemException;

import java.io.FileNotFoundException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;

import org.apache.log4j.Logger;

public class LdapConnection {
	
	private static final Logger generalLog = Logger.getLogger(LdapConnection.class);

    public static final String COOKIE_ID     = "id";
    public static final String COOKIE_DN     = "dn";
    public static final String COOKIE_AUTHEN = "authen";
    
	/**
	 * Singleton source of the primary and secondary credentials, the INI file paths, and the
	 * cookie key and IV.
	 */
	private LdapProperties ldapProperties = LdapProperties.getInstance();
	
	/**
	 * Starts true; the constructor sets it false right before trying the secondary settings, so
	 * after a successful fallback isPrimary() reports false.
	 */
	private boolean isPrimary = true;
	
	private String dirUser;
	private String dirPassword;
	private String dsINIFile;

	/**
	 * The open handle; null until initialize succeeds and null again after cleanup.
	 */
	private Directory directory;
	
	/*
	 * LDAP Connection Exception is thrown if the primary connection fails and
	 * no secondary connection is configured or the secondary connection fails too
	 */
	public LdapConnection() throws LdapConnectionException {
        
		if (generalLog.isDebugEnabled()) {
			generalLog.debug("LdapConnection::constructor - isPrimary = " + isPrimary);
		}
		
		// The primary attempt runs first; any failure, including a runtime error that initialize
		// wraps, arrives here as LdapConnectionException.
		try {
			initialize(ldapProperties.getDirectoryUser(),
					   ldapProperties.getDirectoryPassword(),
					   ldapProperties.getDsINIFile());
		} catch (LdapConnectionException lce) {
			// Without a secondary INI file the primary failure is rethrown unchanged; if the
			// secondary attempt also fails, that second exception propagates and the first one is
			// lost.
			if (ldapProperties.getSecondaryDsINIFile() == null) {
				throw lce;
			} else {
				isPrimary = false;
				initialize(ldapProperties.getSecondaryDirectoryUser(),
						   ldapProperties.getSecondaryDirectoryPassword(),
						   ldapProperties.getSecondaryDsINIFile());
			}
		}
	}

    /**
     * Opens a new Directory with the given credentials and INI file, logging and wrapping every
     * exception type, checked or runtime, in LdapConnectionException.
     */
    private void initialize(String directoryUser, String directoryPassword, String iniFile) 
                                                    throws LdapConnectionException {

    	// make sure we don't have open connections
        cleanup();
        
        try {
	        // The field is assigned only if the constructor returns, so a failed attempt leaves
	        // directory null rather than holding a half-built handle.
	        directory = new Directory(directoryUser, directoryPassword, iniFile);
	        
            if (generalLog.isDebugEnabled()) {
            	generalLog.debug("LDAPConnection::>>>>>>>>>>NEW DSMART CREATED");
            }

        } catch (FileNotFoundException fnf) {
           	generalLog.error("LdapConnection.initialize FileNotFoundException "+fnf);
            throw new LdapConnectionException(fnf);
        } catch (DirectoryNoConnectionException ex) {
            generalLog.error("LdapConnection.initialize DirectoryNoConnectionException "+ex);
            throw new LdapConnectionException(ex);
        } catch (Exception e) {
            generalLog.error("LdapConnection.initialize Exception "+e);
            throw new LdapConnectionException(e);
        }
    }

    /**
     * Calls Directory.finalize directly and nulls the field, so a second call does nothing; any
     * later entry or password call then hits a NullPointerException on the null handle.
     */
    public void cleanup() {
        if (directory != null) {
            directory.finalize();
            directory = null;
        }
    }

    /**
     * Returns the shared handle as is, with no reconnect; after cleanup it returns null.
     */
    private Directory getDSmart() throws LdapConnectionException {
    	return directory;
    }
    
    public boolean isPrimary() {
    	return isPrimary;
    }

    /**
     * Reads every attribute the directory returns for dn by delegating with a null attribute list.
     */
    public LdapAttributeList readDirectoryEntry(String dn) throws LdapConnectionException {
    	return readDirectoryEntry(dn, null);
    }

    /**
     * With a null attrArray the single-argument readDirEntry is used; otherwise only the named
     * attributes are requested. A missing entry becomes LdapNameNotFoundException, a subclass of
     * LdapConnectionException, so callers must catch it first to tell the two apart; it is not
     * logged, while connection failures are.
     */
    public LdapAttributeList readDirectoryEntry(String DN, String[] attrArray) throws LdapConnectionException
    {
    	 LdapAttributeList attrs = null;
    	
         try {
            
        	 if (attrArray == null) {
	            attrs = getDSmart().readDirEntry(DN);
        	 } else {
        		attrs = getDSmart().readDirEntry(DN, attrArray);
        	 }
            
         } catch (DirectoryNameNotFoundException dsNCE) {
                throw new LdapNameNotFoundException(dsNCE);

         } catch (DirectoryNoConnectionException dsNCE) {
        	 	generalLog.error("LdapConnection.readDirectoryEntry - DirectoryNoConnectionException: " + DN, dsNCE);
                throw new LdapConnectionException(dsNCE);
                
         }  catch (DirectoryGeneralException e) {
                throw new LdapConnectionException(e);
         }
         
        return attrs;
    }

    /**
     * Copies attributes from a read entry onto a new LDAPUser, returning null for a null list.
     * getValueStringArray gives null for an absent attribute, and only the first value is used
     * except for roles and answers. sAMAccountName, ont-accessstatus and ont-passwordstatus have
     * no null check, so they must be present or a NullPointerException follows; a missing
     * ont-badlogincount ends the method with an EJBException.
     */
    public LDAPUser populateLDAPUser(LdapAttributeList attrs, Map rolesDNsMap, Map organizationsDNsMap) {

    	if (attrs == null) {
    		return null;
    	}
    	
    	String[] sTemps = null;
    	
    	LDAPUser ldapUser		=  new LDAPUser();
        
        ldapUser.setUserName( attrs.getValueStringArray( "sAMAccountName" )[0] );
		sTemps = attrs.getValueStringArray("man-profileId");
		if (sTemps != null) {
			ldapUser.setProfileId(sTemps[0]);
		}
        ldapUser.setAccessStatus(attrs.getValueStringArray("ont-accessstatus")[0]);
        ldapUser.setPasswordStatus(attrs.getValueStringArray("ont-passwordstatus")[0]);
        
		sTemps = attrs.getValueStringArray("man-profileStatus");
		if (sTemps != null) {
			ldapUser.setProfileStatus(sTemps[0]);
		} else {
			ldapUser.setProfileStatus("");
		}

		sTemps = attrs.getValueStringArray("man-previousProfileStatus");
		if (sTemps != null) {
			ldapUser.setPreviousProfileStatus(sTemps[0]);
		} else {
			ldapUser.setPreviousProfileStatus("");
		}
		
		String[] userRoleDNs = attrs.getValueStringArray( "ont-roledn" );

        if ( userRoleDNs != null ) {

			String[] userRolesCN = new String[userRoleDNs.length];

			for ( int i = 0; i < userRoleDNs.length; i++ ) {
				// Each role DN is looked up in rolesDNsMap; a DN absent from the map leaves null
				// in that slot, and the map must be non-null whenever ont-roledn exists. Two role
				// DNs give a two-element array in the same order.
				userRolesCN[i] = (String) rolesDNsMap.get( userRoleDNs[i] );
			}
			
			ldapUser.setRoles(userRolesCN);

		}		

        String[] organizationDNs = attrs.getValueStringArray("ont-organizationdn");
        
        // Only the first organization DN is looked up and further values are ignored; a DN not in
        // the map sets the location to null.
        if (organizationDNs != null && (organizationDNs.length >= 1)) {
        	ldapUser.setLocation((String) organizationsDNsMap.get(organizationDNs[0]));
        }
			
        sTemps = attrs.getValueStringArray( "ont-badlogincount" );
		if (sTemps != null) {
			// parseInt throws NumberFormatException for a non-numeric value such as an empty
			// string, and nothing here catches it.
			ldapUser.setBadLoginCount( Integer.parseInt(sTemps[0]) );
		} else {
			// The cause is a plain Exception, not a TransactionRolledbackException, so
			// handleSystemException takes its logging branch and then always throws EJBException
			// with the exception's unique id; no later field gets set.
			SystemException se = new SystemException(new Exception(), LdapConnection.class.getName(), 
					"populateLDAPUser", "ont-badlogincount not found for " + ldapUser.getUserName());
			LdapExceptionHandlerUtility.handleSystemException(se);
		}
		
		sTemps = attrs.getValueStringArray( "ont-timeout" );
		if (sTemps != null) {
			ldapUser.setTimeout( Integer.parseInt(sTemps[0]) );
		}else {

			// The missing-timeout message is written at error level, but only when debug logging
			// is enabled.
			if(generalLog.isDebugEnabled()) 
				generalLog.error("ont-timeout not found for " + ldapUser.getUserName());
		}
		sTemps = attrs.getValueStringArray( "man-isUserLoggedIn" );
		if (sTemps != null) {
			// Boolean.valueOf yields true only for the text true in any letter case; any other
			// value gives false.
			ldapUser.setIsUserLoggedIn(Boolean.valueOf(sTemps[0]));
		}
		// Read the unlock password date.
		sTemps = attrs.getValueStringArray( "man-unlockPasswordDate" );
		if(sTemps != null) {
		    // The ParsePosition form of parse does not throw: a value not matching
		    // yyyyMMddHHmmss.S yields null, and characters after the matched pattern are ignored.
		    ldapUser.setUnlockPasswordDate(new SimpleDateFormat( "yyyyMMddHHmmss.S").parse( sTemps[0], new ParsePosition(0)));
		}else {
		    ldapUser.setUnlockPasswordDate(null);
		}
		
		
		//populate whenCreated field
		sTemps = attrs.getValueStringArray( "whenCreated" );
		if (sTemps != null) {
			//convert GMT time to local time
			GregorianCalendar calendar = new GregorianCalendar();
			// The text is parsed in the JVM's default zone, then shifted by that zone's raw and
			// daylight offsets at that instant. At UTC+1 with daylight time in effect the shift is
			// 3,600,000 + 3,600,000 = 7,200,000 ms, so 10:00 as parsed becomes 12:00. setTime
			// needs a non-null Date, so the value must match the pattern.
			calendar.setTime(new SimpleDateFormat( "yyyyMMddHHmmss.S" ).parse( sTemps[0], new ParsePosition(0)));
			calendar.add(Calendar.MILLISECOND, calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));
			ldapUser.setWhenCreated(calendar.getTime());			
		}else {
			generalLog.error( "whenCreated not found for " + ldapUser.getUserName() );
		}
		
		sTemps = attrs.getValueStringArray( "man-createdTS" );
		if(sTemps != null) {
		    ldapUser.setCreated(new SimpleDateFormat( "yyyyMMddHHmmss.S").parse( sTemps[0], new ParsePosition(0)));
		}else {
		    ldapUser.setCreated(null);
		}
		
		//populate whenChanged field
		sTemps = attrs.getValueStringArray( "whenChanged" );
		if (sTemps != null) {
			//convert GMT time to local time
			GregorianCalendar calendar = new GregorianCalendar();
			// Same conversion as for whenCreated: parse in the default zone, then add the zone and
			// daylight offsets for that instant.
			calendar.setTime(new SimpleDateFormat( "yyyyMMddHHmmss.S" ).parse( sTemps[0], new ParsePosition(0)));
			calendar.add(Calendar.MILLISECOND, calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET));
			ldapUser.setWhenChanged(calendar.getTime());
			
			
		}else {
			generalLog.error( "whenChanged not found for " + ldapUser.getUserName() );
		}
		
		sTemps = attrs.getValueStringArray( "man-updatedTS" );
		if(sTemps != null) {
		    ldapUser.setUpdated(new SimpleDateFormat( "yyyyMMddHHmmss.S").parse( sTemps[0], new ParsePosition(0)));
		}else {
		    ldapUser.setUpdated(null);
		}
		
		sTemps = attrs.getValueStringArray( "man-createdUserid" );
		if(sTemps != null) {
		    ldapUser.setCreatedBy(sTemps[0]);
		}else {
		    ldapUser.setCreatedBy(null);
		}
		
		sTemps = attrs.getValueStringArray( "man-updatedUserid" );
		if(sTemps != null) {
		    ldapUser.setUpdatedBy(sTemps[0]);
		}else {
		    ldapUser.setUpdatedBy(null);
		}
		
		sTemps = attrs.getValueStringArray("ont-passwordresetdate");
		if(sTemps != null) {
		    // This pattern has no fractional-second part, so parsing stops after the seconds and
		    // any trailing text is ignored.
		    ldapUser.setPasswordResetDate(new SimpleDateFormat( "yyyyMMddHHmmss").parse( sTemps[0], new ParsePosition(0)));
		}
		sTemps = attrs.getValueStringArray("man-badForgotPasswordCount");
		if(sTemps != null) {
		    ldapUser.setBadForgotPasswordCount(Integer.parseInt(sTemps[0]));
		}
		sTemps = attrs.getValueStringArray("ont-challenge");
		if(sTemps != null) {
		    ldapUser.setChallengeQuestion(sTemps[0]);
		}
		
		sTemps = attrs.getValueStringArray("man-challengeAnswer");
		if(sTemps != null){
		    ldapUser.setEncryptedAnswer(sTemps[0]);
		}else{
		    ldapUser.setEncryptedAnswer(null);
		}
		String[] answers = attrs.getValueStringArray("man-answers");
		// Each stored answer is passed in turn to setEncryptedAnswerWithKey, in the order the
		// directory returned them; without man-answers the loop does nothing.
		for(int i = 0; answers != null && i < answers.length; i++){
			ldapUser.setEncryptedAnswerWithKey(answers[i]);
		}
		sTemps = attrs.getValueStringArray("man-lastGoodLoginTS");
		if(sTemps != null){
		    ldapUser.setLastSuccessfulLoginTs(new SimpleDateFormat( "yyyyMMddHHmmss.S").parse( sTemps[0], new ParsePosition(0)));
		}else{
		    ldapUser.setLastSuccessfulLoginTs(null);
		}
		
		sTemps = attrs.getValueStringArray("man-lastFailedLoginTS");
		if(sTemps != null){
		    ldapUser.setLastFailedLoginTs(new SimpleDateFormat( "yyyyMMddHHmmss.S").parse( sTemps[0], new ParsePosition(0)));
		}else{
		    ldapUser.setLastFailedLoginTs(null);
		}
		
		sTemps = attrs.getValueStringArray("man-passwordChangedTS");
		if(sTemps != null){
		    ldapUser.setPasswordChangedTS(new SimpleDateFormat( "yyyyMMddHHmmss.S").parse( sTemps[0], new ParsePosition(0)));
		}else{
		    ldapUser.setPasswordChangedTS(null);
		}
		
		sTemps = attrs.getValueStringArray("man-passwordChangedByProfileId");
		if(sTemps != null){
		    ldapUser.setPasswordChangedByProfileId(sTemps[0]);
		}else{
		    ldapUser.setPasswordChangedByProfileId(null);
		}
		
		sTemps = attrs.getValueStringArray("man-passwordChangedByUserName");
		if(sTemps != null){
		    ldapUser.setPasswordChangedByUserName(sTemps[0]);
		}else{
		    ldapUser.setPasswordChangedByUserName(null);
		}
		
		sTemps = attrs.getValueStringArray("man-updatedUserName");
		if(sTemps != null){
		    ldapUser.setUpdatedByUserName(sTemps[0]);
		}else{
		    ldapUser.setUpdatedByUserName(null);
		}
		

		// Read updatedByInternalUser
		sTemps = attrs.getValueStringArray("man-updatedByInternalUser");
		// An absent flag is stored as false, the same result as any value other than true.
		if(sTemps != null) {
		    ldapUser.setUpdatedByInternalUser(Boolean.valueOf(sTemps[0]));
		}else {
		    // Set to false.
		    ldapUser.setUpdatedByInternalUser(false);
		}
		

		// Read passwordUpdatedByInternalUser
		sTemps = attrs.getValueStringArray("man-passwordUpdatedByInternalUser");
		if(sTemps != null) {
		    ldapUser.setPasswordUpdatedByInternalUser(Boolean.valueOf(sTemps[0]));
		}else {
		    // Set to false.
		    ldapUser.setPasswordUpdatedByInternalUser(false);
		}
		// Read passwordUnlockedByInternalUser
		sTemps = attrs.getValueStringArray("man-passwordUnlockedByInternalUser");
		if(sTemps != null) {
		    // parseBoolean treats the value exactly as Boolean.valueOf does for the two flags
		    // above.
		    ldapUser.setPasswordUnlockedByInternalUser(Boolean.parseBoolean(sTemps[0]));
		}else {
		    // Set to false.
		    ldapUser.setPasswordUnlockedByInternalUser(false);
		}
		
		sTemps = attrs.getValueStringArray("man-passwordUnlockedByUserName");
        if (sTemps != null) {
            ldapUser.setPasswordUnlockedByUserName(sTemps[0]);
        } else {
            ldapUser.setPasswordUnlockedByUserName(null);
        }
		
		
		// Given name and surname are handled independently; either may be absent, and an absent
		// one leaves its field untouched.
		String[] firstName = attrs.getValueStringArray("givenName");
		
		String[] surName = attrs.getValueStringArray("sn");
		
		if(firstName != null){
		    ldapUser.setGivenName(firstName[0]);
		}
		
		if(surName != null){
		    ldapUser.setSurName(surName[0]);
		}
		sTemps = attrs.getValueStringArray("man-ivrPIN");
		if(sTemps != null){
			ldapUser.setIvrPIN(sTemps[0]);
		}
		sTemps = attrs.getValueStringArray("man-ivrPINStatus");
		if(sTemps != null){
			ldapUser.setIvrPINStatus(sTemps[0]);
		}
		
        
    	return ldapUser;

	}

	/**
	 * Applies attrs to the entry DN. When modifiedByUserName is given, the directory's logging
	 * user is first set to a CN built from that name and the DN mapped from modifiedByLocation,
	 * and the change is flagged for logging; otherwise the change is applied unlogged.
	 * organizationsMap is dereferenced even when the name is null, so it must not be null.
	 */
	public void modifyDirectoryEntry(String DN, LdapAttributeList attrs, String modifiedByUserName,
			                       String modifiedByLocation, Map organizationsMap) throws LdapConnectionException
    {
		boolean logAction				= false;
		Directory directory				= getDSmart();
		// Built before the null check. For user name u1 and a location mapped to OU=Ops,DC=x the
		// value is CN=u1,OU=Ops,DC=x; a location missing from the map leaves the text null after
		// the comma.
		String user = "CN=" + modifiedByUserName + ',' +
					  organizationsMap.get( modifiedByLocation );
		
		if (modifiedByUserName != null) {
	        try {
				directory.initializeLoggingUser( 
						user, 
						modifiedByUserName, 
						modifiedByUserName 
						);
				// Set only after the logging user was initialized, so the change is flagged for
				// logging only when that step succeeded; a failure there stops the modify before
				// it runs.
				logAction				= true;
			}
	        catch ( DirectoryFailedToInitializeException e ) {
				generalLog.error("Unable to modify directory entry: " + user, e);		    
				throw new LdapConnectionException(e);
			}
		}
    

	    try {
	        directory.modifyDirEntry( DN, attrs, logAction );
	    														
	    } catch (DirectoryNoConnectionException dsNCE) {
	    	generalLog.error("LdapConnection.modifyDirectoryEntry - DirectoryNoConnectionException: " + DN, dsNCE);
	        throw new LdapConnectionException(dsNCE);
	        
	    } catch (DirectoryGeneralException e) {
	    	generalLog.error("LdapConnection.modifyDirectoryEntry - DirectoryGeneralException: " + DN, e);
	        throw new LdapConnectionException(e);
	    }
    }


	/**
	 * Rename the entry with specified DN.
	 */
	public void renameDirectoryEntry(String oldDN, String newDN) throws LdapConnectionException {

		try {
			// Both connection and general failures are logged against the old DN and rethrown as
			// LdapConnectionException.
			getDSmart().renameDirEntry(oldDN, newDN);

		} catch (DirectoryNoConnectionException dsNCE) {
			generalLog.error("LdapConnection.renameDirectoryEntry - DirectoryNoConnectionException: " + oldDN, dsNCE);
			throw new LdapConnectionException(dsNCE);

		} catch (DirectoryGeneralException e) {
			generalLog.error("LdapConnection.renameDirectoryEntry - DirectoryGeneralException: " + oldDN, e);
			throw new LdapConnectionException(e);
		}
	}

	/**
	 * Change password for user with specified DN.
	 */
	public void changeUserPassword(String DN, String oldPassword, String newPassword) throws LdapConnectionException {

        try {																							
		    // The old and new passwords go straight to Directory.changePassword; any rule about
		    // them is applied there, not here.
		    getDSmart().changePassword(DN, oldPassword, newPassword);
		
		} catch (DirectoryNoConnectionException dsNCE) {
		    generalLog.error("LdapConnection.changeUserPassword - DirectoryNoConnectionException: " + DN, dsNCE);
	        throw new LdapConnectionException(dsNCE);
	        
		} catch (DirectoryGeneralException e) {
	    	generalLog.error("LdapConnection.changeUserPassword - DirectoryGeneralException: " + DN, e);
	        throw new LdapConnectionException(e);
		}

    }


    /**
     * Deletes the entry DN with the same optional logging-user setup as modifyDirectoryEntry; a
     * logging-user failure stops the delete before it runs.
     */
    public void deleteDirectoryEntry(String DN, String modifiedByUserName, 
			    				   String modifiedByLocation, Map organizationsMap) throws LdapConnectionException
	{
		boolean logAction				= false;
		Directory directory				= getDSmart();
		String user = "CN=" + modifiedByUserName + ',' +
						organizationsMap.get( modifiedByLocation );

		if (modifiedByUserName != null) {
		  try {
			  directory.initializeLoggingUser( user, 
					  							modifiedByUserName, 
					  							modifiedByUserName 
					  							);
			  logAction					= true;
		  }
		  catch ( DirectoryFailedToInitializeException e ) {
			generalLog.error("Unable to modify directory entry: " + user, e);
			throw new LdapConnectionException(e);
		  }
	  
		}
  
		
		try {
		    directory.deleteDirEntry( DN, logAction );
							
		} catch (DirectoryNoConnectionException dsNCE) {
		    generalLog.error("LdapConnection.deleteDirectoryEntry - DirectoryNoConnectionException: " + DN, dsNCE);;
	        throw new LdapConnectionException(dsNCE);
	        
		} catch (DirectoryGeneralException e) {
		    generalLog.error("LdapConnection.deleteDirectoryEntry - DirectoryGeneralException: " + DN, e);
	        throw new LdapConnectionException(e);
		}
		
    }	


	/**
	 * Return the Distinguished Names of the directory entries of the given search query string.
	 */
    public String[] findDirectoryEntryDNs(String searchBase, String filter, int countLimit) throws LdapConnectionException
    {
    	String[] DNs					= null;
        try {
           // The true flag and countLimit are passed unchanged to listDirEntries; a general
           // failure is wrapped without logging, while a connection failure is logged first.
           DNs                    		= getDSmart().listDirEntries(searchBase, filter, true, countLimit);
           
        } catch (DirectoryNoConnectionException dsNCE) {
        	generalLog.error("LdapConnection.findDirectoryEntry - DirectoryNoConnectionException", dsNCE);
            throw new LdapConnectionException(dsNCE);
            
        } catch (DirectoryGeneralException e) {
            throw new LdapConnectionException(e);
        }
        
        return DNs;
    }

    /**
     * Reset the password for the user with specified DN
     */
    public void resetUserPassword(String DN) throws LdapConnectionException {

        try {																							
		    getDSmart().resetPassword(DN);
		
		} catch (DirectoryNoConnectionException dsNCE) {
			generalLog.error("LdapConnection.resetUserPassword - DirectoryNoConnectionException: " + DN, dsNCE);
	        throw new LdapConnectionException(dsNCE);
	        
		} catch (DirectoryGeneralException e) {
			generalLog.error("LdapConnection.resetUserPassword - DirectoryGeneralException: " + DN, e);
	        throw new LdapConnectionException(e);
		}

    }

    /**
     * Returns true only when Directory.validateUser returns 0; any other code or a
     * DirectoryGeneralException yields false, while a lost connection throws.
     */
    public boolean validateUser(String DN, String password) throws LdapConnectionException {
    	
    	boolean rc = false;
    	
        try {																							
		    rc = getDSmart().validateUser(DN, password) == 0;
		
		} catch (DirectoryNoConnectionException dsNCE) {
			generalLog.error("LdapConnection.validateUser - DirectoryNoConnectionException: " + DN, dsNCE);
	        throw new LdapConnectionException(dsNCE);
	        
		} catch (DirectoryGeneralException e) {
			
	        // General directory errors count as a failed validation and are not logged.
	        rc = false;
		}
		
		return rc;
    }
    
    /**
     * Sets the logging user on the shared handle; unlike modify and delete, a failure here is
     * logged and swallowed, so the caller gets no signal.
     */
    public void initializeLoggingUser(
  		  String cn,
  		  String modifiedByUserName,
  		  String modifiedByUserPassword) throws LdapConnectionException
   {
   	try {
   		getDSmart().initializeLoggingUser(cn,
	  		  modifiedByUserName,
	  		  modifiedByUserPassword);
   	}
     catch ( DirectoryFailedToInitializeException e ) {
    	 generalLog.error("LdapConnection.initializeLoggingUser - DirectoryFailedToInitializeException: " + cn, e);
   	}
   }
    
    
	/**
	 * This method creates a new entry in the Directory directory.
	 */
	public void addDirEntry(String DN, LdapAttributeList attrs, boolean logAction) 
	   	throws LdapConnectionException
	{
	   try {
		   
		   // logAction is passed through unchanged; this method sets up no logging user itself.
		   getDSmart().addDirEntry(DN, attrs, logAction);		
		   
	   }
	   catch (DirectoryNoConnectionException e) {
		   generalLog.error("LdapConnection.addDirEntry - DirectoryNoConnectionException: " + DN, e );
		   throw new LdapConnectionException( e );
	   }
	   catch (DirectoryGeneralException e) {
		   generalLog.error("LdapConnection.addDirEntry - DirectoryGeneralException: " + DN, e );
		   throw new LdapConnectionException( e );
	   }
	}
	
    /**
     * Builds an authentication cookie with a fresh no-argument Directory rather than this
     * instance's handle, encrypted with the configured cookie key and IV.
     */
    public static String genAuthCookie(String userDN, String userName) throws LdapConnectionException {
		
    	String cookieValue = null;
    	
    	try {
        
    		// The returned text must contain a ';' at index 8 or later, or substring throws
    		// StringIndexOutOfBoundsException, which this catch does not handle. With the first
    		// ';' at index 20, the result is the 12 characters at indexes 8 to 19.
    		cookieValue = new Directory().genAuthCookie(
    				userDN,
					userName,
					"ip",
					"",
					null,
					"",
					"BASIC",
					LdapProperties.getInstance().getCookieKey(),
					LdapProperties.getInstance().getCookieIV());
    		
			// Strip the leading prefix and everything from the first ';' off the cookie
			cookieValue = cookieValue.substring(8, cookieValue.indexOf(';'));

    	
        } catch (DirectoryGeneralException ge) {
			generalLog.error("LdapConnection.encryptCookie - DirectoryGeneralException: " + userDN, ge);
	        throw new LdapConnectionException(ge);
        }
    	
        return cookieValue;
    	
    }
    
    /**
     * Decrypts a cookie value through a fresh Directory with the same key and IV that
     * genAuthCookie uses, and returns its attributes.
     */
    public static LdapAttributeList getAllAuthData(String encryptedCookieValue) throws LdapConnectionException {

    	LdapAttributeList list = null;

    	try {
			list =  new Directory().getAllAuthData(encryptedCookieValue,
					LdapProperties.getInstance().getCookieKey(),
					LdapProperties.getInstance().getCookieIV());
		} catch (DirectoryGeneralException ge) {
			generalLog.error("LdapConnection.getAllAuthData - DirectoryGeneralException", ge);
	        throw new LdapConnectionException(ge);
		}
    	
    	return list;
    }
    
    
	/**
	 * Returns the attribute list from a fresh no-argument Directory, without using any
	 * LdapConnection instance.
	 */
	public static LdapAttributeList getLdapAttributeList() {
		return new Directory().getLdapAttributeList();
	}
	
}
