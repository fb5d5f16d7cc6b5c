/*
 * Holds the selection made for one formatted bean property: a list of chosen property names, the
 * chosen atomic property, the chosen formatter and that formatter's property list. Changes to the
 * selected atomic property and to the formatter first go through VetoableChangeSupport, so a
 * registered listener can reject them before the field changes. The name list is a plain Vector
 * that keeps insertion order and allows duplicates. The beanBundle and viewBean references are
 * only read here.
 */
package com.teldelor.util.ui.web.view;

import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.util.Vector;

public class FormattedProperty
{
  protected BeanBundle beanBundle;
  protected JSPViewBean viewBean;
  /**
   * Property names in the order they were added; duplicates are kept.
   */
  protected Vector selectedPropertyNames;
  protected BeanProperty selectedAtomicProperty;
  // internal Bean properties
  protected PropertyFormatter selectedFormatter;
  protected Vector formatterProperties;
  // *NOT* bound properties
  protected VetoableChangeSupport propertyChange;

  public FormattedProperty()
  {
    super();
    // initialize internalProperties
    this.selectedPropertyNames = new Vector();
    this.formatterProperties = new Vector();
    // Created with this object as the event source, so listeners see this FormattedProperty as the
    // bean that changed.
    this.propertyChange = new VetoableChangeSupport(this);
  }

  public void addSelectedPropertyName(String withName)
  {
    this.selectedPropertyNames.addElement(withName);
  }
  public synchronized void addVetoableChangeListener(VetoableChangeListener listener)
  {
    this.propertyChange.addVetoableChangeListener(listener);
  }
  /**
   * The primitive overloads box the values and skip firing when old and new are equal, e.g. 3 and
   * 3 fire nothing.
   */
  public void fireVetoableChange(String propertyName, double oldValue, double newValue) throws PropertyVetoException
  {
    if (this.propertyChange != null && oldValue != newValue)
    {
      this.propertyChange.fireVetoableChange(propertyName, new Double(oldValue), new Double(newValue));
    }
  }
  public void fireVetoableChange(String propertyName, int oldValue, int newValue) throws PropertyVetoException
  {
    if (this.propertyChange != null && oldValue != newValue)
    {
      this.propertyChange.fireVetoableChange(propertyName, new Integer(oldValue), new Integer(newValue));
    }
  }
  /**
   * No equality test here, but VetoableChangeSupport itself fires nothing when both values are
   * non-null and equal; a change from null to null is still sent.
   */
  public void fireVetoableChange(String propertyName, Object oldValue, Object newValue) throws PropertyVetoException
  {
      this.propertyChange.fireVetoableChange(propertyName, oldValue, newValue);
  }
  public void fireVetoableChange(String propertyName, boolean oldValue, boolean newValue) throws PropertyVetoException
  {
    if (this.propertyChange != null && oldValue != newValue)
    {
      this.propertyChange.fireVetoableChange(propertyName, new Boolean(oldValue), new Boolean(newValue));
    }
  }
  public BeanBundle getBeanBundle()
  {
    return this.beanBundle;
  }
  /**
   * Returns the live Vector, not a copy, so edits by the caller change this object's list.
   */
  public Vector getFormatterProperties()
  {
    return this.formatterProperties;
  }
  public int getNoSelectedProperties()
  {
    return this.selectedPropertyNames.size();
  }
  public BeanProperty getSelectedAtomicProperty()
  {
    return this.selectedAtomicProperty;
  }
  public PropertyFormatter getSelectedFormatter()
  {
    return this.selectedFormatter;
  }
  /**
   * Casts the element to String; an index outside 0 to size minus 1 throws from Vector.elementAt.
   */
  public String getSelectedPropertyName(int index)
  {
    String      resultBeanPropertyName;
    resultBeanPropertyName = (String)this.selectedPropertyNames.elementAt(index);
    return resultBeanPropertyName;
  }
  public JSPViewBean getViewBean()
  {
    return this.viewBean;
  }
  /**
   * Removes only the first matching name, so a name added twice remains once.
   */
  public void removeSelectedPropertyName(String withName)
  {
    this.selectedPropertyNames.removeElement(withName);
  }
  public void removeSelectedPropertyNameAt(int index)
  {
    this.selectedPropertyNames.removeElementAt(index);
  }
  public synchronized void removeVetoableChangeListener(VetoableChangeListener listener)
  {
    this.propertyChange.removeVetoableChangeListener(listener);
  }
  /**
   * Stores the given Vector itself, so later changes to it by the caller are visible here.
   */
  public void setFormatterProperties(Vector theFormatterProperties)
  {
    this.formatterProperties = theFormatterProperties;
  }
  /**
   * The event fires before the assignment: if a listener vetoes, PropertyVetoException propagates
   * and the old property stays selected.
   */
  public void setSelectedAtomicProperty(BeanProperty theNewAtomicProperty) throws PropertyVetoException
  {
    BeanProperty      oldValue = this.selectedAtomicProperty;
    fireVetoableChange("selectedAtomicProperty",oldValue, theNewAtomicProperty);
    this.selectedAtomicProperty = theNewAtomicProperty;
  }
  /**
   * Follows the same veto-then-assign order as the atomic property setter.
   */
  public void setSelectedFormatter(PropertyFormatter theNewFormatter) throws PropertyVetoException
  {
    PropertyFormatter      oldValue = this.selectedFormatter;
    fireVetoableChange("selectedFormatter",oldValue, theNewFormatter);
    this.selectedFormatter = theNewFormatter;
  }


}
