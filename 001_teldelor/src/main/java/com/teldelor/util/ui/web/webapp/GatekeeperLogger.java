package com.teldelor.util.ui.web.webapp;

import com.teldelor.util.properties.ApplicationProperties;

/**
 * The primary interface for the Gatekeeper logger.
 *
 */
public interface GatekeeperLogger
{
    /**
     * Releases the underlying logger.
     */
    public void destroy();

    /**
     * Initializes parameters of logging levels.  Must be called prior to using
     * logger.
     *
     * @param props properties used to initialize the logger.
     */
    public void init(ApplicationProperties props);

    /**
     * Takes integer application and business-transaction codes only, with no context or message
     * text.
     */
    public void logBusTransactionMsg(int iApplication, int iBusCode);

    public void logDebugMsg(String message);

    /**
     * The long overloads take the context id, user, session and application ids explicitly. The
     * short overloads leave those to the implementation.
     */
    public void logErrorMsg(long contextId, String userId, String sessionId, String appId, String className, String methodName, Exception e, String message);

    /**
     * Log an error that occurred in the logger's default application/class/etc..
     *
     * @param message the error message
     */
    public void logErrorMsg(String message);

    /**
     * Log an error that occurred in the logger's default application/class/etc..
     *
     * @param message the error message
     * @param e the exception representing the error.
     */
    public void logErrorMsg(String message, Exception e);

    public void logInfoMsg(long contextId, String userId, String sessionId, String appId, String message);

    public void logInfoMsg(String message);

    /**
     * One overload takes the full context plus a performance item id and status; the other takes
     * only a message.
     */
    public void logPerformanceMsg(long contextId, String userId, String sessionId, String appId, String pObjectId, String pObjectStatus, String message);
	public void logPerformanceMsg(String msg);

    public void logSecurityMsg(long contextId, String userId, String sessionId, String appId, String secObjId, String message);

    public void logSecurityMsg(String msg);

    /**
     * This overload sets the trace level explicitly. The next one leaves the level to the
     * implementation.
     */
    public void logTraceMsg(long contextId, String userId, String sessionId, String appId, String className, String methodName, int traceLevel, String message);

    public void logTraceMsg(long contextId, String userId, String sessionId, String appId, String className, String methodName, String msg);

    /**
     * Log a warning message for the given context.
     *
     * @param message the warning message
     */
    public void logWarningMsg(long contextId, String userId, String sessionId, String appId, String message);

    /**
     * Log a warning message that occurred in the logger's default application/class/etc..
     *
     * @param message the warning message
     */
    public void logWarningMsg(String message);

}
