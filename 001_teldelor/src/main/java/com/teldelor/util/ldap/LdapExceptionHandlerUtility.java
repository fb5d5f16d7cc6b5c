package com.teldelor.util.ldap;

import com.teldelor.pension.exception.ExceptionHandlerUtility;
import com.teldelor.pension.exception.SystemException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.ejb.EJBException;
import javax.transaction.TransactionRolledbackException;

import org.apache.log4j.Logger;
import org.omg.CORBA.TRANSACTION_ROLLEDBACK;

public class LdapExceptionHandlerUtility {
	
	private static final Logger generalLog = Logger.getLogger(LdapExceptionHandlerUtility.class);
	
	/**
	 * Read once when the class loads, so later property changes take no effect until reload.
	 */
	private static String logUtility = LdapProperties.getInstance().getLogUtility();
	

	/**
	 * Never returns normally. The message is always "UNIQUEID:<id>:", and the id stays null when a
	 * rolled-back cause has detail of another type.
	 */
	public static void handleSystemException(SystemException se)
			throws EJBException {
		String uniqueId = null;
		// A rolled-back transaction is treated as already logged, so only its id is recovered and
		// the logging class is not called.
		if (se.getCause() instanceof TransactionRolledbackException) {
			// try to parse unique error Id from exception
			Throwable trInner = ((TransactionRolledbackException) se
					.getCause()).detail;

			if (trInner instanceof TRANSACTION_ROLLEDBACK) {
				// this is the right kind of inner exception
				uniqueId = parseUniqueId(trInner.getMessage());
				if (uniqueId == null) {
					// fall back to the unique id of this exception
					uniqueId = se.getUniqueId();
				}
			}

		} 
		else // not logged/handled yet
		{
			// use the unique id of this exception
			uniqueId = se.getUniqueId();
			 
		 	if( logUtility != null && !logUtility.equals("")){  
				 
				try{
					// The configured class must have a public static
					// logSystemException(SystemException), because invoke is given a null target.
					// Reflection failures are only logged.
					Class c= Class.forName(logUtility); 
					Method m = c.getMethod("logSystemException", new Class[]{SystemException.class});
					m.invoke(null, new Object[]{se});
				}
				catch(ClassNotFoundException ce){
					generalLog.error("Class could not be found"+ce.toString());
				}
				catch(NoSuchMethodException nse){
					generalLog.error("Method could not be found"+nse.toString());
				}
				catch(IllegalAccessException iae){
					generalLog.error("Security access not allowed for method call"+iae.toString());
				}
				catch(InvocationTargetException ive){
					generalLog.error("Exception while invoking method"+ive.toString());
				}
			}
				
		}
		throw new EJBException("UNIQUEID:" + uniqueId + ":");
	}
	
	/**
	 * Runs the same logging path as handleSystemException but returns instead of throwing.
	 */
	public static void logSystemException(SystemException se) throws EJBException {
		String uniqueId = null;
		if (se.getCause() instanceof TransactionRolledbackException) {
			// try to parse unique error Id from exception
			Throwable trInner = ((TransactionRolledbackException) se.getCause()).detail;

			if (trInner instanceof TRANSACTION_ROLLEDBACK) {// this is the right kind of inner exception
				uniqueId = parseUniqueId(trInner.getMessage());
				if (uniqueId == null) {
					// fall back to the unique id of this exception
					uniqueId = se.getUniqueId();
				}
			}

		} 
		else // not logged/handled yet
		{
			// use the unique id of this exception
			uniqueId = se.getUniqueId();
			 
		 	if( logUtility != null && !logUtility.equals("")){  
				 
				try{
					Class c= Class.forName(logUtility); 
					Method m = c.getMethod("logSystemException", new Class[]{SystemException.class});
					m.invoke(null, new Object[]{se});
				}
				catch(ClassNotFoundException ce){
					generalLog.error("Class could not be found"+ce.toString());
				}
				catch(NoSuchMethodException nse){
					generalLog.error("Method could not be found"+nse.toString());
				}
				catch(IllegalAccessException iae){
					generalLog.error("Security access not allowed for method call"+iae.toString());
				}
				catch(InvocationTargetException ive){
					generalLog.error("Exception while invoking method"+ive.toString());
				}
			}
				
		}
	}
	
	public static String parseUniqueId(String msg) {
		return ExceptionHandlerUtility.parseUniqueId(msg);
	}
}
