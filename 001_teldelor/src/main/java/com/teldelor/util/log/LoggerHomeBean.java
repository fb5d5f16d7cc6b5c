package com.teldelor.util.log;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Home bean for the LoggerBean. 
 * <p>
 * Is not an EJB, just AIS RMI component finder
 * <br>
 */
public class LoggerHomeBean 
	extends UnicastRemoteObject 
	implements LoggerHome 
{

	/**
	 * Creates a new LoggerHomeBean. 
	 *
	 * @exception RemoteException
	 */
	public LoggerHomeBean()
		throws RemoteException 
	{
		super();
	}

	/**
	 *  Creates the logger component.  
	 *
	 *  @return Logger  
	 *  @exception Exception   
	 *  @exception RemoteException 
	 */
	public Logger create() 
		throws RemoteException, Exception 
	{
		// Each call builds a new LoggerBean. Failures are printed, then rethrown unchanged to the
		// caller.
		try {
			Logger loggerComp = new LoggerBean();
			return loggerComp;
		} catch (RemoteException remoteExcept) {
			remoteExcept.printStackTrace();
			throw remoteExcept;
		} catch (Exception except) {
			except.printStackTrace();
			throw except;
		}
	}

    /**
     * Method called when object is garbage collected.
     */
    protected void finalize() throws Throwable
    {
        super.finalize();
    }


}
