/*
 * Lists the styling properties of ScrollingBeanTableHtmlElement that a developer tool can edit,
 * grouped as table style, header font, even-row font and odd-row font. Each entry uses the
 * standard two-argument PropertyDescriptor constructor, which introspects the element class for
 * the usual get or is accessor and set mutator of that name. The descriptors are gathered in a
 * Vector and returned as an array sized to what was gathered.
 */
package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;
import java.util.Vector;

/**
 * This class is part of the Bean Introspector; the purpose of which is to expose the 
 * properties that can be bound in the developer tool to a visual repesentation on
 * the view's (browser) screen.
 * </P>
 *
 */
public class ScrollingBeanTableHtmlElementBeanInfo extends HtmlElementBeanInfo {
	/**
	 * Overriden method to present a convenient set of properties to the user interface.
	 * </P>
	 *
	 * @return list of selected properties.
	 */
	@Override
	public PropertyDescriptor[] getEditablePropertyDescriptors() {

		// The 40 is only an initial capacity; the code adds 28 descriptors, and the Vector would
		// grow if more were added.
		Vector v = new Vector(40);

		// The PropertyDescriptor constructor throws IntrospectionException when the element class
		// lacks a matching getter or setter, so a renamed accessor stops the list at that entry.
		// The error is printed, and only the descriptors added before it are returned.
		try {
			// Style Properties come first.
		    v.addElement(new PropertyDescriptor("border", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("borderColorName", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("cellSpacing", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("cellPadding", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("headerBgColor", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("evenRowBgColor", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("oddRowBgColor", ScrollingBeanTableHtmlElement.class));
		    
		    // The three font groups repeat the same seven attributes (bold, color name, face,
		    // italic, size, strike and underline), each prefixed with header, evenRow or oddRow.
		    // Adding an attribute to one group does not make it editable for the other two.
		    v.addElement(new PropertyDescriptor("headerFontBold", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("headerFontColorName", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("headerFontFace", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("headerFontItalic", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("headerFontSize", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("headerFontStrike", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("headerFontUnderline", ScrollingBeanTableHtmlElement.class));
		    
		    v.addElement(new PropertyDescriptor("evenRowFontBold", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("evenRowFontColorName", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("evenRowFontFace", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("evenRowFontItalic", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("evenRowFontSize", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("evenRowFontStrike", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("evenRowFontUnderline", ScrollingBeanTableHtmlElement.class));
		    
		    v.addElement(new PropertyDescriptor("oddRowFontBold", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("oddRowFontColorName", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("oddRowFontFace", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("oddRowFontItalic", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("oddRowFontSize", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("oddRowFontStrike", ScrollingBeanTableHtmlElement.class));
		    v.addElement(new PropertyDescriptor("oddRowFontUnderline", ScrollingBeanTableHtmlElement.class));
		    
		 } catch (Exception e) {
			System.out.println("Encountered error getting Editable Property descriptors: " + e.toString());
		}

		// copyInto fills the array in insertion order, so the tool receives the properties in the
		// order they were added above, style properties first.
		PropertyDescriptor[] props = new PropertyDescriptor[v.size()];
		v.copyInto(props);
		return props;
	}

}
