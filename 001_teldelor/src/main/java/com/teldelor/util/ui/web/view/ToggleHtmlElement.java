/*
 * Placeholder element whose format scriptlet and HTML output are both empty, so rendering it
 * writes nothing.
 */
package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 *  Toggle Html Element
 */
public class ToggleHtmlElement extends HtmlElement implements Serializable {

  public void writeFormatScriptlet(String refSymbol, PrintWriter w ) {
  }

  public void writeHtml(PrintWriter w) {
  }
}
