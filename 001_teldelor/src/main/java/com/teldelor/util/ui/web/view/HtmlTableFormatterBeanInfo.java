/*
 * Builds the list of HtmlTableFormatter properties a designer may edit, pairing each property name
 * with its getter and setter through the inherited getPropertyDescriptor helper. Descriptors are
 * gathered in a Vector and then copied into an array sized to however many were added.
 */
package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;
import java.util.Vector;

/**
 * Bean adapter class for HtmlTableFormatter.
 *
 */
public class HtmlTableFormatterBeanInfo extends com.teldelor.util.ui.web.view.CollectionPropertyFormatterBeanInfo
{

   /**
    * Returns the descriptors of the properties that can be edited on an HtmlTableFormatter.
    */
   public PropertyDescriptor[] getEditablePropertyDescriptors ()
   {
      Vector            v = new Vector(20);
      PropertyDescriptor props[];

      try
      {
         v.addElement(getPropertyDescriptor("noShowRows", "getNoShowRows", "setNoShowRows", HtmlTableFormatter.class));

         v.addElement(getPropertyDescriptor("colNamesDefn", "getColNamesDefn", "setColNamesDefn", HtmlTableFormatter.class));
         v.addElement(getPropertyDescriptor("colHeadersDefn", "getColHeadersDefn", "setColHeadersDefn", HtmlTableFormatter.class));
         v.addElement(getPropertyDescriptor("colAlignmentsDefn", "getColAlignmentsDefn", "setColAlignmentsDefn", HtmlTableFormatter.class));
         // The colFormatters accessors read and write the same colFormattersDefn field as
         // getColFormattersDefn/setColFormattersDefn, so this one entry covers both.
         v.addElement(getPropertyDescriptor("colFormatters", "getColFormatters", "setColFormatters", HtmlTableFormatter.class));
         v.addElement(getPropertyDescriptor("showHeaders", "getShowHeaders", "setShowHeaders", HtmlTableFormatter.class));

      }
      catch (Exception e)
      {
         // When a lookup throws, the descriptors added before it are still returned; for example,
         // an error on the third leaves an array of two.
         System.out.println ("Encountered error getting Editable Property descriptors for ScrollingBeanTable: " + e.toString());
      }


      props = new PropertyDescriptor[v.size()];
      v.copyInto(props);

      return props;

   }
}
