package com.teldelor.util.ui.web.view;

/**
 * A exception to indicate a specified property cannot be found.
 *
 */
public class NoSuchPropertyException extends JSPViewBeanException {

  /**
   * Extends JSPViewBeanException, so catching that type also catches a missing property.
   */
  public NoSuchPropertyException() {
    super();
  }

  public NoSuchPropertyException(String s) {
    super(s);
  }

}
