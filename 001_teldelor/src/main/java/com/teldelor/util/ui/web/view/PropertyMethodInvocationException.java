package com.teldelor.util.ui.web.view;

/**
 * This exception indicates that a JavaBean property method
 * could not be invoked.
 * 
 */
public class PropertyMethodInvocationException extends JSPViewBeanException 
{

    /**
     * Raised when a bean property method exists but could not be invoked.
     */
    public PropertyMethodInvocationException()
    {
        super();
    }

    
    /**
     * Constructs the exception with the supplied message.
     */
    public PropertyMethodInvocationException(String message)
    {
        super (message);
    }

}
