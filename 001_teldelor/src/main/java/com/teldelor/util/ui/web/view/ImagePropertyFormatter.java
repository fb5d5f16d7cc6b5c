package com.teldelor.util.ui.web.view;

/**
 * Abstract base class for PropertyFormatters that translate ImageProperty objects into HTML elements.
 *
 */
public abstract class ImagePropertyFormatter extends PropertyFormatter
{
   /**
    * @return    the class object associated with the BeanProperties supported by this formatter
    */
   public Class getInputPropertyClass()
   {
      // This ties the whole formatter family to ImageProperty, whose value is a String.
      return ImageProperty.class;
   }
}
