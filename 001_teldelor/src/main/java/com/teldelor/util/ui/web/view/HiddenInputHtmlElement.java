package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;

public class HiddenInputHtmlElement extends InputHtmlElement {

  private String name;
  private String value;

public String getName() {
    return name;
}
public String getValue() {
    return value;
}
public void setName(String s) {
    name = s;
}
public void setValue(String s) {
    value = s;
}
/**
 * Write out javascript that can be used to format elements on the client side.
 * @param refSymbol java.lang.String
 * @param w java.io.PrintWriter
 */
public void writeFormatScriptlet(String refSymbol, PrintWriter w) {

  // Quoted and escaped so that quotes or newlines in a value stay inside one statement. Null is
  // written as a bare null.
  w.println(refSymbol + ".setName(" + toJavaLiteral(getName()) + ");");
  w.println(refSymbol + ".setValue(" + toJavaLiteral(getValue()) + ");");
}
/**
 * Write the html representation of this hidden input to the specified PrintWriter.
 * @param w java.io.PrintWriter
 */
public void writeHtml(PrintWriter w) {

  //     <input  type="hidden" name="ACTIONID" value="2"></input>
  w.print("<input type=\"hidden\" name=\"");
  // PrintWriter prints a null String as "null", so a missing name or value renders as name="null".
  w.print(escapeAttribute(getName()));
  w.print("\" value=\"");
  w.print(escapeAttribute(getValue()));
  w.print("\"></input>");
}
/**
 * Escapes characters that would end or break an html attribute value; null is returned unchanged.
 */
private static String escapeAttribute(String s) {
  if (s == null) return null;
  // "&" is replaced first, so the entities added afterwards are not escaped again.
  return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
}
}
