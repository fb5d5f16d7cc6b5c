package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public abstract class HtmlElementBeanInfo extends SimpleBeanInfo {
/**
 * Returns the descriptors of the properties that can be edited.
 * @return java.beans.PropertyDescriptor[]
 */
public abstract PropertyDescriptor[] getEditablePropertyDescriptors();
/**
 * Returns the getter and setter methods, or null if either cannot be found.
 * @return java.lang.reflect.Method[]
 */
public Method[] getGetterAndSetterMethods(String getterName, String setterName, Class c)
{
  Method[] methods = new Method[2];
  Method getter;
  try {
    // The getter must take no parameters.
    getter = c.getMethod(getterName);
    methods[0] = getter;
  }
  catch (Exception e) { System.out.print(e.fillInStackTrace()); return null; }
  // Use getter return type to know what to use for setter
  Class returnType = getter.getReturnType();
  try {
    Method setter = c.getMethod(setterName, returnType );
    methods[1] = setter;
    return methods;
  }
  catch (Exception e) { System.out.print(e.fillInStackTrace()); return null; }
}
/**
 * Returns a descriptor for the property using the named getter and setter, or null on failure.
 * @return java.beans.PropertyDescriptor
 */
public PropertyDescriptor getPropertyDescriptor(String propName, String getterName, String setterName, Class c)
{
  Method[] methods = getGetterAndSetterMethods(getterName, setterName, c);
  PropertyDescriptor pd = null;
  try {
    // If either method was not found, methods is null. The exception is swallowed and null is
    // returned.
    pd = new PropertyDescriptor(propName, methods[0], methods[1]);
  }
  catch (Exception e) { System.out.print(e.fillInStackTrace());  }
  return pd;
}
/**
 * @return java.beans.PropertyDescriptor[]
 */
public PropertyDescriptor[] getPropertyDescriptors()
{
   // Bean introspection sees only the editable properties.
   return getEditablePropertyDescriptors();
}
}
