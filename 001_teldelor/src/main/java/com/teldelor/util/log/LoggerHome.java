package com.teldelor.util.log;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 *  Home interface for the LoggerBean.  See the 
 *  description for the file LoggerBean.java. 
 *  <p>
 *  AIS RMI component finder
 *  <br>
 */
public interface LoggerHome 
    extends Remote
{

    /** 
     *  Creates an instance of Logger. 
     *
     * @return instance of Logger
     * @exception RemoteException generic RMI exception that may occur
     *                            during an RMI call
     * @exception Exception any generic exception generated  
     */ 
    Logger create() 
        throws RemoteException, Exception; 

}
