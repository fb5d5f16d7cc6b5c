package com.teldelor.util.ui.web.view;

/**
 * An Exception in a JSP Element.  See subclasses for specific problem areas.
 * For use by the JSPViewBean Framework.
 * @see JSPViewBean
 * @see JSPViewBeanHarness
 * @see NoSuchPropertyException
 * @see JSPViewBeanBeanInfo
 * @see BeanBundle
 * @see BeanBundleBeanInfo
 * @see PropertyFormatter
 * @see HtmlElement
 */
public class JSPElementException extends Exception {

    /**
     * Creates a new JSPElementException.java object
     */
    public JSPElementException() {
    }


    /**
     * Creates a new JSPElementException.java object with a detailed message.
     * @param  message  detailed message describing exception
     */
    public JSPElementException(String message) {
        // Base type for element configuration errors. JSPElementNotConfiguredException extends it,
        // so catching this type covers both.
        super(message);
    }
}
