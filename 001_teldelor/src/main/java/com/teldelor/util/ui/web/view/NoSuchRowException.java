package com.teldelor.util.ui.web.view;

/**
 * A exception to indicate a specified row cannot be found.
 *
 */
public class NoSuchRowException extends BeanTableException {

  /**
   * Extends BeanTableException, so catching that type also catches a missing row.
   */
  public NoSuchRowException() {
    super();
  }

  public NoSuchRowException(String s) {
    super(s);
  }

}
