/*
 * Holds one plan member's name, SSN, contributions, birth date and retired flag as wrapper-typed
 * properties with getters and setters. MemberViewBeanBeanInfo describes these same five properties
 * as the row's columns.
 */
package com.teldelor.example.webapp;

import com.teldelor.util.ui.web.view.JSPViewBean;

import java.util.Date;

/**
 * One plan member, a row of the members tables (MembersViewBean).
 */
public class MemberViewBean implements JSPViewBean {

    private String name;
    private String ssn;
    private Double contributions;
    private Date birthdate;
    private Boolean retired;

    /**
     * Leaves every field null, for code that fills the bean through its setters.
     */
    public MemberViewBean() {
    }

    /**
     * Boxes the primitive amount and flag, so 1234.5 and true become a Double of 1234.5 and
     * Boolean.TRUE for the getters.
     */
    public MemberViewBean(String name, String ssn, double contributions, Date birthdate, boolean retired) {
        this.name = name;
        this.ssn = ssn;
        this.contributions = new Double(contributions);
        this.birthdate = birthdate;
        this.retired = Boolean.valueOf(retired);
    }

    public String getName() {
        return name;
    }

    public void setName(String s) {
        name = s;
    }

    public String getSsn() {
        return ssn;
    }

    public void setSsn(String s) {
        ssn = s;
    }

    public Double getContributions() {
        return contributions;
    }

    public void setContributions(Double d) {
        contributions = d;
    }

    public Date getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(Date d) {
        birthdate = d;
    }

    public Boolean getRetired() {
        return retired;
    }

    public void setRetired(Boolean b) {
        retired = b;
    }
}
