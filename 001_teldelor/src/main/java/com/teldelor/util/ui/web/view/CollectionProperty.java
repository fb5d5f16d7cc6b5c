/*
 * Holds a Vector value for a view bean and renders it through the formatter assigned to the
 * property, defaulting to a text-list formatter.
 */
package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Locale;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

public class CollectionProperty extends BeanProperty implements Serializable
{

    protected java.util.Vector value;

    /**
     * Generates the HTML necessary for the property provided.
     */
    public void generateHtml(HttpServletRequest request, JSPViewBean viewBean, JSPViewBeanBeanInfo beanInfo,
            PrintWriter w, Locale locale)
    {
        // Writes nothing when display is off, or when the value is null and null values are set to
        // be hidden.
        if (!getDisplay())
            return;
        if (getValue() == null && getHideNullValue())
            return;
        // The assigned formatter must be a CollectionPropertyFormatter, otherwise the cast throws
        // ClassCastException.
        CollectionPropertyFormatter formatter = (CollectionPropertyFormatter) this.getFormatter();
        formatter.generateHtml(request, viewBean, beanInfo, this, w, locale);
    }

    /**
     * Returns the default formatter used for this property.
     */
    public PropertyFormatter getDefaultFormatter()
    {
        return new CollectionTextListFormatter();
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
        // Accepts only a Vector or null; setValue throws IllegalObjectTypeException for anything
        // else, such as an ArrayList.
        if (object instanceof Vector || object == null)
        {
            return true;
        }

        return false;
    }

    public void setValue(Object object) throws IllegalObjectTypeException
    {
        if (!isValidValueParameter(object))
        {
            throw new IllegalObjectTypeException("Expecting a Vector argument.");
        }

        value = (Vector) object;
    }
}
