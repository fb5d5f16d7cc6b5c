package com.teldelor.util.ui.web.webapp;

/**
 * <p>Exception thrown when a query string cannot be parsed.</p>
 */
public class CannotParseQueryStringException extends WebAppException {
  /**
   * Creates a new CannotParseQueryStringException with empty detail message.
   */
  public CannotParseQueryStringException()
  {
    // Carries at most a detail message; it adds nothing beyond its type.
    super();
  }

  /**
   * Creates a new CannotParseQueryStringException with the specified detail message.
   *
   * @param  s  the detail message.
   */
  public CannotParseQueryStringException(String s)
  {
    super(s);
  }


}
