/*
 * Abstract base for formatters of custom properties; it declares nothing of its own.
 */
package com.teldelor.util.ui.web.view;

public abstract class CustomPropertyFormatter extends PropertyFormatter
{
}
