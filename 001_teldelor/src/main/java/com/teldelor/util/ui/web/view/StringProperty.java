package com.teldelor.util.ui.web.view;

/**
 * An object representing the String type of a model property (that
 * this bean is a view of).
 */

public class StringProperty extends BeanProperty implements java.io.Serializable {

	/**
	 * Holds a String or null; setValue admits nothing else.
	 */
	protected String value;

	/**
	 * Required default constructor.
	 */
	public StringProperty() {
		super();
	}

	/**
	 * Returns the default formatter to use to represent this property
	 * in the form of an HTML element.
	 *
	 * @return  The default formatter.
	 */
	public PropertyFormatter getDefaultFormatter() {
		// Each call returns a new formatter with its own default settings.
		return new StringTextFormatter();
	}

	/**
	 * Returns the value to be displayed in a view for this property.
	 *
	 * @return  The value being viewed.
	 */
	public Object getValue() {
		return this.value;
	}

	/**
	 * Returns <code>true</code>if the specified value
	 * is valid to be set for this BeanProperty;
	 * returns <code>false</code> otherwise.
	 *
	 * @param val the value to check
	 * @return <code>true</code>if the value can be set, <code>false</code> otherwise.
	 */
	 public boolean isValidValueParameter(Object val) {
	 	// Null counts as valid, so a property can be cleared without an exception.
	 	return (val instanceof String) || (val == null);
	 }

	/**
	 * Sets the value being viewed by this property.
	 *
	 * @param newValue  The new value.
	 * @throws IllegalObjectTypeException if the value is neither a String nor <code>null</code>.
	 */
	public void setValue(Object newValue) throws com.teldelor.util.ui.web.view.IllegalObjectTypeException {
		if(isValidValueParameter(newValue)) {
			// The cast cannot fail here, because the check above admits only a String or null.
			this.value = (String)newValue;
		} else {
			throw new IllegalObjectTypeException("Expecting a String argument.");
		}
	}
}
