/*
 * Holds the settings of a single-line text input and writes them either as an HTML input tag, with
 * name and value escaped, or as Java setter statements that rebuild the same element.
 */
package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;

public class EntryFieldHtmlElement extends InputHtmlElement
                                   implements Serializable
{
  // instance variables
  private int     maxLength;
  private String  name;
  private int     size;
  private String  value;

  public EntryFieldHtmlElement()
  {
    // constructor
    super();
    // A maxLength of 0 means writeHtml leaves out the maxlength attribute.
    this.maxLength = 0;
    this.size = 0;
  }
  public int getMaxLength()
  {
    return this.maxLength;
  }
  public String getName()
  {
    return this.name;
  }
  public int getSize()
  {
    return this.size;
  }
  public String getValue()
  {
    return this.value;
  }
  public void setMaxLength(int newMaxLength)
  {
    this.maxLength = newMaxLength;
  }
  public void setName(String newName)
  {
    this.name = newName;
  }
  public void setSize(int newSize)
  {
    this.size = newSize;
  }
  public void setValue(String newValue)
  {
    this.value = newValue;
  }

  public void writeFormatScriptlet(String refSymbol, PrintWriter out)
  {
    out.println(refSymbol + ".setMaxLength(" + getMaxLength() + ");");
    out.println(refSymbol + ".setName(" + toJavaLiteral(getName()) + ");");
    out.println(refSymbol + ".setSize(" + getSize() + ");");
    out.println(refSymbol + ".setValue(" + toJavaLiteral(getValue()) + ");");
  }

  /**
   * maxlength appears only when nonzero, size always appears (0 by default), and value only when
   * non-null and non-empty; e.g. name q, size 20 and value " hi " give <input type="text" name="q"
   * size=20 value="hi"></input>.
   */
  public void writeHtml(PrintWriter out)
  {
    out.print("<input type=\"text\" name=\""); out.print(escapeAttribute(getName())); out.print("\"");
    if (getMaxLength() != 0)
    {
      out.print(" maxlength="); out.print(getMaxLength());
    }
    out.print(" size="); out.print(getSize());
    // The emptiness test uses the untrimmed value, so a value of only spaces still writes value=""
    // after trimming.
    if (getValue() != null && getValue().length() != 0)
    {
      out.print(" value=\""); out.print(escapeAttribute(getValue().trim())); out.print("\"");
    }
    out.print("></input>");
  }

  /**
   * Replaces the five characters &, <, >, " and ' with entities, e.g. a"b becomes a&quot;b; null
   * comes back as null.
   */
  private static String escapeAttribute(String text)
  {
    if (text == null)
    {
      return null;
    }
    StringBuffer result = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      switch (c)
      {
        case '&':  result.append("&amp;");  break;
        case '<':  result.append("&lt;");   break;
        case '>':  result.append("&gt;");   break;
        case '"':  result.append("&quot;"); break;
        case '\'': result.append("&#39;");  break;
        default:   result.append(c);
      }
    }
    return result.toString();
  }

}
