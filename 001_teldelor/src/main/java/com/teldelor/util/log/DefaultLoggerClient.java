package com.teldelor.util.log;

import com.teldelor.util.multiton.Multiton;
import com.teldelor.util.properties.ConfigurationException;
import com.teldelor.util.properties.RuntimeProperties;
import com.teldelor.util.properties.SystemProperties;
import com.teldelor.util.web.session.TransactionContext;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * DefaultLoggerClient is an implementation of the LoggerClient Interface.
 * 
 * Configurable through runtime properties.
 */

public class DefaultLoggerClient implements LoggerClient, Multiton
{

	/**
	 * Set only by configure, and every log method except logBusTransactionMsg calls it, so
	 * configure must run before logging.
	 */
	private LogInserter logger = null;

	private static DefaultLoggerClientInstanceCache instanceCache = new DefaultLoggerClientInstanceCache();

	// Flags for building and inserting types of log items, configurable
	private boolean logErrors = DefaultLoggerClientProperties.LOG_THIS_ITEM;
	private boolean logPerformanceItems = DefaultLoggerClientProperties.LOG_THIS_ITEM;
	private boolean logTraceItems = DefaultLoggerClientProperties.LOG_THIS_ITEM;
	private boolean logSecurityItems = DefaultLoggerClientProperties.LOG_THIS_ITEM;
	private boolean logTransactionItems = DefaultLoggerClientProperties.LOG_THIS_ITEM;

	private String appId = "DefaultLoggerClient";
	/**
	 * Until configure runs, only trace messages at level 1 or lower pass. configure raises the
	 * default to 5.
	 */
	private int logTraceLevel = 1;

	// Maximum length of message data text that may be inserted.
	private final int MAX_TRANSACTION_DATA_LENGTH = 4000;
	private final int MAX_TRACE_MESSAGE_LENGTH = 4000;

	/**
	 * Intent is to use the static 'getInstance' method to create this object so
	 * that an instance cache may be used.
	 */
	DefaultLoggerClient()
	{
	}

	/**
	 * Construct a TransactionContext Object; the configured application id is
	 * used in place of the passed one.
	 * 
	 */
	private TransactionContext buildTransactionContext(long contextId,
			String userId, String sessId, String appId)
	{

		// The appId argument is ignored; the context always carries the configured application id.
		TransactionContext tc = new TransactionContext(userId, contextId,
				sessId, this.appId);

		return tc;
	}

	/**
	 * Configure(RuntimeProperties initialProperties) Method that will pass and
	 * interpret a collection of Runtime Properties passed to it.
	 */
	public void configure(RuntimeProperties initialProperties)
			throws ConfigurationException
	{
		appId = initialProperties.getOwner();
		if (appId == null)
		{
			appId = "DefaultLoggerClient";
		}

		// A null inserter fails configuration, which getInstance turns into the default-properties
		// instance.
		logger = LogInserter.getInstance(initialProperties);
		if (logger == null)
		{
			throw new ConfigurationException(
					"Unable to configure DefaultLoggerClient using properties.");
		}

		String logMaxTraceLevel = initialProperties
				.getProperty("MF.logMaxTraceLevel");
		if (logMaxTraceLevel == null)
		{
			// Level 5 lets every message from this class through, since its debug, info and
			// warning calls all use level 5.
			logTraceLevel = 5;
		}
		else
		{
			try
			{
				logTraceLevel = Integer.parseInt(logMaxTraceLevel);
			}
			catch (NumberFormatException e)
			{
				logTraceLevel = 5;
			}
		}

		// Override the default values if properties are set
		String logError = initialProperties.getProperty("MF.logErrors");
		// The Boolean constructor yields true only for "true" in any case, so "yes" or "1" switch
		// the item off.
		if (logError == null)
			logErrors = DefaultLoggerClientProperties.LOG_THIS_ITEM;
		else
			logErrors = new Boolean(logError).booleanValue();
		String logPerformance = initialProperties
				.getProperty("MF.logPerformanceItems");
		if (logPerformance == null)
			logPerformanceItems = DefaultLoggerClientProperties.LOG_THIS_ITEM;
		else
			logPerformanceItems = new Boolean(logPerformance).booleanValue();
		String logSecurity = initialProperties
				.getProperty("MF.logSecurityItems");
		if (logSecurity == null)
			logSecurityItems = DefaultLoggerClientProperties.LOG_THIS_ITEM;
		else
			logSecurityItems = new Boolean(logSecurity).booleanValue();
		String logTransaction = initialProperties
				.getProperty("MF.logTransactionItems");
		if (logTransaction == null)
			logTransactionItems = DefaultLoggerClientProperties.LOG_THIS_ITEM;
		else
			logTransactionItems = new Boolean(logTransaction).booleanValue();
	}

	/**
	 * destroy() Method is called when the Logger will no longer be used, hence
	 * inserting is ended.
	 */
	public void destroy()
	{
		try
		{
			// An interrupt while ending the insert is ignored, so destroy returns normally in that
			// case.
			logger.endInsert();
		}
		catch (InterruptedException ignored)
		{
		}
	}

	/**
	 * getInstance() Gets an instance of the DefaultLoggerClient configured with
	 * the default properties.
	 */
	public static LoggerClient getInstance()
	{
		return (LoggerClient) DefaultLoggerClient
				.getInstance(new DefaultLoggerClientProperties());
	}

	/**
	 * getInstance(RuntimeProperties properties);
	 * 
	 * Gets an instance of the DefaultLoggerClient from the instance cache. The
	 * variable properties are used to configure the logger if a new instance is
	 * created. If configuration fails, a default instance is returned.
	 */
	public static LoggerClient getInstance(RuntimeProperties properties)
	{
		LoggerClient anInstance = null;

		try
		{
			// A ConfigurationException here is printed to standard output and replaced by the
			// instance for the default properties.
			anInstance = (LoggerClient) instanceCache.getObjectInstance(
					properties);
		}
		catch (ConfigurationException e)
		{
			System.out.println(new LogItemTrace(1,
					"Application = see message", "DefaultLoggerClient",
					"getObjectInstance",
					"Configuration failed using properties, reason: " + e
							+ " Creating DefaultLoggerClient.", false));
			anInstance = DefaultLoggerClient.getInstance();
		}

		return anInstance;
	}

	/**
	 * logBusTransactionMsg(int appId, int busTransId) Method that will log a
	 * business transaction.
	 */
	public void logBusTransactionMsg(int appId, int busTransId)
	{

		// Business Transaction
		LogItemBusinessTransaction item = new LogItemBusinessTransaction(appId,
				busTransId);
		// Uses the inserter for the system properties, not the configured one, and no flag
		// switches this item off.
		LogInserter.getInstance(SystemProperties.getInstance()).addItem(item);
	}

	/**
	 * logDebugMsg(String loggedMessage) Logs a trace message at level 5.
	 */
	public void logDebugMsg(String loggedMessage)
	{
		logTraceMsg(0, "UNSPECIFIED USER", "UNSPECIFIED SESSION", appId,
				"UNSPECIFIED CLASS", "UNSPECIFIED METHOD", 5, loggedMessage);
	}

	public void logDebugMsg(String loggingClass, String loggingMethod,
			String loggedMessage)
	{
		logTraceMsg(0, "UNSPECIFIED USER", "UNSPECIFIED SESSION", appId,
				loggingClass, loggingMethod, 5, loggedMessage);
	}

	/**
	 * logErrorMsg(long contextId, String userId, String sessionId, String
	 * appId, String loggingClass, String loggingMethod, Exception
	 * loggedException, String loggedMessage) The exception is 'dumped' and
	 * formatted as error text.
	 */
	public void logErrorMsg(long contextId, String userId, String sessionId,
			String appId, String loggingClass, String loggingMethod,
			Exception loggedException, String loggedMessage)
	{
		String errorText;
		String tmpErrorText;
		String threadDump;

		// With an exception, the stack trace becomes the message, the exception class the error
		// type and the caller's message the data. Without one, the message stays and the data is
		// empty.
		if (loggedException != null)
		{
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			loggedException.printStackTrace(pw);
			pw.close();

			// Closing a StringWriter has no effect.
			try
			{
				sw.close();
			}
			catch (Exception ignore)
			{
				;
			}

			errorText = sw.toString();
			tmpErrorText = loggedException.getClass().getName();
			threadDump = loggedMessage;
		}
		else
		{
			tmpErrorText = "UNSPECIFIED EXCEPTION";
			errorText = loggedMessage;
			threadDump = new String("");
		}

		logErrorMsg(contextId, userId, sessionId, appId, tmpErrorText,
				loggingClass, loggingMethod, errorText, threadDump);

	}

	/**
	 * logErrorMsg(long contextId, String userId, String sessionId, String
	 * appId, String errorType, String loggingClass, String loggingMethod,
	 * String loggedMessage, String data) Allows for the business layer/client
	 * of the loggingclient to also pass in a descriptor of the "Error" being
	 * logged.
	 * 
	 */
	public void logErrorMsg(long contextId, String userId, String sessionId,
			String appId, String errorType, String loggingClass,
			String loggingMethod, String loggedMessage, String data)
	{

		// The flag is checked only here, so the exception forms still format the stack trace when
		// error logging is off.
		if (!logErrors)
		{
			return;
		}

		TransactionContext tc = buildTransactionContext(contextId, userId,
				sessionId, appId);

		LogItemError item = new LogItemError(tc, errorType, loggingClass,
				loggingMethod, loggedMessage, data);

		logger.addItem(item);
	}

	public void logErrorMsg(String loggedMessage)
	{
		logErrorMsg(0, "UNSPECIFIED USER", "UNSPECIFIED SESSION", appId,
				"UNSPECIFIED EXCEPTION", "UNSPECIFIED CLASS",
				"UNSPECIFIED METHOD", loggedMessage, new String(""));
	}

	public void logErrorMsg(String loggedMessage, Exception loggedException)
	{
		logErrorMsg(0, "UNSPECIFIED USER", "UNSPECIFIED SESSION", appId,
				"UNSPECIFIED CLASS", "UNSPECIFIED METHOD", loggedException,
				loggedMessage);
	}

	public void logErrorMsg(String loggingClass, String loggingMethod,
			String loggedMessage, Exception loggedException)
	{
		logErrorMsg(0, "UNSPECIFIED USER", "UNSPECIFIED SESSION", appId,
				loggingClass, loggingMethod, loggedException, loggedMessage);
	}

	/**
	 * Log an Info message
	 * 
	 */
	public void logInfoMsg(long contextId, String userId, String sessionId,
			String appId, String loggedMessage)
	{
		logTraceMsg(contextId, userId, sessionId, appId, "Info", "Info", 5,
				loggedMessage);
	}

	public void logInfoMsg(String loggedMessage)
	{
		logInfoMsg(0, "UNSPECIFIED USER", "UNSPECIFIED SESSION", appId,
				loggedMessage);
	}

	/**
	 * Logs a performance entry with default context values.
	 */

	public void logPerformanceMsg(String message)
	{
		logPerformanceMsg(0, "UNSPECIFIED USER", "UNSPECIFIED SESSION", appId,
				"Performance entry", "CHECKPOINT", "Details in PERFINFO_OBJECT",
				message);
	}

	public void logPerformanceMsg(long contextId, String userId,
			String sessionId, String appId, String pItemId, String pItemStatus,
			String contextMsg)
	{
		logPerformanceMsg(contextId, userId, sessionId, appId, pItemId,
				pItemStatus, "Details in PERFINFO_OBJECT", contextMsg);
	}

	public void logPerformanceMsg(long contextId, String userId,
			String sessionId, String appId, String pItemId, String pItemStatus,
			String pLogPoint, String data)
	{

		if (!logPerformanceItems)
		{
			return;
		}

		TransactionContext tc = buildTransactionContext(contextId, userId,
				sessionId, appId);

		LogItemPerformance item = new LogItemPerformance(tc, pItemId,
				pItemStatus, pLogPoint, data);

		logger.addItem(item);

	}

	public void logSecurityMsg(String loggedMessage)
	{
		logSecurityMsg(0, "UNSPECIFIED USER", "UNSPECIFIED SESSION", appId,
				"UNSPECIFIED ITEM", loggedMessage);
	}

	public void logSecurityMsg(long contextId, String userId,
			String sessionId, String appId, String sItemId, String loggedMessage)
	{

		if (!logSecurityItems)
		{
			return;
		}

		TransactionContext tc = buildTransactionContext(contextId, userId,
				sessionId, appId);

		LogItemSecurity item = new LogItemSecurity(tc, sItemId, loggedMessage);

		logger.addItem(item);

	}

	public void logTraceMsg(long contextId, String userId, String sessionId,
			String appId, String uClass, String uMethod, int diagLevel,
			String data)
	{

		// Lower levels are more important: a message is kept when its level is at or below the
		// configured maximum.
		if (diagLevel > logTraceLevel)
		{
			return;
		}

		int msgLength = (data == null) ? 0 : data.length();

		int dataStartPsn = 0;
		int dataEndPsn = 0;

		// Data longer than 4000 characters goes out as consecutive items in order. For example,
		// 9500 characters give pieces 0-4000, 4000-8000 and 8000-9500. Exactly 4000 characters, or
		// null data, gives one item.
		if (data != null && data.length() > MAX_TRACE_MESSAGE_LENGTH)
		{

			while (msgLength > 0)
			{
				if (msgLength > MAX_TRACE_MESSAGE_LENGTH)
				{
					dataEndPsn = dataStartPsn + MAX_TRACE_MESSAGE_LENGTH;
				}
				else
				{
					// The last piece runs to the end of the data.
					dataEndPsn = data.length();
				}
				// Only level, class, method and data reach the inserter, with the configured
				// appId. The context, user, session and appId arguments are not used.
				logger.addItem(diagLevel, this.appId, uClass, uMethod, data
						.substring(dataStartPsn, dataEndPsn),
						false);

				dataStartPsn = dataStartPsn + MAX_TRACE_MESSAGE_LENGTH;

				msgLength = msgLength - MAX_TRACE_MESSAGE_LENGTH;
			}

		}
		else
		{
			logger.addItem(diagLevel, this.appId, uClass, uMethod, data, false);
		}

	}

	public void logTraceMsg(long contextId, String userId, String sessionId,
			String appId, String uClass, String uMethod, String data)
	{

		logTraceMsg(contextId, userId, sessionId, appId, uClass, uMethod, 5,
				data);

	}

	public void logTransactionMsg(long contextId, String userId,
			String sessionId, String appId, String transItem, String pData,
			String pTransName)
	{

		logTransactionMsg(contextId, userId, sessionId, appId, transItem,
				pData, pTransName, "UNSPECIFIED CLASS");

	}

	public void logTransactionMsg(long contextId, String userId,
			String sessionId, String appId, String transItem, String pData,
			String pTransName, String pLogPoint)
	{

		if (!logTransactionItems)
		{
			return;
		}

		TransactionContext tc = buildTransactionContext(contextId, userId,
				sessionId, appId);

		logTransactionMsg(tc, transItem, pData, pTransName, pLogPoint);

	}

	private void logTransactionMsg(TransactionContext pTc, String transItem,
			String pData, String pTransName, String pLoggingPoint)
	{

		int dataLength = (pData == null) ? 0 : pData.length();

		int dataStartPsn = 0;
		int dataEndPsn = 0;

		// Same 4000-character splitting as trace messages; every piece repeats the same context,
		// item, transaction name and logging point.
		if (pData != null && pData.length() > MAX_TRANSACTION_DATA_LENGTH)
		{

			while (dataLength > 0)
			{

				if (dataLength > MAX_TRANSACTION_DATA_LENGTH)
				{
					dataEndPsn = dataStartPsn + MAX_TRANSACTION_DATA_LENGTH;
				}
				else
				{
					dataEndPsn = pData.length();
				}
				LogItemTransaction item = new LogItemTransaction(pTc, transItem,
						pData.substring(dataStartPsn, dataEndPsn), pTransName,
						pLoggingPoint);
				logger.addItem(item);

				dataStartPsn = dataStartPsn + MAX_TRANSACTION_DATA_LENGTH;

				dataLength = dataLength - MAX_TRANSACTION_DATA_LENGTH;
			}

		}
		else
		{
			LogItemTransaction item = new LogItemTransaction(pTc, transItem,
					pData, pTransName, pLoggingPoint);

			logger.addItem(item);
		}

	}

	public void logTransactionMsg(String data)
	{
		logTransactionMsg(0, "UNSPECIFIED USER", "UNSPECIFIED SESSION", appId,
				"UNSPECIFIED RESULT", data, "UNSPECIFIED TRANS",
				"UNSPECIFIED CLASS");
	}

	public void logWarningMsg(long contextId, String userId, String sessionId,
			String appId, String data)
	{
		logTraceMsg(contextId, userId, sessionId, appId, "Warning", "Warning",
				5, data);
	}

	public void logWarningMsg(String loggedMessage)
	{
		logWarningMsg(0, "UNSPECIFIED USER", "UNSPECIFIED SESSION", appId,
				loggedMessage);
	}

}
