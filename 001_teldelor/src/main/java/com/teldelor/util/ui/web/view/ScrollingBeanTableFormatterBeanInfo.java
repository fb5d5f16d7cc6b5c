/*
 * Lists the design-time editable properties of ScrollingBeanTableFormatter as bean property
 * descriptors. Each descriptor is built from a property name plus explicit getter and setter names
 * through the inherited getPropertyDescriptor helper. The descriptors are collected in a Vector in
 * a fixed order and copied into an array whose length matches however many were collected.
 */
package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;
import java.util.Vector;

/**
 * <P>
 *  Exposes the editable properties of the ScrollingBeanTableFormatter.
 * </P>
 *
 */
public class ScrollingBeanTableFormatterBeanInfo extends CollectionPropertyFormatterBeanInfo {
	 @Override
	 public PropertyDescriptor[] getEditablePropertyDescriptors() {

		Vector v = new Vector(20);

		// Every descriptor is added inside one try block, so an exception on any of them skips all
		// the ones after it. The error is printed, and the descriptors added before it are still
		// returned.
		try {
          v.addElement(getPropertyDescriptor("scrollEventListenerId", "getScrollEventListenerId", "setScrollEventListenerId", ScrollingBeanTableFormatter.class));
          v.addElement(getPropertyDescriptor("instanceId", "getInstanceId", "setInstanceId", ScrollingBeanTableFormatter.class));
          v.addElement(getPropertyDescriptor("selectEventId", "getSelectEventId", "setSelectEventId", ScrollingBeanTableFormatter.class));
          v.addElement(getPropertyDescriptor("overflowEventId", "getOverflowEventId", "setOverflowEventId", ScrollingBeanTableFormatter.class));
          v.addElement(getPropertyDescriptor("allowSelect", "getAllowSelect", "setAllowSelect", ScrollingBeanTableFormatter.class));
          v.addElement(getPropertyDescriptor("noShowRows", "getNoShowRows", "setNoShowRows", ScrollingBeanTableFormatter.class));
          v.addElement(getPropertyDescriptor("colNamesDefn", "getColNamesDefn", "setColNamesDefn", ScrollingBeanTableFormatter.class));
          v.addElement(getPropertyDescriptor("colHeadersDefn", "getColHeadersDefn", "setColHeadersDefn", ScrollingBeanTableFormatter.class));
          v.addElement(getPropertyDescriptor("colAlignmentsDefn", "getColAlignmentsDefn", "setColAlignmentsDefn", ScrollingBeanTableFormatter.class));

          // The property name here is colFormatters, matching the getColFormatters and
          // setColFormatters accessors rather than the colFormattersDefn field they read and
          // write.
          v.addElement(getPropertyDescriptor("colFormatters", "getColFormatters", "setColFormatters", ScrollingBeanTableFormatter.class));
          v.addElement(getPropertyDescriptor("showHeaders", "getShowHeaders", "setShowHeaders", ScrollingBeanTableFormatter.class));
          v.addElement(getPropertyDescriptor("showPositionMsg", "getShowPositionMsg", "setShowPositionMsg", ScrollingBeanTableFormatter.class));
          v.addElement(getPropertyDescriptor("submitURL", "getSubmitURL", "setSubmitURL", ScrollingBeanTableFormatter.class));
        } catch (Exception e) {
			System.out.println("Encountered error getting Editable Property descriptors for ScrollingBeanTable: " + e.toString());
		}

		// Sizing the array from v.size() keeps it exact even when the try block ended early.
		PropertyDescriptor[] props = new PropertyDescriptor[v.size()];
		v.copyInto(props);
		return props;

	}
	
}
