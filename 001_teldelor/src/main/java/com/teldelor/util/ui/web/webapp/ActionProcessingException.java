package com.teldelor.util.ui.web.webapp;

/**
 * Exception thrown while processing a user-made action.
 * <p>
 *
 * @see  WebAppException
 *
 */
public class ActionProcessingException extends WebAppException {
  /**
   * Creates a new ActionProcessingException with empty detail message.
   */
  public ActionProcessingException() {
    // Adds no state of its own; its type lets callers catch it apart from other WebAppException
    // kinds.
    super();
  }

  /**
   * Creates a new ActionProcessingException with the specified detail message.
   *
   * @param  s  the detail message.
   */
  public ActionProcessingException(String s) {
    super(s);
  }
}
