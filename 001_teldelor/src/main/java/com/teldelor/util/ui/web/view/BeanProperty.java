package com.teldelor.util.ui.web.view;

import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.PrintWriter;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

/**
 * This is a super of all the different types property.
 */

public abstract class BeanProperty {
    protected String name;
    protected String instanceID;
    protected boolean isValid = true;
    protected boolean display = true;
    protected boolean hideNullValue = false;

    protected PropertyFormatter formatter;

    /**
     * Listeners receive events whose source is this property object.
     */
    protected VetoableChangeSupport propertyChange =
        new VetoableChangeSupport(this);

    public synchronized void addVetoableChangeListener(VetoableChangeListener
                                                       listener) {
        propertyChange.addVetoableChangeListener(listener);
    }

    /**
     * Check if the new value is valid to the old one given the veto. If true,
     * the value change will not take effect.
     */
    public void fireVetoableChange(String propertyName, double oldValue,
                                   double newValue) throws
                                   PropertyVetoException {
        // The primitive overloads fire only when the values differ, and box them for the
        // listeners. A PropertyVetoException from a listener propagates to the caller, which must
        // then leave the value unchanged.
        if (propertyChange != null && (oldValue != newValue))
            propertyChange.fireVetoableChange(propertyName, new Double(oldValue),
                                              new Double(newValue));
    }

    /**
     * Check if the new value is valid to the old one given the veto. If true,
     * the value change will not take effect.
     */
    public void fireVetoableChange(String propertyName, int oldValue,
                                   int newValue) throws
                                   PropertyVetoException {
        if (propertyChange != null && (oldValue != newValue))
            propertyChange.fireVetoableChange(propertyName, new Integer(oldValue),
                                              new Integer(newValue));
    }

    /**
     * Check if the new value is valid to the old one given the veto. If true,
     * the value change will not take effect.
     */
    public void fireVetoableChange(String propertyName, Object oldValue,
                           Object newValue) throws
                               PropertyVetoException {
        // Unlike the primitive overloads, this has no equality guard of its own.
        // VetoableChangeSupport still skips the event when both values are non-null and equal.
        propertyChange.fireVetoableChange(propertyName, oldValue, newValue);
    }

    /**
     * Check if the new value is valid to the old one given the veto. If true,
     * the value change will not take effect.
     */
    public void fireVetoableChange(String propertyName, boolean oldValue,
                                   boolean newValue) throws
                                   PropertyVetoException {
        if (propertyChange != null && (oldValue != newValue))
            propertyChange.fireVetoableChange(propertyName, new Boolean(oldValue),
                                              new Boolean(newValue));
    }

    /**
     * Writes nothing when display is off, or when the value is null and hideNullValue is set.
     * Otherwise the current formatter renders the HTML.
     */
    public void generateHtml(PrintWriter w, Locale locale) {
    	//do nothing if cannot be displayed
    	if (!getDisplay()){
			return;
		}
		
		//do nothing if null and hide when null is on
		if ((this.getValue()==null) && this.getHideNullValue()){
			return;
		}
		
        PropertyFormatter f = getFormatter();

        f.generateHtml(this, w, locale);
    }

    public void generateHtml(HttpServletRequest request, JSPViewBean bean,
                             JSPViewBeanBeanInfo info, PrintWriter w,
                             Locale locale) {
        // The request, bean and bean info are not used here; this delegates
        // to the two-parameter generateHtml method.
        generateHtml(w, locale);
    }

    public abstract PropertyFormatter getDefaultFormatter();

    public boolean getDisplay() {
        return display;
    }

    public PropertyFormatter getFormatter() {
        // The default formatter is created on first use and then kept. Calling setFormatter(null)
        // makes the next call create it again.
        if (formatter == null)
            formatter = getDefaultFormatter();
        return formatter;
    }
    
    public boolean getHideNullValue(){
		return hideNullValue;
	}

    public String getInstanceID() {
		return instanceID;
	}

	public boolean getIsValid() {
        return isValid;
    }

    public String getName() {
        return name;
    }

    public abstract Object getValue();

    public abstract boolean isValidValueParameter(Object value);

    /**
     * Remove Vetoable Change listener, and this Vetoable Change listener is
     * removed and does not get notified.
     *
     * @param listener a VetoableChangeListener. The listener to be removed.
     */
    public synchronized void removeVetoableChangeListener(VetoableChangeListener
        listener) {
        propertyChange.removeVetoableChangeListener(listener);
    }

    public void setDisplay(boolean b) {
        display = b;
    }

    public void setFormatter(PropertyFormatter f) {
        formatter = f;
    }

    public void setHideNullValue(boolean b){
		hideNullValue = b;
	}

    public void setInstanceID(String s) {
		instanceID = s;
	}
	
	public void setIsValid(boolean b) {
        isValid = b;
    }

    public void setName(String s) {
        name = s;
    }

    public abstract void setValue(Object value) throws
        IllegalObjectTypeException;
}
