package com.teldelor.util.ui.web.view;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/**
 * This is the abstract definition for a PropertyFormatter object. It generates
 * HTML code which represents a particular property of a <code>JSPViewBean</code>.
 */
abstract public class PropertyFormatter
{
    protected boolean isFormatted = false;
    protected VetoableChangeSupport propertyChange = new VetoableChangeSupport(this);


    public PropertyFormatter()
    {
        super();
    }

    /**
     * Registration is synchronized on this formatter, as is removal below.
     */
    synchronized public void addVetoableChangeListener(VetoableChangeListener listener)
    {
        propertyChange.addVetoableChangeListener(listener);

    }

    /**
     * Returns the estimated height, in pixels, if the content of the supplied
     * object was displayed in a formatted table cell.
     * 
     * @return int Returned height, in pixels.
     * @param o Object Object to be displayed in the table cell
     * @param locale Locale Locale to be used to format the object.
     */
    abstract public int estimateDisplayHeight(Object o, Locale locale);

    /**
     * Returns the estimated width, in pixels, if the content of the supplied
     * object was displayed in a formatted table cell.
     * 
     * @return int Returned width, in pixels.
     * @param o Object Object to be displayed in the table cell
     * @param locale Locale Locale to be used to format the object.
     */
    abstract public int estimateDisplayWidth(Object o, Locale locale);

    /**
     * Returns the estimated height, in pixels, if the content of the
     * representative object was displayed in a formatted table cell.
     * 
     * @return int Returned height, in pixels.
     */
    public int estimateMaxDisplayHeight()
    {
        // Measures the representative object in getDefaultLocale(), so overriding either one
        // changes the maximum reported.
        int e = estimateDisplayHeight(getRepresentativeObject(), getDefaultLocale());
        return e;
    }

    /**
     * Returns the estimated width, in pixels, if the content of the
     * representative object was displayed in a formatted table cell.
     * 
     * @return int Returned width, in pixels.
     */
    public int estimateMaxDisplayWidth()
    {
        // Width counterpart of estimateMaxDisplayHeight, with the same inputs.
        int e = estimateDisplayWidth(getRepresentativeObject(), getDefaultLocale());
        return e;
    }

    /**
     * This event is fired when the value of a property changes. Only fire the
     * event if the old value is not equal to the new value.
     */
    public void fireVetoableChange(String pname, double oldValue, double newValue)
        throws PropertyVetoException
    {
        // Doubles are compared with !=, so 0.0 to -0.0 fires no event, while NaN to NaN does fire,
        // since NaN never equals itself.
        if (propertyChange != null && oldValue != newValue)
        {
            propertyChange.fireVetoableChange(
                pname,
                new Double(oldValue),
                new Double(newValue));
        }
    }

    /**
     * This event is fired when the value of a property changes. Only fire the
     * event if the old value is not equal to the new value.
     */
    public void fireVetoableChange(String pname, int oldValue, int newValue)
        throws PropertyVetoException
    {
        // No event when the value is unchanged, so listeners only ever see real changes.
        if (propertyChange != null && oldValue != newValue)
        {
            propertyChange.fireVetoableChange(
                pname,
                new Integer(oldValue),
                new Integer(newValue));
        }
    }

    /**
     * This event is fired when the value of a property changes.
     */
    public void fireVetoableChange(String pname, Object oldValue, Object newValue)
        throws PropertyVetoException
    {
        // There is no equality check here; VetoableChangeSupport itself skips firing when both
        // values are non-null and equal.
        propertyChange.fireVetoableChange(pname, oldValue, newValue);
    }

    /**
     * This event is fired when the value of a property changes. Only fire the
     * event if the old value is different from the new value.
     */
    public void fireVetoableChange(String pname, boolean oldValue, boolean newValue)
        throws PropertyVetoException
    {
        // Booleans are boxed only after the inequality check, so an unchanged flag costs no
        // allocation or listener calls.
        if (propertyChange != null && oldValue != newValue)
        {
            propertyChange.fireVetoableChange(
                pname,
                new Boolean(oldValue),
                new Boolean(newValue));
        }
    }

    /**
     * Writes the HTML representing the supplied property.
     * 
     * @param property BeanProperty The BeanProperty instance associated with this
     *            PropertyFormatter object.
     * @param w PrintWriter
     * @param contentLocale Locale The Locale instance to be used to format the
     *            property's value.
     * @exception IllegalArgumentException
     */
    abstract public void generateHtml(BeanProperty property, PrintWriter w, Locale contentLocale)
        throws IllegalArgumentException;

    /**
     * Writes the HTML representing the supplied collection property.
     * By default this delegates to <code>generateHtml(BeanProperty, PrintWriter, Locale)</code>.
     *
     * @param propertyBean CollectionProperty The property instance associated with this
     *            PropertyFormatter object.
     * @param w PrintWriter
     * @param contentLocale Locale The Locale instance to be used to format the
     *            property's value.
     */
    public void generateHtml(HttpServletRequest requestInfo, JSPViewBean viewBean,
                             JSPViewBeanBeanInfo viewBeanInfo, CollectionProperty propertyBean,
                             PrintWriter w, Locale contentLocale)
    {
        // The request, view bean and bean info are ignored by default; a subclass overrides this
        // to use them. CollectionProperty is passed on as a BeanProperty.
        generateHtml(propertyBean, w, contentLocale);
    }

    /**
     * Overide this to provide a default locale other than the usual default locale.
     * 
     * @return Locale Default locale.
     */
    public Locale getDefaultLocale()
    {
        return Locale.getDefault();
    }

    /**
     * Retrieve the HtmlElement object representing this PropertyFormatter.
     */
    abstract public HtmlElement getHtmlElement();

    /**
     * Return the class of the input property for this PropertyFormatter.
     */
    abstract public Class getInputPropertyClass();

    /**
     * Fetches the desired localized message from the JSPViewBeanMsgs
     * resource bundle
     * 
     * @return java.lang.String
     * @param msgKey
     *            java.lang.String
     * @param l
     *            java.util.Locale
     */
    public String getLocalizedMsg(String msgKey, Locale l)
    {
        // Both a missing bundle and a missing key land in the catch, so the caller always gets a
        // string back, at worst the key itself.
        String msg = "";
        try
        {
            String resource = "com.teldelor.util.ui.web.view.JSPViewBeanMsgs";
            ResourceBundle bundle = ResourceBundle.getBundle(resource, l);
            msg = bundle.getString(msgKey);
        }
        catch (MissingResourceException mre)
        {
            msg = msgKey; // just use the key and give up on the translation
        }
        return msg;
    }

    /**
     * Retrieve the name assigned to this object instance.
     */
    abstract public String getName();

    /**
     * Return the HtmlElement class associated to the HtmlElement object
     * that this formatter produces.
     */
    abstract public Class getOutputHtmlElementClass();

    abstract public Object getRepresentativeObject();

    /**
     * Does nothing by default; a subclass may override it to react to property changes.
     */
    public void propertyChange(PropertyChangeEvent evt)
    {

    }

    synchronized public void removeVetoableChangeListener(VetoableChangeListener listener)
    {
        propertyChange.removeVetoableChangeListener(listener);
    }

    /**
     * Generate jsp script to create a display formatter according to
     * the current state of the display formatter. This will allow
     * for creation of UI objects that will mirror this object
     * in appearance and behavior. 
     * 
     * @param refSymbol A String symbol representing a variable
     * in the scriplet code that is the reference symbol of the formatter
     * that is created through the scriplet code.
     * 
     * @param w PrintWriter used to hold the script produced through
     * this writeFormatScriptlet method.
     */
    abstract public void writeFormatScriptlet(String refSymbol, PrintWriter w);
}
