package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

public class HtmlElementColumnFormatter extends SupportedColumnFormatter implements ColumnFormatter {

  /**
   * setName changes the key under which this formatter is registered, upper-cased.
   */
  protected String name = "HTMLELEMENT";

  public static final String DEFAULT_FORMATTER_NAME = "HTMLELEMENT";

  /**
   * Formats an HtmlElement as its html; returns null for other objects.
   * @param o java.lang.Object
   */
  public String format(Object o, Locale l) {

    HtmlElement element = null;

    try {
      // A non-HtmlElement fails the cast and yields null, as does a null value.
      element = (HtmlElement) o; // must be an HtmlElement
      if (element == null) {
        return null;
      }
    }
    catch (Exception e) {
      return null;
    }

    StringWriter sWriter = new StringWriter();
    PrintWriter pWriter = new PrintWriter(sWriter);
    // Rendered into memory rather than to a response stream.
    element.writeHtml(pWriter);
    pWriter.close();
    try {
      // Closing a StringWriter has no effect, but it declares IOException.
      sWriter.close();
    }
    catch (Exception ignore) {}
    return sWriter.toString();
  }
  /**
   * This is the name under which the formatter is registered and looked up.
   * @return java.lang.String
   */
  public String getName() {
    return this.name;

  }
  /**
   * This is the name under which the formatter is registered and looked up.
   * @param newValue java.lang.String
   */
  public void setName(String newValue) {
    this.name = newValue;
  }
}
