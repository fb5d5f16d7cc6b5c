/*
 * Exception for a property of the wrong type, with or without a detail message.
 */
package com.teldelor.util.ui.web.view;

/**
 *  WrongPropertyTypeException
 */
public class WrongPropertyTypeException extends JSPViewBeanException {
  public WrongPropertyTypeException() {
    super();
  }

  public WrongPropertyTypeException(String s) {
    super(s);
  }
}
