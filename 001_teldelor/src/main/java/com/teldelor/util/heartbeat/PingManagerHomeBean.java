package com.teldelor.util.heartbeat;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.rmi.server.UnicastRemoteObject;

/**
 * A single home for all PingManager objects.
 *
 */

public class PingManagerHomeBean extends UnicastRemoteObject implements PingManagerHome, PingConstants{

public PingManagerHomeBean() throws RemoteException{}

    public PingManager create(String process) throws PingManagerException, RemoteException{
        return new PingManagerBean(process);
    }

    public PingManager create(String process, String elements) throws PingManagerException, RemoteException{
        return new PingManagerBean(process, elements);
    }

    /**
     *  This is the routine that other programs use to start these beans: it binds a new home
     *  in the RMI registry under the process name followed by the home name.
     */
    public static void start(String applicationName) throws MalformedURLException, UnknownHostException, RemoteException{
    PingManagerHome pmh = null;
        try{
            pmh = (PingManagerHome) new PingManagerHomeBean();
            // rebind replaces any existing binding under the same name, so starting twice leaves
            // the newer home bound. For the name "app1" the binding is "app1PingManagerHome".
            Naming.rebind(applicationName + PING_MANAGER_HOME_NAME, pmh);
        } catch (MalformedURLException mue){
            throw mue;
        } catch (UnknownHostException uhe){
            throw uhe;
        } catch (RemoteException re){
            throw re;
        }
    }

}
