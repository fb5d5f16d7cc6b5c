package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;

public class SimpleLinkFormatterBeanInfo extends com.teldelor.util.ui.web.view.LinkPropertyFormatterBeanInfo {

	/**
	 * Returns an array of PropertyDescriptors that describe the properties that may be edited in the PropertyInspector.
	 */
	public PropertyDescriptor[] getEditablePropertyDescriptors() {
		// Four slots. If a lookup throws, the remaining slots stay null and the partly filled
		// array is still returned.
		PropertyDescriptor props[] = new PropertyDescriptor[4];
		
		try {
			props[0] = getPropertyDescriptor("shouldFormatText", "getShouldFormatText", "setShouldFormatText", SimpleLinkFormatter.class);
			props[1] = getPropertyDescriptor("linkText", "getLinkText", "setLinkText", SimpleLinkFormatter.class);
			props[2] = getPropertyDescriptor("target", "getTarget", "setTarget", SimpleLinkFormatter.class);
			props[3] = getPropertyDescriptor("anchor", "getAnchor", "setAnchor", SimpleLinkFormatter.class);
		} catch(Exception e) {
			System.out.println("Encountered error getting Editable Property descriptors: " + e.toString());
		}	
			
		return props;
	}

	/**
	 * Looks up the named getter and the matching setter on the class.
	 * Returns <code>null</code> if either cannot be found.
	 */
	public Method[] getGetterAndSetterMethods(String getGet, String setSet, Class c) {
		// First we try and find the "get" method, then the "set" method taking its return type.
		Method getter=null, setter=null;
		// Slot 0 holds the getter and slot 1 the setter. getPropertyDescriptor relies on that
		// order.
		Method results[] = new Method[2];
		
		try {
			// The getter is looked up with no parameters. If it is missing, the exception is
			// printed and null is returned.
			getter = c.getMethod(getGet);
  			results[0] = getter;
  		} catch (Exception ex) {
	 		System.out.print(ex.fillInStackTrace());
			return null;
		}

		// The setter must take exactly the getter's return type. For example, getShouldFormatText
		// returns boolean, so only setShouldFormatText(boolean) is found.
		Class type = getter.getReturnType();

		try {
			setter = c.getMethod(setSet, type);
  			results[1] = setter;
  		} catch (Exception ex) {
	 		System.out.print(ex.fillInStackTrace());
			return null;
		}

		return results;
	}

	/**
	 * Builds a PropertyDescriptor from the named getter and setter methods.
	 */
	public PropertyDescriptor getPropertyDescriptor(String fromName, String fromGetGet, String fromSetSet, Class c) {
		PropertyDescriptor pd = null;

		Method methods[];
		// If either method was not found, methods is null. Indexing it then throws
		// NullPointerException, which the catch below also takes, so null is returned.
		methods = getGetterAndSetterMethods(fromGetGet, fromSetSet, c);
		
		try {
			// A descriptor error leaves pd null, and null is what the caller stores.
			pd = new PropertyDescriptor(fromName, methods[0], methods[1]);
		} catch(Exception ex) {
			System.out.print(ex.fillInStackTrace());
		}
		
		return pd;
	}
}
