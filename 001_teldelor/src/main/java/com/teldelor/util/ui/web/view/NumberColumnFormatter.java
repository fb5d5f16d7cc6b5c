package com.teldelor.util.ui.web.view;

import java.text.NumberFormat;
import java.util.Locale;

/**
 * An implementation of ColumnFormatter for displaying and formatting
 * Numerical Objects.
 *
 */
public class NumberColumnFormatter extends SupportedColumnFormatter implements ColumnFormatter {

  /**
   * Starts as "NUMBER". The factory methods below replace it with a name that encodes the style
   * and the number of decimals.
   */
  protected String name = DEFAULT_FORMATTER_NAME;
  protected int noDecimals = 0;
  protected int maxDigits = 9;
  protected String numberFormatType = "GENERAL";

  public static String DEFAULT_FORMATTER_NAME = "NUMBER";

  // supported number format types

  public static String GENERAL_NUMBER_STYLE = "GENERAL";
  public static String PERCENT_NUMBER_STYLE = "PERCENT";
  public static String CURRENCY_NUMBER_STYLE = "CURRENCY";
  public static String SCIENTIFIC_NUMBER_STYLE = "SCIENTIFIC";
  public NumberColumnFormatter() {
    super();
  }

  /**
   * Implementation of the ColumnFormatter method.
   *
   * @param o the Object to be formatted - this method expects a Number
   * Object.
   * @param locale the Locale of the requesting process.
   */
  public String format(Object o, Locale locale) {
    Number n;
    try {
      // A null argument passes this cast and is then rejected by NumberFormat.format with
      // IllegalArgumentException.
      n = (Number)o;
    } catch (ClassCastException e) {
      throw new IllegalArgumentException("Expected a Number argument.");
    }
    // A new NumberFormat is made on each call, because NumberFormat instances are not safe to
    // share between threads. Style names compare case-insensitively, and any other name uses
    // NumberFormat.getInstance.
    NumberFormat	f;

    // get the NumberFormat based on the formatting type.
    if (numberFormatType.equalsIgnoreCase(GENERAL_NUMBER_STYLE)) {
      f = NumberFormat.getNumberInstance(locale);
    } else if (numberFormatType.equalsIgnoreCase(CURRENCY_NUMBER_STYLE)) {
      f = NumberFormat.getCurrencyInstance(locale);
    } else if (numberFormatType.equalsIgnoreCase(PERCENT_NUMBER_STYLE)) {
      f = NumberFormat.getPercentInstance(locale);
    } else {
      f = NumberFormat.getInstance(locale);
    }

    // adjust the number of fractional digits based on the preset value.
    if (noDecimals != 0) {
      // Setting min and max equal fixes the decimals: with noDecimals 2, 3.5 prints as 3.50 in an
      // English locale. Zero keeps the locale's own defaults instead of forcing no decimals.
      f.setMaximumFractionDigits(noDecimals);
      f.setMinimumFractionDigits(noDecimals);
    }

    // format the Number based on the Locale and the NumberStyle of the instance.
    String formatted = f.format(n);

    return formatted;
  }

  /**
   * Creates a Currency format instance
   */
  public static ColumnFormatter GetCurrencyFormatter
      (int noDecimals) {
    // noDecimals 2 gives the name "CURRENCY:2". Passing 0 keeps the currency's default decimals,
    // because format skips the override for zero.
    NumberColumnFormatter formatter = new NumberColumnFormatter();
    formatter.setNoDecimals(noDecimals);
    StringBuffer fName = new StringBuffer();
    fName.append("CURRENCY:");
    fName.append(noDecimals);
    formatter.setName(fName.toString());
    formatter.setNumberFormatType(NumberColumnFormatter.CURRENCY_NUMBER_STYLE);
    return formatter;
  }
  public static ColumnFormatter GetGeneralFormatter
      (int noDecimals) {
    NumberColumnFormatter formatter = new NumberColumnFormatter();
    formatter.setNoDecimals(noDecimals);
    StringBuffer fName = new StringBuffer();
    fName.append("GENERAL:");
    fName.append(noDecimals);
    formatter.setName(fName.toString());
    formatter.setNumberFormatType(NumberColumnFormatter.GENERAL_NUMBER_STYLE);
    return formatter;
  }

  /**
   * Returns the formatter's name.
   *
   * @return the formatter's name.
   */
  public String getName() {
    return name;
  }
  /**
   * Sets the maxDigits property.
   *
   * @param i the maximum number of digits allowed
   */
  public void setMaxDigits(int i) {
    maxDigits = i;
  }
  /**
   * Sets the formatter's name property.
   *
   * @param s the name of the formatter
   */
  public void setName(String s) {
    name = s;
  }
  /**
   * Sets the number of decimals property
   *
   * @param i the number of decimals to display
   */
  public void setNoDecimals(int i) {
    noDecimals = i;
  }
  /**
   * Sets the number format type
   *
   * @param s the number format type
   */
  public void setNumberFormatType(String s) {
    numberFormatType = s;
  }
}
