package com.teldelor.util.barchart.taglib;

import java.awt.Color;
import java.util.Collection;
import java.util.Iterator;

/**
 * Base class of the helpers that write the bar chart markup: small static
 * methods appending HTML elements, attributes and applet parameters to a
 * StringBuffer.
 */
public class TagHelper {

	/**
	 * Protected so that only subclasses can create one; every method here is static.
	 */
	protected TagHelper() {
	}

	/**
	 * Appends the start of an element, "&lt;name", to be followed by its
	 * attributes.
	 */
	public static void startElement(StringBuffer buff, String name) {
		buff.append("<").append(name);
	}

	/**
	 * Appends the attribute name="value"; only the name when the value is
	 * null (as in nowrap).
	 */
	public static void appendAttibute(StringBuffer buff, String name, String value) {
		buff.append(" ").append(name);
		if (value != null) {
			// Quotes and angle brackets become entities, so a value cannot end the attribute or
			// start a new tag.
			buff.append("=\"").append(value.replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;")).append("\"");
		}
	}

	/**
	 * Closes the start tag of an element that has content.
	 */
	public static void closeElement(StringBuffer buff) {
		buff.append(">");
	}

	/**
	 * Closes an element that has no content.
	 */
	public static void closeCompleteElement(StringBuffer buff) {
		buff.append("/>");
	}

	/**
	 * Appends the end tag of an element.
	 */
	public static void endElement(StringBuffer buff, String name) {
		// Only end tags add a newline; start tags and attributes don't.
		buff.append("</").append(name).append(">\n");
	}

	/**
	 * Appends an applet parameter &lt;param name="name" value="value"&gt;.
	 */
	public static void appendParameter(StringBuffer buff, String name, String value) {
		startElement(buff, "param");
		appendAttibute(buff, "name", name);
		appendAttibute(buff, "value", value);
		// The param ends with ">" rather than "/>". The tests match the param markup exactly in
		// this form.
		closeElement(buff);
		buff.append("\n");
	}

	/**
	 * Appends an applet parameter whose value is the collection's values
	 * separated by ";".
	 */
	public static void appendParameter(StringBuffer buff, String name, Collection values) {
		// For ["Q1", "Q2", "Q3"] the value is "Q1;Q2;Q3". An empty collection gives "", and a null
		// element gives "null".
		StringBuffer value = new StringBuffer();
		Iterator it = values.iterator();
		while (it.hasNext()) {
			value.append(it.next());
			if (it.hasNext()) {
				value.append(";");
			}
		}
		appendParameter(buff, name, value.toString());
	}

	/**
	 * Returns the color as "#rrggbb".
	 */
	public static String getHex(Color color) {
		// getRGB packs alpha into the top byte. Opaque 0xcc0000 gives "ffcc0000", and characters 2
		// to 8 leave "cc0000".
		return "#" + Integer.toHexString(color.getRGB()).substring(2, 8);
	}

	/**
	 * The name and value of an HTML attribute.
	 */
	public static class Attribute {

		private String name;
		private String value;

		public Attribute(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}
	}
}
