package com.teldelor.util.ui.web.view;

import java.util.Locale;

/**
 * Turns a column value into display text for a locale. getName identifies the formatter.
 */
public interface ColumnFormatter
{
    /**
     * Method format.
     * 
     * @param value
     * @param locale
     */
    public String format(Object value, Locale locale);

    /**
     * Method getName.
     */
    public String getName();
}
