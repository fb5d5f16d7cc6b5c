package com.teldelor.util.authentication;

import com.teldelor.util.poolmanager.PoolManagerException;
import com.teldelor.util.poolmanager.PoolManagerImpl;
import com.teldelor.util.poolmanager.PoolManagerOptions;
import com.teldelor.util.poolmanager.Waiter;
import com.teldelor.util.properties.ConfigurationException;

import java.net.MalformedURLException;
import java.rmi.RemoteException;

/**
 * This is the abstract class for Notes authenticator. The <CODE>DominoAuthenticator</CODE>
 * provides concrete Domino authenticator use Thread pool.
 * <p>
 * Authenticator properties:
 * <li>   MF.MinPoolSize     - the min number of thread pool
 * <li>   MF.MaxPoolSize     - the max number of thread pool
 * <li>   MF.MonitorCycle    - the monitor thread call interval in minute
 * <li>   MF.ExpiryTime      - the expired threshold in minute.
 * <li>   MF.ShrinkPeriod    - the shrink threshold in minute.
 * <li>   MF.RetryInterval   - the thread retry interval in milli-second
 * <li>   MF.RetryNumber     - the total Retry number.
 * <li>   MF.ThreadClassName - the name of the authenticator thread class
 * <p>
 */
public abstract class DominoAuthenticator extends AuthenticatorImpl
                                          implements AuthenticatorInterface {

  /*- property keys and their default values. */
  public static final String MAX_POOL_SIZE_KEY = "MF.MaxPoolSize";
  /**
   * Both pool sizes default to 10, so an unconfigured pool holds ten threads.
   */
  public static final int DEFAULT_MAX_POOL_SIZE = 10;
  public static final String MIN_POOL_SIZE_KEY = "MF.MinPoolSize";
  public static final int DEFAULT_MIN_POOL_SIZE = 10;
  public static final String SHRINK_PERIOD_KEY = "MF.ShrinkPeriod";
  public static final int DEFAULT_SHRINK_PERIOD = 0;
  public static final String EXPIRY_TIME_KEY = "MF.ExpiryTime";
  /**
   * In minutes; buildPoolManager scales it to milliseconds.
   */
  public static final int DEFAULT_EXPIRY_TIME = 2;
  public static final String MONITOR_CYCLE_KEY = "MF.MonitorCycle";
  public static final int DEFAULT_MONITOR_CYCLE = 60;
  public static final String RETRY_NUMBER_KEY = "MF.RetryNumber";
  public static final int DEFAULT_RETRY_NUMBER = 3;
  public static final String RETRY_INTERVAL_KEY = "MF.RetryInterval";
  /**
   * In milliseconds, unlike the minute-based settings above.
   */
  public static final int DEFAULT_RETRY_INTERVAL = 1000;

  /*- the key to look up the thread class from the authenticator properties. */
  public static final String THREAD_CLASS_KEY  = "MF.ThreadClassName";

  /**
   * Built once in the constructor and set to null by destroy.
   */
  private PoolManagerImpl poolManager = null;
  private Class threadClass = null;

  /*-----------------------------------------------------------------------------------------
   * public constructors
   *---------------------------------------------------------------------------------------*/
  /** Constructs an Notes authenticator.
   * @param appName application name.
   */
  public DominoAuthenticator(String appName)
          throws ConfigurationException,
                 RemoteException,
                 MalformedURLException {
    super(appName);
    // The pool is built during construction, so bad pool settings make construction fail with
    // ConfigurationException.
    poolManager = buildPoolManager();
  }

  /*- invoke the Notes pool to retreive the Notes thread. */
  public AuthenticationSubject authenticateSubject(AuthenticationSubject subject)
     throws AuthenticationException {

    String principal = subject.getPrincipal();
    getURLID();

    ModifiableAuthenticationSubject updatedSubject;
    authLogger.logTraceMessage(principal, "DominoAuthenticator", "authenticateUser",
                                   "Received authentication subject: "+ subject);
    // The pool thread works on this modifiable subject rather than on the argument.
    updatedSubject = createModifiableAuthenticationSubject(subject);

    AuthenticationException ae = null;
    DominoAuthenticatorThread notesThread = null;

    /*- the waiter is notified by the pool thread when it finishes. */
    Waiter waiter = new Waiter();

    // critical section.
    synchronized (waiter) {
      try {
        /*- get the actual Notes thread from pool manager.*/
        notesThread = (DominoAuthenticatorThread)poolManager.getPoolItem();
        notesThread.setSubject(updatedSubject);
        // The waiter's lock is held before wakeUp, so the pool thread cannot notify before wait()
        // releases it.
        notesThread.wakeUp(waiter);
        // No timeout: the caller blocks until the pool thread notifies the waiter.
        waiter.wait();

        /*-get the subject and exception from the thread after the thread finish. */
        updatedSubject = notesThread.getSubject();
        // The thread's exception is rethrown only after the message is localized and the result
        // logged.
        ae = notesThread.getAuthenticationException();

      } catch (PoolManagerException e) {
        // No pool thread was available: report the system as unavailable instead of throwing.
        authLogger.logTraceMessage(principal, "DominoAuthenticator", "authenticateUser",
                                   "PoolManagerException caught:"+e.getMessage());
        updatedSubject.setAuthenticationStatus(false,
                                               "SystemUnavailableMessage");

        /*- handle the interruption exception. */
      } catch (InterruptedException e) {
        authLogger.logTraceMessage(principal, "DominoAuthenticator", "authenticateUser",
                                   "InterruptedException caught:"+e.getMessage());
        updatedSubject.setAuthenticationStatus(false,
                                               "SystemUnavailableMessage");

        /*- the thread goes back to the pool only if no exception occurred and
            the system was available.
        */
      }

      if (ae == null  &&  !updatedSubject.getAuthenticationMessage().equals("SystemUnavailableMessage")) {
        /*- return the thread item to Pool manager.*/
        poolManager.releasePoolItem(notesThread);
      }
    } // end of critical section.

    /*- See if the authentication message needs to be converted to
       a language-specific message. */
    String msgKey = updatedSubject.getAuthenticationMessage();
    // A null or empty key is left as it is; only a non-empty key is looked up for the subject's
    // locale.
    if (msgKey != null && msgKey.length() > 0) {
      String msgText = getLocalizedMsg(msgKey, updatedSubject.getLocale());
      if (msgKey != msgText) {
        updatedSubject.setAuthenticationStatus(updatedSubject.isAuthenticated(), msgText);
      }
    }
    // Logged before any exception is thrown, so failed attempts are recorded too.
    logAuthenticationResult(updatedSubject);

    /*- throw the exception if the thread gets one. */
    if (ae != null) {
        throw ae;
    }

    /* NO EXCEPTION */
    return updatedSubject;
  }

  /**
   * Build the pool manager base on the configuration.
   * <p>
   * @return com.teldelor.util.poolmanager.PoolManagerImpl
   * <p>
   * @exception     ConfigurationException
   */
  protected PoolManagerImpl buildPoolManager() throws ConfigurationException{
    PoolManagerImpl aPool = null;
    int minimumC;
    int maximumC;
    int shrinkPeriod;
    int expiryPeriod;
    int monitorCycle;
    int retryNumber;
    int retryInterval;
    String threadClassName;

    try{
      // A missing or non-numeric property falls back to the default, because parseInt(null) also
      // throws NumberFormatException.
      minimumC = Integer.parseInt(getProperty(MIN_POOL_SIZE_KEY));
    }catch (NumberFormatException e) {
      minimumC = DEFAULT_MIN_POOL_SIZE;
    }

    try{
      maximumC = Integer.parseInt(getProperty(MAX_POOL_SIZE_KEY));
    }catch (NumberFormatException e) {
      maximumC = DEFAULT_MAX_POOL_SIZE;
    }

    /*- minute values are converted to milliseconds. */
    try {
      // Minutes to milliseconds, e.g. 5 becomes 300000; values above 35791 minutes overflow int.
      shrinkPeriod  = Integer.parseInt(getProperty(SHRINK_PERIOD_KEY))  *
                                                           60000;
    }catch (NumberFormatException e) {
      shrinkPeriod = DEFAULT_SHRINK_PERIOD;
    }

    try {
      monitorCycle  = Integer.parseInt(getProperty(MONITOR_CYCLE_KEY))  *
                                                           60000;
    }catch (NumberFormatException e) {
      // The default of 60 minutes becomes 3600000 ms.
      monitorCycle = DEFAULT_MONITOR_CYCLE * 60000;
    }

    try {
      expiryPeriod  = Integer.parseInt(getProperty(EXPIRY_TIME_KEY)) *
                                                        60000;
    }catch (NumberFormatException e) {
      // The default of 2 minutes becomes 120000 ms.
      expiryPeriod = DEFAULT_EXPIRY_TIME * 60000;
    }

    try {
      // Already in milliseconds, so it is not scaled.
      retryInterval  = Integer.parseInt(getProperty(RETRY_INTERVAL_KEY));
    }catch (NumberFormatException e) {
      retryInterval = DEFAULT_RETRY_INTERVAL;
    }

    try {
      retryNumber  = Integer.parseInt(getProperty(RETRY_NUMBER_KEY));
    }catch (NumberFormatException e) {
      retryNumber = DEFAULT_RETRY_NUMBER;
    }

    /*- find the thread class name */
    threadClassName =  getProperty(THREAD_CLASS_KEY);
    // There is no default thread class; this property is required.
    if (threadClassName == null) {
      throw new ConfigurationException("thread class name is null");
    }

    try {
      threadClass = Class.forName(threadClassName);
    }catch (ClassNotFoundException e) {
       throw new ConfigurationException("thread class "+ threadClassName + " was not found.");
    }

    // Constructor arguments for each pool thread, in the order the thread classes take them:
    // properties, then logger.
    Object[] params = new Object[] {authProperties, authLogger};
    PoolManagerOptions opt = new PoolManagerOptions(threadClass,
                                                      params,
                                                      minimumC,
                                                      maximumC);

    opt.setSelfMonitoring(true, monitorCycle, shrinkPeriod, expiryPeriod);
    opt.setLogging(authLogger.getLogInserter(), getApplicationName());
    opt.setGetAvailableRetrys(retryNumber, retryInterval);

    /*- Get underline Pool manager */
    try {
      aPool = new PoolManagerImpl(opt);
      // The pool is filled at construction; any failure surfaces as ConfigurationException.
      aPool.createPool();
    } catch (PoolManagerException e) {
      // Reports the underlying cause when there is one, otherwise the pool exception itself.
      if (e.getOriginalException() != null) {
        throw new ConfigurationException("Problem creating a pool: "+e.getOriginalException());
      } else {
        throw new ConfigurationException("Problem creating a pool: "+e);
      }
    }

    authLogger.logTraceMessage(null, "DominoAuthenticator", "buildPoolManager",
                               "PoolManager built complete");
    return aPool;
  }

  /**
   * A second call skips the pool, because poolManager has been set to null.
   */
  public void destroy(){
    threadClass = null;
    if (poolManager != null) {
       poolManager.destroyPool();
       poolManager = null;
    }
    cleanup();
  }
}
