/*
 * Builds the editable property list for TextListHtmlElement by appending its own nine font and
 * alignment descriptors after the ones the list superclass reports.
 */
package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;

/**
 *  BeanInfo for TextListHtmlElement class.
 */
public class TextListHtmlElementBeanInfo extends ListHtmlElementBeanInfo {
  public PropertyDescriptor[] getEditablePropertyDescriptors() {
    PropertyDescriptor[] sProps = super.getEditablePropertyDescriptors();
    PropertyDescriptor   myProps[]  = new PropertyDescriptor[9];
    PropertyDescriptor   props[]    = null;

    try {
      myProps[0] = new PropertyDescriptor("fontBold",        TextListHtmlElement.class);
      myProps[1] = new PropertyDescriptor("fontColorName",   TextListHtmlElement.class);
      myProps[2] = new PropertyDescriptor("fontFace",        TextListHtmlElement.class);
      myProps[3] = new PropertyDescriptor("fontItalic",      TextListHtmlElement.class);
      myProps[4] = new PropertyDescriptor("fontSize",        TextListHtmlElement.class);
      myProps[5] = new PropertyDescriptor("fontStrike",      TextListHtmlElement.class);
      myProps[6] = new PropertyDescriptor("fontUnderline",   TextListHtmlElement.class);
      myProps[7] = new PropertyDescriptor("hAlign",          TextListHtmlElement.class);
      myProps[8] = new PropertyDescriptor("vAlign",          TextListHtmlElement.class);

    } catch(Exception e) {
      // Failures are only printed, and any descriptor not yet built stays null in myProps but is
      // still copied into the result.
      System.out.println("Encountered error getting Editable Property descriptors: " + e.toString());
    }

    // For example, three inherited descriptors give an array of length 12, with indices 0 to 2
    // from the superclass and 3 to 11 from myProps. The superclass array must not be null.
    props = new PropertyDescriptor[sProps.length+myProps.length];

    for(int i=0; i<sProps.length; i++) {
      props[i] = sProps[i];
    }

    for(int i=sProps.length; i<sProps.length+myProps.length; i++) {
      props[i] = myProps[i-sProps.length];
    }

    return props;
  }
}
