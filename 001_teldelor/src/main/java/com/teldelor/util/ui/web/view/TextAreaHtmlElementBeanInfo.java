/*
 * Extends the inherited editable property list with the border, padding and width properties of
 * TextAreaHtmlElement, placed after all superclass entries.
 */
package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;

public class TextAreaHtmlElementBeanInfo extends TextHtmlElementBeanInfo {

  @Override
  public PropertyDescriptor[] getEditablePropertyDescriptors() {
    PropertyDescriptor[] sProps = super.getEditablePropertyDescriptors();
    PropertyDescriptor[] myProps = new PropertyDescriptor[3];

    try {
      myProps[0] = new PropertyDescriptor("border", TextAreaHtmlElement.class);
      myProps[1] = new PropertyDescriptor("padding", TextAreaHtmlElement.class);
      myProps[2] = new PropertyDescriptor("width", TextAreaHtmlElement.class);
    }
    catch (Exception e) {
      // If a descriptor cannot be built, the error is printed and its slot stays null, yet the
      // combined array is still returned with that null in it.
      System.out.println("Encountered error getting Editable Property descriptors: " + e.toString());
    }

    PropertyDescriptor[] props = new PropertyDescriptor[sProps.length + myProps.length];
    for (int i = 0; i < sProps.length; i++) {
      props[i] = sProps[i];
    }
    // Copies the three new descriptors into indices starting at sProps.length; with four inherited
    // entries they land at 4, 5 and 6.
    for (int i = sProps.length; i < sProps.length + myProps.length; i++) {
      props[i] = myProps[i - sProps.length];
    }
    return props;
  }
}
