package com.teldelor.util.ui.web.view;

/**
 * Base BeanInfo for a <code>BeanBundle</code> that defines no additional
 * supporting classes, custom formatters, HTML elements or properties.
 * </P> 
 *
 */
public abstract class SimpleBeanBundleBeanInfo extends BeanBundleBeanInfo {

  /**
   * Provide any classes that must be included to enable the model class(es) to work properly.
   */
  @Override
  protected Class[] getDefinedAdditionalSupportingClasses() { 
    // These methods return new empty arrays rather than null, so callers can iterate the result
    // without a null check.
    return new Class[] {};
  } // getDefinedAdditionalSupportingClasses()
  
  /**
   * Provide any custom formatters that must be included in the model.
   */
  @Override
  protected PropertyFormatter[] getDefinedCustomFormatters() {
    return new PropertyFormatter[] {};
  } // getDefinedCustomFormatters()

  /**
   * Provide any HTML elements that may need to be included in custom definitions of the model.
   */
  @Override
  protected HtmlElement[] getDefinedCustomHtmlElements() {
    return new HtmlElement[] {};
  } // getDefinedCustomHtmlElements()

  /**
   * Provide any custom properties that should be in the model.
   */
  @Override
  protected BeanProperty[] getDefinedCustomProperties() {
    return new BeanProperty[] {};
  } // getDefinedCustomProperties()
  
} // SimpleBeanBundleBeanInfo
