/*
 * Abstract base for bean-info classes that describe Boolean property formatters; it adds nothing
 * of its own.
 */
package com.teldelor.util.ui.web.view;

public abstract class BooleanPropertyFormatterBeanInfo extends PropertyFormatterBeanInfo
{
}
