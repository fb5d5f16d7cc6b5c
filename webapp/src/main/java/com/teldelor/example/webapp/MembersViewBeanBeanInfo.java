/*
 * Describes MembersViewBean to the view framework under MembersViewBean.BEAN_NAME, the same key
 * that ExampleApplicationFacade reads from the session in handle_Action_Scroll. It gives five
 * property descriptors, each with its getter, setter and property type class. The members property
 * is a collection whose element class is MemberViewBean, whose own columns MemberViewBeanBeanInfo
 * describes.
 */
package com.teldelor.example.webapp;

import com.teldelor.util.ui.web.view.CollectionProperty;
import com.teldelor.util.ui.web.view.DateProperty;
import com.teldelor.util.ui.web.view.JSPViewBeanBeanInfo;
import com.teldelor.util.ui.web.view.JSPViewBeanDescriptor;
import com.teldelor.util.ui.web.view.JSPViewBeanPropertyDescriptor;
import com.teldelor.util.ui.web.view.NumberProperty;
import com.teldelor.util.ui.web.view.StringProperty;
import com.teldelor.util.ui.web.webapp.WebAppFrameworkBeanBundle;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

/**
 * The properties members.jsp shows of the plan members page bean.
 */
public class MembersViewBeanBeanInfo extends JSPViewBeanBeanInfo {

    public String getBeanName() {
        // Using the constant keeps this name the same as the session attribute key.
        return MembersViewBean.BEAN_NAME;
    }

    protected BeanDescriptor getJSPViewBeanDescriptor() {
        return new JSPViewBeanDescriptor(MembersViewBean.class, null, WebAppFrameworkBeanBundle.class);
    }

    public PropertyDescriptor[] getViewablePropertyDescriptors() {
        // Each call builds a new array in the order planName, asOf, totalContributions, members,
        // selectedMember.
        PropertyDescriptor[] props = new PropertyDescriptor[5];
        try {
            props[0] = new JSPViewBeanPropertyDescriptor("planName", MembersViewBean.class, "getPlanName",
                                                         "setPlanName", StringProperty.class);
            props[1] = new JSPViewBeanPropertyDescriptor("asOf", MembersViewBean.class, "getAsOf", "setAsOf",
                                                         DateProperty.class);
            // TotalContributions is the Double sum of the members' amounts, so it takes
            // NumberProperty.
            props[2] = new JSPViewBeanPropertyDescriptor("totalContributions", MembersViewBean.class,
                                                         "getTotalContributions", "setTotalContributions",
                                                         NumberProperty.class);
            // The extra argument gives the element class of the members Vector, which holds
            // MemberViewBean rows.
            props[3] = new JSPViewBeanPropertyDescriptor("members", MembersViewBean.class, "getMembers",
                                                         "setMembers", CollectionProperty.class, MemberViewBean.class);
            // SelectedMember is the chosen member's name string, which MembersViewBean.select
            // sets, not a row object.
            props[4] = new JSPViewBeanPropertyDescriptor("selectedMember", MembersViewBean.class,
                                                         "getSelectedMember", "setSelectedMember", StringProperty.class);
        }
        catch (Exception e) {
            // A failing descriptor is only printed, and the partly filled array is still returned
            // with null in the remaining slots.
            System.out.println("Encountered error getting members property descriptors: " + e.toString());
        }
        return props;
    }
}
