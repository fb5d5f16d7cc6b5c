package com.teldelor.util.ui.web.view;

/**
 * Base for formatters whose input property is a BooleanProperty.
 */
public abstract class BooleanPropertyFormatter extends PropertyFormatter
{

    /**
     * Returns the class of the property this formatter breaks down.
     * Any subclass must override this method to specify the class of the input property.
     */
    public Class getInputPropertyClass()
    {
        return BooleanProperty.class;
    }
}
