package com.teldelor.util.ui.web.view;

import java.io.Serializable;

/**
 * Property that encapsulates an image property.  This class is used by other Bean Properties to handle images
 * that are properties of the JSPViewBean.
 *
 */
public class ImageProperty extends BeanProperty implements Serializable
{

   /**
    * Holds the image string. Null is allowed.
    */
   protected String value;

   /**
    * Returns the default Bean Property Formatter to use for this Property.
    * @return PropertyFormatter the default Bean Property Formatter to use for this page property
    */
   public PropertyFormatter getDefaultFormatter ()
   {
      return new SimpleImageFormatter();
   }

   /**
    * Returns the encapsulated string value of the String attribute
    */
   public Object getValue ()
   {
      return this.value;
   }

   /**
    * Checks whether the specified object is a valid value argument
    * @arg Object the object to check if it is of correct type for the property's value
    * @return boolean true if the object is a String or null, false otherwise
    */
   public boolean isValidValueParameter (Object newValue)
   {
      // Any String is accepted, including an empty one. Its content is not checked.
      return (newValue instanceof String || newValue == null);
   }

   /**
    * Sets the value of the String object.
    * @param newValue The newValue argument must be an object that can be cast into a String object.
    */
   public void setValue (Object newValue) throws IllegalObjectTypeException
   {
      // check value
      if (!isValidValueParameter(newValue))
      {
         throw new IllegalObjectTypeException ("Expecting a String argument.");
      }

      // This cast holds because the check above lets through only String or null.
      this.value = (String)newValue;
   }
}
