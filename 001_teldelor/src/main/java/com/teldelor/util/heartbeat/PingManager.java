package com.teldelor.util.heartbeat;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
* This class contains the remote interface of the PingManagerBean.
*/

public interface PingManager extends Remote
{
    /**
     * Pings every element in this instance's list and returns one PingMessage per element, in list
     * order.
     */
    public PingMessageList  ping() throws RemoteException;

}
