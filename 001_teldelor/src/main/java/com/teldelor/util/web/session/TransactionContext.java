package com.teldelor.util.web.session;

import java.io.Serializable;
import java.rmi.RemoteException;

/*
 * Holds the state of a particular executing Transaction and MPOS session. The class
 * will be used by SessionBeans and their supporting Java classes to pass this 
 * information amongst themselves. The TransactionContext will exist for the life
 * of the transaction, and multiple Transactions will exist for each MPOS session.
 */
public class TransactionContext implements Cloneable, Serializable {
	
	private String userIdentity;
	private String sessionId;
	private String appName;
	
	/**
     * A value to be used when the user identity is unknown.
     */
    private static final String DEFAULT_USER_ID = "UNKNOWN_USER";
    
    private static final String DEFAULT_SESSION_ID = "UNKNOWN_ID";
    private static final String DEFAULT_APP_NAME = "UNKNOWN_APP";
	 
	/**
	* This is a transaction ID that is used to group all the
	* activity between a starting and end transaction.  This ID can be any number; is mainly used
	* for transaction tracking.
	*/
	private long transactionId;

	/**
	 * Null, empty or whitespace-only arguments are replaced by the UNKNOWN_ defaults, so no String
	 * field is null after construction. For example, a session id of "  " is stored as
	 * "UNKNOWN_ID", while " abc " is kept untrimmed.
	 */
	public TransactionContext(String aUserIdentity, long aTransactionId, String aSessionId, String anAppName) {
		
      if (aUserIdentity != null && aUserIdentity.trim().length() != 0) {
          this.userIdentity = aUserIdentity;
      } else {
          this.userIdentity = DEFAULT_USER_ID;
      }
      
      if (aSessionId != null && aSessionId.trim().length() != 0) {
          this.sessionId = aSessionId;
      } else {
          this.sessionId = DEFAULT_SESSION_ID;
      }
      
      if (anAppName != null && anAppName.trim().length() != 0) {
          this.appName = anAppName;
      } else {
          this.appName = DEFAULT_APP_NAME;
      } 

      this.transactionId = aTransactionId;
      
	}

	/**
	 * Clone this TransactionContext
	 * 
	 * @return a clone of this TransactionContext.
	 */
	public Object clone() {
		
        // Builds the copy through the constructor rather than super.clone(), so cloning a
        // TransactionContextRemoteBean yields a plain, unexported TransactionContext.
        String lUserIdentity = new String(getUserIdentity());
        String lAppName = new String(getAppName());
        String lSessionId = new String(getSessionId());
		long lTrans = getTransactionId();
		
		return new TransactionContext(lUserIdentity, lTrans, lSessionId, lAppName);
	}

	/**
	 * Clone this context into a new TransactionContextRemoteBean.
	 * 
	 * @return a TransactionContextRemoteBean.
	 * 
	 * @throws java.rmi.RemoteException
	 */
	public TransactionContextRemoteBean cloneRemote()
        throws RemoteException {
        return new TransactionContextRemoteBean(this);
	}

	/**
     * Compares the state of this TranactionContext with the values that are passed
     * by the caller and returns true if they are the same.
     * 
     * @param anUserIdentity
     * @param aTransactionId
     * @param aSessionId
     * @param anAppName
     * 
     * @return boolean true if the states are the same.
     */
	public boolean compare(String anUserIdentity, long aTransactionId, String aSessionId, String anAppName) {
		// The arguments are not defaulted, so passing "" never matches a stored "UNKNOWN_USER". A
		// null argument gives false rather than an exception, because the fields themselves are
		// never null.
		return (this.userIdentity.equals(anUserIdentity)
				&& this.transactionId == aTransactionId
				&& this.sessionId.equals(aSessionId)
				&& this.appName.equals(anAppName));
	}

    /** 
     * Dump the state of this TranactionContext.
     * 
     * @return String containing the state.
     */
	public String dump() {
		return
			" UserIdentity = " + getUserIdentity() + 
			",  TransactionId = " + getTransactionId() + 
			",  SessionId = " + getSessionId() + 
			",  AppName = " + getAppName();
	}

    /**
     * Compares the state of this TranactionContext with the one that is passed
     * by the caller and returns true if they are the same.
     * 
     * @param aTC
     * 
     * @return boolean true if both contexts are the state.
     */
	public boolean equals(TransactionContext aTC) {
		// The argument's compare decides the result, and a null aTC throws NullPointerException.
		return aTC.compare(this.userIdentity, this.transactionId, this.sessionId, this.appName);
	}

	/**
	 * A null field is replaced here as well as in the setters, so this getter can write state.
	 */
	public String getAppName() {
	    //Return the DEFAULT_APP_NAME constant if the appName has not been set yet
        if(this.appName == null){
		    this.appName = DEFAULT_APP_NAME;
        }        
		return this.appName;
	}

	public String getSessionId() {
	    //Return the DEFAULT_SESSION_ID constant if the sessionId has not been set yet
        if(this.sessionId == null){
		    this.sessionId = DEFAULT_SESSION_ID;
        }        
		return this.sessionId;
	}

	public long getTransactionId() {
		return this.transactionId;
	}

	public String getUserIdentity() {
	    //Return the DEFAULT_USER_ID constant if the userIdentity has not been set yet
        if(this.userIdentity == null){
            this.userIdentity = DEFAULT_USER_ID;
        }        
		return this.userIdentity;
	}

    /**
     * Copies the values from the TransactionContext that is passed into this TransactionContext.
     * 
     * @param aTC
     */
	public void set(TransactionContext aTC) {
		// Each value passes through its setter and so gets the same blank-to-default rule. The
		// fields are independent, so the order of these calls does not matter.
		this.setAppName(aTC.getAppName());
		this.setSessionId(aTC.getSessionId());
		this.setTransactionId(aTC.getTransactionId());
		this.setUserIdentity(aTC.getUserIdentity());
	}

	/**
	 * @param anAppName
	 */
	public void setAppName(String anAppName) {
	    // Same rule as the constructor: null or blank becomes DEFAULT_APP_NAME.
	    if (anAppName != null && anAppName.trim().length() != 0) {
	        this.appName = anAppName;
	    } else {
	        this.appName = DEFAULT_APP_NAME;
	    } 
          
	}

	/**
	 * @param aSessionId
	 */
	public void setSessionId(String aSessionId) {
        if (aSessionId != null && aSessionId.trim().length() != 0) {
            this.sessionId = aSessionId;
        } else {
            this.sessionId = DEFAULT_SESSION_ID;
        } 
	}

	/**
	 * Any long is accepted, including 0 and negative values, and no default applies.
	 */
	public void setTransactionId(long aTransactionId) {
		this.transactionId = aTransactionId;
	}

	/**
	 * @param anUserIdentity
	 */
	public void setUserIdentity(String anUserIdentity) {
		if (anUserIdentity != null && anUserIdentity.trim().length() != 0) {
	          this.userIdentity = anUserIdentity;
	      } else {
	          this.userIdentity = DEFAULT_USER_ID;
	      } 
		
	}

}
