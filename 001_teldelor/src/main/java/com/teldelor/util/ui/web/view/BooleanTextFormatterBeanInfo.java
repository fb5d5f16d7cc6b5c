/*
 * Exposes formatTemplate and shouldFormatText as the editable properties of BooleanTextFormatter,
 * built with standard bean-introspection descriptors.
 */
package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;

public class BooleanTextFormatterBeanInfo extends BooleanPropertyFormatterBeanInfo
{

    /**
     * Returns an array of property descriptors for the properties that should be editable.
     */
    public PropertyDescriptor[] getEditablePropertyDescriptors()
    {
        // The array always has length 2; if a descriptor fails, the error is printed and that
        // slot, plus any slot after it, stays null.
        PropertyDescriptor[] props = new PropertyDescriptor[2];
        try
        {
            props[0] = new PropertyDescriptor("formatTemplate", BooleanTextFormatter.class);
            props[1] = new PropertyDescriptor("shouldFormatText", BooleanTextFormatter.class);
        } catch (Exception e)
        {
            System.out.println("Encountered error getting Editable Property descriptors: " + e.toString());
        }
        return props;
    }
}
