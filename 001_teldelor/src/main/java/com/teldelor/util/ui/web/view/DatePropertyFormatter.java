/*
 * Abstract base for formatters whose input is a DateProperty, as getInputPropertyClass reports.
 */
package com.teldelor.util.ui.web.view;

public abstract class DatePropertyFormatter extends PropertyFormatter
{
  public DatePropertyFormatter()
  {
    super();
  }

  public Class getInputPropertyClass()
  {
    return DateProperty.class;
  }
}
