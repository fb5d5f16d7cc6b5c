/*
 * For each view bean that the bundle info returns, loads the matching BeanInfo class and checks
 * each of its viewable property descriptors against the fields and methods the bean class
 * declares, printing warnings to standard output. The field and method names are gathered into
 * per-bean hashtables first, then each descriptor is checked for a backing field, getter, setter,
 * owning bean class and a field type that fits the descriptor's Property class. A bean whose
 * BeanInfo cannot be loaded or yields no descriptors is skipped after its error message is
 * printed.
 */
package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;

public class BeanBundleConsistencyChecker {

	public static void CheckConsistency(BeanBundleBeanInfo bundleInfo){
		
		JSPViewBean[] definedViewBeans = bundleInfo.getCustomViewBeans();
		
		//Verify that the JSPViewBeanBeanInfo is in synch with the JSPViewBean Class
		for (int i = 0; i < definedViewBeans.length; i++){
			
			boolean problemFound = false;
			Hashtable beanVariables = new Hashtable();
			Hashtable beanMethods = new Hashtable();
			JSPViewBean beanInstance = definedViewBeans[i];
			// getDeclaredFields sees only this class's own fields, so a property backed by an
			// inherited field is reported as not defined.
			Field[] fields = beanInstance.getClass().getDeclaredFields();
			for (int fieldIndex = 0; fieldIndex < fields.length; fieldIndex++){
				beanVariables.put(fields[fieldIndex].getName(),fields[fieldIndex]);
			}
			Method[] methods = beanInstance.getClass().getDeclaredMethods();
			for (int methodIndex = 0; methodIndex < methods.length; methodIndex++){
				// Overloaded methods share a name, so a later one replaces an earlier one; only
				// the presence of the name is checked.
				beanMethods.put(methods[methodIndex].getName(), methods[methodIndex]);
			}
			//Dynamically load and examine the associated target bean info class
			JSPViewBeanBeanInfo beanInfo = null;
			Object propertyDescriptorArray = null;
			
			try {
				// The BeanInfo class name is the bean's class name plus "BeanInfo", so
				// com.x.FooBean loads com.x.FooBeanBeanInfo, and newInstance needs an accessible
				// no-argument constructor.
				beanInfo = (JSPViewBeanBeanInfo) Class.forName(beanInstance.getClass().getName() + "BeanInfo").newInstance();
				java.lang.reflect.Method m = beanInfo.getClass().getMethod("getViewablePropertyDescriptors",null); 
				propertyDescriptorArray = m.invoke(beanInfo, null);
			} catch (ClassNotFoundException cnfe){
				System.out.println(cnfe.getMessage());
			} catch (InstantiationException ine){
				System.out.println(ine.getMessage());			
			} catch (IllegalAccessException ie){
				System.out.println(ie.getMessage());
			}catch (NoSuchMethodException nsme){
				System.out.println(nsme.getMessage());
			} catch (InvocationTargetException ite){
				System.out.println(ite.getMessage());
			}
			// The array stays null when any caught exception occurred or the method returned null,
			// and then the bean gets neither warnings nor the passed message.
			if (propertyDescriptorArray == null) continue;
			//At this point we have the loaded beanInfo for the current item in the array
			System.out.println("Checking BeanInfo " + beanInfo.getClass().getName() + " for consistency...");
			PropertyDescriptor[] pds = (PropertyDescriptor[]) propertyDescriptorArray;
			for (int j = 0; j < pds.length; j++){
				JSPViewBeanPropertyDescriptor viewBeanProperty = (JSPViewBeanPropertyDescriptor)pds[j];
				
				String getter = viewBeanProperty.getReadMethod().getName();
				String setter = viewBeanProperty.getWriteMethod().getName();
				Class type = viewBeanProperty.getPropertyClass(); //This is a class of type Property
				Class valueType = viewBeanProperty.getPropertyTypeClass(); //This is the property object type
				String beanClass = viewBeanProperty.getBeanClass().getName();
				String propertyName = viewBeanProperty.getName(); 
				
				//Ignore native properties in the JSPViewBean
				if (propertyName.equals("version") || propertyName.equals("description") || propertyName.equals("response")) continue;
				
				// Matching is exact and case-sensitive: the property name must equal a declared
				// field name.
				if (!beanVariables.containsKey(propertyName)){
					System.out.println("\nWarning\n\t - the property " + propertyName + " is not defined in the bean " + beanInstance.getClass().getName() + "\n");
					problemFound = true;
				}
				if (!beanMethods.containsKey(getter)){
					System.out.println("\nWarning\n\t - the method " + getter + " is not defined in the bean " + beanInstance.getClass().getName() + "\n");
					problemFound = true;
					// The expected name is "get" plus the whole property name in upper case, so
					// property "title" expects "getTITLE"; this runs only when the getter itself
					// is missing.
					if (!getter.equals("get" + propertyName.toUpperCase())){
						System.out.println("\nWarning\n\t - setter is usually named get" +  propertyName.toUpperCase() + "\n");
						problemFound = true;
					}
				}
				if (!beanMethods.containsKey(setter)){
					System.out.println("\nWarning\n\t - the method " + setter + " is not defined in the bean " + beanInstance.getClass().getName() + "\n");
					problemFound = true;
					if (!setter.equals("set" + propertyName.toUpperCase())){
						System.out.println("\nWarning\n\t - setter is usually named set" +  propertyName.toUpperCase() + "\n");
						problemFound = true;
					}
				}
				//The bean class must be the same for all properties associated with a bean
				if (!beanClass.equals(beanInstance.getClass().getName())){
					System.out.println("\nWarning\n\t - the bean class defined in the beaninfo " + beanClass + " is not the same as the bean " + beanInstance.getClass().getName() + " which has the property " + propertyName + "\n");
					problemFound = true;
				}
				// The lookup is null when the field is missing, which was already reported, so the
				// type checks below are skipped.
				Field f = (Field) beanVariables.get(propertyName);
				if (f != null){
					String fieldType = f.getType().getName();
				
					// indexOf returns -1 when the text is absent and 0 when the name starts with
					// it, so the warning fires in both cases; a packaged name such as
					// com.teldelor.util.ui.web.view.StringProperty finds it further along and
					// passes.
					if (fieldType.equals("java.lang.String") && (type.getName().indexOf("StringProperty") < 1)){
						System.out.println("\nWarning\n\t - the variable named " + propertyName + " is a String in the Bean and not a StringProperty in the BeanInfo.\n");
						problemFound = true;
					}
					if (fieldType.equals("java.lang.Boolean") && (type.getName().indexOf("BooleanProperty") < 1)){
						System.out.println("\nWarning\n\t - the variable named " + propertyName + " is a Boolean in the Bean and not a BooleanProperty in the BeanInfo.\n");
						problemFound = true;
					}
					if (fieldType.equals("java.lang.Double") && (type.getName().indexOf("NumberProperty") < 1)){
						System.out.println("\nWarning\n\t - the variable named " + propertyName + " is a Double in the Bean and not a NumberProperty in the BeanInfo.\n");
						problemFound = true;
					}
					if (fieldType.equals("java.util.Vector") && (type.getName().indexOf("CollectionProperty") < 1)){
						System.out.println("\nWarning\n\t - the variable named " + propertyName + " is a Vector in the Bean and not a CollectionProperty in the BeanInfo.\n");
						problemFound = true;
					}
					// Any field type whose name contains "ViewBean" anywhere counts here,
					// including JSPViewBean subclasses.
					if ((fieldType.indexOf("ViewBean") > -1) && (type.getName().indexOf("ViewBeanProperty") < 1)){
						System.out.println("\nWarning\n\t - the variable named " + propertyName + " is a ViewBean in the Bean and not a ViewBeanProperty in the BeanInfo.\n");
						problemFound = true;
					}				
					//TimestampProperty is not checked here.
				}
			}
			// problemFound is reset for each bean, so this line reports on the current bean only.
			if (!problemFound) System.out.println("Passed with no warnings.");
		}
	}
}
