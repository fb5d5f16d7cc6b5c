package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;

/**
 * The JSPViewBeanElement class packages all elements related to a view bean property.
 * @see BeanBundle
 * @see BeanProperty
 * @see JSPViewBeanElement
 * @see JSPViewBeanException
 * @see PropertyFormatter
 * @see HtmlElement
 */
public class JSPViewBeanElement {

    //The bean bundle referenced by this element.
    protected BeanBundle beanBundle;

    //The JSP view bean referenced by this element.
    protected JSPViewBean viewBean;

    //The view bean property referenced by this element.
    protected BeanProperty viewBeanProperty;

    //The property formatter referenced by this element.
    protected PropertyFormatter propertyFormatter;


    /**
     * Create a new JSPViewBeanElement object.
     */
    public JSPViewBeanElement() {
    }

    /**
     * Get the bean bundle referenced by this element, may be null.
     * @return The bean bundle referenced by this element.
     */
    public BeanBundle getBeanBundle() {
        return beanBundle;
    }

    /**
     * Get the formatter referenced by this element.
     * @return The formatter referenced by this element.
     */
    public PropertyFormatter getPropertyFormatter() {
        return propertyFormatter;
    }

    /**
     * Get the view bean referenced by this element.
     * @return The view bean referenced by this element.
     */
    public JSPViewBean getViewBean() {
        return viewBean;
    }

    /**
     * Get the view bean property referenced by this element.
     * @return The view bean property referenced by this element.
     */
    public BeanProperty getViewBeanProperty() {
        return viewBeanProperty;
    }

    /**
     * Set the bean bundle referenced by this element.  Null if none referenced.
     * @param bb The bean bundle referenced by this element.
     */
    public void setBeanBundle(BeanBundle bb) {
        beanBundle = bb;
    }

    /**
     * Set the view bean property referenced by this element.
     * @param prop The view bean property referenced by this element.
     */
    public void setBeanProperty(BeanProperty prop) {
        viewBeanProperty = prop;
    }

    /**
     * Set the formatter referenced by this element.
     * @param formatter The formatter referenced by this element.
     */
    public void setPropertyFormatter(PropertyFormatter formatter) {
        this.propertyFormatter = formatter;
    }

    /**
     * Set the view bean referenced by this element.
     * @param bean The view bean referenced by this element.
     */
    public void setViewBean(JSPViewBean bean) {
        viewBean = bean;
    }



    /**
     * Writes the scriptlet defining the property formatter for this element.
     * @param writer Print Writer to write the scriplet to.
     * @param isFirstBean Does the scriplet require to be appended by a JavaBean?
     * @exception JSPElementNotConfiguredException The JSP Element Bean was not configured properly.
     * @exception JSPViewBeanException The view bean could not be harnessed or is not initialized.
     */
    public void writeElementFormatScriptlet(PrintWriter writer,
                                            boolean isFirstBean) throws JSPElementNotConfiguredException,
        JSPViewBeanException {
        // Both checks run before any output is written. viewBean is not checked here; a null bean
        // makes the harness constructor throw NullPointerException.
        if (viewBeanProperty == null) {
            throw new JSPElementNotConfiguredException("View bean property not selected.");
        }
        if (propertyFormatter == null) {
            throw new JSPElementNotConfiguredException("Property formatter not selected.");
        }
        // Writing a scriptlet replaces the property's formatter as a side effect. The harness
        // reads the formatter back from the property, so this must come before the call.
        viewBeanProperty.setFormatter(propertyFormatter);
        JSPViewBeanHarness harness = new JSPViewBeanHarness(viewBean);
        harness.writeElementFormatScriptlet(this, writer, isFirstBean);
    }


}
