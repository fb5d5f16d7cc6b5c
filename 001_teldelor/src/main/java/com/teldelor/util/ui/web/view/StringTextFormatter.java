package com.teldelor.util.ui.web.view;

import java.beans.PropertyVetoException;
import java.util.Vector;

/**
 * Expresses the HTML response value of the property
 * as simple text.
 */

public class StringTextFormatter extends StringPropertyFormatter implements java.io.Serializable {
	////////////////////////////////////////////////////////////////////////////////
	//////////////////////////// Instance Variables  ////////////////////////////
	////////////////////////////////////////////////////////////////////////////////
	protected int maxChars = 25;

	/**
	 * maxChars defaults to 25 characters. shouldFormatText defaults to false, which writes escaped
	 * plain text without an element.
	 */
	protected boolean shouldFormatText = false;

	protected TextHtmlElement htmlElement = new TextHtmlElement();

	////////////////////////////////////////////////////////////////////////////////
	////////////////////// Constructors and Initializers  //////////////////////
	////////////////////////////////////////////////////////////////////////////////

	/**
	 * Required default constructor for the bean.
	 */
	public StringTextFormatter() {
		super();
	}

	////////////////////////////////////////////////////////////////////////////////
	////////////////////////// PropertyFormatter Methods  ////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	/**
	 * Estimates the displayed height of the specified object if this formatter were used to display it.
	 *
	 * @param o The object to estimate the display height of.
	 * @return The estimated display height of the object.
	 */
	public int estimateDisplayHeight(Object o, java.util.Locale locale) {
		// Both estimates measure the trimmed, truncated text, so they match what generateHtml
		// writes.
		String s = formatString(o, locale);
		return htmlElement.estimateMaxDisplayHeight(s);
	}

	/**
	 * Estimates the displayed width of the specified object if this formatter were used to display it.
	 *
	 * @param o The object to estimate the display width of.
	 * @return The estimated display width of the object.
	 */
	public int estimateDisplayWidth(Object o, java.util.Locale locale) {
		String s = formatString(o, locale);
		return htmlElement.estimateMaxDisplayWidth(s);
	}

	/**
	 * helper method that formats the string argument by
	 * possibly removing some of the chars
	 */
	private String formatString(Object o, java.util.Locale locale) {
		// must check if the object passed is a String, if not, throw an
		//		 IllegalArgumentException
		String s = "";
		try {
			// A non-String value fails the cast and is rethrown as IllegalArgumentException.
			s = (String)o;
		} catch (ClassCastException e) {
			throw new IllegalArgumentException("Expected a String format argument.");
		}

		// set the string to 'null' if the value is null string
		if(s==null) {
			// A null value is shown as the four letters "null".
			s = "null";
		}

		// Trims first and truncates after. For example, with maxChars 25, a 40-character value
		// keeps its first 25 characters, and "  hi  " becomes "hi". With maxChars 0 the result is
		// empty, and a negative value makes setLength throw.
		StringBuffer buffer = new StringBuffer(s.trim());
		if(buffer.length() > maxChars) {
			buffer.setLength(maxChars);
		}

		return buffer.toString();
	}

	/**
	 * Generates the HTML for the passed BeanProperty, and writes it to the 
	 * passed PrintWriter.
	 *
	 * @param prop The BeanProperty to generate the HTML representation of.
	 * @param w The writer to write the HTML through.
	 * @param locale The Locale indicating the language.
	 */
	public void generateHtml(BeanProperty prop, java.io.PrintWriter w, java.util.Locale locale) {
		// When true, output goes through the TextHtmlElement. When false, the escaped text is
		// printed straight to the writer.
		if(getShouldFormatText()) {
			htmlElement.setText(formatString(prop.getValue(), locale));
			htmlElement.writeHtml(w);
		} else {
			w.print(escapeHtml(formatString(prop.getValue(), locale)));
		}
	}

	/**
	 * Encodes the HTML special characters of the string so it is displayed as text.
	 */
	private static String escapeHtml(String s) {
		// Works one character at a time, so existing entities are escaped again. For example,
		// "a<b" gives "a&lt;b", and "&amp;" gives "&amp;amp;".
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

	/**
	 * Returns the HtmlElement created by this formatter.
	 * @return An HtmlElement that represents what will be output to the web page by this formatter.
	 */
	public HtmlElement getHtmlElement() {
		return htmlElement;
	}

	 /**
	  * Returns the maximum number of characters allowed in the property.
	  * @return the maximum number of characters allowed in the property
	  */
	 public int getMaxChars() {
		return maxChars;
	}

	/**
	 * Returns the display name of this PropertyFormatter.
	 */
	 public String getName() {
		return "String->Text Formatter";
	}

	/**
	 * Returns a vector of NFX properties needed by this Formatter.
	 * @return A vector of NFX properties needed by this Formatter.
	 */
	public Vector getNFXProperties() {
		Vector v = new Vector();
		// Holds the single name "stringprop".
		v.addElement("stringprop");
		return v;
	}

	/**
	 * Retrieves the class that this formatter outputs
	 * @return The output class for this formatter
	 */
	 public Class getOutputHtmlElementClass () {
		return TextHtmlElement.class;
	}

	/**
	 * Returns an object that is representative of the type of object that this formatter
	 * accepts as input to the format method.  If this formatter accepts StringProperty
	 * objects, and generates a String from their values, then this method should return
	 * a String for display in the property inspector.
	 * @see com.teldelor.util.ui.web.view.PropertyFormatter#getRepresentativeObject
	 */
	 public Object getRepresentativeObject() {
		// A sample of maxChars 'X' characters, the widest text this formatter will print.
		return GetWideString(maxChars);
	}

	/**
	 * Indicates whether the value for this property will be formatted.
	 * @return <code>true</code>is the property will be formatted; <code>false</code> otherwise.
	 */
	public boolean getShouldFormatText() {
		return shouldFormatText;
	}

	/**
	 * Returns a String representing a wide String according to the number of characters selected
	 * @param noChars The number of characters for the String
	 * @return The String
	 */
	public static String GetWideString(int noChars) {
		StringBuffer buffer = new StringBuffer();
			// A noChars of zero or less gives an empty String.
			for (int i=0; i<noChars; i++){
				buffer.append("X");
			}		
		return buffer.toString();
	}
		
	 /**
	  * Sets the maximum number of characters allowed in the property.
	  * @param i The maximum number of characters allowed in the property
	  */
	 public void setMaxChars(int i) throws PropertyVetoException {
		 int oldValue = maxChars;
		 // The change is announced before the field is set. A PropertyVetoException leaves the old
		 // value in place.
		 fireVetoableChange("maxChars", oldValue, i);
		maxChars = i;
	 }

	 /**
	  * Sets the shouldFormatText.
	 */
	 public void setShouldFormatText(boolean b) throws PropertyVetoException {
		boolean oldValue = shouldFormatText;
		// The same order applies here: a veto leaves shouldFormatText unchanged.
		fireVetoableChange("shouldFormatText", oldValue, b);
		shouldFormatText = b;
	 }


	/**
	 * @see PropertyFormatter#writeFormatScriptlet(String, java.io.PrintWriter)
	 */
	public void writeFormatScriptlet(String refSymbol, java.io.PrintWriter w) {
		// Restores maxChars before shouldFormatText on the object named refSymbol.
		w.println(refSymbol + ".setMaxChars(" + getMaxChars() + ");");
		w.println(refSymbol + ".setShouldFormatText(" + getShouldFormatText() + ");");
	}

}
