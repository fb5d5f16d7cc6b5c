/*
 * Abstract bean-info base for string formatters; it adds nothing to PropertyFormatterBeanInfo.
 */
package com.teldelor.util.ui.web.view;

public abstract class StringPropertyFormatterBeanInfo extends com.teldelor.util.ui.web.view.PropertyFormatterBeanInfo {

}
