package com.teldelor.ais;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * This is AISSystem remote interface.
 */
public interface AISSystem extends Remote
{
    /**
     * Hard Stop AIS. This is the last resort; it terminates the server
     * without performing the quiesce operations.
     */
    public void hardDown () throws RemoteException;

    /**
     * Stop AIS. This should perform all the shutdown operations.
     */
    public void quiesce() throws RemoteException;
}
