package com.teldelor.util.ui.web.view;

import java.io.Serializable;

public class NumberProperty extends BeanProperty implements Serializable {

  protected Number value;

  /**
   * Default scriptlet method - creates a default formatter.
   *
   * @return a NumberTextFormatter
   */
  public PropertyFormatter getDefaultFormatter() {
    // Returns a new formatter on each call, so changing its settings affects no other property.
    return new NumberTextFormatter();
  }

  /**
   *
   * @return the Number value
   */
  public Object getValue() {
    return value;
  }


    /**
     * Checks that o is a Number.  Supports null objects.
     *
     * @see BeanProperty#isValidValueParameter(Object)
     */
   public boolean isValidValueParameter(Object o) {
     boolean isValid = true;
     // Null is accepted, so the value can be cleared.
     if (!((o instanceof Number) || (o == null))) {
       isValid = false;
     }
     return isValid;
  }

   /**
    * Sets the internal Number value from the Object.
    *
    * @see BeanProperty#setValue(Object)
    */
  public void setValue(Object o) throws IllegalObjectTypeException {
    if (isValidValueParameter(o)) {
      value = (Number)o;
    } else {
      // The previous value is kept when the argument is rejected.
      throw new IllegalObjectTypeException("Expecting a Number argument.");
    }
  }

}
