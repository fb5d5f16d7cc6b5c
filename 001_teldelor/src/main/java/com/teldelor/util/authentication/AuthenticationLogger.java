package com.teldelor.util.authentication;

import com.teldelor.util.log.LogInserter;
import com.teldelor.util.log.LogItemError;
import com.teldelor.util.log.LogItemSecurity;
import com.teldelor.util.properties.ApplicationProperties;
import com.teldelor.util.web.session.TransactionContext;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Provides logging functionality for the Authenticator component.  Shares a LogInserter instance, with any calls to start/stop logging.
 */
public class AuthenticationLogger
{
    /**
     * Trace level sent with every item from logTraceMessage. What the number means is up to
     * LogInserter.
     */
    public static final int DEFAULT_TRACE_LEVEL = 5;
    public static final int DEFAULT_LOG_CONTEXT_ID = 0;
    public static final String DEFAULT_LOG_SESSION_ID = "";

    /**
     * These are static, so every AuthenticationLogger shares one inserter and one properties set.
     * Each constructor call replaces both for all instances, and the last one built wins.
     */
    private static LogInserter logger = null;
    private static ApplicationProperties authenticatorProperties = null;


    /**
     * Constructor.
     *
     * @param   properties  The ApplicationProperties instance for the host component
     */
    public AuthenticationLogger(ApplicationProperties properties)
    {
        super();
        logger = LogInserter.getInstance(properties);
        authenticatorProperties = properties;
    } // END: Constructor -- AuthenticationLogger(ApplicationProperties)


    /**
     * Ends the shared LogInserter.
     */
    public void endInsert()
    {
        try
        {
            // Ends the shared inserter, so logging through every other instance is affected too.
            // An interruption while waiting is ignored.
            logger.endInsert();
        }
        catch(InterruptedException exception)
        {
        } // END: try -- ends logger

    } // END: method -- endInsert()


    /**
     * Return the shared LogInserter instance. 
     * 
     * @return  LogInserter reference.
     */
    public LogInserter getLogInserter()
    {
        return logger;
    } // END: method -- getLogInserter()


    /**
     * Logs an error in the appropriate log file if an exception is encountered.
     *
     * @param   logSessionId        String user identifier for the log context.
     * @param   className           Class identifier for that from which the error originated.
     * @param   methodName          Method identifier for that from which the error originated.            
     * @param   exception           Exception the error to be logged.
     * @param   additionalDataItem  String additional data item to be logged.
     */
    public void logErrorMessage(String logSessionId,
                                String className,
                                String methodName,
                                Exception exception,
                                String additionalDataItem)
    {
        // Declared outside the try so the console fallback below can show it. It prints as null if
        // the failure came before it was built.
        LogItemError errorItem = null;

        try
        {
            String appId = authenticatorProperties.getOwner();
            TransactionContext logContext = new TransactionContext(logSessionId, DEFAULT_LOG_CONTEXT_ID, DEFAULT_LOG_SESSION_ID, appId);

            // The stack trace is rendered into a String so it can be stored as text in the error
            // item. Closing the PrintWriter flushes it before toString is read.
            StringWriter sw = new StringWriter();
            PrintWriter  pw = new PrintWriter(sw);
            exception.printStackTrace(pw);
            pw.close();
            sw.close();
            errorItem = new LogItemError(logContext, exception.getClass().getName(), className, methodName, "Stack Trace: " + sw.toString(), additionalDataItem);
            logger.addItem(errorItem);
        }
        catch(Exception toss)
        {
            // Attempt to report this error to the console, if possible and then fail silently.
            System.err.println("Problem occurred while logging error item: " + toss + ": " + errorItem + " (" + exception + ")");
        } // END: try -- tracks the caught exception

    } // END: method -- logErrorMessage(String, String, String, Exception, String)


    /**
     * Logs a security related message in the appropriate log file.
     *
     * @param   logSessionId        String user identifier for the log context.
     * @param   securityItemId      String identifier for the security item.
     * @param   message             String security message.
     */
    public void logSecurityMessage(String logSessionId,
                                   String securityItemId,
                                   String message)
    {
        // Failures are swallowed so a logging problem never interrupts authentication.
        try
        {
            String appId = authenticatorProperties.getOwner();
            TransactionContext logContext = new TransactionContext(logSessionId, DEFAULT_LOG_CONTEXT_ID, DEFAULT_LOG_SESSION_ID, appId);
            LogItemSecurity securityItem = new LogItemSecurity(logContext, securityItemId, message);
            logger.addItem(securityItem);
        }
        catch(Exception toss)
        {
            // Fail silently.
        } // END: try -- tracks the caught exception

    } // END: method -- logSecurityMessage(String, String, String)


    /**
     * Logs a trace message in the appropriate log file.
     *
     * @param   logSessionId    String identifier prefixed to the message.
     * @param   className       String class name.
     * @param   methodName      String method name.
     * @param   message         String trace message to be logged.
     */
    public void logTraceMessage(String logSessionId,
                                String className,
                                String methodName,
                                String message)
    {
        try
        {
            String appId = authenticatorProperties.getOwner();
            // The session id is prefixed to the text. For example, session "S1" and message "done"
            // are written as "S1 : done".
            logger.addItem(DEFAULT_TRACE_LEVEL, appId, className, methodName, logSessionId + " : " + message, false);
        }
        catch(Exception toss)
        {
            // Fail silently.
        } // END: try -- tracks the caught exception

    } // END: method -- logTraceMessage(String, String, String, String)

} // END: CLASS :: AuthenticationLogger
