package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;

/**
 * TextArea Html Element.  Used to create: &lt;textarea&gt; HtmlElements for the JSP View framework.
 * @see HtmlElement
 * @see InputTextHtmlElement
 * @see InputTextAreaHtmlElement
 * @see InputRadioHtmlElement
 * @see InputSelectElement
 */
public class InputTextAreaHtmlElement extends InputHtmlElement
        implements Serializable {

    private String name = null;

    private String value = null;

    /**
     * Defaults of 5 rows by 50 columns apply until setRows or setColumns is called.
     */
    private int rows = 5;

    private int columns = 50;

    /**
     * Creates a new InputTextAreaHtmlElement.
     */
    public InputTextAreaHtmlElement() {
        super();
    }

    /**
     * This method is used to get the number of columns in the HTML text area.
     * @return columns The number of columns to display in the HTML text area.
     */
    public int getColumns() {
        return columns;
    }

    /**
     * This method is used to get the name in the HTML text area.
     * @return name The name of the text area on HTML.
     */
    public String getName() {
        return name;
    }

    /**
     * This method is used to get the number of rows displayed in the HTML text area.
     * @return rows The number of rows to be displayed.
     */
    public int getRows() {
        return rows;
    }

    /**
     * This method is used to get the value of the HTML text area.
     * @return value The value of the text area on HTML.
     */
    public String getValue() {
        return value;
    }

    /**
     * This method is used to set the number of columns in the HTML text area.
     * @param columnCount The number of HTML columns to be displayed.
     */
    public void setColumns(int columnCount) {
        columns = columnCount;
    }

    /**
     * This method is used to set the name of the HTML text area.
     * @param elementName The name of the HTML text area.
     */
    public void setName(String elementName) {
        name = elementName;
    }

    /**
     * This method is used to set the number of rows in the HTML text area.
     * @param rowCount The number of HTML rows to be displayed.
     */
    public void setRows(int rowCount) {
        rows = rowCount;
    }

    /**
     * This method is used to set the value in the HTML text area.
     * @param elementValue The value to be displayed in the HTML text area.
     */
    public void setValue(String elementValue) {
        value = elementValue;
    }


    /**
     * writes the code to set the property values for the specified formatter.
     * @param refSymbol A string reference to the HtmlElement instance used to configure setting in HtmlElement.
     * @param w Print Writer used to write the Html Tags.
     */
    @Override
    public void writeFormatScriptlet(String refSymbol, PrintWriter w) {
        // Writes Java source lines that replay this element's state onto the variable named by
        // refSymbol. Strings pass through toJavaLiteral so they compile as literals; the int
        // counts are printed bare. The value is replayed here although the BeanInfo does not offer
        // it for editing.
        w.println(refSymbol + ".setName(" + toJavaLiteral(getName()) + ");");
        w.println(refSymbol + ".setValue(" + toJavaLiteral(getValue()) + ");");
        w.println(refSymbol + ".setRows(" + getRows() + ");");
        w.println(refSymbol + ".setColumns(" + getColumns() + ");");
    }


    /**
     * Write the Html.
     * @param w Print Writer used to write the Html Tags.
     */
    @Override
    public void writeHtml(PrintWriter w) {
        // Name and value are escaped, while rows and columns are ints printed as they are, so zero
        // or negative counts reach the tag unchanged. A single line break right after the opening
        // tag is dropped by HTML parsers.
        w.print("<textarea name=\"");
        w.print(escapeHtml(getName()));
        w.print("\" ROWS=");
        w.print(getRows());
        w.print(" COLS=");
        w.print(getColumns());
        w.println(">");
        w.println(escapeHtml(getValue()));
        w.println("</textarea>");
    }

    /**
     * Encodes the HTML special characters of the given text.
     * @param text The text to encode, may be null.
     * @return The encoded text.
     */
    private static String escapeHtml(String text) {
        // Null becomes the empty string, so a missing name or value renders as an empty attribute
        // or an empty text area. Example: a<b & "c" becomes a&lt;b &amp; &quot;c&quot;. The single
        // quote is encoded too, so the result also fits inside a single-quoted attribute.
        String s = (text == null) ? "" : text;
        StringBuffer buffer = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': buffer.append("&amp;"); break;
                case '<': buffer.append("&lt;"); break;
                case '>': buffer.append("&gt;"); break;
                case '"': buffer.append("&quot;"); break;
                case '\'': buffer.append("&#39;"); break;
                default: buffer.append(c);
            }
        }
        return buffer.toString();
    }


}
