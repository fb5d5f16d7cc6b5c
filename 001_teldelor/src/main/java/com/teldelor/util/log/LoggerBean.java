package com.teldelor.util.log;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Vector;

/**
 * Remote implementation of the application Logger.
 * <p>Log items are written to the database on a separate thread.
 */
public class LoggerBean extends UnicastRemoteObject implements Logger
{
	/**
	 * Static, so every LoggerBean in the JVM shares one log file object.
	 */
	private static LogFile 	logFile = null;
	
	/**
	 * Default no arguement Constructor.
	 * @exception Exception	if the log file cannot be obtained or the object cannot be exported
	 */
	LoggerBean() throws Exception
	{
		// Only the first construction fetches the instance; later ones reuse it.
		if (logFile == null)
			logFile = LogFile.getInstance(); // get the original log file object.
	}

	/**
	 * <p>Cache a single LogItem to the cache.
	 * It doesn't judge whether a log item will be active or not.
	 * @param	logItem	The item to be logged
	 */
	public synchronized void addItem( LogItem logItem )
	{
		if (logItem == null) { // nothing to do, never log nothing
			return;
		}
		
		// A single item is wrapped in a vector so it goes through the same path as a batch.
		Vector logItems = new Vector();
		logItems.addElement(logItem);
		flushLogCache(logItems);
	}
	
	/**
	 * This is the file cleaner
	 */
	public void cleanOutTextFiles() throws RemoteException 
	{
	    try {
	        if (logFile!=null) logFile.cleanOutTextFiles();
	    } catch (Exception e ) {
	        // Any failure is passed back as a RemoteException that carries only the original
	        // exception's text.
	        throw new RemoteException (e.toString());
	    }		
	}


  public void deleteTempFiles() throws RemoteException   {
    if (logFile != null)
	  logFile.deleteTempFiles();
  }
  
	/**
	 * <p>Takes the vector of logging messages and puts them into the database
	 * on a new thread. Sending a whole group of records in one batch is cheaper
	 * than sending them one by one.
	 * Vector consists of LogItem objects
	 * @param logItemList	A vector of objects to be stored away in the database
	 */
	public synchronized void flushLogCache( Vector logItemList )
	{
		if (logItemList == null || logItemList.size() == 0) {
			return;
		}
		
		// Each call starts its own thread and returns as soon as the thread starts. Any failure
		// while writing happens on that thread, not in this call. The lock covers only the thread
		// start.
		Thread toTheDB = new Thread(new LoggerCacheToDB(logItemList) );
		toTheDB.start();
	}

	/**
	* This check returns the state of the logger object to see whether it is active or not.
	* @return whether the object is active
	*/
	public boolean isActive() throws RemoteException
	{
		// Always true for a reachable bean.
		return true;
	}

}
