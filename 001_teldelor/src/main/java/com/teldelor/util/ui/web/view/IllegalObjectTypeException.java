package com.teldelor.util.ui.web.view;

/**
 * Defines exception raised when an object of an unexpected type is supplied, e.g. as the value of a bean property.
 *
 */
public class IllegalObjectTypeException extends JSPViewBeanException
{
   /**
    * Constructs an IllegalObjectTypeException with no detail message.
    */
   public IllegalObjectTypeException()
   {
      super();
   }

   /**
    * Constructs an IllegalObjectTypeException with the specified detail message.
    * @param       s    The detail message.
    */
   public IllegalObjectTypeException(String s)
   {
      // The property setValue methods throw this with a message when isValidValueParameter rejects
      // the argument.
      super(s);
   }
}
