/*
 * Lists the ImageHtmlElement properties exposed for editing, building each standard java.beans
 * descriptor from the property name alone. Descriptors are gathered in a Vector and copied into an
 * array of the same size.
 */
package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;
import java.util.Vector;

/**
 * Bean adapter class for ImageHtmlElement.
 *
 */
public class ImageHtmlElementBeanInfo extends HtmlElementBeanInfo
{

   /**
    * Returns the descriptors of the properties that can be edited on an ImageHtmlElement.
    */
   public PropertyDescriptor[] getEditablePropertyDescriptors ()
   {
      PropertyDescriptor[] props;
      Vector            v = new Vector();

      try
      {
         // The descriptor derives the accessor names by capitalising the property name, such as
         // "vAlign" to getVAlign/setVAlign. Construction throws IntrospectionException if a
         // matching accessor is missing.
         v.addElement(new PropertyDescriptor("align", ImageHtmlElement.class));
         v.addElement(new PropertyDescriptor("vAlign", ImageHtmlElement.class));
         v.addElement((new PropertyDescriptor("altText", ImageHtmlElement.class)));
         v.addElement(new PropertyDescriptor("border", ImageHtmlElement.class));
         v.addElement(new PropertyDescriptor("height", ImageHtmlElement.class));
         v.addElement(new PropertyDescriptor("hSpace", ImageHtmlElement.class));
         v.addElement((new PropertyDescriptor("isMap", ImageHtmlElement.class)));
         v.addElement(new PropertyDescriptor("vSpace", ImageHtmlElement.class));
         v.addElement(new PropertyDescriptor("width", ImageHtmlElement.class));
      }
      catch (Exception e)
      {
         // A failure ends the list at that point, and the descriptors already added are still
         // returned.
         System.out.println ("Encountered error getting Editable Property descriptors: " + e.toString());
      }

      props = new PropertyDescriptor[v.size()];
      v.copyInto(props);

      return props;
   }
}
