package com.teldelor.util.ui.web.view;

/**
 * Every subclass takes NumberProperty input unless it overrides getInputPropertyClass.
 */
public abstract class NumberPropertyFormatter extends PropertyFormatter {

  /**
   * Returns the expected class of the object to be formatted by this formatter.
   *
   * @return the expected class of the object to be formatted.
   */
  public Class getInputPropertyClass() {
    return NumberProperty.class;
  }

}
