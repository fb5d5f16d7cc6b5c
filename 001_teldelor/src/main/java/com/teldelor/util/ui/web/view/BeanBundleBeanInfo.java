/*
 * Describes a BeanBundle as a JavaBean. Subclasses supply the bundle's custom formatters, html
 * elements, properties, view beans and supporting classes through the protected getDefined hooks,
 * while this class supplies fixed default lists built fresh on every call. The combined getters
 * put defaults before custom entries, the same order BeanBundle uses. getPropertyDescriptors
 * exposes the bundle's getters as read-only bean properties, and getAdditionalBeanInfo gathers a
 * BeanInfo, via JSPViewBeanHarness, for every html element, formatter and view bean the bundle
 * contains.
 */
package com.teldelor.util.ui.web.view;

import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

/**
 * BeanInfo describing a BeanBundle and the elements it supports.
 */
public abstract class BeanBundleBeanInfo
	extends SimpleBeanInfo {

	/**
	 * Collects the BeanInfos of all html elements, formatters and view beans;
	 * stops at the first one that fails.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {

		BeanInfo[] beanInfos;
		Vector allBeans = new Vector();
		// Order is fixed: all html elements, then all formatters, then view beans, with defaults
		// before custom entries in each of the first two groups.
		Object[] htmlElements = getHtmlElements();
		for (int i = 0; i < htmlElements.length; i++) {
			allBeans.addElement(htmlElements[i]);
		}
		Object[] formatters = getPropertyFormatters();
		for (int i = 0; i < formatters.length; i++) {
			allBeans.addElement(formatters[i]);
		}
		Object[] beans = getDefinedViewBeans();
		for (int i = 0; i < beans.length; i++) {
			allBeans.addElement(beans[i]);
		}

		// The array is sized to the full count before any lookup, so a failure leaves the failing
		// slot and those after it null. Example: six default html elements, nine default
		// formatters and two view beans give 17 slots; an exception at index 10 leaves indexes 10
		// through 16 null.
		beanInfos = new BeanInfo[allBeans.size()];
		try {
			for (int i = 0; i < allBeans.size(); i++) {
				BeanInfo info = JSPViewBeanHarness.GetBeanInfo(allBeans.elementAt(i));
				beanInfos[i] = info;
			}
		} catch (Exception e) {
			System.out.println("Encountered unexpected error getting BeanInfos: " + e.toString());
		}

		return beanInfos;

	}

	public Class[] getAdditionalSupportingClasses() {
		return getDefinedAdditionalSupportingClasses();
	}

	public PropertyFormatter[] getCustomFormatters() {
		return getDefinedCustomFormatters();
	}

	public HtmlElement[] getCustomHtmlElements() {
		return getDefinedCustomHtmlElements();
	}

	public BeanProperty[] getCustomProperties() {
		return getDefinedCustomProperties();
	}

	public JSPViewBean[] getCustomViewBeans() {
		return getDefinedViewBeans();
	}

	protected abstract Class[] getDefinedAdditionalSupportingClasses();


	/**
	 * Subclass hooks; the combining getters below read the length of the custom arrays, so these
	 * must return an array, empty when there is nothing to add, rather than null.
	 */
	protected abstract PropertyFormatter[] getDefinedCustomFormatters();


	protected abstract HtmlElement[] getDefinedCustomHtmlElements();


	protected abstract BeanProperty[] getDefinedCustomProperties();


	protected abstract JSPViewBean[] getDefinedViewBeans();


	public HtmlElement[] getHtmlElements() {
		HtmlElement[] supported = getSupportedHtmlElements();
		HtmlElement[] custom = getCustomHtmlElements();
		HtmlElement[] all = new HtmlElement[supported.length + custom.length];
		System.arraycopy(supported, 0, all, 0, supported.length);
		System.arraycopy(custom, 0, all, supported.length, custom.length);
		return all;
	}

	public BeanProperty[] getProperties() {
		BeanProperty[] supported = getSupportedProperties();
		BeanProperty[] custom = getCustomProperties();

		BeanProperty[] all = new BeanProperty[supported.length + custom.length];
		System.arraycopy(supported, 0, all, 0, supported.length);
		System.arraycopy(custom, 0, all, supported.length, custom.length);
		return all;
	}

	/**
	 * Read-only descriptors for the BeanBundle properties.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		// Some property names differ from their getter names, for example propertyFormatters reads
		// through getFormatters, so each descriptor names its read method explicitly and passes
		// null as the write method. If a getter is not found the constructor throws, the slots
		// from that one on stay null and the length-7 array is still returned.
		PropertyDescriptor[] props = new PropertyDescriptor[7];
		try {
			props[0] = new PropertyDescriptor("name", BeanBundle.class, "getName", null);
			props[1] = new PropertyDescriptor("frameworkVersion", BeanBundle.class, "getFrameworkVersion", null);
			props[2] = new PropertyDescriptor("version", BeanBundle.class, "getVersion", null);
			props[3] = new PropertyDescriptor("viewBeans", BeanBundle.class, "getViewBeans", null);
			props[4] = new PropertyDescriptor("propertyFormatters", BeanBundle.class, "getFormatters", null);
			props[5] = new PropertyDescriptor("properties", BeanBundle.class, "getProperties", null);
			props[6] = new PropertyDescriptor("htmlElements", BeanBundle.class, "getHtmlElements", null);

		} catch (Exception e) {
			System.out.println("Encountered error getting BeanBundle Property descriptors: " + e.toString());
		}
		return props;
	}

	public PropertyFormatter[] getPropertyFormatters() {
		PropertyFormatter[] supported = getSupportedFormatters();
		PropertyFormatter[] custom = getCustomFormatters();

		PropertyFormatter[] all = new PropertyFormatter[supported.length + custom.length];
		System.arraycopy(supported, 0, all, 0, supported.length);
		System.arraycopy(custom, 0, all, supported.length, custom.length);
		return all;
	}

	public PropertyFormatter[] getSupportedFormatters() {
		// New instances are created on every call, so BeanBundle, which asks again each time, gets
		// fresh default formatters; these nine keep this order ahead of any custom ones.
		PropertyFormatter[] supported = new PropertyFormatter[] {
		/**
		 * The default formatters.
		 */
		new StringTextFormatter(),
			new StringTextAreaFormatter(),
			new NumberTextFormatter(),
			new DateTextFormatter(),
			new BooleanTextFormatter(),
			new CollectionTextListFormatter(),
			new ScrollingBeanTableFormatter(),
			new SimpleImageFormatter(),
			new HtmlTableFormatter()};

		return supported;
	}

	public HtmlElement[] getSupportedHtmlElements() {

		// Six default html elements, created anew on each call in this order.
		HtmlElement[] supported = new HtmlElement[] {
		/**
		 * The default html elements.
		 */
		new TextHtmlElement(),
			new TextAreaHtmlElement(),
			new ListHtmlElement(),
			new TextListHtmlElement(),
			new ImageHtmlElement(),
			new ScrollingBeanTableHtmlElement()};

		return supported;
	}

	public BeanProperty[] getSupportedProperties() {

		// Six default property types, also created anew on each call; getProperties places them
		// before the custom ones.
		BeanProperty[] supported = new BeanProperty[] {
		/**
		 * The default properties.
		 */

		new StringProperty(),
			new NumberProperty(),
			new DateProperty(),
			new BooleanProperty(),
			new CollectionProperty(),
			new ImageProperty()};

		return supported;
	}
}
