package com.teldelor.util.ldap;

import com.teldelor.pension.security.PasswordDigest;

import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Structure that is used to hold or map a user in LDAP back to a Java object.
 */
public class LDAPUser {
    /**
     * Plain bean that mirrors one LDAP user entry; apart from the challenge-answer helpers, every
     * accessor only stores or returns a field.
     */
    private String userName;
    private String profileId;
    /**
     * Counters start at 0 for a new object and stay there until a setter overwrites them.
     */
    private int badForgotPasswordCount = 0;
    private String[] roles;
    /**
     * A new object starts with access and password status "Active" and profile status "New" until
     * values from LDAP are set.
     */
    private String accessStatus = "Active";
    private String passwordStatus = "Active";
    private int badLoginCount = 0;
    private String location;
    /**
     * Null means no unlock date has been recorded.
     */
    private Date unlockPasswordDate = null;
    private Date created;
    private Date updated;
    private String createdBy;
    private String updatedBy;

	private Date passwordResetDate = null;
    /**
     * This single question and answer pair is kept apart from the keyed answers in answersMap;
     * neither set of methods reads or changes the other.
     */
    private String challengeQuestion;
    private String encryptedAnswer; // Challenge question answer
    private Date lastSuccessfulLoginTs;
    private Date lastFailedLoginTs;
    private String profileStatus = "New";
    private String previousProfileStatus;
    private String passwordChangedByProfileId;
    private Date passwordChangedTS;
    
    private String passwordChangedByUserName;
    private String updatedByUserName;
    /**
     * These flags default to false when never set.
     */
    private boolean updatedByInternalUser; 
    private boolean passwordUpdatedByInternalUser; 
    
    private String passwordUnlockedByUserName;
    private boolean passwordUnlockedByInternalUser; 
    
    private Date whenCreated;
    private Date whenChanged;
    
    private boolean isUserLoggedIn = false;

    // A hash map of answers. key: question and value: answer
	private HashMap answersMap = new HashMap();
    /**
     * A new object starts with a timeout of 10 until setTimeout changes it.
     */
    private int timeout = 10;
    private String surName;
    private String givenName; // First name
    private String ivrPIN = "12345";
    /**
     * The default here is a single space, not an empty string, so a test for "" does not match a
     * fresh object.
     */
    private String ivrPINStatus = " ";
    
    /**
     * Gets the userName property.
     * 
     * @return Returns the userName.
     */
    public String getUserName() {
        return userName;
    }
    
    /**
     * Sets the userName property.
     * 
     * @param userName
     *            The userName to set.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }
    
    /**
     * Gets the challengeQuestion property.
     * 
     * @return Returns the challengeQuestion.
     */
    public String getChallengeQuestion() {
        return challengeQuestion;
    }
    
    /**
     * Sets the challengeQuestion property.
     * 
     * @param challengeQuestion
     *            The challengeQuestion to set.
     */
    public void setChallengeQuestion(String challengeQuestion) {
        this.challengeQuestion = challengeQuestion;
    }
    
    /**
     * Gets the passwordResetDate property.
     * 
     * @return Returns the passwordResetDate.
     */
    public Date getPasswordResetDate() {
        return passwordResetDate;
    }
    
    /**
     * Sets the passwordResetDate property.
     * 
     * @param passwordResetDate
     *            The passwordResetDate to set.
     */
    public void setPasswordResetDate(Date passwordResetDate) {
        this.passwordResetDate = passwordResetDate;
    }
    
    public Date getUnlockPasswordDate() {
        return unlockPasswordDate;
    }
    
    public void setUnlockPasswordDate(Date unlockPasswordDate) {
        this.unlockPasswordDate = unlockPasswordDate;
    }
    
    /**
     * Gets the created property.
     * 
     * @return Returns the created.
     */
    public Date getCreated() {
        return created;
    }
    
    /**
     * Sets the created property.
     * 
     * @param created
     *            The created to set.
     */
    public void setCreated(Date created) {
        this.created = created;
    }
    
    /**
     * @return Returns the createdBy.
     */
    public String getCreatedBy() {
        return createdBy;
    }
    
    /**
     * @param createdBy
     *            The createdBy to set.
     */
    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }
    
    /**
     * Gets the updated property.
     * 
     * @return Returns the updated.
     */
    public Date getUpdated() {
        return updated;
    }
    
    /**
     * Sets the updated property.
     * 
     * @param updated
     *            The updated to set.
     */
    public void setUpdated(Date updated) {
        this.updated = updated;
    }
    
    /**
     * Gets the updatedBy property.
     * 
     * @return Returns the updatedBy.
     */
    public String getUpdatedBy() {
        return updatedBy;
    }
    
    /**
     * Sets the updatedBy property.
     * 
     * @param updatedBy
     *            The updatedBy to set.
     */
    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }
    
    /**
     * Gets the location property.
     * 
     * @return Returns the location.
     */
    public String getLocation() {
        return location;
    }
    
    /**
     * Sets the location property.
     * 
     * @param location
     *            The location to set.
     */
    public void setLocation(String location) {
        this.location = location;
    }
    
    /**
     * Gets the accessStatus property.
     * 
     * @return Returns the accessStatus.
     */
    public String getAccessStatus() {
        return accessStatus;
    }
    
    /**
     * Sets the accessStatus property.
     * 
     * @param accessStatus
     *            The accessStatus to set.
     */
    public void setAccessStatus(String accessStatus) {
        this.accessStatus = accessStatus;
    }
    
    /**
     * Gets the passwordStatus property.
     * 
     * @return Returns the passwordStatus.
     */
    public String getPasswordStatus() {
        return passwordStatus;
    }
    
    /**
     * Sets the passwordStatus property.
     * 
     * @param passwordStatus
     *            The passwordStatus to set.
     */
    public void setPasswordStatus(String passwordStatus) {
        this.passwordStatus = passwordStatus;
    }
    
    /**
     * Gets the profileId property.
     * 
     * @return Returns the profileId.
     */
    public String getProfileId() {
        return profileId;
    }
    
    /**
     * Sets the profileId property.
     * 
     * @param profileId
     *            The profileId to set.
     */
    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
    
    /**
     * Gets the badForgotPasswordCount property.
     * 
     * @return Returns the badForgotPasswordCount.
     */
    public int getBadForgotPasswordCount() {
        return badForgotPasswordCount;
    }
    
    /**
     * Sets the badForgotPasswordCount property.
     * 
     * @param badForgotPasswordCount
     *            The badForgotPasswordCount to set.
     */
    public void setBadForgotPasswordCount(int badForgotPasswordCount) {
        this.badForgotPasswordCount = badForgotPasswordCount;
    }
    
    /**
     * Gets the roles property.
     * 
     * @return Returns the roles.
     */
    public String[] getRoles() {
        // Returns the stored array itself, so a caller changing its elements changes this object.
        return roles;
    }
    
    /**
     * Sets the roles property.
     * 
     * @param roles
     *            The roles to set.
     */
    public void setRoles(String[] roles) {
        // Keeps the caller's array reference rather than a copy.
        this.roles = roles;
    }
    
    /**
     * Gets the badLoginCount property.
     * 
     * @return Returns the badLoginCount.
     */
    public int getBadLoginCount() {
        return badLoginCount;
    }
    
    /**
     * Sets the badLoginCount property.
     * 
     * @param badLoginCount
     *            The badLoginCount to set.
     */
    public void setBadLoginCount(int badLoginCount) {
        this.badLoginCount = badLoginCount;
    }
    
    /**
     * Gets the lastSuccessfulLoginTs property.
     * 
     * @return Returns the lastSuccessfulLoginTs.
     */
    public Date getLastSuccessfulLoginTs() {
        return lastSuccessfulLoginTs;
    }
    
    /**
     * Sets the lastSuccessfulLoginTs property.
     * 
     * @param lastSuccessfulLoginTs
     *            The lastSuccessfulLoginTs to set.
     */
    public void setLastSuccessfulLoginTs(Date lastSuccessfulLoginTs) {
        this.lastSuccessfulLoginTs = lastSuccessfulLoginTs;
    }
    
    /**
     * Gets the lastFailedLoginTs property.
     * 
     * @return Returns the lastFailedLoginTs.
     */
    public Date getLastFailedLoginTs() {
        return lastFailedLoginTs;
    }
    
    /**
     * Sets the lastFailedLoginTs property.
     * 
     * @param lastFailedLoginTs
     *            The lastFailedLoginTs to set.
     */
    public void setLastFailedLoginTs(Date lastFailedLoginTs) {
        this.lastFailedLoginTs = lastFailedLoginTs;
    }
    
    @Override
    public String toString() {
        // Built by reflection, so every field, including any added later, is printed without
        // editing this method.
        return ToStringBuilder.reflectionToString(this);
    }
    
    /**
     * Stores the digest of the given text, not the text itself. If the digest algorithm is
     * unavailable, the error is printed and the earlier encryptedAnswer is kept.
     */
    public void setUnencryptedAnswer(String unencryptedAnswer) {
        try {
            encryptedAnswer = PasswordDigest.compute(unencryptedAnswer);
        } catch (NoSuchAlgorithmException e) {
            System.err.println(e);
        }
    }
    
    /**
     * Sets the encryptedAnswer property.
     * 
     * @param encryptedAnswer
     *            The encryptedAnswer to set.
     */
    public void setEncryptedAnswer(String encryptedAnswer) {
        // Stored exactly as given with no digest applied, so the value must already be in the form
        // produced by PasswordDigest.compute.
        this.encryptedAnswer = encryptedAnswer;
    }
    
    /**
     * Returns false when either side is null, checked before any digest is computed. It also
     * returns false when the algorithm is unavailable, so false does not distinguish a wrong
     * answer from a failure.
     */
    public boolean compareUnencryptedAnswer(String unencryptedAnswer) {
        String encrypted;
        
        try {
            if (encryptedAnswer == null || unencryptedAnswer == null) {
                return false;
            }
            encrypted = PasswordDigest.compute(unencryptedAnswer);
            return encryptedAnswer.equals(encrypted);
        } catch (NoSuchAlgorithmException e) {
            System.err.println(e);
        }
        return false;
    }
    
    /**
     * Compares two digests directly by exact, case-sensitive string equality and never computes a
     * digest.
     */
    public boolean compareEncryptedAnswer(String encryptedAnswer) {
        if (encryptedAnswer == null || this.encryptedAnswer == null) {
            return false;
        }
        return this.encryptedAnswer.equals(encryptedAnswer);
    }
    
    /**
     * Gets the encryptedAnswer property.
     * 
     * @return Returns the encryptedAnswer.
     */
    public String getEncryptedAnswer() {
        return encryptedAnswer;
    }
    
    /**
     * Gets the profileStatus property.
     * 
     * @return Returns the profileStatus.
     */
    public String getProfileStatus() {
        return profileStatus;
    }
    
    /**
     * Sets the profileStatus property.
     * 
     * @param profileStatus
     *            The profileStatus to set.
     */
    public void setProfileStatus(String profileStatus) {
        this.profileStatus = profileStatus;
    }
    
    /**
     * Gets the previousProfileStatus property.
     * 
     * @return Returns the previousProfileStatus.
     */
    public String getPreviousProfileStatus() {
        return previousProfileStatus;
    }
    
    /**
     * Sets the previousProfileStatus property.
     * 
     * @param profileStatus
     *            The previousProfileStatus to set.
     */
    public void setPreviousProfileStatus(String profileStatus) {
        this.previousProfileStatus = profileStatus;
    }
    
    /**
     * Gets the passwordChangedByProfileId property.
     * 
     * @return Returns the passwordChangedByProfileId.
     */
    public String getPasswordChangedByProfileId() {
        return passwordChangedByProfileId;
    }
    
    /**
     * Sets the passwordChangedByProfileId property.
     * 
     * @param passwordChangedByProfileId
     *            The passwordChangedByProfileId to set.
     */
    public void setPasswordChangedByProfileId(String passwordChangedByProfileId) {
        this.passwordChangedByProfileId = passwordChangedByProfileId;
    }
    
    /**
     * Gets the passwordChangedTS property.
     * 
     * @return Returns the passwordChangedTS.
     */
    public Date getPasswordChangedTS() {
        return passwordChangedTS;
    }
    
    /**
     * Sets the passwordChangedTS property.
     * 
     * @param passwordChangedTS
     *            The passwordChangedTS to set.
     */
    public void setPasswordChangedTS(Date passwordChangedTS) {
        this.passwordChangedTS = passwordChangedTS;
    }
    
    /**
     * Gets the passwordChangedByUserName property.
     * 
     * @return Returns the passwordChangedByUserName.
     */
    public String getPasswordChangedByUserName() {
        return passwordChangedByUserName;
    }
    
    /**
     * Sets the passwordChangedByUserName property.
     * 
     * @param passwordChangedByUserName
     *            The passwordChangedByUserName to set.
     */
    public void setPasswordChangedByUserName(String passwordChangedByUserName) {
        this.passwordChangedByUserName = passwordChangedByUserName;
    }
    
	/**
	 * @return Returns the updatedByUserName.
	 */
	public String getUpdatedByUserName() {
		return updatedByUserName;
	}

	/**
	 * @param updatedByUserName The updatedByUserName to set.
	 */
	public void setUpdatedByUserName(String updatedByUserName) {
		this.updatedByUserName = updatedByUserName;
	}

    /**
     * @return Returns the updatedByInternalUser.
     */
    public boolean getUpdatedByInternalUser() {
        return updatedByInternalUser;
    }

    /**
     * @param updatedByInternalUser The updatedByInternalUser to set.
     */
    public void setUpdatedByInternalUser(boolean updatedByInternalUser) {
        this.updatedByInternalUser = updatedByInternalUser;
    }

    /**
     * @return Returns the passwordUpdatedByInternalUser.
     */
    public boolean getPasswordUpdatedByInternalUser() {
        return passwordUpdatedByInternalUser;
    }

    /**
     * @param passwordUpdatedByInternalUser The passwordUpdatedByInternalUser to set.
     */
    public void setPasswordUpdatedByInternalUser(boolean passwordUpdatedByInternalUser) {
        this.passwordUpdatedByInternalUser = passwordUpdatedByInternalUser;
    }

    /**
     * Gets the ivrPIN property.
     * 
     * @return Returns the ivrPIN.
     */
    public String getIvrPIN() {
        return ivrPIN;
    }
    
    /**
     * Sets the ivrPIN property.
     * 
     * @param ivrPIN
     *            The ivrPIN to set.
     */
    public void setIvrPIN(String ivrPIN) {
        this.ivrPIN = ivrPIN;
    }
    
    /**
     * Gets the ivrPINStatus property.
     * 
     * @return Returns the ivrPINStatus.
     */
    public String getIvrPINStatus() {
        return ivrPINStatus;
    }
    
    /**
     * Sets the ivrPINStatus property.
     * 
     * @param ivrPINStatus
     *            The ivrPINStatus to set.
     */
    public void setIvrPINStatus(String ivrPINStatus) {
        this.ivrPINStatus = ivrPINStatus;
    }
    
    public Date getWhenCreated() {
        return whenCreated;
    }
    
    public void setWhenCreated(Date whenCreated) {
        this.whenCreated = whenCreated;
    }
    
    public Date getWhenChanged() {
        return whenChanged;
    }
    
    public void setWhenChanged(Date whenChanged) {
        this.whenChanged = whenChanged;
    }
    
    public boolean getIsUserLoggedIn() {
        return isUserLoggedIn;
    }
    
    public void setIsUserLoggedIn(boolean isUserLoggedIn){
        this.isUserLoggedIn = isUserLoggedIn;
    }
    
    /**
     * Gets the givenName property.
     * 
     * @return Returns the givenName.
     */
    public String getGivenName() {
        return givenName;
    }
    
    /**
     * Sets the givenName property.
     * 
     * @param givenName
     *            The givenName to set.
     */
    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }
    
    /**
     * Gets the surName property.
     * 
     * @return Returns the surName.
     */
    public String getSurName() {
        return surName;
    }
    
    /**
     * Sets the surName property.
     * 
     * @param surName
     *            The surName to set.
     */
    public void setSurName(String surName) {
        this.surName = surName;
    }
    
    /**
     * Method setUnencryptedAnswer.
     * 
     * @param key
     * @param unencryptedAnswer
     */
    public void setUnencryptedAnswer(String key, String unencryptedAnswer) {
        // Keyed form: a second call with the same key replaces the earlier answer. If the digest
        // fails, the map is left unchanged.
        try {
            answersMap.put(key, PasswordDigest.compute(unencryptedAnswer));
        } catch (NoSuchAlgorithmException e) {
            System.err.println(e);
        }
    }
    
    /**
     * Method setEncryptedAnswerWithKey. Splits "key:answer" at the first ':'.
     * 
     * @param encryptedAnswerWithKey
     */
    public void setEncryptedAnswerWithKey(String encryptedAnswerWithKey) {
        // Splits at the first ':' only, so the answer may contain ':' but the key cannot;
        // "pet:ab:cd" gives key "pet" and answer "ab:cd". A string starting with ':' gives an
        // empty key. With no ':', indexOf returns -1 and substring(0, -1) throws
        // StringIndexOutOfBoundsException; a null argument throws NullPointerException.
        int delim = encryptedAnswerWithKey.indexOf( ':' );
        answersMap.put( encryptedAnswerWithKey.substring( 0, delim ), encryptedAnswerWithKey.substring( delim+1 ) );
    }
    
    /**
     * Method setEncryptedAnswer.
     * 
     * @param key
     * @param encryptedAnswer
     */
    public void setEncryptedAnswer(String key, String encryptedAnswer) {
        // Stored without a digest; an existing entry for the same key is replaced.
        answersMap.put(key, encryptedAnswer);
    }
    
    /**
     * Method compareUnencryptedAnswer.
     * 
     * @param key
     * @param unencryptedAnswer
     * @return boolean
     */
    public boolean compareUnencryptedAnswer(String key, String unencryptedAnswer) {
        // A missing key and a null answer both lead to false.
        String encryptedAnswer = (String) answersMap.get(key);
        
        try {
            if (encryptedAnswer == null || unencryptedAnswer == null) {
                return false;
            }
            
            return encryptedAnswer.equals( PasswordDigest.compute(unencryptedAnswer) );
        } catch (NoSuchAlgorithmException e) {
            System.err.println(e);
        }
        return false;
    }
    
    /**
     * Method compareEncryptedAnswer.
     * 
     * @param key
     * @param encryptedAnswer
     * @return boolean
     */
    public boolean compareEncryptedAnswer(String key, String encryptedAnswer) {
        // Exact string equality against the stored digest; a missing key gives false.
        String encryptedAnswerFromUser = (String) answersMap.get(key);
        if(encryptedAnswerFromUser == null || encryptedAnswer==null){ 
            return false;
        }
        return encryptedAnswerFromUser.equals(encryptedAnswer);
    }
    
    /**
     * Method deleteAnswer.
     * 
     * @param key
     */
    public void deleteAnswer(String key) {
        answersMap.remove(key);
    }
    
    /**
     * Method deleteAllAnswers.
     */
    public void deleteAllAnswers() {
        // Clears only the keyed answers; the single encryptedAnswer field is kept.
        answersMap.clear();
    }
    
    /**
     * Method getEncryptedAnswersArray.
     * 
     * @return String[]
     */
    public String[] getEncryptedAnswersArray() {
        // Each element has the form "key:answer", which setEncryptedAnswerWithKey reads back
        // unchanged as long as the key has no ':'. The order follows HashMap iteration, which is
        // unspecified and can change as entries are added or removed.
        String[] answers = new String[ answersMap.size() ];
        int i = 0;
        // The bound on i keeps writes inside the array sized from the map.
        for ( Iterator iter = answersMap.entrySet().iterator(); i < answers.length && iter.hasNext(); ) {
            Map.Entry mapEntry = (Map.Entry) iter.next();
            // A null key or value is written as the text "null" by string concatenation.
            answers[i] = (String) mapEntry.getKey() + ':' + (String) mapEntry.getValue();
            i++;
        }
        return answers;
    }
    
    /**
     * Method getEncryptedAnswer.
     * @param key entry that we want to lookup
     * @return the answer associated to the key.
     */
    public String getEncryptedAnswer(String key) {
       // Returns null both when the key is absent and when it maps to null.
       return (String)answersMap.get(key);
    }
    
    
    /**
     * Get a list of questions. This is the same as the list of keys.
     *  
     * @return the list of questions.
     */
    public String[] getListOfQuestions() {
    	// Returns a new array, so changes to it do not reach the map. Its order is unspecified, as
    	// in getEncryptedAnswersArray. Every method here that adds to the map uses String keys,
    	// which toArray into a String[] requires.
    	return (String []) (answersMap.keySet().toArray(new String[0]));
    }

    /**
     * Method getTimeout.
     * 
     * @return int
     */
    public int getTimeout() {
        return timeout;
    }

    /**
     * Method setTimeout.
     * 
     * @param i
     */
    public void setTimeout(int i) {
        timeout = i;
    }

	/**
	 * @return Returns the passwordUnlockedByInternalUser.
	 */
	public boolean isPasswordUnlockedByInternalUser() {
		return passwordUnlockedByInternalUser;
	}
	/**
	 * @param passwordUnlockedByInternalUser The passwordUnlockedByInternalUser to set.
	 */
	public void setPasswordUnlockedByInternalUser(boolean passwordUnlockedByInternalUser) {
		this.passwordUnlockedByInternalUser = passwordUnlockedByInternalUser;
	}
	/**
	 * @return Returns the passwordUnlockedByUserName.
	 */
	public String getPasswordUnlockedByUserName() {
		return passwordUnlockedByUserName;
	}
	/**
	 * @param passwordUnlockedByUserName The passwordUnlockedByUserName to set.
	 */
	public void setPasswordUnlockedByUserName(String passwordUnlockedByUserName) {
		this.passwordUnlockedByUserName = passwordUnlockedByUserName;
	}
}
