/*
 * Writes an anchor whose visible text is the inherited text, with href and an optional target as
 * attributes, all inside the inherited opening and closing tags.
 */
package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;

public class LinkHtmlElement extends TextHtmlElement {
  protected String href;
  protected String target;


  public String getHref() {
    return href;
  }

  public String getTarget() {
    return target;
  }

  public void setHref(String s) {
    href = s;
  }

  public void setTarget(String s) {
    target = s;
  }

  public void writeHtml(PrintWriter w) {
    writeOpeningHtmlTags(w);
    w.print("<A HREF=\"");
    w.print(escapeHtml(getHref()));
    // A null target leaves the attribute out, and the next print closes whichever attribute came
    // last.
    if (getTarget() != null) {
      w.print("\" TARGET=\"");
      w.print(escapeHtml(getTarget()));
    }
    w.print("\">");
    w.print(escapeHtml(getText()));
    w.print("</A>");
    writeClosingHtmlTags(w);
  }

  /**
   * Turns the five HTML-special characters into entities, so a<b&"c" becomes
   * a&lt;b&amp;&quot;c&quot;; null is returned unchanged.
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


}
