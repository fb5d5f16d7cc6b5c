package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;

/**
 * Provides the methods that results in the customization ActionBeans displayed in the
 * JSPViewBean customizer interface.
 *
 */
public class NumberTextFormatterBeanInfo extends NumberPropertyFormatterBeanInfo {

  /**
   * Returns the editable properties of the NumberTextFormatter.
   *
   * @return the editable property descriptors
   */
  public PropertyDescriptor[] getEditablePropertyDescriptors() {

    // The array size must equal the descriptors filled in. A name without public getX and setX
    // methods on NumberTextFormatter makes the constructor throw, leaving that slot and the later
    // ones null.
    PropertyDescriptor[] props = new PropertyDescriptor[4];

    try {
      props[0] = new PropertyDescriptor("noDecimals", NumberTextFormatter.class);
      props[1] = new PropertyDescriptor("maxDigits", NumberTextFormatter.class);
      props[2] = new PropertyDescriptor("numberFormatType", NumberTextFormatter.class);
      props[3] = new PropertyDescriptor("shouldFormatText", NumberTextFormatter.class);
    } catch (Exception e) {
      System.out.println("Encountered error getting Editable Property descriptors: " +
          e.toString());
    }
    return props;

  }

}
