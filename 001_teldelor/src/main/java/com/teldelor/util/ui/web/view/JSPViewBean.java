package com.teldelor.util.ui.web.view;

import java.io.Serializable;

/**
 * This is an interface that must be implemented by all JSP view beans.
 * @see JSPViewBeanHarness
 */
public interface JSPViewBean extends Serializable {
    /* No methods.  Method signatures are
       Provided by this classes BeanInfo object.
    */
}
