/*
 * Describes MemberViewBean to the view framework under the bean name "member". Its descriptor is
 * tied to WebAppFrameworkBeanBundle, and it gives five property descriptors, each pairing a
 * property with its getter, its setter and a property type class for a string, number, date or
 * boolean value.
 */
package com.teldelor.example.webapp;

import com.teldelor.util.ui.web.view.BooleanProperty;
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
 * The columns of a plan member row.
 */
public class MemberViewBeanBeanInfo extends JSPViewBeanBeanInfo {

    public String getBeanName() {
        return "member";
    }

    protected BeanDescriptor getJSPViewBeanDescriptor() {
        return new JSPViewBeanDescriptor(MemberViewBean.class, null, WebAppFrameworkBeanBundle.class);
    }

    public PropertyDescriptor[] getViewablePropertyDescriptors() {
        // Each call builds a new array in column order: name, ssn, contributions, birthdate,
        // retired.
        PropertyDescriptor[] props = new PropertyDescriptor[5];
        try {
            // The getter and setter names must match MemberViewBean's methods exactly, since they
            // are passed as strings.
            props[0] = new JSPViewBeanPropertyDescriptor("name", MemberViewBean.class, "getName", "setName",
                                                         StringProperty.class);
            props[1] = new JSPViewBeanPropertyDescriptor("ssn", MemberViewBean.class, "getSsn", "setSsn",
                                                         StringProperty.class);
            // Contributions is a Double, so it is paired with NumberProperty.
            props[2] = new JSPViewBeanPropertyDescriptor("contributions", MemberViewBean.class, "getContributions",
                                                         "setContributions", NumberProperty.class);
            props[3] = new JSPViewBeanPropertyDescriptor("birthdate", MemberViewBean.class, "getBirthdate",
                                                         "setBirthdate", DateProperty.class);
            // Retired is a Boolean, so it is paired with BooleanProperty.
            props[4] = new JSPViewBeanPropertyDescriptor("retired", MemberViewBean.class, "getRetired", "setRetired",
                                                         BooleanProperty.class);
        }
        catch (Exception e) {
            // A failing descriptor is only printed; the slot that failed and those after it stay
            // null in the returned array.
            System.out.println("Encountered error getting member property descriptors: " + e.toString());
        }
        return props;
    }
}
