/*
 * Describes one property of a scripted dynamic bean whose Java type is given as a type name string
 * and whose starting value is built on demand. Setting the type name resolves it at once into the
 * inherited type, and initial(context) later yields either an object looked up in a shared context
 * map, the initial text converted to that type, or a newly constructed default, with size used
 * only for arrays.
 */
package com.teldelor.util.web.taglib.xmldriver;

import java.lang.reflect.Array;
import java.util.Map;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.DynaProperty;
import org.apache.commons.lang.StringUtils;

public class MockDynaProperty extends DynaProperty {
	private String initial;
	private String typeName;
	private int size;
	private String bean;
	
	/**
	 * Leaves name and type null so an object can be created first and filled in through setters.
	 */
	public MockDynaProperty() {
		super(null);
	}

	public MockDynaProperty(String name) {
		super(name);
	}

	public MockDynaProperty(String name, Class type) {
		super(name, type);
	}
	
	public MockDynaProperty(String name, Class type, String initial) {
		super(name, type);
		this.setInitial(initial);
	}
	
	public MockDynaProperty(String name, String type, String initial, int size) {
		super(name);
		this.typeName = type;
		super.type = this.getTypeClass();
		this.setInitial(initial);
		this.setSize(size);
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		super.name = name;
	}
	
	/**
	 * For example "int[]" is cut to base "int", mapped to Integer.TYPE and then turned into the
	 * int array class; any other base name is loaded as a class, and one that cannot be loaded
	 * gives null.
	 */
	public Class getTypeClass() {
		String baseType = getTypeName();
		boolean indexed = false;
		if (baseType.endsWith("[]")) {
			baseType = baseType.substring(0, baseType.length() - 2);
			indexed = true;
		}

		Class baseClass = null;
		if ("boolean".equals(baseType))
			baseClass = Boolean.TYPE;
		else if ("byte".equals(baseType))
			baseClass = Byte.TYPE;
		else if ("char".equals(baseType))
			baseClass = Character.TYPE;
		else if ("double".equals(baseType))
			baseClass = Double.TYPE;
		else if ("float".equals(baseType))
			baseClass = Float.TYPE;
		else if ("int".equals(baseType))
			baseClass = Integer.TYPE;
		else if ("long".equals(baseType))
			baseClass = Long.TYPE;
		else if ("short".equals(baseType))
			baseClass = Short.TYPE;
		else {
			// Prefers the thread context class loader and falls back to this class's own loader
			// when none is set.
			ClassLoader classLoader = Thread.currentThread()
					.getContextClassLoader();
			if (classLoader == null)
				classLoader = this.getClass().getClassLoader();
			try {
				baseClass = classLoader.loadClass(baseType);
			} catch (Throwable t) {
				baseClass = null;
			}
		}

		if (indexed)
			return Array.newInstance(baseClass, 0).getClass();
		else
			return baseClass;
	}
	
	public Object initial(Map context) {
		// A bean reference wins over initial and type: the value is whatever the context map holds
		// under that name, or null if it holds nothing.
		if(StringUtils.isNotEmpty(getBean())) {
			return context.get(getBean());
		}
		
		Object initialValue = null;
		try {
			Class clazz = getTypeClass();
			if(clazz.isArray()) {
				// With no initial text an array of size elements is built and each slot is filled
				// by the component's no-argument constructor; a component that cannot be
				// constructed leaves its slot at the array default, null for objects.
				if(initial == null) {
					// for data list as null
					initialValue = Array.newInstance(clazz.getComponentType(), size);
					for(int i = 0; i < size; i ++) {
						try {
							Array.set(initialValue, i, clazz.getComponentType().newInstance());
						} catch (Throwable t) {
							// element stays null if it cannot be instantiated
						}	
					}
					return initialValue;
				} else {
					initialValue = ConvertUtils.convert(initial, clazz);
				}
			} else {			
				if(initial != null) {
					initialValue = ConvertUtils.convert(initial, clazz);
				} else {
					// Without initial text the value comes from the type's no-argument
					// constructor; for a primitive type this throws, so the result is null.
					initialValue = clazz.newInstance();
				}
			}
		} catch (Throwable t) {
			initialValue = null;
		}
		return initialValue;
	}

	/**
	 * @return the initial
	 */
	public String getInitial() {
		return initial;
	}

	/**
	 * @param initial
	 *            the initial to set
	 */
	public void setInitial(String initial) {
		this.initial = initial;
	}

	/**
	 * @return the typeName
	 */
	public String getTypeName() {
		return typeName;
	}

	/**
	 * @param typeName
	 *            the typeName to set
	 */
	public void setTypeName(String typeName) {
		this.typeName = typeName;
		
		// Keeps the inherited type in step with the name, so the type name must be set before the
		// type is read.
		super.type = this.getTypeClass();
	}

	/**
	 * @return the size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * @param size
	 *            the size to set
	 */
	public void setSize(int size) {
		this.size = size;
	}

	/**
	 * @return the bean
	 */
	public String getBean() {
		return bean;
	}

	/**
	 * @param bean
	 *            the bean to set
	 */
	public void setBean(String bean) {
		this.bean = bean;
	}
}
