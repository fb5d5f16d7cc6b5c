package com.teldelor.util.lotusnotes;

import com.teldelor.util.poolmanager.PoolManagerException;
import com.teldelor.util.poolmanager.PoolManagerImpl;
import com.teldelor.util.poolmanager.PoolManagerOptions;
import com.teldelor.util.poolmanager.Waiter;
import com.teldelor.util.properties.ApplicationProperties;
import com.teldelor.util.properties.ConfigurationException;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 *
 * Class/Object Description:  This class serves as the backbone for NOTES
 * document creation.  It is a Remote class that accepts invocations from
 * Remote clients, instantiates a Pool of Threads (NotesDocumentThread)
 * in which to execute the NOTES API calls.
 *
 * The logic for the document creation is essentially this:
 *   1)  check if document exists via UniversalID field.
 *   2)  if so, retrieve it
 *   3)  if not, create it
 *   4)  create RichTextItems for each component in the CommandContainer
 *           object and update field in the retrieve/created NOTES document
 *   5)  generate and save the NOTES document
 *   6)  Update the UniversalID and NoteID within the CommandContainer object
 *   7)  Return CommandContainer to client with 1 for Success or 0 for Failure
 *
 * @see NotesDocumentThread
 *
 */
public class NotesDocumentCreator extends UnicastRemoteObject
    implements RemoteNotesDocCreator
{


  /**
   *
   * Constants
   *
   */

  public static final String APP_NAME = "NotesDocumentCreator";

  /**
   * Each pool setting is read from the application properties. A missing or non-integer value
   * falls back to the matching DEFAULT constant.
   */
  public static final String MAX_POOL_SIZE_KEY   = "MF.MaxPoolSize";
  public static final int    DEFAULT_MAX_POOL_SIZE = 10;
  public static final String MIN_POOL_SIZE_KEY   = "MF.MinPoolSize";
  public static final int    DEFAULT_MIN_POOL_SIZE = 10;
  public static final String SHRINK_PERIOD_KEY   = "MF.ShrinkPeriod";
  /**
   * Shrink, expiry and monitor values are in minutes and are converted to milliseconds. Retry
   * interval and thread sleep are already in milliseconds.
   */
  public static final int    DEFAULT_SHRINK_PERIOD = 0;  // 0 minutes
  public static final String EXPIRY_TIME_KEY     = "MF.ExpiryTime";
  public static final int    DEFAULT_EXPIRY_TIME = 2;   // 2 minutes
  public static final String MONITOR_CYCLE_KEY   = "MF.MonitorCycle";
  public static final int    DEFAULT_MONITOR_CYCLE = 60; // 60 minutes
  public static final String RETRY_NUMBER_KEY    = "MF.RetryNumber";
  public static final int    DEFAULT_RETRY_NUMBER = 3;
  public static final String RETRY_INTERVAL_KEY  = "MF.RetryInterval";
  public static final int    DEFAULT_RETRY_INTERVAL = 1000; // 1 second
  public static final String THREAD_CLASS_KEY    = "MF.ThreadClassName";
  public static final String THREAD_SLEEP_HACK_KEY = "MF.ThreadSleepInMillis";
  public static final int DEFAULT_THREAD_SLEEP_INTERVAL = 1000; //1 second

  /**
   *
   * Instance Variables
   *
   */

  protected PoolManagerImpl poolManager  = null;
  private Class threadClass = null;

  protected ApplicationProperties creatorProperties = null;

  protected String applicationName = APP_NAME;

  protected NotesCreatorLogger creatorLogger = null;


  /**
   *
   * Method Description:  This is the constructor for the class.  It
   * initializes the ApplicationProperties and logger attributes
   * within the class.  Constructor calls the buildPoolManager method to
   * instantiate the PoolManager object.
   *
   * @param appName String
   * @throws CreateNotesDocumentException
   * @throws RemoteException
   */
  protected NotesDocumentCreator(String appName)
      throws CreateNotesDocumentException, RemoteException
  {

    setApplicationName(appName);

    try
    {
      // Order matters: the logger needs the properties, and buildPoolManager uses both. Any
      // ConfigurationException here becomes a CreateNotesDocumentException.
      creatorProperties = new ApplicationProperties(appName);

      creatorProperties.list();

      creatorLogger = new NotesCreatorLogger(creatorProperties);

      poolManager = buildPoolManager();

    }
    catch (ConfigurationException configExcption)
    {
      throw new CreateNotesDocumentException(
          "The problem with Properties: "
          + configExcption.getMessage());
    }

  }   // end of constructor



  /**
   *
   * Method Description:  This method instantiates a PoolManagerImpl object
   * for the creator application
   *
   * @return PoolManagerImpl
   * @throws ConfigurationException
   */
  protected PoolManagerImpl buildPoolManager() throws ConfigurationException
  {

    PoolManagerImpl aPool = null;

    int minimumC = 0;
    try
    {
      // Integer.parseInt throws NumberFormatException on null as well as on bad text, so an absent
      // key also takes the default.
      minimumC = (Integer.parseInt(
          getProperty(MIN_POOL_SIZE_KEY)));
    }
    catch (NumberFormatException e)
    {
      minimumC = DEFAULT_MIN_POOL_SIZE;
    }

    int maximumC = 0;
    try
    {
      maximumC = (Integer.parseInt(
          getProperty(MAX_POOL_SIZE_KEY)));
    }
    catch (NumberFormatException e)
    {
      maximumC = DEFAULT_MAX_POOL_SIZE;
    }

    int shrinkPeriod = 0;
    try
    {
      // Example: a value of "5" gives 5 * 60000 = 300000 ms. The default of 0 is used as is.
      shrinkPeriod = (Integer.parseInt(
          getProperty(SHRINK_PERIOD_KEY))) * 60000;
    }
    catch (NumberFormatException e)
    {
      shrinkPeriod = DEFAULT_SHRINK_PERIOD;
    }

    int monitorCycle = 0;
    try
    {
      monitorCycle = (Integer.parseInt(
          getProperty(MONITOR_CYCLE_KEY))) * 60000;
    }
    catch (NumberFormatException e)
    {
      // The default of 60 minutes gives 3600000 ms.
      monitorCycle = DEFAULT_MONITOR_CYCLE * 60000;
    }

    int expiryPeriod = 0;
    try
    {
      expiryPeriod = (Integer.parseInt(
          getProperty(EXPIRY_TIME_KEY))) * 60000;
    }
    catch (NumberFormatException e)
    {
      // The default of 2 minutes gives 120000 ms.
      expiryPeriod = DEFAULT_EXPIRY_TIME * 60000;
    }

    int retryInterval = 0;
    try
    {
      retryInterval = (Integer.parseInt(
          getProperty(RETRY_INTERVAL_KEY)));
    }
    catch (NumberFormatException e)
    {
      retryInterval = DEFAULT_RETRY_INTERVAL;
    }

    int retryNumber = 0;
    try
    {
      retryNumber = (Integer.parseInt(
          getProperty(RETRY_NUMBER_KEY)));
    }
    catch (NumberFormatException e)
    {
      retryNumber = DEFAULT_RETRY_NUMBER;
    }

    // The thread class has no default. A null or unknown name fails construction.
    String threadClassName = getProperty(THREAD_CLASS_KEY);

    if (threadClassName != null)
    {
      try
      {
        threadClass = Class.forName(threadClassName);
      }
      catch (ClassNotFoundException e)
      {
        throw new ConfigurationException("thread class "
            + threadClassName + " was not found.");
      }
    }
    else
    {
      throw
        new ConfigurationException("thread class name is null");
    }

    // The creator's properties are the one parameter given to the pool. NotesDocumentThread has a
    // constructor taking ApplicationProperties.
    Object[] params =
    {
      creatorProperties
    };

    PoolManagerOptions opt = new PoolManagerOptions(threadClass,
        params,
        minimumC,
        maximumC);

    opt.setSelfMonitoring(true,
        monitorCycle,
        shrinkPeriod,
        expiryPeriod);

    opt.setLogging(creatorLogger.getLogInserter(),
        getApplicationName());

    opt.setGetAvailableRetrys(retryNumber, retryInterval);

    try
    {
      aPool = new PoolManagerImpl(opt);
      aPool.createPool();
    }
    catch (PoolManagerException e)
    {
      // Report the wrapped cause when there is one, so the message names the underlying failure.
      if (e.getOriginalException() != null)
      {
        throw new ConfigurationException("Problem creating a pool: "
            + e.getOriginalException());
      }
      else
      {
        throw new ConfigurationException("Problem creating a pool: "
            + e);
      }
    }

    creatorLogger.logTraceMessage(null,
        "NoteDocumentCreator",
        "buildPoolManager",
        "PoolManager build complete");

    return aPool;


  }   // end of buildPoolManager



  /**
   *
   * Method Description:  This method is the main server-side logic of the
   * creator.  It hands the CommandContainer object that is delivered by the
   * client to a pooled thread, which creates the NOTES Document object on the
   * Lotus Domino Server.
   *
   * @param container CommandContainer
   * @return CommandContainer
   * @throws CreateNotesDocumentException
   */
  public CommandContainer createNotesDocument(CommandContainer container)
      throws CreateNotesDocumentException
  {

    // terminate() sets poolManager to null, so every call after it is rejected here.
    if (poolManager == null)
    {
      throw new CreateNotesDocumentException("The pool of NOTES threads is " +
          "null");
    }

    creatorLogger.logTraceMessage("",
        APP_NAME,
        "User",
        "Received parms: ");


    CommandContainer updatedContainer = null;

    Waiter waiter =
      new Waiter();

    CreateNotesDocumentException ce =
      null;

    NotesDocumentThread notesThread =
      null;

    // A missing, non-numeric, zero or negative value gives the 1000 ms default. Each request
    // sleeps this long before taking a pool item.
    int threadSleepTime =
      DEFAULT_THREAD_SLEEP_INTERVAL;

    try
    {
      threadSleepTime =
        Integer.parseInt(
            creatorProperties.getProperty( THREAD_SLEEP_HACK_KEY ) );
    }
    catch (NumberFormatException e)
    {
    }

    if (threadSleepTime <= 0)
    {
      threadSleepTime = DEFAULT_THREAD_SLEEP_INTERVAL;
    }

    // The waiter's lock is held from before wakeUp until wait() releases it. So a notification on
    // waiter cannot arrive before this thread is waiting.
    synchronized (waiter)
    {
      try
      {
        Thread.currentThread().sleep( threadSleepTime );

        notesThread =
          (NotesDocumentThread) poolManager.getPoolItem();

        notesThread.setCommandContainer(
            container);

        notesThread.wakeUp(waiter);

        waiter.wait();

        // The result and any failure are read back from the pooled thread before it is released to
        // another request.
        updatedContainer =
          notesThread.getCommandContainer();

        ce =
          notesThread.getCreateException();

      }
      catch (PoolManagerException e)
      {
        creatorLogger.logTraceMessage(
            "",
            APP_NAME,
            "User",
            "PoolManagerException caught:" + e.getMessage());

        throw new CreateNotesDocumentException(
            "There is PoolManagerException: " + e.getMessage());
      }
      catch (InterruptedException e)
      {
        creatorLogger.logTraceMessage(
            "",
            APP_NAME,
            "User",
            "InterruptedException caught:" + e.getMessage());

        throw new CreateNotesDocumentException(
            "There is InterruptedException: " + e.getMessage());
      }
      finally
      {
        // The item goes back to the pool on every path. If getPoolItem failed, notesThread is
        // still null and nothing is released.
        if (notesThread != null)
        {
          poolManager.releasePoolItem(notesThread);
        }
      }

    }

    // A failure recorded by the worker is thrown only after the item is released. The client then
    // gets no container.
    if (ce != null)
    {
      throw ce;
    }

    return updatedContainer;

  }   // end of createNotesDocument



  /**
   *
   * Method Description:  This method is a very simple accessor for
   * the applicationName attribute of the class.
   *
   * @return String
   */
  protected String getApplicationName()
  {
    return applicationName;
  }



  /**
   *
   * Method Description:  This method is a very simple accessor for the
   * contents of the ApplicationProperties attribute of the class.
   *
   * @param key String
   * @return String
   */
  protected String getProperty(String key)
  {
    return creatorProperties.getProperty(key);
  }



  /**
   *
   * Method Description:  This method is a very simple mutator for the
   * applicationName attribute of the class
   *
   * @param newValue String
   */
  protected void setApplicationName(String newValue)
  {
    applicationName = newValue;
  }



  /**
   *
   * Method Description: This is the counterpart to the
   * createNotesDocument method.  It makes a call to the poolManager
   * attribute in Creator to destroy the pool of threads.
   *
   */
  public void terminate()
  {
    // After this, createNotesDocument is refused by its null check on poolManager.
    poolManager.destroyPool();

    poolManager = null;

  }


}   // end of NotesDocumentCreator
