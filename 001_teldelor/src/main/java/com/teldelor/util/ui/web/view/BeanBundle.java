/*
 * Groups view beans with the html elements, properties and formatters they use, all drawn from the
 * bundle's BeanBundleBeanInfo, which JSPViewBeanHarness.GetBeanInfo looks up for this object. The
 * constructor runs init once to cache the custom arrays and view beans, then lets the subclass set
 * name and version. The combined getters ask the bean info again on every call for the supported
 * entries and return them followed by the cached custom ones. getEligibleFormatters then filters
 * that combined formatter list by property class.
 */
package com.teldelor.util.ui.web.view;

import java.util.Vector;

/**
 * A BeanBundle groups view beans together with the html elements,
 * properties and formatters they use.
 */


public abstract class BeanBundle {

	protected String name;
	protected String version;
	/**
	 * Cached once in init from the bean info's defined view beans; getViewBeans and
	 * getCustomViewBeans both return this same array.
	 */
	protected JSPViewBean[] viewBeans;

	protected HtmlElement[] customHtmlElements;
	protected BeanProperty[] customProperties;
	protected PropertyFormatter[] customFormatters;

	protected Class[] additionalSupportingClasses;

	/**
	 * The default constructor.
	 */
	public BeanBundle() throws InstantiationException {
		super();
		//init the bundle's properties
		try {
			// init runs inside this constructor, before any subclass field initializers or
			// constructor body. So initName and initSpecVersion see only state set by BeanBundle
			// itself, and a subclass field initializer would overwrite a value they assign.
			init();
		} catch (Exception e) {
			// Any exception from init, such as a missing bean info or a bean info of another class
			// failing the cast, is reported as an InstantiationException carrying only its text.
			throw new InstantiationException("Encountered error instantiating BeanBundle: " + e.toString());
		}
	}
	
	public Class[] getAdditionalSupportingClasses() {
		return additionalSupportingClasses;
	}

	public PropertyFormatter[] getCustomFormatters() {
		return customFormatters;
	}

	public HtmlElement[] getCustomHtmlElements() {
		return customHtmlElements;
	}
	public BeanProperty[] getCustomProperties() {
		return customProperties;
	}

	public JSPViewBean[] getCustomViewBeans() {
		return viewBeans;
	}

	/**
	 * Returns the formatters whose input property class is the class of the given property.
	 */
	public Vector getEligibleFormatters(BeanProperty p) {

		// Example: if p is a StringProperty, only formatters whose getInputPropertyClass returns
		// exactly StringProperty.class are added, in the order of getFormatters; with no match the
		// result is an empty Vector, not null.
		PropertyFormatter[] all = getFormatters();
		Vector eligible = new Vector();
		for (int i = 0; i < all.length; i++) {
			PropertyFormatter f = all[i];
			if (f.getInputPropertyClass() == p.getClass()) { //exact class match only; subclasses are not eligible
				eligible.addElement(f);
			}
		}

		return eligible;

	}
	/**
	 * This should return the formatters supported and supplied by this bundle.
	 */
	public PropertyFormatter[] getFormatters() {

		PropertyFormatter[] supported = getSupportedFormatters();
		PropertyFormatter[] custom = getCustomFormatters();

		// Supported entries come first, then custom ones; with the nine formatters
		// BeanBundleBeanInfo supplies by default and two custom ones, the result holds 11 entries
		// with the custom ones at indexes 9 and 10.
		PropertyFormatter[] all = new PropertyFormatter[supported.length + custom.length];
		System.arraycopy(supported, 0, all, 0, supported.length);
		System.arraycopy(custom, 0, all, supported.length, custom.length);
		return all;
	}

	public String getFrameworkVersion() {
		// A fixed framework string, separate from the bundle's own version set in initSpecVersion.
		return "v1.0";
	}


	public HtmlElement[] getHtmlElements() {
		HtmlElement[] supported = getSupportedHtmlElements();
		HtmlElement[] custom = getCustomHtmlElements();
		HtmlElement[] all = new HtmlElement[supported.length + custom.length];
		System.arraycopy(supported, 0, all, 0, supported.length);
		System.arraycopy(custom, 0, all, supported.length, custom.length);
		return all;
	}

	public String getName() {
		return name;
	}

	public BeanProperty[] getProperties() {
		BeanProperty[] supported = getSupportedProperties();
		BeanProperty[] custom = getCustomProperties();

		BeanProperty[] all = new BeanProperty[supported.length + custom.length];
		System.arraycopy(supported, 0, all, 0, supported.length);
		System.arraycopy(custom, 0, all, supported.length, custom.length);
		return all;
	}

	private PropertyFormatter[] getSupportedFormatters() {

		PropertyFormatter[] supported = null;
		try {
			// The bean info is fetched again on each call rather than cached, so the supported
			// list is whatever the bean info builds at that moment; any exception prints a line
			// and yields null.
			BeanBundleBeanInfo beanInfo = (BeanBundleBeanInfo) JSPViewBeanHarness.GetBeanInfo(this);
			supported = (PropertyFormatter[]) beanInfo.getSupportedFormatters();
		} catch (Exception e) {
			System.out.println("Unexpected error getting supportedHtmlElements.");
		}
		return supported;
	}

	private HtmlElement[] getSupportedHtmlElements() {

		HtmlElement[] supported = null;
		try {
			BeanBundleBeanInfo beanInfo = (BeanBundleBeanInfo) JSPViewBeanHarness.GetBeanInfo(this);
			supported = (HtmlElement[]) beanInfo.getSupportedHtmlElements();
		} catch (Exception e) {
			System.out.println("Unexpected error getting supportedHtmlElements.");
		}
		return supported;

	}

	private BeanProperty[] getSupportedProperties() {
		BeanProperty[] supported = null;
		try {
			BeanBundleBeanInfo beanInfo = (BeanBundleBeanInfo) JSPViewBeanHarness.GetBeanInfo(this);
			supported = (BeanProperty[]) beanInfo.getSupportedProperties();

		} catch (Exception e) {
			System.out.println("Unexpected error getting supportedHtmlElements.");
		}

		return supported;
	}

	public String getVersion() {
		return version;
	}
	public JSPViewBean[] getViewBeans() {
		return viewBeans;
	}

	private void init() throws BeanInfoNotFoundException {

		// The cast assumes the harness returns a BeanBundleBeanInfo for this object; the custom
		// arrays are cached here and not reassigned elsewhere in this class.
		BeanBundleBeanInfo beanInfo = (BeanBundleBeanInfo) JSPViewBeanHarness.GetBeanInfo(this);
		//get the custom html elements, properties and formatters
		customHtmlElements = (HtmlElement[]) beanInfo.getDefinedCustomHtmlElements();
		customProperties = (BeanProperty[]) beanInfo.getDefinedCustomProperties();
		customFormatters = (PropertyFormatter[]) beanInfo.getDefinedCustomFormatters();

		//get the defined view beans
		viewBeans = (JSPViewBean[]) beanInfo.getDefinedViewBeans();

		// The subclass hooks run last, after the custom arrays and view beans are already
		// assigned.
		initName();

		initSpecVersion();

	}

	protected abstract void initName();

	protected abstract void initSpecVersion();
}
