package com.teldelor.util.ui.web.view;

import java.util.Locale;
import java.util.Vector;

/**
 * Test view bean: a list of account rows, shown in the US locale.
 */
public class AccountList implements JSPViewBean {

    private Vector accounts = new Vector();

    public Vector getAccounts() {
        return accounts;
    }

    public void setAccounts(Vector v) {
        accounts = v;
    }

    /**
     * A fixed US locale keeps the rendered currency and dates equal to the strings the tests
     * expect.
     */
    public Locale getLocale() {
        return Locale.US;
    }
}
