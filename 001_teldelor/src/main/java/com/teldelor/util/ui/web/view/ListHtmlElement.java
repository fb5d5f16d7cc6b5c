package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.util.Vector;

/**
 * A class to store the internal properties associated with an HTML
 * list.
 *
 */
public class ListHtmlElement extends HtmlElement {

  // managed properties
  protected String[] list;
  /**
   * Caps how many items writeHtml emits: with 25 items and the default of 10, only the first 10
   * appear. Zero or less writes the list tags with no items.
   */
  protected int  maxRows = 10;
  protected boolean isNumbered = false;
  protected boolean isCompact = false;
  /**
   * These defaults match CIRCLE_BULLET_TYPE and ARABIC_NUMBER_NUMBER_TYPE below. Both values go
   * straight into the type attribute of the ul or ol tag.
   */
  protected String bulletType = "circle";
  protected int startNo = 1;
  protected String numberType = "1";

  // type constants
  public static final String CAPITAL_LETTER_NUMBER_TYPE = "A";
  public static final String SMALL_LETTER_NUMBER_TYPE   = "a";
  public static final String CAPITAL_ROMAN_NUMBER_TYPE  = "I";
  public static final String SMALL_ROMAN_NUMBER_TYPE    = "i";
  public static final String ARABIC_NUMBER_NUMBER_TYPE  = "1";
  public static final String CIRCLE_BULLET_TYPE         = "circle";
  public static final String DISK_BULLET_TYPE           = "disk";
  public static final String SQUARE_BULLET_TYPE         = "square";

  /**
   * Default Constructor - all the default variable values are fine.
   */
  public ListHtmlElement() {
    super();
  }

  /**
   * Returns the bulletType property.
   *
   * @return the bulletType property
   */
  public String getBulletType()
  {
    return bulletType;
  }

  /**
   * Returns the isCompact property.
   *
   * @return the isCompact property
   */
  public boolean getIsCompact()
  {
    return isCompact;
  }

  /**
   * Returns the isNumbered property.
   *
   * @return the isNumbered property
   */
  public boolean getIsNumbered()
  {
    return isNumbered;
  }

  /**
   * Returns the list property.
   *
   * @return the list property
   */
  public String[] getList()
  {
    return list;
  }

  /**
   * Returns the maxRows property.
   *
   * @return the maxRows property
   */
  public int getMaxRows()
  {
    return maxRows;
  }

  /**
   * Returns the numberType property.
   *
   * @return the numberType property
   */
  public String getNumberType()
  {
    return numberType;
  }

  /**
   * Returns the startNo property.
   *
   * @return the startNo property
   */
  public int getStartNo()
  {
    return startNo;
  }

  /**
   * Sets the bulletType property.
   *
   * @param s the bullet type used for an unordered list
   */
  public void setBulletType(String s)
  {
    bulletType = s;
  }

  /**
   * Sets the isCompact property.
   *
   * @param b if true the row spacing will be made tighter
   */
  public void setIsCompact(boolean b)
  {
    isCompact = b;
  }

  /**
   * Sets the isNumbered property.
   *
   * @param b if true, an ordered list is written, otherwise an unordered list
   */
  public void setIsNumbered(boolean b)
  {
    isNumbered = b;
  }

  /**
   * Sets the list property.
   *
   * @param s the items of the list
   */
  public void setList(String[] s)
  {
    // Keeps the caller's array, so later changes to it show up in the next writeHtml.
    list = s;
  }

  /**
   * Sets the list property.
   *
   * @param v the items of the list
   */
  public void setList(Vector v)
  {
    // Copies the Vector, so later changes to it are not seen. A non-String element makes copyInto
    // throw ArrayStoreException.
    list = new String[v.size()];
    v.copyInto(list);
  }

  /**
   * Sets the maxRows property.
   *
   * @param i the maximum number of items written
   */
  public void setMaxRows(int i)
  {
    maxRows = i;
  }

  /**
   * Sets the numberType property.
   *
   * @param s the number type used for an ordered list
   */
  public void setNumberType(String s)
  {
    numberType = s;
  }

  /**
   * Sets the startNo property.
   *
   * @param i the starting number of an ordered list
   */
  public void setStartNo(int i)
  {
    startNo = i;
  }

  /**
   * Writes the internal customization scriptlet to recreate the current format settings.
   *
   * @param refSymbol the name of an object reference that will be used by the scriptlet
   */
  public void writeFormatScriptlet(String refSymbol, PrintWriter w) {
    // setBulletType scriptlet
    w.println(refSymbol + ".setBulletType(\"" + getBulletType() + "\");");
    // setIsCompact scriptlet
    w.println(refSymbol + ".setIsCompact(" + getIsCompact() + ");");
     // setIsNumbered scriptlet
    w.println(refSymbol + ".setIsNumbered(" + getIsNumbered() + ");");
     // setNumberType scriptlet
    w.println(refSymbol + ".setNumberType(\"" + getNumberType() + "\");");
     // setStartNo scriptlet
    w.println(refSymbol + ".setStartNo(" + getStartNo() + ");");
     // setMaxRows scriptlet
    w.println(refSymbol + ".setMaxRows(" + getMaxRows() + ");");
  }



  /**
   * Writes the HTML String representation of the HtmlElement.
   *
   * @param w a PrintWriter for delivering the HTML String.
   */
  public void writeHtml(PrintWriter w) {
    // A null or empty list writes nothing at all, not even the opening and closing tags.
    if (list == null) return;
    if (list.length == 0) return;
    if (getIsNumbered()) {
      writeOpeningOrderedListTag(w);
    } else {
      writeOpeningUnorderedListTag(w);
    }
    int n = Math.min(maxRows, list.length);
    for (int i=0;i<n;i++) {
      String li = list[i];
      // A null item is written as the text null, because escapeHtml returns null and string
      // concatenation prints it that way.
      w.println("<li>" + escapeHtml(li) + "</li>");
    }
    if (getIsNumbered()) {
      w.println("</ol>");
    } else {
      w.println("</ul>");
    }
  }
  private void writeOpeningOrderedListTag(PrintWriter w) {
    StringBuffer b = new StringBuffer();
    b.append("<ol ");
    if (getIsCompact()) b.append("compact ");
    // start is written even when it is 1, and compact only when isCompact is set. For example,
    // start 3 with type "i" and compact gives <ol compact start=3 type=i>.
    b.append("start=" + getStartNo());
    b.append(" type=" + getNumberType());
    b.append(">");
    w.println(b.toString());
  }
  /**
   * Same escaping as in LinkHtmlElement, so null returns null.
   */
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
  private void writeOpeningUnorderedListTag(PrintWriter w) {
    StringBuffer b = new StringBuffer();
    b.append("<ul ");
    if (getIsCompact()) b.append("compact ");
    // For example, compact with "square" gives <ul compact type=square>.
    b.append("type=" + getBulletType());
    b.append(">");
    w.println(b.toString());
  }

}
