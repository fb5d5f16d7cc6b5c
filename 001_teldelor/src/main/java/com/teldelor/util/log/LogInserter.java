package com.teldelor.util.log;

import com.teldelor.util.multiton.Multiton;
import com.teldelor.util.properties.ConfigurationException;
import com.teldelor.util.properties.RuntimeProperties;
import com.teldelor.util.properties.SystemDotPropertiesWrapper;

import java.rmi.RemoteException;

/**
 *
 *	Class Description :
 *				LogInserter acts as a pipeline for client who wants to
 *				write logging information into the Global Server.
 *
 */

public class LogInserter implements Multiton {

    //create an instance cache for returning only one LogInserter
    private static LogInserterInstanceCache instanceCache =
        new LogInserterInstanceCache();

    private RuntimeProperties properties = null;

    private LogInserterEngine logInserterEngine = null;

    private int logType = 0;

    private int maxTraceLevel = 0;

    /**
     * Construction is package-private. Clients go through getInstance, whose cache calls
     * configure.
     */
    LogInserter() {

        logInserterEngine = new LogInserterEngine();
    }

    /**
    * This method will be called when clients want to add a trace level
    * LogItem. If the given trace level is higher than the maximum trace
    * level specified in the logger.properties, the item will not be
    * written into log.<p>
    *
    * If this item has to be output on the console screen, set isOutput
    * to true. Otherwise, set it to false. However, if the logging is
    * done remotely, you don't need to output the data on the screen and
    * if this is the case, just set isOutput to false and it will not
    * be output.
    *
    * @param aLevel the trace level of this item, it must not be greater than the
    *		maximum trace level to be accepted.
    * @param anAppId the name of the application.
    * @param aClassName the name of the class.
    * @param aMethodName the name of the method.
    * @param aContent the content of this item.
    * @param isOutput whether the content will be output to Console or not.
    */
    public synchronized void addItem(int aLevel, String anAppId, String aClassName,
        String aMethodName, String aContent, boolean isOutput) {

        try {
            LogItem logItem = null;

            //if it is a remote one, it will be set to false no matter what
            if ((logType == 1)
                | (logType == 3))
                isOutput = false;

            // maxTraceLevel is 0 until configure runs, so only levels of 0 or below pass before
            // then. Rejected items are never built.
            if (aLevel > maxTraceLevel)
                return;
            //try constructing a trace item
            try {
                // A rejected argument is rethrown but caught by the outer handler, so this method
                // never throws to its caller.
                logItem = new LogItemTrace(aLevel, anAppId, aClassName, aMethodName, aContent, isOutput);
            } catch (IllegalArgumentException e) {
                throw e;
            }
            // Delegates to the LogItem overload. The lock is reentrant, so re-entering it on the
            // same thread is fine.
            addItem(logItem);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    } //addItem(...)

    /**
     * This method will be called when clients want to add their LogItems into
     * the cache. The client passes the logItem in and LogInserter will put it
     * into an internal cache, then upon the time interval specified in the 
     * logger.properties, the LogInserterEngine will write the LogItems out.
     *
     * @param logItem the LogItem to be logged.
     *
     */
    //LogInserter will add the LogItem into the Queue and return to client
    public synchronized void addItem(LogItem logItem) {

        try {
            // Null items are dropped without notice.
            if (logItem == null || !(logItem instanceof LogItem))
                return;
            logInserterEngine.addItem(logItem);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Overloads are chosen by static type. A business transaction passed as a plain LogItem goes
     * to the other overload and skips setTimeStamp.
     */
    public synchronized void addItem(LogItemBusinessTransaction logItem) {

        try {
            if (logItem == null || !(logItem instanceof LogItem))
                return;
            //Note: BusinessTransaction need to call setTimeStamp before calling addItem()
            logItem.setTimeStamp();
            logInserterEngine.addItem(logItem);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    } // addItem

    /*  
        this method is called from the Instance cache.
     */
    @Override
    public void configure(RuntimeProperties runtimeProperties)
        throws ConfigurationException {

        if (runtimeProperties != null && runtimeProperties instanceof RuntimeProperties) {
            // properties is replaced before the engine is configured. If the engine throws,
            // logType and maxTraceLevel keep their previous values.
            properties = runtimeProperties;

            try {
                logInserterEngine.configure(runtimeProperties);
            } catch (ConfigurationException e) {
                throw e;
            }
            // These are read only after the engine is configured, because the engine supplies
            // them.
            logType = logInserterEngine.getLogType();
            maxTraceLevel = logInserterEngine.getMaxTraceLevel();
        } else
            throw new ConfigurationException("LogInserter.configure: Null or non-RuntimeProperties passed as parameter");

    }

    /**
    * This method will be called when a client finishes using the logInserter, and
    * will call the logInserterEngine.endInsert() to make sure that all caches have
    * been written out.
    *
    */
    public void endInsert() throws InterruptedException {

        try {
            try {
                // The rethrown InterruptedException is caught by the outer handler, so every
                // failure here is printed rather than propagated.
                logInserterEngine.endInsert();
            } catch (InterruptedException e) {
                throw e;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    } //endInsert

    public static LogInserter getInstance() {
        return getInstance(SystemDotPropertiesWrapper.getInstance());
    }

    public static LogInserter getInstance(RuntimeProperties runtimeProperties) {
        LogInserter anInstance = null;

        try {
            // A ConfigurationException is printed and null is returned, so callers must check for
            // null.
            anInstance =
                (LogInserter) instanceCache.getObjectInstance(runtimeProperties);
        } catch (ConfigurationException e) {
            e.printStackTrace();
        }

        return anInstance;
    } //getInstance

    public boolean isAlive() throws RemoteException, Exception {
        boolean active = false;

        try {
            active = logInserterEngine.isAlive();
        } catch (RemoteException e) {
            // A RemoteException is printed and still propagated to the caller.
            e.printStackTrace();
            throw e;
        }

        return active;
    } // isAlive

}
