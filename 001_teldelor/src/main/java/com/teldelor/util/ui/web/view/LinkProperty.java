package com.teldelor.util.ui.web.view;

import java.io.Serializable;

public class LinkProperty extends BeanProperty implements Serializable {

  protected String value;

  /**
   * Link properties have no default formatter.
   *
   * @return null
   */
  public PropertyFormatter getDefaultFormatter() {
    // No default exists, so callers must supply a formatter themselves.
    return null;
  }

  /**
   *
   * @return the String value
   */
  public Object getValue() {
    return value;
  }


  /**
   * Checks that o is a String.  Supports null objects.
   *
   * @see BeanProperty#isValidValueParameter(Object)
   */
  public boolean isValidValueParameter(Object o) {
    boolean isValid = true;
    // Null is accepted, so the value can be cleared.
    if (!(o instanceof String || o == null)) {
      isValid = false;
    }
    return isValid;
  }

  /**
   * Sets the internal String value from the Object.
   *
   * @see BeanProperty#setValue(Object)
   */
  public void setValue(Object o) throws IllegalObjectTypeException {
    if (isValidValueParameter(o)) {
      value = (String)o;
    } else {
      // The previous value is kept when the argument is rejected.
      throw new IllegalObjectTypeException("Expecting a String argument.");
    }
  }

}
