/*
 * Extends the standard bean property descriptor with the class used to create a property's value
 * holder, an optional second class for its type, the bean class, and a hide-null flag that starts
 * true. Both constructors hand the name, bean class and accessor names to PropertyDescriptor,
 * which may throw IntrospectionException, and only then record the extra classes.
 */
package com.teldelor.util.ui.web.view;

import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;

public class JSPViewBeanPropertyDescriptor extends PropertyDescriptor {
  protected Class propertyClass;
  protected Class propertyTypeClass;
  protected boolean hideNullValue = true;
  protected Class beanClass;

  public JSPViewBeanPropertyDescriptor(String propertyName, Class beanClass, String getterName
      , String setterName, Class proxyPropertyClass)
      throws IntrospectionException {

    super(propertyName, beanClass, getterName, setterName);
    setBeanClass(beanClass);
    setPropertyClass(proxyPropertyClass);

  }
  public JSPViewBeanPropertyDescriptor(String propertyName, Class beanClass, String getterName
      , String setterName, Class proxyPropertyClass, Class propertyTypeClass)
      throws IntrospectionException {

    super(propertyName, beanClass, getterName, setterName);
    setBeanClass(beanClass);
    setPropertyClass(proxyPropertyClass);
    setPropertyTypeClass(propertyTypeClass);

  }
  public Class getBeanClass() {
    return beanClass;
  }
  public boolean getHideNullValue() {
    return hideNullValue;
  }
  /**
   * Builds a fresh BeanProperty through the no-argument constructor; any failure, including a null
   * propertyClass or a class that is not a BeanProperty, returns null instead of throwing.
   */
  public BeanProperty getNewPropertyInstance() {
    BeanProperty prop = null;
    try {
      prop = (BeanProperty)propertyClass.newInstance();
    } catch (Exception e) {
		}
    return prop;
  }
  /**
   * Works like the method above, but propertyTypeClass stays null after the five-argument
   * constructor, so this then returns null.
   */
  public BeanProperty getNewPropertyTypeInstance() {
    BeanProperty prop = null;
    try {
      prop = (BeanProperty)propertyTypeClass.newInstance();
    } catch (Exception e) {
		}
    return prop;
  }
  public Class getPropertyClass() {
    return propertyClass;
  }
  public Class getPropertyTypeClass() {
    return propertyTypeClass;
  }
  public void setBeanClass(Class c) {
    beanClass = c;
  }
  public void setHideNullValue(boolean b) {
    hideNullValue = b;
  }
  public void setPropertyClass(Class c) {
    propertyClass = c;
  }
  public void setPropertyTypeClass(Class c) {
    propertyTypeClass = c;
  }
}
