package com.teldelor.util.mqseries.parser;

/**
 * Describes MessageSegment to bean tools: the bound properties data and version, the read-only
 * property length, and the methods fromString and toString(Float). Every lookup failure is
 * swallowed, so a failed lookup yields a null descriptor.
 */
public class MessageSegmentBeanInfo extends java.beans.SimpleBeanInfo {

	public MessageSegmentBeanInfo() {

	}

	/**
	 * This method returns a descriptor for the bound "data" property, using
	 * the bean's get/set methods "getData" and "setData".
	 * 
	 * @return java.beans.PropertyDescriptor
	 */
	public java.beans.PropertyDescriptor dataPropertyDescriptor() {
		java.beans.PropertyDescriptor aDescriptor = null;

		try {
			try {
				java.lang.reflect.Method aGetMethod = null;

				try {
					// Look up the getter by its exact signature
					java.lang.Class[] aGetMethodParameterTypes = {};
					aGetMethod = getBeanClass().getMethod("getData",
					        aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);

					// Fall back to a search by name and parameter count
					aGetMethod = findMethod(getBeanClass(), "getData", 0);

				}

				java.lang.reflect.Method aSetMethod = null;

				try {
					// Look up the setter by its exact signature
					java.lang.Class[] aSetMethodParameterTypes = { String.class };
					aSetMethod = getBeanClass().getMethod("setData",
					        aSetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);

					// Fall back to a search by name and parameter count
					aSetMethod = findMethod(getBeanClass(), "setData", 1);

				}

				aDescriptor = new java.beans.PropertyDescriptor("data",
				        aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				// If building from explicit methods fails, the descriptor is rebuilt from the
				// getData and setData naming convention.
				handleException(exception);

				// Fall back to standard introspection of the bean class
				aDescriptor = new java.beans.PropertyDescriptor("data",
				        getBeanClass());
			}

			// This property is bound
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			// A null descriptor is returned when both ways fail, and getPropertyDescriptors then
			// holds a null entry.
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * This method returns the first public method of the specified class with
	 * the given name and number of parameters, or null if there is none.
	 */
	public static java.lang.reflect.Method findMethod(
	        java.lang.Class aClass, String methodName, int parameterCount) {
		try {
			java.lang.reflect.Method[] methods = aClass.getMethods();

			// getMethods returns methods in no set order. When several public methods share the
			// name and parameter count, whichever comes first is returned. Parameter types are not
			// compared.
			for (int loop = 0; loop < methods.length; loop++) {
				if (methods[loop].getParameterTypes().length == parameterCount) {
					if (methods[loop].getName().equals(methodName)) {
						return methods[loop];
					}
				}
			}
		} catch (Throwable exception) {
			// A reflection failure is reported as "not found", the same as no match.
			return null;
		}

		return null;
	}

	/**
	 * This method returns a descriptor for the "fromString(java.io.StringReader)"
	 * method.
	 * 
	 * @return java.beans.MethodDescriptor
	 */
	public java.beans.MethodDescriptor fromString_javaioStringReaderMethodDescriptor() {
		java.beans.MethodDescriptor aDescriptor = null;

		try {
			// create the default method descriptor
			java.lang.reflect.Method aMethod = null;

			try {
				java.lang.Class[] aParameterTypes = { java.io.StringReader.class };
				aMethod = getBeanClass().getMethod("fromString",
				        aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);

				// The fallback matches any one-argument public method named fromString, not
				// necessarily the one taking a StringReader.
				aMethod = findMethod(getBeanClass(), "fromString", 1);

			}

			try {
				// Create parameter object
				java.beans.ParameterDescriptor parameter1 = new java.beans.ParameterDescriptor();
				// The programmatic name stays "arg1" while tools show "reader".
				parameter1.setName("arg1");
				parameter1.setDisplayName("reader");

				java.beans.ParameterDescriptor[] parameters = {
				        parameter1 };
				aDescriptor = new java.beans.MethodDescriptor(aMethod,
				        parameters);
			} catch (Throwable exception) {
				handleException(exception);

				// Falls back to a descriptor without parameter names.
				aDescriptor = new java.beans.MethodDescriptor(aMethod);
			}

			// setup a short description for use by tools
			aDescriptor
			        .setShortDescription("fromString(java.io.StringReader)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	public static java.lang.Class getBeanClass() {
		return MessageSegment.class;
	}

	public static java.lang.String getBeanClassName() {
		// This must name the same class that getBeanClass returns.
		return "com.teldelor.util.mqseries.parser.MessageSegment";
	}

	/**
	 * This method returns an empty array; the bean exposes no event sets.
	 */
	public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
		try {
			// An empty array states that the bean has no event sets. A null return would instead
			// let the Introspector discover them by reflection.
			java.beans.EventSetDescriptor[] aDescriptorList = {};

			return aDescriptorList;
		} catch (Throwable exception) {
			handleException(exception);
			return null;
		}
	}

	/**
	 * Method Descriptors for this bean
	 * 
	 * @return MethodDescriptor[] - the list of MethodDescriptor objects for
	 *         this bean
	 */
	public java.beans.MethodDescriptor[] getMethodDescriptors() {
		try {
			// Only these two methods are exposed to tools. If building the list fails, null is
			// returned and the Introspector falls back to reflection.
			java.beans.MethodDescriptor[] aDescriptorList = {
			        fromString_javaioStringReaderMethodDescriptor(),
			        toString_javalangFloatMethodDescriptor() };
			return aDescriptorList;
		} catch (Throwable exception) {
			handleException(exception);
			return null;
		}
	}

	/**
	 * This method returns the descriptors of the "data", "length" and
	 * "version" properties.
	 */
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		try {
			java.beans.PropertyDescriptor[] aDescriptorList = {
			        dataPropertyDescriptor(), lengthPropertyDescriptor(),
			        versionPropertyDescriptor() };
			return aDescriptorList;
		} catch (Throwable exception) {
			handleException(exception);
			return null;
		}
	}

	/**
	 * Exceptions caught during introspection are ignored.
	 */
	private void handleException(java.lang.Throwable t) {
	}

	/**
	 * This method returns a descriptor for the read-only "length" property,
	 * using the bean's get method "getLength".
	 * 
	 * @return java.beans.PropertyDescriptor
	 */
	public java.beans.PropertyDescriptor lengthPropertyDescriptor() {
		java.beans.PropertyDescriptor aDescriptor = null;

		try {
			try {
				java.lang.reflect.Method aGetMethod = null;

				try {
					// Look up the getter by its exact signature
					java.lang.Class[] aGetMethodParameterTypes = {};
					aGetMethod = getBeanClass().getMethod("getLength",
					        aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);

					// Fall back to a search by name and parameter count
					aGetMethod = findMethod(getBeanClass(), "getLength", 0);

				}

				// No setter is given, which makes length read-only, since it is always derived
				// from the data.
				java.lang.reflect.Method aSetMethod = null;

				aDescriptor = new java.beans.PropertyDescriptor("length",
				        aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				// The fallback constructor expects both getLength and setLength by convention. If
				// it fails too, null is returned.
				handleException(exception);

				// Fall back to standard introspection of the bean class
				aDescriptor = new java.beans.PropertyDescriptor("length",
				        getBeanClass());
			}

		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * This method returns a descriptor for the "toString(java.lang.Float)"
	 * method.
	 * 
	 * @return java.beans.MethodDescriptor
	 */
	public java.beans.MethodDescriptor toString_javalangFloatMethodDescriptor() {
		java.beans.MethodDescriptor aDescriptor = null;

		try {
			// create the default method descriptor
			java.lang.reflect.Method aMethod = null;

			try {
				java.lang.Class[] aParameterTypes = { java.lang.Float.class };
				aMethod = getBeanClass().getMethod("toString", aParameterTypes);
			} catch (Throwable exception) {
				handleException(exception);

				// A count of 1 keeps the zero-argument toString() out of the fallback match.
				aMethod = findMethod(getBeanClass(), "toString", 1);

			}

			try {
				// Create parameter object
				java.beans.ParameterDescriptor parameter1 = new java.beans.ParameterDescriptor();
				parameter1.setName("arg1");
				parameter1.setDisplayName("version");

				java.beans.ParameterDescriptor[] parameters = {
				        parameter1 };
				aDescriptor = new java.beans.MethodDescriptor(aMethod,
				        parameters);
			} catch (Throwable exception) {
				handleException(exception);

				aDescriptor = new java.beans.MethodDescriptor(aMethod);
			}

			// setup a short description for use by tools
			aDescriptor.setShortDescription("toString(java.lang.Float)");
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}

	/**
	 * This method returns a descriptor for the bound "version" property, using
	 * the bean's get method "getVersion" and set method "setVersion".
	 * 
	 * @return java.beans.PropertyDescriptor
	 */
	public java.beans.PropertyDescriptor versionPropertyDescriptor() {
		java.beans.PropertyDescriptor aDescriptor = null;

		try {
			try {
				java.lang.reflect.Method aGetMethod = null;

				try {
					// Look up the getter by its exact signature
					java.lang.Class[] aGetMethodParameterTypes = {};
					aGetMethod = getBeanClass().getMethod("getVersion",
					        aGetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);

					// Fall back to a search by name and parameter count
					aGetMethod = findMethod(getBeanClass(), "getVersion", 0);

				}

				java.lang.reflect.Method aSetMethod = null;

				try {
					// Look up the setter by its exact signature
					java.lang.Class[] aSetMethodParameterTypes = { java.lang.Float.class };
					aSetMethod = getBeanClass().getMethod("setVersion",
					        aSetMethodParameterTypes);
				} catch (Throwable exception) {
					handleException(exception);

					// Fall back to a search by name and parameter count
					aSetMethod = findMethod(getBeanClass(), "setVersion", 1);

				}

				aDescriptor = new java.beans.PropertyDescriptor("version",
				        aGetMethod, aSetMethod);
			} catch (Throwable exception) {
				handleException(exception);

				// Fall back to standard introspection of the bean class
				aDescriptor = new java.beans.PropertyDescriptor("version",
				        getBeanClass());
			}

			// This property is bound
			aDescriptor.setBound(true);
		} catch (Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}
}
