package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;

/**
 * Editable properties for the InputTextAreaHtmlElement class.
 * @see HtmlElement
 * @see InputTextHtmlElement
 * @see InputTextAreaHtmlElement
 * @see InputRadioHtmlElement
 * @see InputSelectElement
 */
public class InputTextAreaHtmlElementBeanInfo
        extends HtmlElementBeanInfo {

    /**
     * This method returns the descriptors of the HTML text area.
     * @return descriptors An array of all property descriptors (i.e. name, rows and columns).
     */
    @Override
    public PropertyDescriptor[] getEditablePropertyDescriptors() {
        // Only name, rows and columns are offered for editing; value is not. If a descriptor
        // cannot be built, the error is printed and the remaining slots stay null.
        PropertyDescriptor[] props = new PropertyDescriptor[3];
        try {
            props[0] = new PropertyDescriptor("name", InputTextAreaHtmlElement.class);
            props[1] = new PropertyDescriptor("rows", InputTextAreaHtmlElement.class);
            props[2] = new PropertyDescriptor("columns", InputTextAreaHtmlElement.class);
        }
        catch (Exception e) {
            System.out.println("Encountered error getting Editable Property descriptors: " + e.toString());
        }

        return props;
    }
}
