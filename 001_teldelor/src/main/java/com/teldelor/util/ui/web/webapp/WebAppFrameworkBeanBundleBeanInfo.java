package com.teldelor.util.ui.web.webapp;

import com.teldelor.util.ui.web.view.JSPViewBean;
import com.teldelor.util.ui.web.view.SimpleBeanBundleBeanInfo;

/**
 * A customized BeanInfo class for the WebAppFrameworkBeanBundle.
 * 
 */
public class WebAppFrameworkBeanBundleBeanInfo extends SimpleBeanBundleBeanInfo {	

/**
 * Function: getDefinedViewBeans
 *
 * Method to be overridden by subclasses of BeanBundleBeanInfo.  This method
 *  provides a means to specify the JSPViewBean instances included within
 *  the bean bundle represented by the overriding class.
 * 
 */
protected JSPViewBean[] getDefinedViewBeans() {
	
        // The bundle defines exactly one view bean, the default WebAppSysMsgViewBean instance.
        JSPViewBean[] beans = {WebAppSysMsgViewBean.GetDefault()};
	
	return beans;

}}
