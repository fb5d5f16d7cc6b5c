package com.teldelor.util.lotusnotes;

import com.teldelor.util.log.LogInserter;
import com.teldelor.util.properties.ApplicationProperties;

/**
 *
 * This standardizes the log entry formats. Using this, log file contents will be
 * consistently formatted. The reason for encapsulating the log entries is so that
 * a developer cannot accidently messed up the format.
 *
 */
 
public class NotesCreatorLogger
{
  public static final int DEFAULT_TRACE_LEVEL   = 5;   

  private static LogInserter logger = null;
  private static ApplicationProperties creatorProperties = null;  

  /**
   * Overwrites the static logger and properties, so the most recently constructed instance decides
   * them for every instance.
   */
  protected NotesCreatorLogger(ApplicationProperties properties)
  {
    logger = LogInserter.getInstance(properties);
    creatorProperties = properties;
  }

  public LogInserter getLogInserter()
  {
    return(logger);
  }

  /**
   * Writes "id : msg" at the default trace level. Any exception is swallowed, so logging can never
   * break the caller.
   */
  public void logTraceMessage (String id, String className,
      String methodName, String msg) 
  {
    try
    {
      String appId = creatorProperties.getOwner();
      logger.addItem(DEFAULT_TRACE_LEVEL, appId, className,
                     methodName, id + " : " + msg, false );
    }
    catch ( Exception e )
    {
    }
  }

}
