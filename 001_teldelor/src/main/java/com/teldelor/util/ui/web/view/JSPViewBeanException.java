package com.teldelor.util.ui.web.view;

/**
 * An exception initializing a JSPViewBean Java Bean.  Typically if
 * the Bean does not fit the JSPViewBean interface.
 * @see JSPViewBean
 * @see JSPViewBeanHarness
 */
public class JSPViewBeanException
        extends Exception {

       /**
        * Creates a new JSPViewBeanException.java object
        */
       public JSPViewBeanException() {
       }


       /**Creates a new JSPViewBeanException.java object with a detailed message.
        * @param   message section describing exception
        */
       public JSPViewBeanException(String message) {
              // Thrown by JSPViewBeanHarness when a property's formatter or HTML element is still
              // unset as a scriptlet is being written.
              super(message);
       }
}
