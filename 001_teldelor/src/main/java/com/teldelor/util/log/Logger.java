package com.teldelor.util.log;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Vector;

/**
 * The remote interface to the central application logger. This is the interface
 * client applications see, and these are the only calls that can be made against it.
 */

public interface Logger extends Remote
{
	/**
	* Cache a single LogItem to the cache.
	* It doesn't judge whether a log item will be active or not.
	* @param	aLogItem	The item to be logged
	*/
	public abstract void addItem( LogItem aLogItem ) throws IllegalArgumentException, RemoteException, SQLException, Exception;

	/**
	 * Deletes all agent textlog files from the directory.
	 */
	public abstract void cleanOutTextFiles() throws RemoteException;
	
	/**
	 * Finds any temp files associated with the textlog and deletes them
	 */
	public abstract void deleteTempFiles() throws RemoteException;	 

	/**
	* Take the vector of logging message from cache and put them into the database
	* Vector consists of LogItem objects
	*/
	public abstract void flushLogCache( Vector logItemList ) throws IllegalArgumentException, SQLException, RemoteException, Exception;
	
	/**
	* This check returns the state of the logger object to see whether it is active or not.
	* @return whether the object is active
	*/
	public abstract boolean isActive() throws RemoteException;
	
}
