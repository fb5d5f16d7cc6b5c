/*
 * Describes WebAppSysMsgViewBean to the JSP view bean framework: its bean name, a descriptor that
 * ties it to the WebAppFrameworkBeanBundle class, and its two string properties, msg and nextURL.
 */
package com.teldelor.util.ui.web.webapp;

import com.teldelor.util.ui.web.view.JSPViewBeanBeanInfo;
import com.teldelor.util.ui.web.view.JSPViewBeanDescriptor;
import com.teldelor.util.ui.web.view.JSPViewBeanPropertyDescriptor;
import com.teldelor.util.ui.web.view.StringProperty;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

public class WebAppSysMsgViewBeanBeanInfo extends JSPViewBeanBeanInfo {

	/**
	* Construct this BeanInfo for the WebAppSysMsgViewBean.
	*/
	public WebAppSysMsgViewBeanBeanInfo() {
		super();
	}

	public String getBeanName() {
		return WebAppSysMsgViewBean.BEAN_NAME;
	}

	/**
	*	Return this BeanInfo's JSPViewBeanDescriptor
	*	@return the BeanDescriptor
	*/
	protected BeanDescriptor getJSPViewBeanDescriptor() {
		BeanDescriptor d = new JSPViewBeanDescriptor( WebAppSysMsgViewBean.class, null,
				WebAppFrameworkBeanBundle.class );
		return d;
	}

	/**
	*	Get this BeanInfo's viewable PropertyDescriptors
	*	@return the PropertyDescriptor array
	*/
	public PropertyDescriptor[] getViewablePropertyDescriptors() {

		PropertyDescriptor[] props = new PropertyDescriptor[ 2 ];
		try {
			// Accessors are named by string, so renaming a getter or setter in the bean only fails
			// here, at run time.
			props[ 0 ] = new JSPViewBeanPropertyDescriptor( "msg", WebAppSysMsgViewBean.class,
					"getMsg", "setMsg", StringProperty.class );

			props[ 1 ] = new JSPViewBeanPropertyDescriptor( "nextURL", WebAppSysMsgViewBean.class,
					"getNextURL", "setNextURL", StringProperty.class );

		}
		catch ( Exception e ) {
			// After a failure the error is printed and the array is still returned, with any slot
			// not yet filled left null.
			System.out.println( "Encountered error getting Editable Property " +
					"descriptors: " + e.toString() );
		}

		return props;
	}
}
