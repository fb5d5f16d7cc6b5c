/*
 * Buffers log items in two vectors and writes them out from a background thread, to the console,
 * to a remote Logger reached over RMI, or both, as the configured facility chooses. Producers
 * append to the fill cache through addItem. The thread started by configure waits for the flush
 * period or for a signal, swaps the fill and flush caches under the object's monitor, then writes
 * and clears the flush cache outside it. configure must run before addItem, because the caches are
 * null until then, and endInsert makes the thread drain both caches and stop. isAlive sends a
 * heartbeat batch straight to the Logger without using the caches.
 */
package com.teldelor.util.log;

import com.teldelor.ais.RMISSLClientSocketFactory;
import com.teldelor.util.dbmgr.SqlExceptOut;
import com.teldelor.util.properties.ConfigurationException;
import com.teldelor.util.properties.RuntimeProperties;
import com.teldelor.util.web.session.TransactionContext;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnknownHostException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.sql.SQLException;
import java.util.Objects;
import java.util.Vector;

// Purpose:	This class services the LogInserter and is responsible for the
//           checking properties and the population of the vectors (cache).
//
/**
 * This class  implements the caching capabilities for the logging service and the
 * interface for the logging service implementation.
 * Items are added to a fill cache; a background thread swaps it with the flush cache
 * and writes the flushed items to the console and/or the Logger.
 */
public class LogInserterEngine implements Runnable {

    //Properties used by the class	
    private static final String LOGGER_URL = "MF.loggerURL";

    /**
     * Property key for the registry name looked up when RMIType is "secured".
     */
    private static final String SECURED_LOGGER = "MF.securedLoggerComponent";
    
    /**
     * Property key for the registry port, parsed with Integer.parseInt only at lookup time, so a
     * non-numeric value fails then rather than in configure.
     */
    private static final String SECURED_LOGGER_PORT = "MF.securedLoggerComponentPort";

    /**
     * Property key for the facility; its value is upper-cased, so "both" and "BOTH" both map to
     * logType 3.
     */
    private static final String LOG_FACILITY = "MF.logFacility";

    private static final String LOG_MAX_CACHE_SIZE = "MF.logMaxCacheSize";

    /**
     * Property key for the flush period in milliseconds, passed to Object.wait(long); a value of 0
     * makes the thread wait until signalled, so items are flushed only when the cache fills or at
     * endInsert.
     */
    private static final String LOG_CACHE_FLUSH_PERIOD = "MF.logCacheFlushPeriod";

    /**
     * Property key for the trace level, which this class only parses and exposes through
     * getMaxTraceLevel.
     */
    private static final String LOG_MAX_TRACE_LEVEL = "MF.logMaxTraceLevel";

    /**
     * The four facility values map to logType 0 (NONE), 1 (CONSOLE), 2 (LOG) and 3 (BOTH) in
     * getProperties.
     */
    private static final String NO_LOGGING = "NONE";

    private static final String CONSOLE_ONLY = "CONSOLE";

    private static final String LOG_ONLY = "LOG";

    private static final String CONSOLE_AND_LOG = "BOTH";

    //	Cache for logging entries
    private Vector fillCache = null;

    /**
     * Only the flush thread reads and clears this vector, without holding the lock, after
     * swapCacheOnSignal has handed it over; producers only ever touch fillCache.
     */
    private Vector flushCache = null;

    //	Reference to the object that will log the items
    private Logger logger = null;

    //	File object used for logging durng runtime;
    private LogFile logFile = null;

    /**
     * Set by addItem when the cache fills and by endInsert, and cleared in swapCacheOnSignal;
     * while it is true the flush thread skips its timed wait.
     */
    private boolean mustSwap = false;

    //	Boolean to indicate that final flush must occur
    private boolean lastFlush = false;

    //	Thread used for flushing activities of the cache
    private Thread flushThread = null;

    //	Property values used by this class
    private String loggerName = null;

    /**
     * Registry name used in secured mode; getProperties requires it even when RMIType is not
     * "secured".
     */
    private String securedLoggerName = null;

    private String securedLoggerPort = null;

    private int logType = 0; // 0 = No logging, 1 = Console, 2 = Logger, 3 = Logger and console

    /**
     * Also the initial capacity of both vectors; with a value of 0, every addItem reaches the
     * limit (size 1 >= 0) and blocks for a swap.
     */
    private int maxCacheSize = 0;

    private int cacheFlushPeriod = 0;

    private int maxTraceLevel = 0;

    /**
     * "secured", in any case, selects the SSL registry lookup; null or any other value uses
     * Naming.lookup on loggerName.
     */
    private String RMIType = null;

    private String hostName = null;

    /**
     * Copied into system properties under the SSL_TRUST_STORE and SSL_TRUST_STORE_PWD keys before
     * a secured lookup; a null value makes System.setProperty throw NullPointerException.
     */
    private String ssltrustStore = null;

    private String ssltrustStorePassword = null;

    /**
     * Filler for every string field of the heartbeat items and of their transaction context.
     */
    private static final String HEARTBEAT_ID = "Heartbeat";

    /**
     * System property that must equal loggerAppName for isAlive to proceed.
     */
    private static final String appNameProperty = "MF.applicationName";

    private static final String loggerAppName = "Logger";

    private static final String RMI_TYPE = "MF.RMIType";

    private static final String RMI_HOST = "MF.RMIHost";

    private static final String SSL_TRUST_STORE = "MF.ssltrustStore";

    private static final String SSL_TRUST_STORE_PWD = "MF.ssltrustStorePassword";

    //Transaction Context to be used in every heartbeat
    private TransactionContext transCont = new TransactionContext(HEARTBEAT_ID, 0, HEARTBEAT_ID, HEARTBEAT_ID);

    /**
     * Leaves both caches null; configure must be called before any addItem.
     */
    LogInserterEngine() {
        ;
    }

    /**
     * Appends under the monitor. When the fill cache reaches maxCacheSize (for example, the 100th
     * item with a limit of 100), the caller signals the flush thread and blocks until
     * swapCacheOnSignal's notifyAll. This throttles producers to the speed of the flush thread.
     */
    synchronized void addItem(LogItem logItem) {
        fillCache.addElement(logItem);

        // If the current cache reaches the maximum size, swap caches then allow flusher to empty the full cache
        // while current caller waits for the next cache.

        if (fillCache.size() >= maxCacheSize) {
            mustSwap = true;
            // Wakes the flush thread if it is inside its timed wait, so it swaps at once instead
            // of at the end of the period.
            notifyAll();
            try {
                // wait releases the monitor, which lets swapCacheOnSignal take it and swap the
                // caches.
                wait();
            } catch (java.lang.InterruptedException e) {
                // The interrupt is swallowed and the caller returns. Catching the exception has
                // already cleared the thread's interrupt status.
                ;
            }
        }
    }

    /**
     * A missing or invalid property throws before the caches or the thread exist. A failed Logger
     * lookup does not stop configuration.
     */
    void configure(RuntimeProperties runtimeProperties) throws ConfigurationException {
        try {
            getProperties(runtimeProperties);
        } catch (ConfigurationException e) {
            throw e;
        }
        fillCache = new Vector(maxCacheSize);

        flushCache = new Vector(maxCacheSize);

        //Logger is only looked up when logging to the Logger is enabled
        if ((logType == 2) | (logType == 3)) {
            try {
                obtainLoggerRMIReference();
            } catch (java.lang.Exception e) {
                // The lookup failure is ignored. logger stays null, and flushCacheToLogger treats
                // null as a remote failure, so it looks the Logger up again on the first flush.
                ;
            }
        }

        // Started last, so that run sees allocated caches and the final logType.
        flushThread = new Thread(this, "LogInserterFlushThread");
        flushThread.start();
    }

    /**
     * Both flags are set under the lock, so the thread's next swapCacheOnSignal skips its wait and
     * swaps at once. The join returns only after run has flushed everything still in either cache.
     */
    void endInsert() throws InterruptedException {
        synchronized (this) {
            lastFlush = true; // tells thread to do one last flush after shutdown
            mustSwap = true; // tells thread to swap what's in fill buffer and flush it
            notifyAll();
        }

        try {
            // If the caller is interrupted during the join, the exception is rethrown and the
            // flush thread keeps running.
            flushThread.join();
        } catch (InterruptedException e) {
            throw e;
        }
    }

    /**
     * Prints each item's toString, which is the timestamp followed by the subclass's fields.
     */
    private void flushCacheToConsole() {
        int size = flushCache.size();

        for (int i = 0; i < size; i++) {
            LogItem logItem = (LogItem) flushCache.elementAt(i);
            System.out.println(logItem.toString());
        }
    }

    /**
     * Fallback used when the Logger cannot be reached. The LogFile instance is obtained lazily and
     * kept in logFile. If getting it fails, the batch goes to the console between banner lines.
     */
    private void flushCacheToFile() {
        try {
            if (logFile == null) {

                logFile = LogFile.getInstance();
            }
        } catch (IOException ioe) {
            System.out.println("*************************************************");
            System.out.println("Log Items being printed to the console follow....");
            flushCacheToConsole();
            System.out.println("End of Log items");
            System.out.println("*************************************************");
            return;
        }

        LogItem logItem = null;
        int length = flushCache.size();
        for (int index = 0; index < length; index++) {
            logItem = (LogItem) flushCache.elementAt(index);
            // Null entries are skipped.
            if (logItem != null)
                logFile.writeItem(logItem);
        }
    }

    /**
     * A null logger is turned into a RemoteException so that it takes the same reconnect path as a
     * broken connection. The path gives one retry after a fresh lookup.
     */
    private void flushCacheToLogger() throws SQLException, RemoteException, IllegalArgumentException, Exception {
        try {

            if (logger == null)
                throw new RemoteException();

            logger.flushLogCache(flushCache);

        } catch (RemoteException e) {

            // Looks up the Logger afresh and sends the same batch once more. If the lookup or the
            // send fails with an RMI or URL error, the batch is written to the file and the error
            // is rethrown. SQL and other errors are rethrown without the file fallback, and run
            // then drops the batch.
            try {
                obtainLoggerRMIReference();
                logger.flushLogCache(flushCache);

            } catch (java.rmi.NotBoundException nbe) {
                nbe.printStackTrace();

                flushCacheToFile();

                throw nbe;
            } catch (java.net.MalformedURLException mue) {
                mue.printStackTrace();

                flushCacheToFile();

                throw mue;
            } catch (java.rmi.UnknownHostException uhe) {
                uhe.printStackTrace();

                flushCacheToFile();

                throw uhe;
            } catch (java.rmi.RemoteException re) {
                re.printStackTrace();

                flushCacheToFile();

                throw re;
            } catch (java.sql.SQLException sqle) {
                com.teldelor.util.dbmgr.SqlExceptOut.output(sqle);
                throw sqle;
            } catch (java.lang.IllegalArgumentException iae) {
                iae.printStackTrace();
                throw iae;
            } catch (Exception e2) {
                e2.printStackTrace();
                throw e2;
            }
        } catch (java.sql.SQLException e) {
            // These outer handlers see only failures of the first attempt that are not
            // RemoteException. An exception rethrown from the retry block above propagates past
            // them unchanged.
            com.teldelor.util.dbmgr.SqlExceptOut.output(e);
            throw e;
        } catch (java.lang.IllegalArgumentException e) {
            e.printStackTrace();
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    int getLogType() {
        return logType;
    }

    int getMaxTraceLevel() {
        return maxTraceLevel;
    }

    /**
     * loggerName, securedLoggerName, the facility, the cache size, the flush period and the trace
     * level are required; RMIType, the host and the trust store settings may be null. The three
     * numbers are parsed last, and a non-numeric value in any of them gives one combined message.
     */
    private void getProperties(RuntimeProperties runtimeProperties) throws ConfigurationException {
        loggerName = runtimeProperties.getProperty(LOGGER_URL);

        RMIType = runtimeProperties.getProperty(RMI_TYPE);
        hostName = runtimeProperties.getProperty(RMI_HOST);
        ssltrustStore = runtimeProperties.getProperty(SSL_TRUST_STORE);
        ssltrustStorePassword = runtimeProperties.getProperty(SSL_TRUST_STORE_PWD);

        securedLoggerName = runtimeProperties.getProperty(SECURED_LOGGER);
        securedLoggerPort = runtimeProperties.getProperty(SECURED_LOGGER_PORT);

        if (loggerName == null)
            throw new ConfigurationException("LogInserterEngine.getProperties: No " + LOGGER_URL
                    + " value in the application properties file ");

        if (securedLoggerName == null)
            throw new ConfigurationException("LogInserterEngine.getProperties: No " + SECURED_LOGGER
					 + " value in the application properties file ");

        //--
        String strLogFacility = runtimeProperties.getProperty(LOG_FACILITY);

        if (strLogFacility == null) {
            throw new ConfigurationException("LogInserterEngine.getProperties: No " + LOG_FACILITY
                    + " value in the application properties file ");
        } else {
            strLogFacility = strLogFacility.toUpperCase();
        }

        if (strLogFacility.equals(LOG_ONLY)) {
            logType = 2;
        } else if (strLogFacility.equals(CONSOLE_AND_LOG)) {
            logType = 3;
        } else if (strLogFacility.equals(CONSOLE_ONLY)) {
            logType = 1;
        } else if (strLogFacility.equals(NO_LOGGING)) {
            logType = 0;
        } else {
            throw new ConfigurationException("LogInserterEngine.getProperties: Invalid " + LOG_FACILITY
                    + " value in the application properties file.  Value must be one of: NONE, CONSOLE, LOG, BOTH");
        }
        //--
        String strMaxCacheSize = runtimeProperties.getProperty(LOG_MAX_CACHE_SIZE);

        if (strMaxCacheSize == null)
            throw new ConfigurationException("LogInserterEngine.getProperties: No " + LOG_MAX_CACHE_SIZE
                    + " value in the application properties file ");

        //--
        String strCacheFlushPeriod = runtimeProperties.getProperty(LOG_CACHE_FLUSH_PERIOD);

        if (strCacheFlushPeriod == null)
            throw new ConfigurationException("LogInserterEngine.getProperties: No " + LOG_CACHE_FLUSH_PERIOD
                    + " value in the application properties file ");
        //--
        String strMaxTraceLevel = runtimeProperties.getProperty(LOG_MAX_TRACE_LEVEL);

        if (strMaxTraceLevel == null)
            throw new ConfigurationException("LogInserterEngine.getProperties: No " + LOG_MAX_TRACE_LEVEL
                    + " value in the application properties file ");
        //--

        try {
            maxCacheSize = Integer.parseInt(strMaxCacheSize);
            cacheFlushPeriod = Integer.parseInt(strCacheFlushPeriod);
            maxTraceLevel = Integer.parseInt(strMaxTraceLevel);
        } catch (NumberFormatException e) {
            throw new ConfigurationException("LogInserterEngine.getProperties: " + LOG_MAX_CACHE_SIZE + ","
                    + LOG_CACHE_FLUSH_PERIOD + " and " + LOG_MAX_TRACE_LEVEL
                    + " in the application properties file must all be numeric");
        }
    }

    /**
     * Works only inside the JVM whose application-name property is "Logger". It sends one item of
     * each of six LogItem subclasses synchronously and returns true, or rethrows the failure; it
     * never returns false.
     */
    boolean isAlive() throws RemoteException, Exception {
        boolean active = false;
        try {
            //Can only execute this method if we are in the Logger JVM			
            if (!System.getProperty(appNameProperty).equals(loggerAppName)) {
                throw new Exception("Heartbeat will only validate Logger within the Logger JVM");
            }

            //Get a reference to this component to itself
            obtainLoggerRMIReference();

            LogItemBusinessTransaction logItemBusTrans = new LogItemBusinessTransaction(0, 0);
            LogItemError logItemError = new LogItemError(transCont, HEARTBEAT_ID, HEARTBEAT_ID, HEARTBEAT_ID,
                    HEARTBEAT_ID, HEARTBEAT_ID);

            LogItemPerformance logItemPerf = new LogItemPerformance(transCont, HEARTBEAT_ID, HEARTBEAT_ID, HEARTBEAT_ID,
                    HEARTBEAT_ID);

            LogItemSecurity logItemSec = new LogItemSecurity(transCont, HEARTBEAT_ID, HEARTBEAT_ID);

            LogItemTrace logItemTrace = new LogItemTrace(0, HEARTBEAT_ID, HEARTBEAT_ID, HEARTBEAT_ID,
                    HEARTBEAT_ID, false);

            LogItemTransaction logItemTrans = new LogItemTransaction(transCont, HEARTBEAT_ID, HEARTBEAT_ID,
                    HEARTBEAT_ID, HEARTBEAT_ID);

            Vector heartbeatCache = new Vector();

            //create one item of each type of log
            //Business Transaction Log
            heartbeatCache.addElement(logItemBusTrans);

            //Error Log
            heartbeatCache.addElement(logItemError);

            //Trace Log
            heartbeatCache.addElement(logItemTrace);

            //Transaction Log
            heartbeatCache.addElement(logItemTrans);

            //Security Log
            heartbeatCache.addElement(logItemSec);

            //Performance Log
            heartbeatCache.addElement(logItemPerf);

            // Sent directly with the freshly obtained reference, bypassing the caches and the
            // flush thread.
            logger.flushLogCache(heartbeatCache);

            active = true;
        } catch (RemoteException e) {
            e.printStackTrace();
            throw e;
        } catch (java.lang.Exception e) {
            e.printStackTrace();
            throw e;
        }

        return active;

    }

    /**
     * Replaces the logger field with a new remote Logger created from the home object. In secured
     * mode it sets the trust store properties, locates the registry at hostName and the parsed
     * port through the SSL socket factory, and looks up securedLoggerName; otherwise it looks up
     * the loggerName URL. If the lookup yields null, the previous logger is kept.
     */
    private void obtainLoggerRMIReference() throws NotBoundException, MalformedURLException, UnknownHostException, RemoteException, Exception {
        LoggerHome logHome = null;
        if (Objects.nonNull(RMIType) && "secured".equalsIgnoreCase(RMIType)) {
            System.setProperty(SSL_TRUST_STORE, ssltrustStore);
            System.setProperty(SSL_TRUST_STORE_PWD, ssltrustStorePassword);

            Registry registry = LocateRegistry.getRegistry(hostName,
                    Integer.parseInt(securedLoggerPort),
                    new RMISSLClientSocketFactory());
            logHome = (LoggerHome) registry.lookup(securedLoggerName);
            System.out.println("look up [ " + securedLoggerName + " ] via secured connection successfully");
        }
        else {
            logHome = (LoggerHome) Naming.lookup(loggerName);
        }

        if (Objects.nonNull(logHome))
        {
            logger = logHome.create();
        }
    }

    public void run() {
        try {
            // Runs until endInsert has set lastFlush and both caches are empty. The emptiness
            // checks keep the loop going for items added after the final signal.
            while ((lastFlush == false) || (!fillCache.isEmpty()) || (!flushCache.isEmpty())) {
                try {
                    if (swapCacheOnSignal()) {
                        switch (logType) {
                        case 0:
                            break;

                        case 1:
                            flushCacheToConsole();
                            break;

                        case 2:
                            flushCacheToLogger();
                            break;

                        case 3:
                            // The Logger is written first; if it throws, the console output for
                            // that batch is skipped.
                            flushCacheToLogger();
                            flushCacheToConsole();
                            break;
                        }

                        // Must be cleared, because the next swap hands this vector back to
                        // producers as the fill cache.
                        flushCache.removeAllElements();
                    }
                } catch (Exception e) {
                    // On any failure the batch is dropped and the loop continues with the next
                    // swap.
                    flushCache.removeAllElements();
                    e.printStackTrace();
                }
            }
        } catch (Throwable wildcard) {
            // Catching Throwable here only prints it; the thread then ends and nothing flushes any
            // more.
            wildcard.printStackTrace();
        }
    }

    //Swaps the caches when signalled or after the flush period. Returns true if there are items to flush.
    private synchronized boolean swapCacheOnSignal() throws InterruptedException {

        // Waits only when no signal is pending, so a signal given while the thread was busy
        // flushing is not lost.
        if (mustSwap == false) {
            try {
                wait(cacheFlushPeriod);
            } catch (java.lang.InterruptedException e) {
                throw e;
            }
        }

        mustSwap = false;
        // Swaps only when there is something to flush; otherwise run skips the dispatch for this
        // pass.
        boolean anyItems = (fillCache.isEmpty() != true);
        if (anyItems) {
            Vector aCache = fillCache;
            fillCache = flushCache;
            flushCache = aCache;
        }

        // Called even when nothing was swapped, so producers blocked in addItem are always woken.
        notifyAll();
        return anyItems;
    }

}
