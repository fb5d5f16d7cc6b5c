package com.teldelor.util.ui.web.view;

import java.io.Serializable;

/**
 * Bean property holding a Boolean, or null for no value. It is rendered by default through a new
 * BooleanTextFormatter.
 */
public class BooleanProperty extends BeanProperty implements Serializable
{

    protected Boolean value;

    /**
     * Returns the default formatter used for this property.
     */
    public PropertyFormatter getDefaultFormatter()
    {
        return new BooleanTextFormatter();
    }

    public Object getValue()
    {
        return value;
    }

    /**
     * Returns a boolean value indicating if the argument to the setValue() method
     * is valid.
     */
    public boolean isValidValueParameter(Object object)
    {
        if (object instanceof Boolean || object == null)
        {
            return true;
        }

        return false;
    }

    /**
     * Only a Boolean or null is accepted. Any other type throws and leaves the current value
     * unchanged.
     */
    public void setValue(Object object) throws IllegalObjectTypeException
    {
        if (!isValidValueParameter(object))
        {
            throw new IllegalObjectTypeException("Expecting a Boolean argument.");
        }

        value = (Boolean) object;
    }
}
