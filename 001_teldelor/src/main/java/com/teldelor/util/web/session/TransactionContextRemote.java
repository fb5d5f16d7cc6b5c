package com.teldelor.util.web.session;

import java.rmi.Remote;
import java.rmi.RemoteException;

/*
 * Holds the state of a particular executing Transaction and MPOS session. The class
 * will be used by SessionBeans and their supporting Java classes to pass this 
 * information amongst themselves. The TransactionContext will exist for the life
 * of the transaction, and multiple Transactions will exist for each MPOS session.
 * 
 * This is the remote interface for the TranactionContextRemoteBean class.
 */
public interface TransactionContextRemote extends Remote {

    /**
     * Clone this TransactionContext
     * 
     * @return a clone of this TransactionContext.
     * @throws java.rmi.RemoteException
     */
    public TransactionContext cloneLocal() throws RemoteException;

    /**
     * Compares the state of this TranactionContext with the values that are passed
     * by the caller and returns true if they are the same.
     * 
     * @param anUserIdentity
     * @param aTransactionId
     * @param aSessionId
     * @param anAppName
     * @return boolean true if the states are the same.
     * @throws java.rmi.RemoteException
     */
    public boolean compare(String anUserIdentity, long aTransactionId, String aSessionId, String anAppName)
            throws RemoteException;

    /** 
     * Dump the state of this TranactionContext.
     * 
     * @return String containing the state.
     * @throws java.rmi.RemoteException
     */
    public String dump() throws RemoteException;

    /**
     * Compares the state of this TranactionContext with the one that is passed
     * by the caller and returns true if they are the same.
     * 
     * @param aTC
     * @return boolean true if both contexts are the state.
     * @throws java.rmi.RemoteException
     */
    public boolean equals(TransactionContext aTC) throws RemoteException;

    /**
     * Return the MPOS application name.
     *
     * @return the MPOS application name.
     * @throws java.rmi.RemoteException
     */
    public String getAppName() throws RemoteException;

    /**
     * Returns the MPOS session identifier.
     * 
     * @return the MPOS session identifier.
     * @throws java.rmi.RemoteException
     */
    public String getSessionId() throws RemoteException;

    /**
     * Returns the transaction identifier.
     * 
     * @return the transaction identifier.
     * @throws java.rmi.RemoteException
     */
    public long getTransactionId() throws RemoteException;

    /**
     * Returns an identity of the user.
     * 
     * @return the users identity
     * @throws java.rmi.RemoteException
     */
    public String getUserIdentity() throws RemoteException;

    /**
     * Copies the values from the TransactionContext that is passed into this TransactionContext.
     * 
     * @param aTC
     * @throws java.rmi.RemoteException
     */
    public void set(TransactionContext aTC) throws RemoteException;

    /**
     * Set the MPOS application name where the Transaction is executing.
     * 
     * @param anAppName
     * @throws java.rmi.RemoteException
     */
    public void setAppName(String anAppName) throws RemoteException;

    /**
     * Sets the MPOS SessionId where the Transaction is executing.
     * 
     * @param aSessionId the MPOS session id.
     * @throws java.rmi.RemoteException
     */
    public void setSessionId(String aSessionId) throws RemoteException;

    /**
     * Sets the id for this TransactionContext instance.
     * 
     * @param aTransactionId the Id for the Transaction
     * @throws java.rmi.RemoteException
     */
    public void setTransactionId(long aTransactionId) throws RemoteException;

    /**
     * Sets an identity of the user.
     * 
     * @param anUserIdentity an identity of the user
     * @throws java.rmi.RemoteException
     */
    public void setUserIdentity(String anUserIdentity) throws RemoteException;

}
