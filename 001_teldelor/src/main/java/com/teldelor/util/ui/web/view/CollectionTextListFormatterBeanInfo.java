/*
 * Exposes maxChars and shouldFormatText, with their getter and setter names, as the editable
 * properties of CollectionTextListFormatter.
 */
package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;
import java.util.Vector;

public class CollectionTextListFormatterBeanInfo extends CollectionPropertyFormatterBeanInfo
{

    /**
     * Returns an array of property descriptors for the properties that should be editable.
     */
    public PropertyDescriptor[] getEditablePropertyDescriptors()
    {
        // Descriptors are gathered in a Vector, so only those built before an error are kept; if
        // the second one fails, the result holds just one.
        Vector v = new Vector(2);
        try
        {
            v.addElement(getPropertyDescriptor("maxChars", "getMaxChars", "setMaxChars",
                    CollectionTextListFormatter.class));
            v.addElement(getPropertyDescriptor("shouldFormatText", "getShouldFormatText", "setShouldFormatText",
                    CollectionTextListFormatter.class));
        } catch (Exception e)
        {
            System.out.println("Encountered error getting Editable Property descriptors for ScrollingBeanTable: "
                    + e.toString());
        }
        // The array is sized to the number of descriptors actually collected, so it never contains
        // null slots.
        PropertyDescriptor[] props = new PropertyDescriptor[v.size()];
        v.copyInto(props);
        return props;
    }
}
