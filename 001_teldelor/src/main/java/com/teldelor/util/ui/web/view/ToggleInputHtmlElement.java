package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * Represents an HTML input element of type radio or checkbox.
 */
public class ToggleInputHtmlElement extends InputHtmlElement implements Serializable  {
  public static final String RADIO_TYPE    = "radio";
  public static final String CHECKBOX_TYPE = "checkbox";

  /**
   * Defaults to radio. It only ever holds one of the two constants, because setType rejects any
   * other value.
   */
  private String  type      = ToggleInputHtmlElement.RADIO_TYPE;
  private boolean isChecked = false;
  private String  name;
  private String  value;

  /**
   * Returns the value for property <code>isChecked</code>.
   *
   * @return  value for the property <code>isChecked</code>.
   */
  public boolean getIsChecked() {
    return isChecked;
  }

  /**
   * Returns the value for property <code>name</code>.
   *
   * @return  value for the property <code>name</code>.
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the value for property <code>type</code>.
   *
   * @return  value for the property <code>type</code>.
   */
  public String getType() {
    return type;
  }

  /**
   * Returns the value for property <code>value</code>.
   *
   * @return  value for the property <code>value</code>.
   */
  public String getValue() {
    return value;
  }

  /**
   * Sets the value for property <code>isChecked</code>.
   *
   * @param   f  value to initialize the property <code>isChecked</code> to
   */
  public void setIsChecked(boolean f) {
    isChecked = f;
  }

  /**
   * Sets the value for property <code>name</code>.
   *
   * @param   s  value to initialize the property <code>name</code> to
   */
  public void setName(String s) {
    name = s;
  }

  /**
   * Sets the value for property <code>type</code>; values other than
   * radio or checkbox are ignored.
   *
   * @param   s  value to initialize the property <code>type</code> to
   */
  public void setType(String s) {
    // Matching is case-insensitive, so "CheckBox" is stored as "checkbox". A null argument throws
    // NullPointerException here.
    String newType   = s.toLowerCase();

    // Any other value is ignored without error, and the previous type is kept.
    if(newType.equals(ToggleInputHtmlElement.RADIO_TYPE)
       || newType.equals(ToggleInputHtmlElement.CHECKBOX_TYPE)) {
      this.type = newType;
    }
  }

  public void setTypeCheckbox() {
    this.type = CHECKBOX_TYPE;
  }

  public void setTypeRadio() {
    this.type = RADIO_TYPE;
  }

  /**
   * Sets the value for property <code>value</code>.
   *
   * @param   s  value to initialize the property <code>value</code> to
   */
  public void setValue(String s) {
    value = s;
  }

  public void writeFormatScriptlet(String refSymbol, PrintWriter w ) {
    // Emits one Java statement per property. Strings go through toJavaLiteral, and the boolean is
    // printed as the literal true or false.
    w.println(refSymbol + ".setType(" + toJavaLiteral(getType()) + ");");
    w.println(refSymbol + ".setName(" + toJavaLiteral(getName()) + ");");
    w.println(refSymbol + ".setValue(" + toJavaLiteral(getValue()) + ");");
    w.println(refSymbol + ".setIsChecked(" + getIsChecked() + ");");
  }

  public void writeHtml(PrintWriter w) {
    // The type is written unescaped, which relies on it always being one of the two constants.
    // Name and value are escaped.
    w.print("<input type=\"" + getType() + "\" name=\"");
    w.print(escapeAttribute(getName()));
    w.print("\" value=\"");
    // A null name or value prints as the text null, because escapeAttribute returns null and
    // PrintWriter prints a null string that way.
    w.print(escapeAttribute(getValue()));
    w.print("\"");

    if(getIsChecked()) {
      w.print(" checked>");
    } else {
      w.print(">");
    }

    w.print("</input>");
  }

  /**
   * Escapes the five characters that could end or break a quoted attribute. Example: a"b<c becomes
   * a&quot;b&lt;c.
   */
  private static String escapeAttribute(String s) {
    if (s == null) {
      return null;
    }

    StringBuffer buffer = new StringBuffer(s.length());

    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);

      switch (c) {
        case '&':  buffer.append("&amp;");  break;
        case '<':  buffer.append("&lt;");   break;
        case '>':  buffer.append("&gt;");   break;
        case '"':  buffer.append("&quot;"); break;
        case '\'': buffer.append("&#39;");  break;
        default:   buffer.append(c);
      }
    }

    return buffer.toString();
  }
}
