package com.teldelor.util.ui.web.view;

/**
 * The JSPElement was not configured correctly.  For use by the JSPViewBean Framework.
 * @see JSPViewBean
 * @see JSPViewBeanHarness
 * @see NoSuchPropertyException
 * @see JSPViewBeanBeanInfo
 * @see BeanBundle
 * @see BeanBundleBeanInfo
 * @see PropertyFormatter
 * @see HtmlElement
 */
public class JSPElementNotConfiguredException extends JSPElementException {

    /**
     * Creates a new JSPElementNotConfiguredException.java object
     */
    public JSPElementNotConfiguredException() {
    }


    /**
     * Creates a new JSPElementNotConfiguredException.java object  with a detailed message.
     * @param  message  detailed message describing exception
     */
    public JSPElementNotConfiguredException(String message) {
        // Thrown by JSPViewBeanElement when the bean property or the formatter has not been set
        // before a scriptlet is written.
        super(message);
    }
}
