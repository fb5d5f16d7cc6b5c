package com.teldelor.util.ui.web.webapp.authentication;

import com.teldelor.util.ui.web.view.JSPViewBeanBeanInfo;
import com.teldelor.util.ui.web.view.JSPViewBeanDescriptor;
import com.teldelor.util.ui.web.view.JSPViewBeanPropertyDescriptor;
import com.teldelor.util.ui.web.view.StringProperty;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

/**
 * Bean Support class for class AuthenticationMessageBean.
 */
public class AuthenticationMessageBeanBeanInfo extends JSPViewBeanBeanInfo {

	/**
	* Construct this BeanInfo for the AuthenticationMessageBean.
	*/
	public AuthenticationMessageBeanBeanInfo() {
		super();
	}

	public String getBeanName() {
		// Same text as WebAppAuthenticationServlet.AUTH_MSG_KEY, the session key under which the
		// servlet puts this bean.
		return "authmsg";
	}

	/**
	*	Return this BeanInfo's JSPViewBeanDescriptor
	*	@return the BeanDescriptor
	*/
	protected BeanDescriptor getJSPViewBeanDescriptor() {
		BeanDescriptor d = new JSPViewBeanDescriptor( AuthenticationMessageBean.class, null,
				WebAppAuthenticationBeanBundle.class );
		return d;
	}

	/**
	*	Get this BeanInfo's viewable PropertyDescriptors
	*	@return the PropertyDescriptor array
	*/
	public PropertyDescriptor[] getViewablePropertyDescriptors() {

		// If the descriptor constructor throws, the error is printed and the single slot stays
		// null. The accessor names must match the bean's methods.
		PropertyDescriptor[] props = new PropertyDescriptor[ 1 ];
		try {
			props[ 0 ] = new JSPViewBeanPropertyDescriptor( "message", AuthenticationMessageBean.class,
					"getMessage", "setMessage", StringProperty.class );
		}
		catch ( Exception e ) {
			System.out.println( "Encountered error getting Editable Property " +
					"descriptors: " + e.toString() );
		}
		return props;
	}
}
