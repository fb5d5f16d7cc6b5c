package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;

/**
 * Provides the methods that results in the customization ActionBeans displayed in the
 * JSPViewBean customizer interface.
 *
 */
public class ListHtmlElementBeanInfo extends HtmlElementBeanInfo {

  /**
   * Returns the editable properties of the ListHtmlElement.
   *
   * @return the editable property descriptors
   */
  public PropertyDescriptor[] getEditablePropertyDescriptors() {

    // The array size must equal the number of descriptors filled in below.
    PropertyDescriptor[] props = new PropertyDescriptor[6];

    try {
      // Each name needs a public getX (or isX) and setX on ListHtmlElement. If one is missing, the
      // constructor throws, and this slot and the later ones stay null. list is not editable.
      props[0] = new PropertyDescriptor("maxRows", ListHtmlElement.class);
      props[1] = new PropertyDescriptor("isNumbered", ListHtmlElement.class);
      props[2] = new PropertyDescriptor("isCompact", ListHtmlElement.class);
      props[3] = new PropertyDescriptor("bulletType", ListHtmlElement.class);
      props[4] = new PropertyDescriptor("startNo", ListHtmlElement.class);
      props[5] = new PropertyDescriptor("numberType", ListHtmlElement.class);
    } catch (Exception e) {
      System.out.println("Encountered error getting Editable Property descriptors: " +
          e.toString());
    }
    return props;

  }

}
