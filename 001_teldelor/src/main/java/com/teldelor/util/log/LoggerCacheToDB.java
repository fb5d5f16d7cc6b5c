/*
 * Runnable that writes a batch of cached LogItems to the database on a pooled connection, falling
 * back to the log file, or to System.out when no LogFile exists. run borrows a connection, builds
 * the six PrepareItem handlers, prepares their statements and routes each item to the first
 * handler that accepts it. It then closes the statements and returns the connection. The required
 * order is initPrepItems, prepItemStmts, executeStmt, closePrepStmts. The LogFile and
 * LoggerProperties singletons are static and shared by every instance.
 */
package com.teldelor.util.log;

import com.teldelor.util.dbmgr.DBConnMgr;
import com.teldelor.util.dbmgr.DBConnection;
import com.teldelor.util.dbmgr.SqlExceptOut;

import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

public class LoggerCacheToDB extends Object 
	implements Runnable
{
	// >>> Logger files property singleton
	private static LogFile logFile = null;	

	// >>> Logger property singleton
	private static LoggerProperties loggerProp = null;

	// >>> lock guarding connection retrieval
	private static Object synchObject = new Object();

	// >>> Instance fields
	private Vector prepItems = null;
	private Vector logItems = null;
	private PrepareItem prepItem = null;
	private Connection aConn = null;
	private DBConnection dbConn = null;	
	
/**
 * LoggerCacheToDB constructor.
 */
private LoggerCacheToDB()
	throws Exception
{
}
/**
 * LoggerCacheToDB constructor.
 */
protected LoggerCacheToDB(Vector logItemList) 
{
	// Both singletons are filled on the first construction and reused by later instances.
	if (loggerProp == null)
		loggerProp = LoggerProperties.getInstance();

	try 
	{
		// If LogFile cannot be obtained, logFile stays null and fallback output goes to
		// System.out.
		if (logFile == null)
			logFile = LogFile.getInstance();
	}
	catch (IOException ele)
	{}

	logItems = logItemList;
}
/**
 * closePrepStmts method.
 */
private void closePrepStmts()
	throws IOException, SQLException
{
	prepItem = null;

	for(int i = 0, length = prepItems.size(); i < length; i++)
	{
		prepItem = (PrepareItem)prepItems.elementAt(i);
		prepItem.closePrepStmt();
	}
}
/**
 * executeAllCacheStmt method.
 */
private void executeAllCacheStmt(DBConnection aDBConn, Vector logItemList)
	throws Exception
{
	// i lives outside the try so the catch knows how far the loop got. With 10 items failing at
	// index 4, items 4 to 9 go to the file, since 0 to 3 were already executed.
	int i = 0;
	LogItem logItem = null;

	try 
	{	
		int length = logItemList.size();
		aConn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
		prepItemStmts();
		for(; i < length; i++)
		{
			logItem = (LogItem)logItemList.elementAt(i);
			
			executeStmt(logItem);
		}	
	}
	catch (Exception except)
	{
		except.printStackTrace();
		// items not yet written to the database go to the log file
		flushLogCacheIntoFile(logItemList, i);
		throw except;
	}
}
/**
 * executeStmt method.
 */
private void executeStmt(LogItem logItem)
	throws IllegalArgumentException, SQLException
{
	if (logItem == null) return;

	boolean isMatched = false;	
	prepItem = null;		
	
	// the first prepared item that accepts the log item writes it
	for (int i=0, size=prepItems.size(); i<size && !isMatched; i++)
	{
		prepItem = (PrepareItem)prepItems.elementAt(i);			
		
		try 
		{	
			prepItem.setStmtObjects(logItem);
			prepItem.executeStmt();
			isMatched = true;		
		}
		catch (PrepItemException preExcept)
		{
			isMatched = false;				
		}
		catch (SQLException sqlExcept)
		{	
			System.out.println("LoggerCacheToDB.executeStmt:");
			SqlExceptOut.output(sqlExcept);
			System.out.println("---------------------------------------------------------------");			
			System.out.println(logItem.toAsciiString());
			System.out.println("---------------------------------------------------------------");						
			throw sqlExcept;
		}
	}
}
/**
 * flushLogCacheIntoFile method.
 */
private void flushLogCacheIntoFile(Vector logCache, int startIndex)
{
	// A startIndex equal to the size is allowed and writes nothing; null or out-of-range input
	// writes nothing either.
	if (logCache == null || startIndex < 0 || startIndex > logCache.size())
		return;

	LogItem logItem = null;
	
	for (int i=startIndex, length = logCache.size(); i<length; i++)
	{
		logItem = (LogItem)logCache.elementAt(i);		
		
		if (logFile == null)
			System.out.println(logItem.toAsciiString());
		else
			logFile.writeItem(logItem);		
	}
}
/**
 * initPrepItems method.
 */
private void initPrepItems()
{
	// Insertion order decides which handler executeStmt tries first.
	prepItems = new Vector(6);
	prepItems.addElement(new PrepareItemTransaction());
	prepItems.addElement(new PrepareItemPerformance());
	prepItems.addElement(new PrepareItemSecurity());
	prepItems.addElement(new PrepareItemTrace());
	prepItems.addElement(new PrepareItemError());
	prepItems.addElement(new PrepareItemBusTrans());
}
/**
 * prepItemStmts method.
 */
private void prepItemStmts()
	throws IOException, SQLException
{
	prepItem = null;

	for(int i = 0, length = prepItems.size(); i < length; i++)
	{
		prepItem = (PrepareItem)prepItems.elementAt(i);
		prepItem.prepareStmt(dbConn.getDbaseName(), aConn);
	}
}
/**
 * Writes the cached log items to the database, falling back to the log file.
 */
public void run() 
{	
	try 
	{
		// >>> cache in connect manager
		synchronized(synchObject)
		{
			// Retrieval is serialized across all instances through the class-wide lock.
			dbConn = DBConnMgr.getInstance(loggerProp).getNextAvailConn();				
		}

		aConn = dbConn.getConnection();		

		// A null connection is treated like a failed retrieval: the whole batch goes to the
		// fallback output and run returns.
		if (aConn == null) 
			throw new Exception();
	}
	catch (Exception except)
	{
		except.printStackTrace();
		flushLogCacheIntoFile(logItems, 0);
		if (logFile != null)
			logFile.writeException(except, this);
		return;
	}

	try {
		initPrepItems();
		
		executeAllCacheStmt(dbConn, logItems);

		closePrepStmts();					
	}
	catch (Exception except)
	{
		// executeAllCacheStmt has already written unexecuted items to the fallback before
		// rethrowing, so this catch only reports the exception.
		except.printStackTrace();
		if (logFile != null)
			logFile.writeException(except, this);
	}
	finally {
		try {	
			// The connection goes back to the pool whether writing succeeded or failed. An
			// SQLException while returning it is ignored.
			DBConnMgr.getInstance(loggerProp).returnConnection(dbConn);		
		}
		catch (SQLException sqlE)
		{}
	}

	return;
}
}
