package com.teldelor.util.ui.web.view;

import java.beans.BeanDescriptor;

/**
 * Descriptor for instances of the JSPViewBean class.  See package documentation for usage.
 * @see JSPViewBean
 * @see JSPViewBeanException
 * @see JSPViewBeanHarness
 */
public class JSPViewBeanDescriptor extends BeanDescriptor {

    protected Class beanBundleClass = null;

    /**
     * Create a bean descriptor by passing the Class and customizer Class of the
     * associated bean.
     * @param  beanClass  Class of the bean
     * @param  customizerClass  Class of the bean's customizer
     * @param  bbClass  Class of the associated bean bundle.
     */
    public JSPViewBeanDescriptor(Class beanClass, Class customizerClass, Class bbClass) {
        super(beanClass, customizerClass);
        // JSPViewBeanBeanInfo.getAdditionalBeanInfo instantiates this class by reflection, so a
        // null class or one without a public no-argument constructor makes that lookup fail.
        setBeanBundleClass(bbClass);

    }

    /**
     * Get the Class of the BeanBundle associated with this bean.
     * @return Class of the associated BeanBundle.
     */
    public Class getBeanBundleClass() {
        return beanBundleClass;
    }

    /**
     * Set the Class of the BeanBundle associated with this bean.
     * @param bundleClass  Class of the associated BeanBundle to set.
     */
    public void setBeanBundleClass(Class bundleClass) {
        this.beanBundleClass = bundleClass;
    }
}
