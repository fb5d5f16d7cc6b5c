package com.teldelor.util.web.taglib.xmldriver;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.ConversionException;
import org.apache.commons.beanutils.DynaClass;
import org.apache.commons.beanutils.DynaProperty;

/**
 * Bean whose set accepts a wrapper value for a primitive-typed property. A plain isAssignableFrom
 * check would reject that, because int.class is not assignable from Integer.class.
 */
public class MockDynaBean extends BasicDynaBean {
	public MockDynaBean(DynaClass dynaClass) {
		super(dynaClass);
	}
	
	/**
	 * Set the value of the specified property of
	 * the Java object represented by this DynaBean.
	 *
	 * @param name Name of the property whose value is to be set
	 * @param value New property value
	 *
	 * @exception ConversionException if the value cannot be assigned to the
	 *            type of the property
	 * @exception IllegalArgumentException if the specified property
	 *            does not exist
	 * @exception NullPointerException if a primitive data type
	 *            property is set to null
	 */
	public void set(String name, Object value) {

		DynaProperty descriptor = getDynaProperty(name);
		// Null is accepted for every reference-typed property. Only primitive-typed properties
		// refuse it.
		if (value == null) {
			if (descriptor.getType().isPrimitive()) {
				throw new NullPointerException
						("Primitive value for '" + name + "'");
			}
		} else if (!isDynaAssignable(descriptor.getType(), value.getClass())) {
			throw new ConversionException("Cannot assign value of type '" +
					value.getClass().getName() + "' to property '" +
					name + "' of type '" +
					descriptor.getType().getName() + "'");
		}
		// A wrapper given for a primitive property is stored as that wrapper object.
		values.put(name, value);

	}
	
	/**
	 * Lazily filled caches of the wrapper classes, shared by all instances and unsynchronized.
	 * Concurrent first calls may both load the class, but they store the same Class.
	 */
	static Class booleanClass;
	static Class byteClass;
	static Class characterClass;
	static Class doubleClass;
	static Class floatClass;
	static Class integerClass;
	static Class longClass;
	static Class shortClass;
	/**
	 * Returns true if the dest type is assignable from the source class.
	 * 
	 * <strong>For the case that the dest is primitive, a source not primitive
	 * but wrapper class is assignable and return true</strong>
	 */
	protected boolean isDynaAssignable(Class dest, Class source) {
		// For a primitive dest this passes only for the same primitive, e.g. int.class against
		// int.class.
		boolean assignable = dest.isAssignableFrom(source);
		
		if(assignable)
			return true;
		
		// Each block handles its own primitive and requires the exact wrapper, so there is no
		// widening: Integer for a long property returns false.
		Class wrapper = null;
		if (dest == boolean.class) {
			wrapper = booleanClass;
			if (wrapper == null) {
				try {
					wrapper = Class.forName("java.lang.Boolean");
				} catch (ClassNotFoundException e) {
					// Turns a missing core class into an Error rather than a checked exception.
					throw new NoClassDefFoundError(e.getMessage());
				}
				booleanClass = wrapper;
			}
			if (source == wrapper)
				return true;
		} 
		if (dest == byte.class) {
			wrapper = byteClass;
			if (wrapper == null) {
				try {
					wrapper = Class.forName("java.lang.Byte");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				byteClass = wrapper;
			}
			if (source == wrapper)
				return true;
		} 
		if (dest == char.class) {
			wrapper = characterClass;
			if (wrapper == null) {
				try {
					wrapper = Class.forName("java.lang.Character");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				characterClass = wrapper;
			}
			if (source == wrapper)
				return true;
		} 
		if (dest == double.class) {
			wrapper = doubleClass;
			if (wrapper == null) {
				try {
					wrapper = Class.forName("java.lang.Double");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				doubleClass = wrapper;
			}
			if (source == wrapper)
				return true;
		} 
		if (dest == float.class) {
			wrapper = floatClass;
			if (wrapper == null) {
				try {
					wrapper = Class.forName("java.lang.Float");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				floatClass = wrapper;
			}
			if (source == wrapper)
				return true;
		} 
		if (dest == int.class) {
			wrapper = integerClass;
			if (wrapper == null) {
				try {
					wrapper = Class.forName("java.lang.Integer");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				integerClass = wrapper;
			}
			if (source == wrapper)
				return true;
		} 
		if (dest == long.class) {
			wrapper = longClass;
			if (wrapper == null) {
				try {
					wrapper = Class.forName("java.lang.Long");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				longClass = wrapper;
			}
			if (source == wrapper)
				return true;
		} 
		if (dest == short.class) {
			wrapper = shortClass;
			if (wrapper == null) {
				try {
					wrapper = Class.forName("java.lang.Short");
				} catch (ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				shortClass = wrapper;
			}
			if (source == wrapper)
				return true;
		}
		
		// Reached for unrelated reference types and for a primitive dest whose wrapper does not
		// match.
		return false;
	}

}
