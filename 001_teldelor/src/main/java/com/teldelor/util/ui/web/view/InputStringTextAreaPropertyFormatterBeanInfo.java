package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;

/**
 * Bean adapter class for InputStringTextAreaPropertyFormatter.
 *
 */
public class InputStringTextAreaPropertyFormatterBeanInfo extends StringPropertyFormatterBeanInfo
{

   /**
    * Returns the editable property descriptors; this formatter has none.
    */
   public PropertyDescriptor[] getEditablePropertyDescriptors ()
   {

      // This returns an empty array instead of null, so callers can iterate the result without a
      // null check.
      PropertyDescriptor[] props = new PropertyDescriptor[0];

      return props;
   }

}
