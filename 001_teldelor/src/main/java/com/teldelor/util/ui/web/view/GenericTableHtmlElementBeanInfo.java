/*
 * Lists the editable bean properties of GenericTableHtmlElement: table border, spacing and
 * padding, plus header background and font settings. Each property gets a PropertyDescriptor built
 * by introspecting GenericTableHtmlElement, and the descriptors are collected in a Vector and
 * returned as an array, which HtmlElementBeanInfo.getPropertyDescriptors passes on.
 */
package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;
import java.util.Vector;

public class GenericTableHtmlElementBeanInfo extends HtmlElementBeanInfo {

/**
 * Returns the descriptors of the properties that can be edited.
 * @return java.beans.PropertyDescriptor[]
 */
public PropertyDescriptor[] getEditablePropertyDescriptors()
{
    Vector v = new Vector(40);

    // PropertyDescriptor throws IntrospectionException when the class lacks a matching getter or
    // setter, and one try covers all twelve, so a failure skips every later property and only
    // earlier ones are returned.
    try {
      v.addElement(new PropertyDescriptor("border", GenericTableHtmlElement.class));
      v.addElement(new PropertyDescriptor("borderColorName", GenericTableHtmlElement.class));
      v.addElement(new PropertyDescriptor("cellSpacing", GenericTableHtmlElement.class));
      v.addElement(new PropertyDescriptor("cellPadding", GenericTableHtmlElement.class));
      v.addElement(new PropertyDescriptor("headerBgColor", GenericTableHtmlElement.class));
      v.addElement(new PropertyDescriptor("headerFontBold", GenericTableHtmlElement.class));
      v.addElement(new PropertyDescriptor("headerFontColorName", GenericTableHtmlElement.class));
      v.addElement(new PropertyDescriptor("headerFontFace", GenericTableHtmlElement.class));
      v.addElement(new PropertyDescriptor("headerFontItalic", GenericTableHtmlElement.class));
      v.addElement(new PropertyDescriptor("headerFontSize", GenericTableHtmlElement.class));
      v.addElement(new PropertyDescriptor("headerFontStrike", GenericTableHtmlElement.class));
      v.addElement(new PropertyDescriptor("headerFontUnderline", GenericTableHtmlElement.class));
    }
    catch (Exception e) {
        System.out.println("Encountered error getting Editable Property descriptors: "+e.toString());
    }
    // Sizing from v.size() keeps the array free of null slots; if "headerFontFace" failed, seven
    // descriptors would be returned.
    PropertyDescriptor[] props = new PropertyDescriptor[v.size()];
    v.copyInto(props);

    return props;
}
}
