package com.teldelor.example.webapp;

import com.teldelor.util.ui.web.view.JSPViewBean;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Vector;

/**
 * The example's plan members page (members.jsp): the plan, its members (23 sample members) and the member
 * selected in the scrolling table. Kept in the session as "members". Its amounts are the plan's Canadian
 * dollars, shown in the plan's locale (en_CA, as the URL registry gives the page).
 */
public class MembersViewBean implements JSPViewBean {

    public static final String BEAN_NAME = "members";

    private String planName = "Example Pension Plan";
    /**
     * The date the bean was created, not the date of the data.
     */
    private Date asOf = new Date();
    private Double totalContributions;
    private Vector members = new Vector();
    private String selectedMember;

    /**
     * A plan with 23 sample members.
     */
    public MembersViewBean() {
        String[] names = { "Ada", "Ben", "Cleo", "Dev", "Eve", "Finn", "Gus", "Hana", "Ivan", "Jo", "Kai", "Lea",
                           "Max", "Nia", "Otto", "Pia", "Quinn", "Ray", "Sam", "Tess", "Uma", "Vic", "Wes" };
        double total = 0;
        for (int i = 0; i < names.length; i++) {
            // Member i gets 1234.5 * (i + 1): Ada 1234.5, Wes 28393.5. The total over all 23 is
            // 1234.5 * 276 = 340722.0.
            double contributions = 1234.5 * (i + 1);
            // the last member has no valid SSN on file
            String ssn = (i == names.length - 1) ? "unknown" : String.valueOf(123450000 + i * 1111);
            members.addElement(new MemberViewBean(names[i] + " Example", ssn, contributions,
                               new GregorianCalendar(1950 + i, i % 12, 1 + i).getTime(), i % 3 == 0));
            total += contributions;
        }
        // Computed only here; setMembers and setTotalContributions do not keep the total in step
        // with members.
        totalContributions = new Double(total);
    }

    public Locale getLocale() {
        // Fixed to en_CA whatever the request's locale is.
        return Locale.CANADA;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String s) {
        planName = s;
    }

    public Date getAsOf() {
        return asOf;
    }

    public void setAsOf(Date d) {
        asOf = d;
    }

    public Double getTotalContributions() {
        return totalContributions;
    }

    public void setTotalContributions(Double d) {
        totalContributions = d;
    }

    public Vector getMembers() {
        return members;
    }

    public void setMembers(Vector v) {
        members = v;
    }

    /**
     * Makes the member in the given row of the members table the selected one.
     */
    public void select(int row) {
        // The row is an index into members; an index out of range throws
        // ArrayIndexOutOfBoundsException. Only the name is kept, so the selection stays after
        // setMembers.
        selectedMember = ((MemberViewBean)members.elementAt(row)).getName();
    }

    public String getSelectedMember() {
        return selectedMember;
    }

    public void setSelectedMember(String s) {
        selectedMember = s;
    }
}
