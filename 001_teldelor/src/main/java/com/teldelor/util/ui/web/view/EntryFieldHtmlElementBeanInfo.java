/*
 * Lists the run-time editable properties of the entry field, which are name, maxLength and size.
 */
package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;

public class EntryFieldHtmlElementBeanInfo extends HtmlElementBeanInfo
{
  public EntryFieldHtmlElementBeanInfo()
  {
    // Constructor - does nuthin'.
    super();
  }

  /**
   * A PropertyDescriptor constructor throws if the class lacks matching accessors; the error is
   * printed and the array is still returned, with that slot and every later slot left null.
   */
  public PropertyDescriptor[] getEditablePropertyDescriptors()
  {
    PropertyDescriptor[] myProperties = new PropertyDescriptor[3];

    try
    {
      myProperties[0] = new PropertyDescriptor("name", EntryFieldHtmlElement.class);
      myProperties[1] = new PropertyDescriptor("maxLength", EntryFieldHtmlElement.class);
      myProperties[2] = new PropertyDescriptor("size", EntryFieldHtmlElement.class);
    }
    catch (Exception e)
    {
      System.out.println("Encountered error getting Editable Property descriptors: " + e.toString());
    }

    return myProperties;

  }

}
