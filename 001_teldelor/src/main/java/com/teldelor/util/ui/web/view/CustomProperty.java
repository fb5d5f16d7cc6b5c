/*
 * Abstract base for bean properties of custom types; it declares nothing of its own.
 */
package com.teldelor.util.ui.web.view;

public abstract class CustomProperty extends BeanProperty
{
}
