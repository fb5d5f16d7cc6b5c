package com.teldelor.util.web.taglib.xmldriver;

import java.util.Map;

import org.apache.commons.beanutils.BasicDynaClass;
import org.apache.commons.beanutils.DynaBean;
import org.apache.commons.beanutils.DynaProperty;

/**
 * DynaClass whose beans are MockDynaBeans. Each property's initial value comes from its
 * MockDynaProperty, possibly looked up in the shared context map.
 */
public class MockDynaClass extends BasicDynaClass  {
	private Map context;
	
	public MockDynaClass(String name, Class dynaBeanClass) {
		super(name, dynaBeanClass);
	}
	
	public MockDynaClass(String name, MockDynaProperty[] props, Map context) throws ClassNotFoundException {
		// The bean class must be known before super runs, so it comes from a static helper; no
		// instance state exists yet.
		super(name, loadBeanClass());
		
		// Every property must be a MockDynaProperty, because newInstance casts each one.
		super.setProperties(props);
		this.setContext(context);
	}
	
	static Class beanClass;
	private static Class loadBeanClass() {
		Class c = beanClass;
		if(c == null) {
			try {
				c = Class.forName("com.teldelor.util.web.taglib.xmldriver.MockDynaBean");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			beanClass = c;
		}
		return c;
	}
	
	/**
     * Construct and return a new DynaBean instance representing this DynaClass.
     * In addition to the construction of the DynaBean instance, it is
     * initialized to the default (or configured or standard per property)
     * value of each property supported by this DynaClass.
     *
     * @exception IllegalAccessException if the Java class or default
     *  constructor is not accessible
     * @exception InstantiationException if this Java class cannot
     *  be instantiated (such as because this DynaClass represents an
     *  interface or an abstract class
     */
    public DynaBean newInstance()
        throws IllegalAccessException, InstantiationException {

        try {
            DynaBean bean = super.newInstance();
            
            DynaProperty[] props = super.getDynaProperties();
            for (int i = 0; i < props.length; i++) {
                // A plain DynaProperty here throws ClassCastException, which is reported as
                // InstantiationException.
                MockDynaProperty p = (MockDynaProperty) props[i];
                // Goes through MockDynaBean.set, so converted wrapper values fit primitive
                // properties. A null for a primitive property throws there.
                bean.set(p.getName(), p.initial(context));
            }

            return (bean);

        } catch (Exception e) {
            // Any failure ends up here, and only its message is kept.
            throw new InstantiationException(e.getMessage());
        }
    }

    /**
     * @return the context
     */
    public Map getContext() {
        return context;
    }

    /**
     * @param context the context to set
     */
    public void setContext(Map context) {
        this.context = context;
    }

}
