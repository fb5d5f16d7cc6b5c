package com.teldelor.util.ui.web.webapp;

import com.teldelor.util.log.LogInserter;
import com.teldelor.util.log.LogItemBusinessTransaction;
import com.teldelor.util.log.LogItemError;
import com.teldelor.util.log.LogItemPerformance;
import com.teldelor.util.log.LogItemSecurity;
import com.teldelor.util.properties.ApplicationProperties;
import com.teldelor.util.web.session.TransactionContext;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * GatekeeperLogger backed by a LogInserter.
 *
 */
public class GatekeeperLoggerImpl implements GatekeeperLogger
{
    // Logger properties keys.
    private final static String LOG_TRACE_LEVEL_KEY = "MF.logMaxTraceLevel";
    /**
     * These keys are read only in init. Later changes to the properties have no effect until init
     * runs again.
     */
    private final static String LOG_ERRORS_KEY = "MF.logErrors";
    private final static String LOG_PERFORMANCE_ITEMS_KEY = "MF.logPerformanceItems";
    private final static String LOG_TRANSACTION_ITEMS_KEY = "MF.logTransactionItems";
    private final static String LOG_SECURITY_ITEMS_KEY = "MF.logSecurityItems";

    // Default info trace level.
    public final static int DEFAULT_INFO_TRACE_LEVEL = 3;

    // Default warning trace level.
    public final static int DEFAULT_WARNING_TRACE_LEVEL = 2;

    // Default trace level, if trace level is not explicitly declared.
    public final static int DEFAULT_TRACE_LEVEL = 5;

    // Default performance item status.
    public final static String DEFAULT_PITEM_STATUS = "CHECKPOINT";

    // Default logger checkpoint type.
    public final static String DEFAULT_LOGGER_CHECKPOINT_TYPE = "Gatekeeper Performance entry";

    // Default performance comment.
    public final static String DEFAULT_PERF_COMMENT = "Details in PERFINFO_OBJECT";

    /**
     * Placeholders used by the short overloads, which have no user, session, class, method or
     * security item to report.
     */
    public final static String UNSPECIFIED_SESSION_ID = "UNSPECIFIED";

    public final static String UNSPECIFIED_USER_ID = "UNSPECIFIED";

    public static final String UNSPECIFIED_APP_ID = "UNSPECIFIED";

    public static final String UNSPECIFIED_CLASSNAME = "UNSPECIFIED";

    public static final String UNSPECIFIED_METHODNAME = "UNSPECIFIED";

    public static final String UNSPECIFIED_SECURITY_ITEM = "UNSPECIFIED";

    /**
     * Null until init. Any call that reaches the inserter before then, including destroy, throws
     * NullPointerException.
     */
    private LogInserter logger = null;

    /**
     * All four categories log by default. init turns one off when its property is present and not
     * "true" (ignoring case).
     */
    private boolean logPerformanceItems = true;
    private boolean logErrors = true;
    private boolean logTransactionItems = true;
    private boolean logSecurityItems = true;

    /** Logger trace level; messages above this level are dropped. */
    private int logTraceLevel = DEFAULT_TRACE_LEVEL;

    // Application id used by the overloads without an explicit one.
    private String defaultAppId = UNSPECIFIED_APP_ID;

    private TransactionContext buildTransactionContext(long contextId, String userId, String sessId, String appId)
    {
        TransactionContext tc = new TransactionContext(userId,contextId,sessId,appId);
        return tc;
    }

    /**
     * Ends insertion in the underlying log inserter.
     */
    public void destroy()
    {
        // An interrupt during endInsert is ignored, and destroy returns normally.
        try
        {
            logger.endInsert();
        }
        catch(InterruptedException e)
        {
            // Do Nothing
        }
    }

    public void init(ApplicationProperties properties)
    {
        // The owner becomes the application id used by most short overloads.
        defaultAppId = properties.getOwner();
        logger = LogInserter.getInstance(properties);

        String logMaxTraceLevelStr = properties.getProperty(LOG_TRACE_LEVEL_KEY);

        // A missing or non-numeric level falls back to 5. Example: "3" keeps info (3) and warning
        // (2) messages and drops debug (5).
        if(logMaxTraceLevelStr == null) {
          logTraceLevel = DEFAULT_TRACE_LEVEL;
        } else {
          try {
            logTraceLevel = Integer.parseInt(logMaxTraceLevelStr);
          } catch(NumberFormatException e) {
            logTraceLevel = DEFAULT_TRACE_LEVEL;
          }
        }

        String logErrorStr = properties.getProperty(LOG_ERRORS_KEY);

        if((logErrorStr == null)) {
          logErrors = true;
        } else {
          // Only "true", in any case, enables the category; "yes" or "1" disables it.
          logErrors = (new Boolean(logErrorStr)).booleanValue();
        }

        String logPerformanceStr = properties.getProperty(LOG_PERFORMANCE_ITEMS_KEY);

        if((logPerformanceStr == null)) {
          logPerformanceItems = true;
        } else {
          logPerformanceItems = (new Boolean(logPerformanceStr)).booleanValue();
        }

        String logSecurityStr = properties.getProperty(LOG_SECURITY_ITEMS_KEY);

        if((logSecurityStr == null)) {
          logSecurityItems = true;
        } else {
          logSecurityItems = (new Boolean(logSecurityStr)).booleanValue();
        }

        String logTransactionStr = properties.getProperty(LOG_TRANSACTION_ITEMS_KEY);

        if((logTransactionStr == null)) {
          logTransactionItems = true;
        } else {
          logTransactionItems = (new Boolean(logTransactionStr)).booleanValue();
        }
    }

    /**
     * Writes through the item's own logItem rather than the inserter, and does not consult
     * logTransactionItems.
     */
    public void logBusTransactionMsg(int appId, int transId)
    {
        LogItemBusinessTransaction item = new LogItemBusinessTransaction();
        item.logItem(appId, transId);
    }

    public void logDebugMsg(String msg)
    {
      // Debug messages use level 5, so they pass only when the configured maximum is 5 or more.
      logTraceMsg(0L, UNSPECIFIED_USER_ID, UNSPECIFIED_SESSION_ID, defaultAppId, UNSPECIFIED_CLASSNAME, UNSPECIFIED_METHODNAME, DEFAULT_TRACE_LEVEL, msg);
    }

    public void logErrorMsg(long contextId, String userId, String sessionId, String appId, String className, String methodName, Exception e, String msg)
    {
        if(logErrors)
        {
          TransactionContext tc = buildTransactionContext(contextId, userId, sessionId, appId);

          // With a null e this yields "null", and the exception class is recorded as UNSPECIFIED.
          String stackTrace = String.valueOf(e);

          if(e != null)
          {
            // Closing the PrintWriter flushes the trace into sw before toString reads it.
            // StringWriter.close declares IOException, hence the catch.
            StringWriter sw = new StringWriter();
            PrintWriter  pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            pw.close();

            try {
              sw.close();
            } catch(Exception e1) { }

            stackTrace = sw.toString();
          }
          LogItemError item = new LogItemError(tc,(e != null) ? e.getClass().getName() : UNSPECIFIED_CLASSNAME,className, methodName, stackTrace, msg);
          logger.addItem(item);
        }
    }

    /**
     * Log an error that occurred in the logger's default application/class/etc..
     *
     * @param msg the error message
     */
    public void logErrorMsg(String msg)
    {
      // A fresh Exception is created so the logged stack trace shows where this method was called
      // from.
      Exception exception = new Exception();
      logErrorMsg(0L, UNSPECIFIED_USER_ID, UNSPECIFIED_SESSION_ID, defaultAppId, UNSPECIFIED_CLASSNAME, UNSPECIFIED_METHODNAME, exception, msg);
    }

    /**
     * Log an error that occurred in the logger's default application/class/etc..
     *
     * @param msg the error message
     * @param e the exception representing the error.
     */
    public void logErrorMsg(String msg, Exception e)
    {
      logErrorMsg(0L, UNSPECIFIED_USER_ID, UNSPECIFIED_SESSION_ID, defaultAppId, UNSPECIFIED_CLASSNAME, UNSPECIFIED_METHODNAME, e, msg);
    }

    public void logInfoMsg(long contextId, String userId, String sessionId, String appId, String msg)
    {
      // Info messages use level 3, between warnings (2) and debug (5).
      logTraceMsg(contextId, userId, sessionId, appId, "Info", "Info", DEFAULT_INFO_TRACE_LEVEL, msg);
    }

    public void logInfoMsg(String msg)
    {
      logInfoMsg(0L, UNSPECIFIED_USER_ID, UNSPECIFIED_SESSION_ID, defaultAppId, msg);
    }

    public void logPerformanceMsg(long contextId, String userId, String sessionId, String appId, String pItemId, String pItemStatus, String msg)
    {
      // The message is stored as the performance object, and DEFAULT_PERF_COMMENT is used as the
      // comment.
      logPerformanceMsg(contextId, userId,sessionId, appId, pItemId, pItemStatus, DEFAULT_PERF_COMMENT, msg);
    }

    public void logPerformanceMsg(long contextId, String userId, String sessionId, String appId, String pItemId, String pItemStatus, String comment, String perfObject)
    {
        if(logPerformanceItems)
        {
            TransactionContext tc = buildTransactionContext(contextId, userId, sessionId, appId);

            LogItemPerformance item = new LogItemPerformance(tc,pItemId,pItemStatus,comment,perfObject);
            logger.addItem(item);
        }
    }

	public void logPerformanceMsg(String msg)
	{
    // Recorded as a checkpoint with placeholder context, including a placeholder application id.
    logPerformanceMsg(0L, UNSPECIFIED_USER_ID, UNSPECIFIED_SESSION_ID, UNSPECIFIED_APP_ID, DEFAULT_LOGGER_CHECKPOINT_TYPE, DEFAULT_PITEM_STATUS, DEFAULT_PERF_COMMENT, msg);
	}

    public void logSecurityMsg(long contextId, String userId, String sessionId, String appId, String secItemId, String msg)
    {
        if(logSecurityItems)
        {
          TransactionContext tc = buildTransactionContext(contextId, userId, sessionId, appId);
          LogItemSecurity item = new LogItemSecurity(tc,secItemId,msg);
          logger.addItem(item);
        }
    }

    public void logSecurityMsg(String msg)
    {
      logSecurityMsg(0L, UNSPECIFIED_USER_ID, UNSPECIFIED_SESSION_ID, defaultAppId, UNSPECIFIED_SECURITY_ITEM, msg);
    }

    /**
     * Log a trace message at the given trace level; messages of 4000 characters
     * or more are truncated to 3800.
     *
     * @param className Class where the log is called.
     * @param methodName Method where the log is called.
     * @param msg the trace message
     */
    public void logTraceMsg(long contextId, String userId, String sessionId, String appId, String className, String methodName, int traceLevel, String msg)
    {
        // Higher numbers mean more detail. With the default maximum of 5, levels up to 5 pass;
        // with 2, info (3) and debug (5) are dropped.
        if(traceLevel > logTraceLevel)
        {
          return;
        }

        StringBuffer  buffer       = new StringBuffer();
        // A null msg throws NullPointerException here, unless its level was already filtered out
        // above.
        int           msgSize      = msg.length();

        // Example: a 4500-character message becomes its first 3800 characters plus "... truncated
        // from character size of: 4500 to 3800 characters...". A 3999-character message is kept
        // whole. The suffix always fits under 4000 characters.
        if(msgSize < 4000) {
          buffer.append(msg);
        } else {
          buffer.append(msg.substring(0, 3800));
          buffer.append("... truncated from character size of: ");
          buffer.append(msgSize);
          buffer.append(" to 3800 characters...");
        }

        logger.addItem(traceLevel, appId, className, methodName, buffer.toString(),false);
    }

    /**
     * Log a trace message at the default trace level.
     *
     * @param className Class where the log is called.
     * @param methodName Method where the log is called.
     * @param msg the trace message
     */
    public void logTraceMsg(long contextId, String userId, String sessionId, String appId,String className, String methodName, String msg)
    {
      logTraceMsg(contextId, userId, sessionId, appId, className, methodName, DEFAULT_TRACE_LEVEL, msg);
    }

    /**
     * Log a warning message for the given context.
     *
     * @param message the warning message
     */
    public void logWarningMsg(long contextId, String userId, String sessionId, String appId, String message)
    {
      // Warnings use level 2, so they pass whenever the configured maximum is 2 or more.
      logTraceMsg(contextId, userId, sessionId, appId, "Warning", "Warning", DEFAULT_WARNING_TRACE_LEVEL, message);
    }

    /**
     * Log a warning message that occurred in the logger's default application/class/etc..
     *
     * @param message the warning message
     */
    public void logWarningMsg(String message)
    {
      logWarningMsg(0L, UNSPECIFIED_USER_ID, UNSPECIFIED_SESSION_ID, defaultAppId, message);
    }
}
