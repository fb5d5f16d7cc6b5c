package com.teldelor.util.ui.web.view;

/**
 * Keys used to look up the scroll event listener, event ids, view bean,
 * property and instance information.
 */
public interface ScrollHandler 
{

	/**
	 * These key strings are implicitly public static final. Changing one breaks every lookup made
	 * with the old text.
	 */
	String EVENT_LISTENER_ID_KEY = "EventListenerId";
	String SELECT_EVENT_ID_KEY = "SelectEventId";
	String OVERFLOW_EVENT_ID_KEY = "OverflowEventId";
	String VIEW_BEAN_NAME_KEY = "ViewBeanName";
	String PROPERTY_NAME_KEY = "PropertyName";
	String INSTANCE_ID_KEY = "InstanceId";
	
}
