package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * A HtmlContentFormatter that takes BeanProperties of type
 * NUMBER_PROPERTY_TYPE as input and generates a Text HtmlElement.
 *
 */
public class NumberTextFormatter extends NumberPropertyFormatter implements Serializable {

  protected int noDecimals = 0;
  /**
   * Only sizes the sample from getRepresentativeObject; it does not limit the digits in formatted
   * output.
   */
  protected int maxDigits = 9;
  protected String numberFormatType = "GENERAL";
  protected boolean shouldFormatText = true;
  /**
   * One element per formatter. generateHtml overwrites its text on every call, and getHtmlElement
   * returns this same instance, so settings made on it apply to later output. Threads calling one
   * formatter share it.
   */
  protected TextHtmlElement htmlElement = new TextHtmlElement();

  // supported number format types
  public static String GENERAL_NUMBER_STYLE = "GENERAL";
  public static String PERCENT_NUMBER_STYLE = "PERCENT";
  public static String CURRENCY_NUMBER_STYLE = "CURRENCY";
  public static String SCIENTIFIC_NUMBER_STYLE = "SCIENTIFIC";

  public NumberTextFormatter() {
    super();
  }

  /**
   * Estimates the formatted view display height.
   *
   * @param o the object to be displayed that is not null - subclasses
   * can choose to expect a corresponding object type and perform any
   * class-specific functions on it.
   * @param locale the locale of the request - most subclasses ignore
   * this value.
   * @return a best-guess of the height of the view in pixels
   */
  public int estimateDisplayHeight(Object o, Locale locale) {

    // first, format the number.
    String s = formatNumber(o, locale);

    // estimate based on the formatted text.
    return htmlElement.estimateMaxDisplayHeight(s);
  }

  /**
   * Estimates the formatted view display width.
   *
   * @param o the object to be displayed that is not null - subclasses
   * can choose to expect a corresponding object type and perform any
   * class-specific functions on it.
   * @param locale the locale of the request - most subclasses ignore
   * this value.
   * @return a best-guess of the width of the view in pixels
   */
  public int estimateDisplayWidth(Object o, Locale locale) {

    // first, format the number.
    String s = formatNumber(o, locale);

    // estimate based on the formatted text.
    return htmlElement.estimateMaxDisplayWidth(s);
  }

  /**
   * Returns a String representation of the Number based on a NumberFormatter
   * appropriate for the existing format settings and the requesting Locale.
   *
   * @param o the Object to be formatted - expected to be a Number
   * @param locale The locale that should be used for formatting.
   */
  private String formatNumber(Object o, Locale locale) {
    Number n;
    // attempt to extract a Number from the argument.
    try {
      // A null argument passes the cast and is then rejected by NumberFormat.format with
      // IllegalArgumentException, so the estimate methods need a non-null value.
      n = (Number)o;
    } catch (ClassCastException e) {
      throw new IllegalArgumentException("Expected a Number argument.");
    }
    // A new NumberFormat is made on each call, because instances are not safe to share between
    // threads. Style names compare case-insensitively, and unmatched names use getInstance.
    java.text.NumberFormat f;
    // pick the NumberFormat to use on the Number
    if (numberFormatType.equalsIgnoreCase(GENERAL_NUMBER_STYLE)) {
      f = NumberFormat.getNumberInstance(locale);
    } else if (numberFormatType.equalsIgnoreCase(CURRENCY_NUMBER_STYLE)) {
      f = NumberFormat.getCurrencyInstance(locale);
    } else if (numberFormatType.equalsIgnoreCase(PERCENT_NUMBER_STYLE)) {
      f = NumberFormat.getPercentInstance(locale);
    } else {
      f = NumberFormat.getInstance(locale);
    }
    // set the number of decimals
    if (noDecimals != 0) {
      // Equal min and max give exactly noDecimals digits: 2 turns 3.5 into 3.50. Zero keeps the
      // locale defaults.
      f.setMaximumFractionDigits(noDecimals);
      f.setMinimumFractionDigits(noDecimals);
    }
    // return the formatted String.
    String formatted = f.format(n);

    return formatted;
  }

  /**
   * Implementation of the Property method.
   */
  public void generateHtml(BeanProperty prop, PrintWriter w,
      Locale locale) {
    // the Object should always be a Number.
    Number n;
    // attempt to extract a Number from the argument.
    try {
      // Unlike formatNumber, a null value is allowed here and renders as empty text.
      n = (Number)prop.getValue();
    } catch (ClassCastException e) {
      throw new IllegalArgumentException("Expected a Number argument.");
    }

    StringBuffer buffer = new StringBuffer();
    // Same format selection as formatNumber, so change both together.
    java.text.NumberFormat f;
    // pick the NumberFormat to use on the Number
    if (numberFormatType.equalsIgnoreCase(GENERAL_NUMBER_STYLE)) {
      f = NumberFormat.getNumberInstance(locale);
    } else if (numberFormatType.equalsIgnoreCase(CURRENCY_NUMBER_STYLE)) {
      f = NumberFormat.getCurrencyInstance(locale);
    } else if (numberFormatType.equalsIgnoreCase(PERCENT_NUMBER_STYLE)) {
      f = NumberFormat.getPercentInstance(locale);
    } else {
      f = NumberFormat.getInstance(locale);
    }
    // set the number of decimals
    if (noDecimals != 0) {
      f.setMaximumFractionDigits(noDecimals);
      f.setMinimumFractionDigits(noDecimals);
    }
    // A null Number still writes the element, with empty text.
    buffer.append(n == null ? "" : f.format(n));
    htmlElement.setText(buffer.toString());
    htmlElement.writeHtml(w);
  }

  /**
   * Returns the HTML element this formatter writes to.
   *
   * @return the HTML element this formatter writes to
   */
  public HtmlElement getHtmlElement() {
    return htmlElement;
  }

  /**
   * Returns the maxDigits property.
   *
   * @return the maximum number of digits allowed
   */
  public int getMaxDigits() {
    return maxDigits;
  }

  /**
   * Returns the name of the formatter
   *
   * @return the name of the formatter
   */
  public String getName() {
    // The name is fixed and does not reflect the current settings.
    return "Number->Text Formatter";
  }

  /**
   * Returns the number of decimals property
   * @see setNoDecimals(int i)
   *
   * @return the number of decimals
   */
  public int getNoDecimals() {
    return noDecimals;
  }

  /**
   * Returns the number format type
   * @see setNumberFormatType(String s)
   *
   * @return the number format type
   */
  public String getNumberFormatType() {
    return numberFormatType;
  }

  /**
   * Returns the HTML element this formatter outputs.
   * @return the HTML element this formatter outputs.
   */
  public Class getOutputHtmlElementClass() {
    // Matches the type of htmlElement, which generateHtml writes.
    return TextHtmlElement.class;
  }

  /**
   * Returns a representative Object with the user specified format settings.
   *
   * @return a representative Object with the user specified format settings.
   */
  public Object getRepresentativeObject() {
    // Builds maxDigits nines: 3 gives 999, and the default 9 gives 999999999. A maxDigits of 1 or
    // less gives 9.
    double accumulator = 9.0;
    for (int i = 1;i < maxDigits;i++) {
      accumulator *= 10.0;
      accumulator += 9.0;
    }
    double increment = .9;
    // Adds noDecimals - 1 fractional digits: maxDigits 3 with noDecimals 2 gives 999.9. A
    // noDecimals of 0 or 1 adds none.
    for (int i = 1; i < noDecimals; i++) {
      accumulator += increment;
      increment = increment / 10.0;
    }
    return Double.valueOf(String.valueOf(accumulator));
  }
  /**
   * Returns the shouldFormatText property.
   *
   * @return the shouldFormatText property
   * @see setShouldFormatText(boolean b)
   */
  public boolean getShouldFormatText() {
    return shouldFormatText;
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
   * @param s the number format type - supported styles are
   * GENERAL_NUMBER_STYLE
   * PERCENT_NUMBER_STYLE
   * CURRENCY_NUMBER_STYLE
   * SCIENTIFIC_NUMBER_STYLE
   */
  public void setNumberFormatType(String s) {
    numberFormatType = s;
  }
  /**
   * Sets the shouldFormatText property.
   *
   * @param b boolean value
   */
  public void setShouldFormatText(boolean b) {
    shouldFormatText = b;
  }

  /**
   * Writes the format scriptlet for this formatter
   *
   * @param refSymbol the String reference for the formatter
   * @param w the PrintWriter used for the output.
   */
  public void writeFormatScriptlet(String refSymbol,
      PrintWriter w) {
    // setMaxDigits scriptlet
    w.println(refSymbol + ".setMaxDigits(" + getMaxDigits() + ");");
     // setNoDecimals scriptlet
    w.println(refSymbol + ".setNoDecimals(" + getNoDecimals() + ");");
     // setNumberStyleScriptlet
    w.println(refSymbol + ".setNumberFormatType(\"" + getNumberFormatType() + "\");");
    // setShouldFormatText scriptlet
    w.println(refSymbol + ".setShouldFormatText(" + getShouldFormatText() + ");");
  }
}
