/*
 * Names AccountRow accountRow and lists its four columns for the view framework, pairing each
 * getter and setter with the property type whose formatting applies: string, number, date and
 * boolean. The names given here are the column names the table formatters refer to, as in
 * name,balance,birthdate,active.
 */
package com.teldelor.util.ui.web.view;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

/**
 * Test BeanInfo: the columns of an account row.
 */
public class AccountRowBeanInfo extends JSPViewBeanBeanInfo {

    public String getBeanName() {
        return "accountRow";
    }

    protected BeanDescriptor getJSPViewBeanDescriptor() {
        return new JSPViewBeanDescriptor(AccountRow.class, null, null);
    }

    public PropertyDescriptor[] getViewablePropertyDescriptors() {
        try {
            return new PropertyDescriptor[] {
                new JSPViewBeanPropertyDescriptor("name", AccountRow.class, "getName", "setName", StringProperty.class),
                new JSPViewBeanPropertyDescriptor("balance", AccountRow.class, "getBalance", "setBalance", NumberProperty.class),
                new JSPViewBeanPropertyDescriptor("birthdate", AccountRow.class, "getBirthdate", "setBirthdate", DateProperty.class),
                new JSPViewBeanPropertyDescriptor("active", AccountRow.class, "getActive", "setActive", BooleanProperty.class)
            };
        }
        catch (Exception e) {
            // Any failure to build a descriptor surfaces as an unchecked exception.
            throw new IllegalStateException(e.toString());
        }
    }
}
