package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;

/**
 * Provides the methods that results in the customization ActionBeans displayed in the
 * JSPViewBean customizer interface.
 *
 */
public class MenuListHtmlElementBeanInfo extends HtmlElementBeanInfo {

  /**
   * Returns the editable properties of the MenuListHtmlElement.
   *
   * @return the editable property descriptors
   */
  public PropertyDescriptor[] getEditablePropertyDescriptors() {
    // The array size must equal the descriptors filled in. A missing getter or setter leaves that
    // slot and the later ones null. The list is not editable here.
    PropertyDescriptor[] props = new PropertyDescriptor[3];
    try {
      props[0] = new PropertyDescriptor("name", MenuListHtmlElement.class);
      props[1] = new PropertyDescriptor("size", MenuListHtmlElement.class);
      props[2] = new PropertyDescriptor("isMultiple", MenuListHtmlElement.class);
    } catch (Exception e) {
      System.out.println("Encountered error getting Editable Property descriptors: " +
          e.toString());
    }
    return props;
  }
}
