package com.teldelor.util.ui.web.view;

/**
 * A exception to indicate a specified column cannot be found.
 *
 */
public class NoSuchColumnException extends BeanTableException {

  /**
   * Extends BeanTableException, so catching that type also catches a missing column.
   */
  public NoSuchColumnException() {
    super();
  }

  public NoSuchColumnException(String s) {
    super(s);
  }

}
