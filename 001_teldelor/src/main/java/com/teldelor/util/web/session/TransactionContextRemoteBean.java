package com.teldelor.util.web.session;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/*
 * Holds the state of a particular executing Transaction and MPOS session. The class
 * will be used by SessionBeans and their supporting Java classes to pass this 
 * information amongst themselves. The TransactionContext will exist for the life
 * of the transaction, and multiple Transactions will exist for each MPOS session.
 * 
 * This class is the exported remote object needed if this particular TransactionContext
 * must cross VM boundaries.
 */
public class TransactionContextRemoteBean extends TransactionContext
        implements TransactionContextRemote {

    /**
     * Creates a RMI-safe Remote version of the passed Context.
     * 
     * @param aTC the TransactionContext to create a copy of.
     * @throws RemoteException
     */
    public TransactionContextRemoteBean(TransactionContext aTC)
            throws RemoteException {
        // Copies aTC's values into this new object. aTC itself is neither changed nor exported.
        super(new String(aTC.getUserIdentity()), aTC.getTransactionId(),
                new String(aTC.getSessionId()),
                new String(aTC.getAppName()));
        
        // Exports this instance so it can receive remote calls. This runs after super() so that
        // the fields are already set. A failed export throws RemoteException.
        UnicastRemoteObject.exportObject(this);
    }

    /**
     * Constructor.
     * 
     * @param userId the id of the user for who this session records its
     * 			transactions.
     * @param aMposTransId the id for this transaction.
     * @param aMposSession the id for this session.
     * @param anAppName the name of the application that this transaction belongs to.
     * @throws java.rmi.RemoteException
     */
    public TransactionContextRemoteBean(String userId, long aMposTransId,
            String aMposSession, String anAppName) throws RemoteException {
        super(userId, aMposTransId, aMposSession, anAppName);
        
        UnicastRemoteObject.exportObject(this);
    }
    
    /**
     * Creates a local version of the RMI-safe Remote object.
     * 
     * @return a TransactionContext version of this TransactionContext.
     */
    public TransactionContext cloneLocal(){

        // Returns a plain TransactionContext, which is Serializable and not Remote, so RMI passes
        // it by value. The exported bean would go out as a remote reference instead.
        return new TransactionContext(new String(this.getUserIdentity()),
                        this.getTransactionId(),
                        new String(this.getSessionId()),
                        new String(this.getAppName()));
    }

}
