/*
 * Writes an HTML form's own opening and closing tags and its setter script, with the method
 * defaulting to Post; nothing here writes child elements.
 */
package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;

public class FormHtmlElement extends ContainerHtmlElement
                             implements Serializable
{
  // instance variables
  private String action;
  private String formName;
  private String method;

  public FormHtmlElement()
  {
    super();
    this.method = "Post";
  }
  public String getAction()
  {
    return this.action;
  }
  public String getFormName()
  {
    return this.formName;
  }
  public String getMethod()
  {
    return this.method;
  }
  public void setAction(String newAction)
  {
    this.action = newAction;
  }

  public void setFormName(String newFormName)
  {
    this.formName = newFormName;
  }

  public void setMethod(String newMethod)
  {
    this.method = newMethod;
  }

  public void writeMyClosingHtml(PrintWriter out, int theIndent)
  {
    indent(out, theIndent);
    out.print("</form>");
    out.println();
  }

  public void writeMyFormatScriptlet(String refSymbol, PrintWriter out)
  {
    // Emits one quoted setter call per attribute on refSymbol, e.g. r.setMethod("Post"); for the
    // default method.
    out.println(refSymbol + ".setAction(\"" + getAction() + "\");");
    out.println(refSymbol + ".setFormName(\"" + getFormName() + "\");");
    out.println(refSymbol + ".setMethod(\"" + getMethod() + "\");");
  }

  /**
   * Attribute values are printed as stored, and no line break follows the opening tag, unlike the
   * closing tag.
   */
  public void writeMyOpeningHtml(PrintWriter out, int theIndent)
  {
    indent(out, theIndent);
    out.print("<form");
    out.print(" name=\""); out.print(getFormName()); out.print("\"");
    out.print(" action=\""); out.print(getAction()); out.print("\"");
    out.print(" method=\""); out.print(getMethod()); out.print("\"");
    out.print(">");
  }
}
