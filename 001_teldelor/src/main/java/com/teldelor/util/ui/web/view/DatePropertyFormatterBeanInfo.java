/*
 * Abstract bean-info base for the date formatter family; it adds nothing to its parent.
 */
package com.teldelor.util.ui.web.view;

public abstract class DatePropertyFormatterBeanInfo extends PropertyFormatterBeanInfo
{
  public DatePropertyFormatterBeanInfo()
  {
    super();
  }
}
