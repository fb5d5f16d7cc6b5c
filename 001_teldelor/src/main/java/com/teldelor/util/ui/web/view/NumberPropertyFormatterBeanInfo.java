/*
 * Abstract bean info base for number formatters; declares no members.
 */
package com.teldelor.util.ui.web.view;

public abstract class NumberPropertyFormatterBeanInfo extends PropertyFormatterBeanInfo {

}
