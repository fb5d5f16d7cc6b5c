/*
 * Holds one account table row: name, balance, birthdate and active flag, each stored as an object
 * so that any of them may be null. The full constructor boxes the primitive balance and flag,
 * while the no-argument constructor leaves every field null so the setters can fill them one at a
 * time, as a bean.
 */
package com.teldelor.util.ui.web.view;

import java.util.Date;

/**
 * Test view bean: one row of an account table.
 */
public class AccountRow implements JSPViewBean {

    private String name;
    private Double balance;
    private Date birthdate;
    private Boolean active;

    public AccountRow() {
    }

    public AccountRow(String name, double balance, Date birthdate, boolean active) {
        this.name = name;
        this.balance = new Double(balance);
        this.birthdate = birthdate;
        this.active = Boolean.valueOf(active);
    }

    public String getName() {
        return name;
    }

    public void setName(String s) {
        name = s;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double d) {
        balance = d;
    }

    public Date getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(Date d) {
        birthdate = d;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean b) {
        active = b;
    }
}
