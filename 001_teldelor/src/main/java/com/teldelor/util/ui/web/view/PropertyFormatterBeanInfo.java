package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public abstract class PropertyFormatterBeanInfo extends SimpleBeanInfo
{
    public PropertyFormatterBeanInfo()
    {
        super();
    }

    public abstract PropertyDescriptor[] getEditablePropertyDescriptors();

    /**
     * Retrieves and return a two elements array containing
     * references to the "getter" and the "setter" methods,
     * respectively.
     * 
     * If one of the methods did not exist or is undefined,
     * returns null.
     * 
     * @param getterName String Name of the "getter" method
     * @param setterName String Name of the "setter" method
     * @param c Class The class where the "getter" and "setter" methods reside.
     * @return Method[]
     */
    public Method[] getGetterAndSetterMethods(String getterName, String setterName, Class c)
    {
        Method methods[] = new Method[2];
        Method getter;
        Method setter;
        try
        {
            getter = c.getMethod(getterName, new Class[0]);
            methods[0] = getter;
        }
        catch (Exception e)
        {
            System.out.print(e.fillInStackTrace());
            // Returns null rather than a half-filled array, so a non-null result always holds both
            // methods.
            return null; // Could not retrieve the "getter" method
        }
        // The getter must be resolved first, because its return type selects the setter signature.
        Class returnType = getter.getReturnType();
        try
        {
            // The setter is looked up with the getter's return type as its only parameter. For
            // example, a getter returning int matches set(int) but not set(Integer).
            setter = c.getMethod(setterName, new Class[] { returnType });
            methods[1] = setter;
        }
        catch (Exception e)
        {
            System.out.print(e.fillInStackTrace());
            return null; // Could not retrieve the "setter" method
        }
        return methods;
    }

    /**
     * Returns a PropertyDescriptor object matching the supplied name attributes
     * and using the supplied class to a JavaBean.
     * 
     * Returns null if the descriptor could not be created.
     * 
     * @return PropertyDescriptor
     * @param propName java.lang.String
     * @param getterName java.lang.String
     * @param setterName java.lang.String
     * @param c java.lang.Class
     */
    public PropertyDescriptor getPropertyDescriptor(String propName, String getterName,
                                                    String setterName, Class c)
    {
        PropertyDescriptor pd;
        // A null result makes the indexing below throw inside the try, so this method then also
        // returns null.
        Method methods[] = getGetterAndSetterMethods(getterName, setterName, c);

        pd = null;
        try
        {
            pd = new PropertyDescriptor(propName, methods[0], methods[1]);
        }
        catch (Exception e)
        {
            System.out.print(e.fillInStackTrace());
        }
        return pd;
    }

    /**
     * Retrieve an array of this bean's property descriptors,
     * as supplied by getEditablePropertyDescriptors().
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        // Only the editable descriptors are exposed to introspection.
        return getEditablePropertyDescriptors();
    }
}
