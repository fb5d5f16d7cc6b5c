/*
 * Abstract base for bean-info classes that describe custom property formatters; it declares
 * nothing.
 */
package com.teldelor.util.ui.web.view;

public abstract class CustomPropertyFormatterBeanInfo extends PropertyFormatterBeanInfo
{
}
