package com.teldelor.util.ui.web.view;

/**
 * Bean adapter class for ImagePropertyFormatters.
 *
 */
public abstract class ImagePropertyFormatterBeanInfo extends PropertyFormatterBeanInfo
{
}
