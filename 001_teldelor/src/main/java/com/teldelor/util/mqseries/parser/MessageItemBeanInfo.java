/*
 * Describes MessageItem to the JavaBeans Introspector: the getPropertyDescriptors,
 * getMethodDescriptors and getEventSetDescriptors overrides build their arrays by calling one
 * builder method per property or method. Each builder first looks up the exact public signature by
 * reflection. If that fails, it falls back to findMethod, which matches on name and parameter
 * count only. Throwables are passed to handleException, which discards them, so a builder that
 * cannot finish returns null and that null is placed in the array it feeds. The builders share no
 * state, so they can be called in any order.
 */
package com.teldelor.util.mqseries.parser;

import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.io.StringReader;
import java.lang.reflect.Method;

/**
 * BeanInfo class for representing the MessageItem class.
 */
public class MessageItemBeanInfo extends SimpleBeanInfo {

    /**
     * Returns the Property Descriptor for the dataType property in the MessageItem class
     */
    public PropertyDescriptor dataTypePropertyDescriptor() {
        // Starts as null so that the method returns null when even the name-based fallback
        // descriptor cannot be built.
        PropertyDescriptor dataType = null;
        try {
            try {
                Method getMethod = null;
                try {
                    final Class[] getMethodParams = new Class[] {};
                    // Looks up the getter by its exact signature, with no parameters; getMethod
                    // only sees public members, inherited ones included.
                    getMethod = MessageItemBeanInfo.getBeanClass().getMethod("getDataType", getMethodParams);
                } catch (Throwable exception) {
                    handleException(exception);
                    // Fallback lookup by name and arity; it can still yield null, and then the
                    // descriptor constructor below decides whether that is acceptable.
                    getMethod = findMethod(MessageItemBeanInfo.getBeanClass(), "getDataType", 0);
                }

                Method setMethod = null;
                try {
                    final Class[] setMethodParams = new Class[] { int.class };
                    // The setter is expected to take a primitive int, so a setDataType(Integer)
                    // would not match here and would only be found through findMethod.
                    setMethod = MessageItemBeanInfo.getBeanClass().getMethod("setDataType", setMethodParams);
                } catch (Throwable exception) {
                    handleException(exception);
                    setMethod = findMethod(MessageItemBeanInfo.getBeanClass(), "setDataType", 1);
                }

                // Builds the descriptor from the resolved accessors; the constructor checks that
                // their types agree and throws if they do not, which sends control to the fallback
                // below.
                dataType = new PropertyDescriptor("dataType", getMethod, setMethod);

            } catch (Throwable exception) {
                handleException(exception);
                // Fallback that lets the Introspector derive the accessors from the property name
                // by bean naming rules; it needs both a read and a write method, and throws if
                // either is absent.
                dataType = new PropertyDescriptor("dataType", MessageItemBeanInfo.getBeanClass());
            }
            // Only reached when one of the two constructions succeeded; dataType is flagged as
            // bound, meaning that changes are reported to property change listeners.
            dataType.setBound(true);

        } catch (Throwable exception) {
            // Any failure, including a failing fallback constructor, ends here, and the method
            // returns the null from the start.
            handleException(exception);
        }

        // Either a descriptor (read/write, or derived by naming rules) or null.
        return dataType;
    }

    /**
     * Returns the Property Descriptor for the field property in the MessageItem class
     */
    public PropertyDescriptor fieldPropertyDescriptor() {
        // Same pattern as dataType, but for a boolean property with no setter.
        PropertyDescriptor field = null;
        try {
            try {
                Method getMethod = null;
                try {
                    final Class[] getMethodParams = new Class[] {};
                    // The read method follows the boolean naming form isField rather than
                    // getField.
                    getMethod = MessageItemBeanInfo.getBeanClass().getMethod("isField", getMethodParams);
                } catch (Throwable exception) {
                    handleException(exception);
                    getMethod = findMethod(MessageItemBeanInfo.getBeanClass(), "isField", 0);
                }

                Method setMethod = null;
                // The write method stays null, so the descriptor is read-only.
                field = new PropertyDescriptor("field", getMethod, setMethod);

            } catch (Throwable exception) {
                handleException(exception);
                // This fallback needs a setField method as well, so on a class without one it
                // throws, and the method returns null.
                field = new PropertyDescriptor("field", MessageItemBeanInfo.getBeanClass());
            }

        } catch (Throwable exception) {
            // No setBound call is made, so field keeps the default of not bound.
            handleException(exception);
        }

        return field;
    }

    /**
     * Returns the first public method, as listed by getMethods, whose name and parameter count
     * both match; parameter types are not compared, so with overloads of equal arity the one
     * picked depends on the array order. Any Throwable is swallowed and null is returned.
     */
    public static Method findMethod(Class objectClass, String methodName, int methodNumberOfParameters) {
        //Returns the method specified if it can be found, else null.
        try {
            // getMethods includes public methods inherited from superclasses, such as those of
            // Object.
            Method[] methods = objectClass.getMethods();
            for (int index = 0; index < methods.length; index++) {
                Method method = methods[index];
                // For example findMethod(MessageItem.class, "toString", 0) matches the no-argument
                // toString, while an arity of 1 can match any one-argument toString.
                if (method.getParameterTypes().length == methodNumberOfParameters && method.getName().equals(methodName))
                    return method;
            }
        } catch (Throwable t) {
        }
        // Reached when no method matched or when reflection threw.
        return null;

    }

    /**
     * Returns a Method Descriptor for the fromString(java.io.StringReader reader) method in the MessageItem class
     */
    public MethodDescriptor fromString_javaioStringReaderMethodDescriptor() {
        // Stays null if the descriptor cannot be built at all.
        MethodDescriptor fromString_javaioStringReader = null;
        try {
            Method fromString_javaioStringReader0 = null;
            try {
                final Class[] params = new Class[] { StringReader.class };
                // Exact lookup of fromString(StringReader); getMethod finds static methods as
                // well.
                fromString_javaioStringReader0 = MessageItemBeanInfo.getBeanClass().getMethod("fromString", params);
            } catch (Throwable exception) {
                handleException(exception);
                // The fallback matches any public one-argument fromString, whatever its parameter
                // type.
                fromString_javaioStringReader0 = findMethod(MessageItemBeanInfo.getBeanClass(), "fromString", 1);
            }

            try {
                // One slot per parameter of fromString; the trailing comma in the initializer adds
                // no element.
                final ParameterDescriptor[] params = new ParameterDescriptor[] { null, };
                params[0] = new ParameterDescriptor();
                params[0].setName("arg1");
                params[0].setDisplayName("reader");

                // Attaches the parameter metadata. If this throws, for instance because the method
                // reference is null, the simpler constructor below is tried.
                fromString_javaioStringReader = new MethodDescriptor(fromString_javaioStringReader0, params);
            } catch (Throwable exception) {
                handleException(exception);
                // Descriptor without parameter metadata; if this also fails, control goes to the
                // outer catch and null is returned.
                fromString_javaioStringReader = new MethodDescriptor(fromString_javaioStringReader0);
            }

            // Only set once a descriptor exists; the short description repeats the Java signature.
            fromString_javaioStringReader.setShortDescription("fromString(java.io.StringReader)");

        } catch (Throwable exception) {
            handleException(exception);
        }

        // Either the descriptor or null.
        return fromString_javaioStringReader;
    }

    /**
     * Returns the MessageItem class
     */
    public static Class getBeanClass() {
        // Single point from which every builder gets the target class, so all reflection runs
        // against MessageItem.
        return com.teldelor.util.mqseries.parser.MessageItem.class;
    }

    /**
     * Returns the name of the MessageItem class
     */
    public static String getBeanClassName() {
        // Fully qualified name of the same class that getBeanClass returns, kept as a literal
        // string.
        return "com.teldelor.util.mqseries.parser.MessageItem";
    }

    /**
     * Returns an Event Set Descriptor for the MessageItem class
     */
    public EventSetDescriptor[] getEventSetDescriptors() {
        EventSetDescriptor[] eventSets = null;
        try {
            // An empty array, not null, tells the Introspector that the bean declares no event
            // sets, instead of having them found by reflection.
            eventSets = new EventSetDescriptor[] {};
        } catch (Throwable exception) {
            handleException(exception);
        }
        // Null only if allocating the empty array threw.
        return eventSets;
    }

    /**
     * Returns an array of Method Descriptors for the MessageItem class
     */
    public MethodDescriptor[] getMethodDescriptors() {
        MethodDescriptor[] methods = null;
        try {
            // Seven builders run in this order; each returns null on failure instead of throwing,
            // so the array can hold null entries for methods that were not found.
            methods = new MethodDescriptor[] { fromString_javaioStringReaderMethodDescriptor(),
                    isFieldMethodDescriptor(), isGroupMethodDescriptor(), isSegmentMethodDescriptor(),
                    setId_javalangStringMethodDescriptor(), toString_javalangFloatMethodDescriptor(),
                    toStringMethodDescriptor() };
        } catch (Throwable exception) {
            handleException(exception);
        }
        // Null only if building the array itself threw.
        return methods;
    }

    /**
     * Returns an array of Property Descriptors for the MessageItem class
     */
    public PropertyDescriptor[] getPropertyDescriptors() {
        PropertyDescriptor[] properties = null;
        try {
            // Six property builders in this order; field, group and segment are read-only, and
            // dataType and key are bound.
            properties = new PropertyDescriptor[] { dataTypePropertyDescriptor(), fieldPropertyDescriptor(),
                    groupPropertyDescriptor(), idPropertyDescriptor(), keyPropertyDescriptor(),
                    segmentPropertyDescriptor() };
        } catch (Throwable exception) {
            handleException(exception);
        }

        // Entries can be null when a builder failed, as with the methods array.
        return properties;
    }

    /**
     * Returns the Property Descriptor for the group property in the MessageItem class
     */
    public PropertyDescriptor groupPropertyDescriptor() {
        // Read-only boolean property, built like field.
        PropertyDescriptor group = null;
        try {
            try {
                Method getMethod = null;
                try {
                    final Class[] getMethodParams = new Class[] {};
                    // The group property is read through isGroup.
                    getMethod = MessageItemBeanInfo.getBeanClass().getMethod("isGroup", getMethodParams);
                } catch (Throwable exception) {
                    handleException(exception);
                    getMethod = findMethod(MessageItemBeanInfo.getBeanClass(), "isGroup", 0);
                }

                Method setMethod = null;
                // No setter, so the descriptor is read-only.
                group = new PropertyDescriptor("group", getMethod, setMethod);
            } catch (Throwable exception) {
                handleException(exception);
                // The fallback needs both isGroup or getGroup and setGroup; without setGroup it
                // throws and null is returned.
                group = new PropertyDescriptor("group", MessageItemBeanInfo.getBeanClass());
            }

        } catch (Throwable exception) {
            handleException(exception);
        }

        // Not marked bound.
        return group;
    }

    /**
     * Ignores exceptions raised while building descriptors.
     *
     * @param exception java.lang.Throwable
     */
    private void handleException(Throwable exception) {
    }

    /**
     * Returns the Property Descriptor for the id property in the MessageItem class
     */
    public PropertyDescriptor idPropertyDescriptor() {
        // Read/write String property; not marked bound, unlike dataType and key.
        PropertyDescriptor id = null;
        try {
            try {
                Method getMethod = null;
                try {
                    final Class[] getMethodParams = new Class[] {};
                    getMethod = MessageItemBeanInfo.getBeanClass().getMethod("getId", getMethodParams);
                } catch (Throwable exception) {
                    handleException(exception);
                    getMethod = findMethod(MessageItemBeanInfo.getBeanClass(), "getId", 0);
                }

                Method setMethod = null;
                try {
                    final Class[] setMethodParams = new Class[] { String.class };
                    // The setter must take exactly String for the exact lookup to succeed.
                    setMethod = MessageItemBeanInfo.getBeanClass().getMethod("setId", setMethodParams);
                } catch (Throwable exception) {
                    handleException(exception);
                    // Falls back to any public one-argument setId.
                    setMethod = findMethod(MessageItemBeanInfo.getBeanClass(), "setId", 1);
                }

                // The getter's return type must match the setter's parameter type, or this throws
                // and the name-based fallback runs.
                id = new PropertyDescriptor("id", getMethod, setMethod);

            } catch (Throwable exception) {
                handleException(exception);
                // Name-based fallback that needs getId or isId together with setId.
                id = new PropertyDescriptor("id", MessageItemBeanInfo.getBeanClass());
            }

        } catch (Throwable exception) {
            handleException(exception);
        }

        return id;
    }

    /**
     * Returns a Method Descriptor for the isField() method in the MessageItem class
     */
    public MethodDescriptor isFieldMethodDescriptor() {
        // Method descriptor for the no-argument isField.
        MethodDescriptor isField = null;
        try {
            Method isField0 = null;
            try {
                final Class[] params = new Class[] {};
                isField0 = MessageItemBeanInfo.getBeanClass().getMethod("isField", params);
            } catch (Throwable exception) {
                handleException(exception);
                isField0 = findMethod(MessageItemBeanInfo.getBeanClass(), "isField", 0);
            }

            try {
                // An empty parameter array, because isField takes no arguments.
                final ParameterDescriptor[] params = new ParameterDescriptor[] {};

                isField = new MethodDescriptor(isField0, params);
            } catch (Throwable exception) {
                handleException(exception);
                // Fallback descriptor without parameter metadata.
                isField = new MethodDescriptor(isField0);
            }

        } catch (Throwable exception) {
            handleException(exception);
        }

        // Null when both constructions failed.
        return isField;
    }

    /**
     * Returns a Method Descriptor for the isGroup() method in the MessageItem class
     */
    public MethodDescriptor isGroupMethodDescriptor() {
        // Same construction as isField, for isGroup.
        MethodDescriptor isGroup = null;
        try {
            Method isGroup1 = null;
            try {
                final Class[] params = new Class[] {};
                isGroup1 = MessageItemBeanInfo.getBeanClass().getMethod("isGroup", params);
            } catch (Throwable exception) {
                handleException(exception);
                // The fallback with arity 0 can only match a parameterless isGroup.
                isGroup1 = findMethod(MessageItemBeanInfo.getBeanClass(), "isGroup", 0);
            }

            try {
                final ParameterDescriptor[] params = new ParameterDescriptor[] {};

                isGroup = new MethodDescriptor(isGroup1, params);
            } catch (Throwable exception) {
                handleException(exception);
                isGroup = new MethodDescriptor(isGroup1);
            }

        } catch (Throwable exception) {
            handleException(exception);
        }

        return isGroup;
    }

    /**
     * Returns a Method Descriptor for the isSegment() method in the MessageItem class
     */
    public MethodDescriptor isSegmentMethodDescriptor() {
        // Same construction as isField, for isSegment.
        MethodDescriptor isSegment = null;
        try {
            Method isSegment2 = null;
            try {
                final Class[] params = new Class[] {};
                isSegment2 = MessageItemBeanInfo.getBeanClass().getMethod("isSegment", params);
            } catch (Throwable exception) {
                handleException(exception);
                isSegment2 = findMethod(MessageItemBeanInfo.getBeanClass(), "isSegment", 0);
            }

            try {
                final ParameterDescriptor[] params = new ParameterDescriptor[] {};

                // Declares zero parameters, matching the exact lookup with no argument types.
                isSegment = new MethodDescriptor(isSegment2, params);
            } catch (Throwable exception) {
                handleException(exception);
                isSegment = new MethodDescriptor(isSegment2);
            }

        } catch (Throwable exception) {
            handleException(exception);
        }

        return isSegment;
    }

    /**
     * Returns the Property Descriptor for the key property in the MessageItem class
     */
    public PropertyDescriptor keyPropertyDescriptor() {
        // Read/write property whose type is MessageItemKey; it is marked bound below.
        PropertyDescriptor key = null;
        try {
            try {
                Method getMethod = null;
                try {
                    final Class[] getMethodParams = new Class[] {};
                    getMethod = MessageItemBeanInfo.getBeanClass().getMethod("getKey", getMethodParams);
                } catch (Throwable exception) {
                    handleException(exception);
                    getMethod = findMethod(MessageItemBeanInfo.getBeanClass(), "getKey", 0);
                }

                Method setMethod = null;
                try {
                    // The exact lookup needs setKey to take MessageItemKey itself, not a
                    // supertype.
                    final Class[] setMethodParams = new Class[] { MessageItemKey.class };
                    setMethod = MessageItemBeanInfo.getBeanClass().getMethod("setKey", setMethodParams);
                } catch (Throwable exception) {
                    handleException(exception);
                    setMethod = findMethod(MessageItemBeanInfo.getBeanClass(), "setKey", 1);
                }

                key = new PropertyDescriptor("key", getMethod, setMethod);

            } catch (Throwable exception) {
                handleException(exception);
                key = new PropertyDescriptor("key", MessageItemBeanInfo.getBeanClass());
            }
            // Like dataType, key is flagged bound; this is skipped when both constructions fail.
            key.setBound(true);

        } catch (Throwable exception) {
            handleException(exception);
        }

        // Descriptor or null.
        return key;
    }

    /**
     * Returns the Property Descriptor for the segment property in the MessageItem class
     */
    public PropertyDescriptor segmentPropertyDescriptor() {
        // Read-only boolean property, built like field and group.
        PropertyDescriptor segment = null;
        try {
            try {
                Method getMethod = null;
                try {
                    final Class[] getMethodParams = new Class[] {};
                    // The segment value is read through isSegment.
                    getMethod = MessageItemBeanInfo.getBeanClass().getMethod("isSegment", getMethodParams);
                } catch (Throwable exception) {
                    handleException(exception);
                    getMethod = findMethod(MessageItemBeanInfo.getBeanClass(), "isSegment", 0);
                }

                Method setMethod = null;
                // A null write method keeps segment read-only.
                segment = new PropertyDescriptor("segment", getMethod, setMethod);

            } catch (Throwable exception) {
                handleException(exception);
                segment = new PropertyDescriptor("segment", MessageItemBeanInfo.getBeanClass());
            }

        } catch (Throwable exception) {
            handleException(exception);
        }

        return segment;
    }

    /**
     * Returns a Method Descriptor for the setId(java.lang.String id) method in the MessageItem class
     */
    public MethodDescriptor setId_javalangStringMethodDescriptor() {
        // Method descriptor for setId(String); the id property builder looks up the same method
        // separately.
        MethodDescriptor setId_javalangString = null;
        try {
            Method setId_javalangString0 = null;
            try {
                final Class[] params = new Class[] { String.class };
                setId_javalangString0 = MessageItemBeanInfo.getBeanClass().getMethod("setId", params);
            } catch (Throwable exception) {
                handleException(exception);
                setId_javalangString0 = findMethod(MessageItemBeanInfo.getBeanClass(), "setId", 1);
            }

            try {
                // One parameter slot, filled in on the next lines.
                final ParameterDescriptor[] params = new ParameterDescriptor[] { null, };
                params[0] = new ParameterDescriptor();
                params[0].setName("arg1");
                params[0].setDisplayName("id");

                setId_javalangString = new MethodDescriptor(setId_javalangString0, params);
            } catch (Throwable exception) {
                handleException(exception);
                // If attaching parameter metadata fails, a plain descriptor is used instead.
                setId_javalangString = new MethodDescriptor(setId_javalangString0);
            }

            setId_javalangString.setShortDescription("setId(java.lang.String)");

        } catch (Throwable exception) {
            handleException(exception);
        }

        return setId_javalangString;
    }

    /**
     * Returns a Method Descriptor for the toString(java.lang.Float) method in the MessageItem class
     */
    public MethodDescriptor toString_javalangFloatMethodDescriptor() {
        // Method descriptor for the one-argument toString overload that takes a Float.
        MethodDescriptor toString_javalangFloat = null;
        try {
            Method toString_javalangFloat0 = null;
            try {
                // The exact lookup asks for the boxed Float, so a toString(float) overload would
                // not match here.
                final Class[] params = new Class[] { Float.class };
                toString_javalangFloat0 = MessageItemBeanInfo.getBeanClass().getMethod("toString", params);
            } catch (Throwable exception) {
                handleException(exception);
                // With arity 1 the fallback can return any public one-argument toString, whichever
                // comes first in getMethods.
                toString_javalangFloat0 = findMethod(MessageItemBeanInfo.getBeanClass(), "toString", 1);
            }

            try {
                final ParameterDescriptor[] params = new ParameterDescriptor[] { null, };
                params[0] = new ParameterDescriptor();
                params[0].setName("arg1");
                // The display name labels the Float argument as a version.
                params[0].setDisplayName("version");

                toString_javalangFloat = new MethodDescriptor(toString_javalangFloat0, params);
            } catch (Throwable exception) {
                handleException(exception);
                toString_javalangFloat = new MethodDescriptor(toString_javalangFloat0);
            }

            // Reached only when a descriptor was built by one of the two constructors.
            toString_javalangFloat.setShortDescription("toString(java.lang.Float)");

        } catch (Throwable exception) {
            handleException(exception);
        }

        return toString_javalangFloat;
    }

    /**
     * Returns a Method Descriptor for the toString() method in the MessageItem class
     */
    public MethodDescriptor toStringMethodDescriptor() {
        // Method descriptor for the no-argument toString.
        MethodDescriptor toString = null;
        try {
            Method toString3 = null;
            try {
                final Class[] params = new Class[] {};
                // getMethod finds toString even when MessageItem does not declare it, because
                // Object declares it publicly.
                toString3 = MessageItemBeanInfo.getBeanClass().getMethod("toString", params);
            } catch (Throwable exception) {
                handleException(exception);
                toString3 = findMethod(MessageItemBeanInfo.getBeanClass(), "toString", 0);
            }

            try {
                final ParameterDescriptor[] params = new ParameterDescriptor[] {};

                // Declares zero parameters, like the other no-argument descriptors.
                toString = new MethodDescriptor(toString3, params);
            } catch (Throwable exception) {
                handleException(exception);
                toString = new MethodDescriptor(toString3);
            }

        } catch (Throwable exception) {
            handleException(exception);
        }

        // Descriptor or null; it is the last entry of the getMethodDescriptors array.
        return toString;
    }
}
