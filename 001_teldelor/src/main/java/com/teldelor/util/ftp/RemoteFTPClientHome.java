package com.teldelor.util.ftp;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
* Its sole purpose is to allow <code>RemoteFTPClient</code>
* objects to be retrieved by applications on remote hosts.
* The service is distributed across the network and is based on RMI.
*/
public interface RemoteFTPClientHome extends Remote
{
    /**
     * Both sides must agree on this name. The server binds it in RemoteFTPClientHomeImpl.main, and
     * the servlet looks it up after its host prefix, as in "//localhost/RemoteFTPClient".
     */
    public final static String RMI_REGISTRY_NAME = "RemoteFTPClient";


    /**
    * Returns a <code>RemoteFTPClient</code> for the given host without
    * logging in.  The user must call the <code>login()</code> method to
    * log in.
    */
    public RemoteFTPClient create(String remoteHostname)
    throws RemoteException, com.teldelor.util.ftp.FTPException;


    /**
    * Returns a <code>RemoteFTPClient</code> object for the given host,
    * logged in with the given userid and password.
    */
    public RemoteFTPClient create(String remoteHostname, String userid, String passwd)
    throws RemoteException, com.teldelor.util.ftp.FTPException;

}
