package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * A class to store the internal properties associated with an HTML
 * select menu.
 *
 */
public class MenuListHtmlElement extends HtmlElement {

  // managed properties

  protected String[] list = null;

  /**
   * Written into the name attribute after escaping; null is written as the text null.
   */
  protected String name = null;

  protected int size = 1;

  protected boolean isMultiple = false;

  /**
   * Default Constructor - all the default variable values are fine.
   */
  public MenuListHtmlElement() {
    super();
  }

  /**
   * Returns the isMultiple property
   *
   * @return isMultiple
   */
  public boolean getIsMultiple() {
    return isMultiple;
  }

  /**
   * Returns the list property
   *
   * @return list
   */
  public String[] getList() {
    return list;
  }

  /**
   * Returns the name property
   *
   * @return name
   */
  public String getName() {
    return name;
  }

  /**
   * Returns the size property
   *
   * @return size
   */
  public int getSize() {
    return size;
  }

  /**
   * Sets the isMultiple property
   *
   * @param  newValue
   */
  public void setIsMultiple(boolean newValue) {
    isMultiple = newValue;
  }

  /**
   * Sets the list property; the first item is the selected value,
   * the remaining items are the options.
   *
   * @param  newValue
   */
  public void setList(String[] newValue) {
    // Keeps the caller's array, so later changes to it show up in the next writeHtml.
    list = newValue;
  }

  /**
   * Sets the list property; the first item is the selected value,
   * the remaining items are the options.
   *
   * @param  newValue
   */
  public void setList(Vector newValue) {
    // Copies the Vector. A non-String element makes copyInto throw ArrayStoreException.
    list = new String[newValue.size()];
    newValue.copyInto(list);
  }

  /**
   * Sets the name property
   *
   * @param  newValue
   */
  public void setName(String newValue) {
    name = newValue;
  }

  /**
   * Sets the size property
   *
   * @param  newValue
   */
  public void setSize(int newValue) {
    size = newValue;
  }

  /**
   * Writes the internal customization scriptlet to recreate the current format settings.
   *
   * @param refSymbol the name of an object reference that will be used by the scriptlet
   */
  public void writeFormatScriptlet(String refSymbol, PrintWriter w) {
    // Replays name, size and isMultiple only; the list is not part of the scriptlet.
    w.println(refSymbol + ".setName(" + toJavaLiteral(getName()) + ");");

    w.println(refSymbol + ".setSize(" + getSize() + ");");

    w.println(refSymbol + ".setIsMultiple(" + getIsMultiple() + ");");

  }

  /**
   * Writes the HTML String representation of the HtmlElement.
   *
   * @param w a PrintWriter for delivering the HTML String.
   */
  public void writeHtml(PrintWriter w) {
    // A null or empty list writes nothing, not even the select tag.
    if (list == null) return;
    if (list.length == 0) return;
    w.print("<select");
    w.print(" name = \"" + escapeHtml(getName()) + "\"");
    w.print(" size = " + getSize());
    if (getIsMultiple()) {
      w.print(" multiple");
    }
    w.println(">");
    int selected = 0;
    String firstItem = list[0];
    // The last later item equal to the first item becomes selected. For example, {"b","a","b","c"}
    // gives options a, b, c with b selected.
    for (int i = 1;i < getList().length;i++) {
      String value = list[i];
      if (firstItem.equals(value)) {
        selected = i;
      }
    }
    // If no option matches, the first item is written as an extra selected option ahead of the
    // rest: {"x","a"} gives x (selected), then a. A one-item list gives a single selected option.
    if (selected == 0) {
      w.println("<option selected>" + escapeHtml(list[0]));
    }
    for (int i = 1;i < getList().length;i++) {
      w.print("<option");
      if (selected == i) {
        w.print(" selected");
      }
      w.print(">");
      w.println(escapeHtml(list[i]));
    }
    // Options are left without closing tags, which HTML permits.
    w.print("</select>");
  }

  private static String escapeHtml(String s) {
    if (s == null) return null;
    StringBuffer b = new StringBuffer(s.length());
    for (int i = 0; i < s.length(); i++) {
      char c = s.charAt(i);
      switch (c) {
        case '&': b.append("&amp;"); break;
        case '<': b.append("&lt;"); break;
        case '>': b.append("&gt;"); break;
        case '"': b.append("&quot;"); break;
        case '\'': b.append("&#39;"); break;
        default: b.append(c);
      }
    }
    return b.toString();
  }
}
