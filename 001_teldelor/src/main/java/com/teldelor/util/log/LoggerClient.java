package com.teldelor.util.log;

/**
 * Logging interface with one method family per entry kind: debug, info, warning, error, trace,
 * performance, security, transaction and business transaction. Most families have a message-only
 * overload plus fuller ones taking a timestamp, session, customer and application id and
 * kind-specific fields. logErrorMsg accepts the failure either as an Exception or as separate name
 * and description strings.
 */
public interface LoggerClient {

	/**
	 * Interface fields are implicitly public, static and final, so implementors and callers can
	 * use these texts directly.
	 */
	String DEFAULT_PITEM_STATUS = "CHECKPOINT";
	String DEFAULT_LOGGER_CHECKPOINT_TYPE = "Performance entry";		
	String DEFAULT_PERF_COMMENT = "Details in PERFINFO_OBJECT";		
	/**
	 * These are compile-time constants and get inlined into the classes that use them. Changing a
	 * value therefore requires recompiling those classes.
	 */
	String UNSPECIFIED_SESSION_ID = "UNSPECIFIED SESSION";		
	String UNSPECIFIED_USER_ID = "UNSPECIFIED USER";		
	String UNSPECIFIED_APP_ID = "UNSPECIFIED APP";		
	String UNSPECIFIED_EXCEPTION_NAME = "UNSPECIFIED EXCEPTION";		
	String UNSPECIFIED_CLASSNAME = "UNSPECIFIED CLASS";		
	String UNSPECIFIED_METHODNAME = "UNSPECIFIED METHOD";		
	String UNSPECIFIED_SECURITY_ITEM = "UNSPECIFIED ITEM";		
	String UNSPECIFIED_TRANS_RESULT = "UNSPECIFIED RESULT";	
	String UNSPECIFIED_TRANS_NAME = "UNSPECIFIED TRANS";	
	
	void destroy();
	/**
	 * Logs a business transaction
 	 * @param busTransId int
 	 * @param busTransType int
 	 */
	void logBusTransactionMsg(		
		int busTransId,
		int busTransType
	);
	/**
	 * Logs a message with severity of DEBUG
 	 * @param message java.lang.String
 	 */
	void logDebugMsg(String message);
	/**
	 * Logs a message with severity of DEBUG for debug information
 	 * @param message java.lang.String
 	 */
	void logDebugMsg(
		String message, 
		String className, 
		String methodName);
	/**
	 * Logs a message with severity of ERROR
 	 * @param message java.lang.String
 	 */
	void logErrorMsg(
		long timeStamp, 
		String sessionId, 
		String custId, 
		String app_id, 		
		String className, 
		String methodName, 
		Exception exception, 
		String message);
	/**
	 * Logs a message with severity of ERROR
 	 * @param message java.lang.String
 	 */
	void logErrorMsg(		
		long timeStamp, 
		String sessionId, 
		String custId, 
		String app_id, 		
		String className, 
		String methodName, 
		String excepName, 
		String excepDesc, 
		String message);		
	/**
	 * Logs a message with severity of ERROR
 	 * @param message java.lang.String
 	 */
	void logErrorMsg(String message);
	/**
	 * Logs a message with severity of ERROR
 	 * @param message java.lang.String
 	 */
	void logErrorMsg(
		String message, 
		Exception exception);
	/**
	 * Logs a message with severity of ERROR
 	 * @param message java.lang.String
 	 */
	void logErrorMsg(
		String message, 
		String className, 
		String methodName,
		Exception exception);		
	/**
	 * Logs a message with severity of INFO
 	 * @param message java.lang.String
 	 */
	void logInfoMsg(
		long timeStamp, 
		String sessionId, 
		String custId, 
		String app_id, 
		String message);
	/**
	 * Logs a message with severity of INFO
 	 * @param message java.lang.String
 	 */
	void logInfoMsg(String message);
	/**
	 * Logs a performance entry.	 
	 * @param comment java.lang.String
	 */
	void logPerformanceMsg(
		long timeStamp, 
		String sessionId, 
		String custId, 
		String app_id, 
		String className, 
		String methodName, 
		String comment);
			
	/**
	 * Same as the previous overload with an extra message after comment. Both are Strings, so
	 * swapping them still compiles.
	 */
	void logPerformanceMsg(
		long timeStamp, 
		String sessionId, 
		String custId, 
		String app_id, 
		String className, 
		String methodName, 
		String comment, 
		String message);
	/**
	 * Logs a performance entry.	 
	 * @param message java.lang.String
	 */
	void logPerformanceMsg(String message);
	/**
	 * Logs an entry about a security issue.	 
	 * @param messageDescription java.lang.String
	 */
	void logSecurityMsg(
		long timeStamp,
		String sessionId, 
		String custId, 
		String app_id, 
		String securityCode, 
		String messageDescription);
	/**
	 * Logs an entry about a security issue.	 
	 * @param message java.lang.String
	 */
	void logSecurityMsg(String message);	
	/**
	* Logs a trace message
 	* @param custId java.lang.String
 	*/
	void logTraceMsg(
		long timeStamp,
		String sessionId,
		String custId, 
		String app_id, 
		String className, 
		String methodName, 
		int line_number, 
		String message);
	/**
	* Logs a trace message
 	* @param custId java.lang.String
 	*/
	void logTraceMsg(		
		long timeStamp,
		String sessionId,
		String custId, 
		String app_id, 
		String className, 
		String methodName, 
		String message);
	/**
	 * Logs an entry about an overall transaction.	 
 	 * @param transaction_status java.lang.String
 	 */
	void logTransactionMsg(	
		long timeStamp,
		String sessionId,
		String custId, 
		String app_id, 
		String transaction_name, 
		String transaction_detail,
		String transaction_status);
			
	/**
	 * Logs an entry about an overall transaction.	 
 	 * @param transaction_status java.lang.String
 	 */
	void logTransactionMsg(	
		long timeStamp,
		String sessionId,
		String custId, 
		String app_id, 
		String transaction_name, 
		String transaction_detail,
		String request_id, 
		String transaction_status);
	/**
	 * Logs an entry about an overall transaction.	 
 	 * @param message java.lang.String
 	 */
	void logTransactionMsg(String message);	
	/**
	 * Logs a message with severity of WARNING
 	 * @param message java.lang.String
 	 */
	void logWarningMsg(
		long timeStamp,
		String sessionId,
		String custId, 
		String app_id, 
		String message);
	/**
	 * Logs a message with severity of WARNING
 	 * @param message java.lang.String
 	 */
	void logWarningMsg(String message);
}
