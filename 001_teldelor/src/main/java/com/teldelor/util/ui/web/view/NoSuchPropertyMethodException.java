package com.teldelor.util.ui.web.view;

/**
 * A exception to indicate a specified property method cannot be found.
 *
 */
public class NoSuchPropertyMethodException extends JSPViewBeanException {

  /**
   * Extends JSPViewBeanException, so catching that type also catches a missing method.
   */
  public NoSuchPropertyMethodException() {
    super();
  }

  public NoSuchPropertyMethodException(String s) {
    super(s);
  }

}
