/*
 * Abstract bean info base for link formatters; adds nothing to its parent.
 */
package com.teldelor.util.ui.web.view;

public abstract class LinkPropertyFormatterBeanInfo extends PropertyFormatterBeanInfo {
}
