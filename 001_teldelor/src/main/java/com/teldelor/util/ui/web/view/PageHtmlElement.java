package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * An implementation of HtmlElement designed to hold other Html elements
 * and display them inside a HTML page.
 *
 */
public class PageHtmlElement extends ContainerHtmlElement implements Serializable {

  /**
   * A page writes no customization scriptlet of its own.
   *
   * @param refSymbol the name of an object reference that will be used by the scriptlet
   */
  public void writeMyFormatScriptlet(String refSymbol, PrintWriter w) {

  }
  /**
   * A page writes no opening HTML of its own.
   *
   * @param w a PrintWriter for delivering the HTML String.
   */
  public void writeMyOpeningHtml(PrintWriter w, int indentation) {

  }
  /**
   * A page writes no closing HTML of its own.
   *
   * @param w a PrintWriter for delivering the HTML String.
   */
  public void writeMyClosingHtml(PrintWriter w, int indentation) {

  }
}
