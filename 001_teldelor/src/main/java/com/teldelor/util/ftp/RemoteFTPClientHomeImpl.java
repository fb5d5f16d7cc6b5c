package com.teldelor.util.ftp;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Its sole purpose is to allow <code>RemoteFTPClient</code> objects to be
 * retrieved by applications on remote hosts.
 * The service is distributed across the network and is based on RMI.
 */
public class RemoteFTPClientHomeImpl extends UnicastRemoteObject
    implements RemoteFTPClientHome
{
    /**
     * Create an instance of <code>RemoteFTPClientHomeImpl</code>.
     */
    public RemoteFTPClientHomeImpl()
           throws java.rmi.RemoteException
    {
        // UnicastRemoteObject exports the object during construction, which is why the constructor
        // can throw RemoteException.
        super();
    }


    /**
     * Returns a <code>RemoteFTPClient</code> for the remote host without
     * logging in.
     *
     * @param remoteHostname the name of the remote host
     * @return an RMI reference to the <code>RemoteFTPClient</code> server object
     * @exception RemoteException if an RMI problem occurs
     * @exception FTPException if can't create a <code>RemoteFTPClientImpl</code>
     */
    @Override
    public RemoteFTPClient create(String remoteHostname)
        throws RemoteException, FTPException
    {
        // Every call builds a new client object; clients are never shared between callers here.
        return(new RemoteFTPClientImpl(remoteHostname));
    }


    /**
     * Returns a <code>RemoteFTPClient</code> object for the remote host,
     * logged in with the given userid and password.
     *
     * @param remoteHostname the name of the remote host
     * @param userid the user id
     * @param passwd the password
     * @return an RMI reference to the <code>RemoteFTPClient</code> server object
     * @exception RemoteException if an RMI problem occurs
     * @exception FTPException if can't create a <code>RemoteFTPClientImpl</code>
     */
    @Override
    public RemoteFTPClient create(String remoteHostname,
                                  String userid, 
                                  String passwd)
        throws RemoteException, FTPException
    {
        // Login happens during construction, so a bad userid or password surfaces as an
        // FTPException from create.
        return(new RemoteFTPClientImpl(remoteHostname, userid, passwd));
    }



    /** 
     * Creates the server object and registers it in the RMI registry
     * under <code>RMI_REGISTRY_NAME</code>.
     *
     * @param args command line arguments to the main method
     */ 
    public static void main(String args[])
    {
        // if we have no security manager, set one.  Use the
        // default RMISecurityManager.
        if (System.getSecurityManager() == null)
        {
            // Installed only if none exists; it then applies to the whole server JVM.
            System.setSecurityManager(new RMISecurityManager());
        }

        // now create the server object and register it.
        // NOTE: <code>Naming.rebind()</code> will replace any previously
        // registered object by the same name.
        try {
            // create the server object
            RemoteFTPClientHomeImpl server = new RemoteFTPClientHomeImpl();
            // register the object
            Naming.rebind(RemoteFTPClientHome.RMI_REGISTRY_NAME,
                          server);

            // The name has no host part, so it is bound in the registry on the local host. rebind
            // replaces any object already bound under it. The exported object keeps the process
            // serving after main returns.
            System.out.println(RemoteFTPClientHome.RMI_REGISTRY_NAME +
                               " successfully registered");

        } catch (Exception e) {
            // On failure the error is printed and main simply returns; nothing is registered under
            // the name.
            System.out.println("Can't register " +
                               RemoteFTPClientHome.RMI_REGISTRY_NAME);
            e.printStackTrace();
        }
    }
}
