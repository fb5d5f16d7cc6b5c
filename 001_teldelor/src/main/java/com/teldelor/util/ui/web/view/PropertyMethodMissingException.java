package com.teldelor.util.ui.web.view;

/**
 * This exception indicates that a Java class does not have
 * the associated property methods to match the naming convention
 * of a JavaBean property.
 * 
 */
public class PropertyMethodMissingException extends JSPViewBeanException 
{

    /**
     * Raised when a class lacks methods named by the JavaBean getter and setter convention.
     */
    public PropertyMethodMissingException()
    {
        super();
    }

    
    /**
     * Constructs the exception with the supplied message.
     */
    public PropertyMethodMissingException(String message)
    {
        super (message);
    }

}
