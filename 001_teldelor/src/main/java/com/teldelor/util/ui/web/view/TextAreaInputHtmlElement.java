/*
 * Both overrides have empty bodies, so this element writes no HTML and no scriptlet statements.
 */
package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;

public class TextAreaInputHtmlElement extends InputHtmlElement implements Serializable {

  @Override
  public void writeFormatScriptlet(String refSymbol, PrintWriter w) {

  }

  @Override
  public void writeHtml(PrintWriter w) {

  }

}
