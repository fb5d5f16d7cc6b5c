/*
 * Formats any column value with its own toString and ignores the locale; the value must be
 * non-null.
 */
package com.teldelor.util.ui.web.view;

import java.util.Locale;

public class DefaultColumnFormatter extends SupportedColumnFormatter implements ColumnFormatter
{
  public static final String DEFAULT_NAME = "DEFAULT";
  
  public String format(Object rawContent, Locale locale)
  {
    return rawContent.toString();
  }

  public String getName()
  {
    return DEFAULT_NAME;
  }

}
