/*
 * Holds one Date value as a bean property, admitting only a Date or null, and names
 * DateTextFormatter as its default formatter.
 */
package com.teldelor.util.ui.web.view;

import java.io.Serializable;
import java.util.Date;

public class DateProperty extends BeanProperty
                          implements Serializable
{
    // instance variables
  protected Date value;

  public DateProperty()
  {
    super();
  }

  public PropertyFormatter getDefaultFormatter()
  {
    PropertyFormatter myFormatter = new DateTextFormatter();
    return myFormatter;
  }

  public Object getValue()
  {
    return this.value;
  }

  /**
   * null counts as valid so the property can be cleared.
   */
  public boolean isValidValueParameter(Object theValue)
  {
    return ((theValue instanceof Date) || (theValue == null));
  }

  /**
   * Validation runs before assignment, so a rejected value leaves the old value in place.
   */
  public void setValue(Object theValue) throws IllegalObjectTypeException
  {
    if (!isValidValueParameter(theValue))
    {
      throw new IllegalObjectTypeException("Expecting a Date argument.");
    }
    this.value = (Date) theValue;
  }

}
