package com.teldelor.util.ui.web.view;

import java.io.Serializable;

/**
 * Property that encapsulates a HTML Element property.  This class is used by other Bean Properties to handle HTML elements
 * that are properties of the JSPViewBean.
 *
 */
public class HtmlElementProperty extends CustomProperty implements Serializable
{

   /**
    * Holds the wrapped element. It may be null, because isValidValueParameter accepts null.
    */
   protected HtmlElement value;

   /**
    * Returns the default Bean Property Formatter to use for this Property.
    * @return PropertyFormatter the default Bean Property Formatter to use for this page property
    */
   public PropertyFormatter getDefaultFormatter ()
   {
      return new StringTextFormatter();
   }

   /**
    * Returns the encapsulated HTML Element
    */
   public Object getValue ()
   {
      return this.value;
   }

   /**
    * Checks whether the specified object is a valid value argument
    * @arg Object the object to check if it is of correct type for the property's value
    * @return boolean true if the object is an HtmlElement or null, false otherwise
    */
   public boolean isValidValueParameter (Object newValue)
   {
      // Any HtmlElement subclass passes. Null also passes, so the property can be cleared.
      return (newValue instanceof com.teldelor.util.ui.web.view.HtmlElement || newValue == null);
   }

   /**
    * Sets the value of the referenced HTML Element object.
    * @param newValue The value argument must be an HtmlElement object.
    */
   public void setValue (Object newValue) throws IllegalObjectTypeException
   {
      // check value
      if (!isValidValueParameter(newValue))
      {
         throw new IllegalObjectTypeException ("Expecting an InputRadioHtmlElement argument.");
      }

      // This cast holds because the check above lets through only HtmlElement instances or null.
      this.value = (HtmlElement)newValue;
   }
}
