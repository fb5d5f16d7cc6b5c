package com.teldelor.util.heartbeat;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
* This class contains the remote interface of the PingManagerHomeBean.
*/

public interface PingManagerHome extends Remote
{
    /**
     * The elements are taken from the MF.HBProcess system property for this process.
     */
    public PingManager  create(String process) throws PingManagerException, RemoteException;

    /**
     * elements is a comma-separated list. If it is null, the list is taken from the system
     * property.
     */
    public PingManager  create(String process, String elements) throws PingManagerException, RemoteException;
}
