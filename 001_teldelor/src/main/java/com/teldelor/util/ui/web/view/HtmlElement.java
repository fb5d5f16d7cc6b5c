package com.teldelor.util.ui.web.view;

import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.PrintWriter;

/**
 * Base of all html elements. Subclasses write html and the client-side statements that re-apply
 * their formatting. Property changes can be vetoed by registered listeners.
 */
public abstract class HtmlElement implements JSPViewColorConstants {

  protected HtmlElement parent;
  protected VetoableChangeSupport propertyChange;

  public static String INDENT = "  ";
/**
 * HtmlElement constructor comment.
 */
public HtmlElement() {
    super();
    propertyChange = new VetoableChangeSupport(this);
}
public synchronized void addVetoableChangeListener(VetoableChangeListener listener) {
    propertyChange.addVetoableChangeListener(listener);
}
/**
 * Returns true if colorName is an html hex color code such as "#FF00AA".
 */
private boolean checkForHTMLHexCode(String colorName)
{
  // Only upper-case hex digits pass. getHexCodeForColorName upper-cases its input first, so
  // "#ff00aa" passes there but not here.
  final int HTML_HEX_CODE_LENGTH = 7;
  final String VALID_HEX_CHARS = "0123456789ABCDEF";

  // #FF00AA  Example

  if (colorName.length() != HTML_HEX_CODE_LENGTH)
    return false;

  // The length check above keeps these substrings in range.
  if (colorName.substring(0,1).equals("#")) {
    for (int i = 1; i < 7; i++)
      if (VALID_HEX_CHARS.indexOf(colorName.substring(i, i+1)) == -1)
        return false;
    return true;
  } else
    return false;
}
/**
 * Fires a vetoable change if the values differ.
 */
public void fireVetoableChange(String propertyName, double oldValue, double newValue)
      throws PropertyVetoException {
    // The primitive overloads fire only when the values differ, boxing them for the listeners.
    if (propertyChange != null && oldValue != newValue)
      propertyChange.fireVetoableChange(propertyName, new Double(oldValue), new Double(newValue));
}
/**
 * Fires a vetoable change if the values differ.
 */
public void fireVetoableChange(String propertyName, int oldValue, int newValue)
      throws PropertyVetoException {
    if (propertyChange != null && oldValue != newValue)
      propertyChange.fireVetoableChange(propertyName, new Integer(oldValue), new Integer(newValue));
}
/**
 * Fires a vetoable change.
 */
public void fireVetoableChange(String propertyName, Object oldValue, Object newValue)
      throws PropertyVetoException {
    // Always delegates. VetoableChangeSupport itself skips equal non-null values.
    propertyChange.fireVetoableChange(propertyName, oldValue, newValue);
}
/**
 * Fires a vetoable change if the values differ.
 */
public void fireVetoableChange(String propertyName, boolean oldValue, boolean newValue)
      throws PropertyVetoException {
    if (propertyChange != null && oldValue != newValue)
      propertyChange.fireVetoableChange(propertyName, new Boolean(oldValue), new Boolean(newValue));
}
/**
 * Returns the color name for an html hex code, "WHITE" if unknown.
 * @return java.lang.String
 */
public String getColorNameForColorHexCode(String hexCode)
{
  // Null passes through as null.
  if (hexCode == null) return null;

  // Matching is exact and case-sensitive, so "#ff0000" or any code not listed reads as "WHITE". A
  // round trip loses such colours.
  String name = "WHITE"; // default return value

  if (hexCode.equals("#000000"))
     name = "BLACK";
  else if (hexCode.equals("#0000FF"))
     name = "BLUE";
  else if (hexCode.equals("#00FFFF"))
     name = "CYAN";
  else if (hexCode.equals("#A9A9A9"))
     name = "DARK GRAY";
  else if (hexCode.equals("#808080"))
     name = "GRAY";
  else if (hexCode.equals("#008000"))
     name = "GREEN";
  else if (hexCode.equals("#D3D3D3"))
     name = "LIGHT GRAY";
  else if (hexCode.equals("#FF00FF"))
     name = "MAGENTA";
  else if (hexCode.equals("#FFA500"))
     name = "ORANGE";
  else if (hexCode.equals("#FFC0CB"))
     name = "PINK";
  else if (hexCode.equals("#FF0000"))
     name = "RED";
  else if (hexCode.equals("#FFFF00"))
     name = "YELLOW";
  else if (hexCode.equals("#FFFFFF"))
     name = "WHITE";

  return name;
}
/**
 * Returns the html hex code for a color name, "#FFFFFF" if unknown.
 * @return java.lang.String
 */
public String getHexCodeForColorName(String colorName)
{
  if (colorName == null) return null;

  String name = colorName.toUpperCase();

  // A hex code is returned upper-cased, e.g. "#a9a9a9" becomes "#A9A9A9".
  if (checkForHTMLHexCode(name))
    return name;  // It's already in hex format

  String hex = "#FFFFFF"; // default return value



  if (name.equals("BLACK"))
     hex = "#000000";
  else if (name.equals("BLUE"))
     hex = "#0000FF";
  else if (name.equals("CYAN"))
     hex = "#00FFFF";
  else if (name.equals("DARKGRAY") || name.equals("DARK GRAY"))
     hex = "#A9A9A9";
  else if (name.equals("GRAY"))
     hex = "#808080";
  else if (name.equals("GREEN"))
     hex = "#008000";
  else if (name.equals("LIGHTGRAY") || name.equals("LIGHT GRAY"))
     hex = "#D3D3D3";
  else if (name.equals("MAGENTA"))
     hex = "#FF00FF";
  else if (name.equals("ORANGE"))
     hex = "#FFA500";
  else if (name.equals("PINK"))
     hex = "#FFC0CB";
  else if (name.equals("RED"))
     hex = "#FF0000";
  else if (name.equals("YELLOW"))
     hex = "#FFFF00";
  else if (name.equals("WHITE"))
     hex = "#FFFFFF";

  return hex;
}
/**
 * Accessor method for parent.
 */
public HtmlElement getParent() {
    return this.parent;
}
/**
 * Writes INDENT the given number of times.
 * @param w java.io.PrintWriter
 * @param indent int
 */
public void indent(PrintWriter w, int indent)
{
  StringBuffer sb = new StringBuffer();
  // Indent 2 writes INDENT twice, four spaces by default.
  for (int i = 0; i < indent; i++)
     w.print(INDENT);
}
public synchronized void removeVetoableChangeListener(VetoableChangeListener listener) {
    propertyChange.removeVetoableChangeListener(listener);
}
/**
 * Accessor method for parent.
 */
public void setParent(HtmlElement e) {
    this.parent = e;
}
/**
 * Write out JavaScript that will define and format elements on the client side.
 * @param refSymbol java.lang.String
 * @param w java.io.PrintWriter
 */
public abstract void writeFormatScriptlet(String refSymbol, PrintWriter w);
/**
 * Write the html representation of this element to the specified PrintWriter.
 * This method is implemented by subclasses.
 * @param w java.io.PrintWriter
 */
public abstract void writeHtml(PrintWriter w);
/**
 * Write the indented html representation of this element to the specified PrintWriter,
 * followed by a line break.
 * @param w java.io.PrintWriter
 */
public void writeHtml(PrintWriter w, int indent)
{
  // Indent comes before the element's html, and the line break after it.
  indent(w, indent);
  writeHtml(w);
  w.println();
}
/**
 * Writes the given text as a Java source literal.
 * @param text The text to write, may be null.
 * @return A quoted and escaped string literal, or null.
 */
protected static String toJavaLiteral(String text)
{
  // Null becomes the unquoted literal null.
  if (text == null)
    return "null";
  StringBuffer buffer = new StringBuffer(text.length() + 2);
  buffer.append('"');
  for (int i = 0; i < text.length(); i++) {
    char c = text.charAt(i);
    // Only quote, backslash, newline and carriage return are escaped. For example, a"b becomes
    // "a\"b".
    switch (c) {
      case '"': buffer.append("\\\""); break;
      case '\\': buffer.append("\\\\"); break;
      case '\n': buffer.append("\\n"); break;
      case '\r': buffer.append("\\r"); break;
      default: buffer.append(c);
    }
  }
  buffer.append('"');
  return buffer.toString();
}
}
