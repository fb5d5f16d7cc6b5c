/*
 * Names AccountList accountList for the view framework and exposes its one viewable property,
 * accounts, as a CollectionProperty of AccountRow, read and written through getAccounts and
 * setAccounts.
 */
package com.teldelor.util.ui.web.view;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

/**
 * Test BeanInfo: the account list's table property.
 */
public class AccountListBeanInfo extends JSPViewBeanBeanInfo {

    public String getBeanName() {
        return "accountList";
    }

    protected BeanDescriptor getJSPViewBeanDescriptor() {
        return new JSPViewBeanDescriptor(AccountList.class, null, null);
    }

    public PropertyDescriptor[] getViewablePropertyDescriptors() {
        try {
            return new PropertyDescriptor[] {
                new JSPViewBeanPropertyDescriptor("accounts", AccountList.class, "getAccounts", "setAccounts",
                                                  CollectionProperty.class, AccountRow.class)
            };
        }
        catch (Exception e) {
            // Turns any failure to build the descriptor into an unchecked exception, so the method
            // needs no throws clause.
            throw new IllegalStateException(e.toString());
        }
    }
}
