package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;

public class DateTextFormatterBeanInfo extends DatePropertyFormatterBeanInfo
{
  public DateTextFormatterBeanInfo()
  {
    super();
  }

  /**
  * Defines a default set of properties that can be editted at run time.
  */
  public PropertyDescriptor[] getEditablePropertyDescriptors()
  {
    // Each name must match a getter/setter pair on DateTextFormatter, e.g. getShouldShowDate and
    // setShouldShowDate.
    PropertyDescriptor[]      props = new PropertyDescriptor[5];
    
    // If one descriptor cannot be built, the error is printed and the array is still returned,
    // with that slot and all later ones left null.
    try
    {
      // shouldShowDate Property
      props[0] = new PropertyDescriptor("shouldShowDate", DateTextFormatter.class);
      
      // dateFormatTemplate Property
      props[1] = new PropertyDescriptor("dateFormatTemplate", DateTextFormatter.class);
      
      // shouldShowTime Property
      props[2] = new PropertyDescriptor("shouldShowTime", DateTextFormatter.class);
      
      // timeFormatTemplate Property
      props[3] = new PropertyDescriptor("timeFormatTemplate", DateTextFormatter.class);
      
      // shouldFormatText Property
      props[4] = new PropertyDescriptor("shouldFormatText", DateTextFormatter.class);
    }
    catch (Exception e)
    {
      System.out.println("Encountered error getting Editable Property descriptors: " + e.toString());
    }
    return props;
  }
}
