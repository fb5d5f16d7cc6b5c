package com.teldelor.util.ui.web.webapp;

/**
 * Signals that a web application has not been defined
 *
 */ 

public class UndefinedWebAppException extends WebAppException
{

  /**
   * Used when no web app id is available to report.
   */
  public UndefinedWebAppException()
  {

  }

  /**
   * id names the web app that has no definition.
   */
  public UndefinedWebAppException(String id)
  {
    super(id);
  }

}
