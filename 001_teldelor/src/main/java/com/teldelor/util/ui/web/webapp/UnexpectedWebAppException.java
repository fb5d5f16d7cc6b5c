package com.teldelor.util.ui.web.webapp;

/**
 * Signals that an unexpected error has occurred in a web application or site
 * 
 */ 

public class UnexpectedWebAppException extends WebAppException
{

  public UnexpectedWebAppException()
  {

  }

  /**
   * id is handed to WebAppException, while the no-argument form carries none.
   */
  public UnexpectedWebAppException(String id)
  {
    super(id);
  }

}
