package com.teldelor.util.ui.web.view;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Abstract Class to inherit from for JSP Viewable Java Beans
 */
public abstract class JSPViewBeanBeanInfo
        extends SimpleBeanInfo {


    //Contains the viewable PropertyDescriptors for the Bean, keyed by name.
    protected Hashtable propertyDescriptors = null;

    /**
     * This method returns the BeanInfo class of the BeanBundle Bean.
     * @return beanInfos The BeanInfo class of the BeanBundle Bean.
     * @see BeanInfo
     * @see JSPViewBeanBeanInfo
     * @see BeanBundle
     */
    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
        BeanBundleBeanInfo bbBeanInfo = null;
        try {
            // The descriptor must be a JSPViewBeanDescriptor. Its bundle class must have a public
            // no-argument constructor and a matching BeanInfo class, because both are created by
            // reflection.
            JSPViewBeanDescriptor descriptor = (JSPViewBeanDescriptor)getBeanDescriptor();
            Class bbClass = descriptor.getBeanBundleClass();
            bbBeanInfo = (BeanBundleBeanInfo)JSPViewBeanHarness.GetBeanInfo(bbClass.newInstance());
        }
        catch (Exception e) {
            System.out.println("Encountered unexpected exception in getting BeanBundleBeanInfo: " + e.toString());
        }
        Vector allBeans = new Vector();

        Object[] htmlElements = bbBeanInfo.getHtmlElements();
        for (int i = 0; i < htmlElements.length; i++) {
            allBeans.addElement(htmlElements[i]);
        }

        Object[] formatters = bbBeanInfo.getPropertyFormatters();
        for (int i = 0; i < formatters.length; i++) {
            allBeans.addElement(formatters[i]);
        }

        // One extra slot at the end holds the bundle's own BeanInfo. For example, 2 elements and 3
        // formatters give 6 slots, with the bundle at index 5. If a lookup fails, the loop stops
        // and the slots after it stay null.
        BeanInfo[] beanInfos = new BeanInfo[allBeans.size() + 1];
        try {
            for (int i = 0; i < allBeans.size(); i++) {
                BeanInfo info = JSPViewBeanHarness.GetBeanInfo(allBeans.elementAt(i));
                beanInfos[i] = info;
            }
        }
        catch (Exception e) {
            System.out.println("Encountered unexpected error getting BeanInfos: " + e.toString());
        }

        beanInfos[allBeans.size()] = bbBeanInfo;
        return beanInfos;
    }

    /**
     * This method returns the abstract Java Bean Descriptor (as defined in the abstract Method below).
     * @return descriptor The abstract java bean descriptor for a JSPView Bean.
     * @see BeanDescriptor
     * @see PropertyDescriptor
     * @see BeanInfo
     * @see JSPViewBeanBeanInfo
     * @see JSPViewBeanDescriptor
     */
    @Override
    public BeanDescriptor getBeanDescriptor() {
        // getAdditionalBeanInfo casts this result to JSPViewBeanDescriptor, so subclasses must
        // return one.
        return getJSPViewBeanDescriptor();
    }

    /**
     * This method returns the abstract Java Bean name.  As defined in abstract method below.
     * @return beanName Java Bean name.
     */
    public abstract String getBeanName();

    /**
     * This is an abstract method implemented by subclasses.
     * @return The descriptor of the JSPViewBean.
     * @see JSPViewBeanBeanInfo
     * @see JSPViewBeanDescriptor
     */
    protected abstract BeanDescriptor getJSPViewBeanDescriptor();


    /**
     * This method returns the viewable property descriptor with the given name.
     * @param propertyName Name of the property.
     * @return The specified property descriptor, or null if none.
     * @see JSPViewBeanPropertyDescriptor
     * @see JSPViewBeanBeanInfo
     */
    public JSPViewBeanPropertyDescriptor getProperty(String propertyName) {
        // The table is built on first use and then cached, so later changes to
        // getViewablePropertyDescriptors are not seen.
        if (propertyDescriptors == null) {
            initPropertyDescriptors();
        }
        JSPViewBeanPropertyDescriptor prop =
            (JSPViewBeanPropertyDescriptor)propertyDescriptors.get(propertyName);
        return prop;
    }

    /**
     * This method returns the list of all descriptors for JavaBeans or JSPViewBeans as specified in abstract below.
     * @return Descriptors for all Java beans and JSP View beans.
     * @see JSPViewBeanDescriptor
     * @see JSPViewBeanBeanInfo
     * @see PropertyDescriptor
     */
    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] props = null;
        if (propertyDescriptors == null) {
            initPropertyDescriptors();
        }

        // The order follows the Hashtable enumeration, not the order returned by
        // getViewablePropertyDescriptors.
        props = new PropertyDescriptor[propertyDescriptors.size()];
        int index = 0;
        Enumeration e = propertyDescriptors.elements();
        while (e.hasMoreElements()) {
            JSPViewBeanPropertyDescriptor prop = (JSPViewBeanPropertyDescriptor)e.nextElement();
            props[index] = prop;
            index++;
        }

        return props;
    }

    /**
     * This abstract method returns the viewable Properties for all JavaBean and JSPView beans.
     * @return properties The list of all possible JSPView Bean properties.
     * @see JSPViewBeanBeanInfo
     * @see PropertyDescriptor
     */
    public abstract PropertyDescriptor[] getViewablePropertyDescriptors();


    /**
     * Builds the table of viewable property descriptors, keyed by property name.
     * @see PropertyDescriptor
     * @see JSPViewBeanPropertyDescriptor
     */
    private void initPropertyDescriptors() {
        // Every viewable descriptor must be a JSPViewBeanPropertyDescriptor, or the cast throws
        // ClassCastException. When two descriptors share a name, the last one wins.
        PropertyDescriptor[] props
            = getViewablePropertyDescriptors();
        JSPViewBeanPropertyDescriptor prop = null;
        propertyDescriptors = new Hashtable();
        for (int i = 0; i < props.length; i++) {
            prop = (JSPViewBeanPropertyDescriptor)props[i];
            propertyDescriptors.put(prop.getName(), prop);
        }
    }


}
