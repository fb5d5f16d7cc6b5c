/*
 * Exposes the type, name, value and isChecked properties of ToggleInputHtmlElement as four
 * editable descriptors, in that order.
 */
package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;

/**
 * BeanInfo for ToggleInputHtmlElement
 */
public class ToggleInputHtmlElementBeanInfo extends HtmlElementBeanInfo {
  public PropertyDescriptor[] getEditablePropertyDescriptors() {
    PropertyDescriptor props[] = new PropertyDescriptor[4];

    try {
      props[0] = new PropertyDescriptor("type",      ToggleInputHtmlElement.class);
      props[1] = new PropertyDescriptor("name",      ToggleInputHtmlElement.class);
      props[2] = new PropertyDescriptor("value",     ToggleInputHtmlElement.class);
      // isChecked resolves to getIsChecked and setIsChecked. If any lookup throws, the error is
      // printed and later slots stay null.
      props[3] = new PropertyDescriptor("isChecked", ToggleInputHtmlElement.class);
    } catch(Exception e) {
      System.out.println("Encountered error getting Editable Property descriptors: " + e.toString());
    }

    return props;
  }
}
