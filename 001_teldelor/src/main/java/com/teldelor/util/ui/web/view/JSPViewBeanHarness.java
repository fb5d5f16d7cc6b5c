package com.teldelor.util.ui.web.view;

import com.teldelor.util.ui.web.controller.presentation.ChildPage;
import com.teldelor.util.ui.web.controller.presentation.Page;
import com.teldelor.util.ui.web.webapp.GatekeeperProperties;

import java.beans.BeanInfo;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

/**
 * The JSPViewBeanHarness uses reflection to format JSPView beans for display in an HTML form.
 * See parent package documentation for usage examples.
 * @see HtmlElement
 * @see JSPViewBean
 */
public class JSPViewBeanHarness {

    protected JSPViewBean viewBean = null;

    protected JSPViewBeanBeanInfo beanInfo = null;


    /**
     * Constructor.  Instantiate the harness with a JSP viewable bean reference.  See package documentation for usage.
     */
    public JSPViewBeanHarness(JSPViewBean bean) throws JSPViewBeanException {
        // A null bean throws NullPointerException on the next line, outside the try. The BeanInfo
        // is found by naming convention and must extend JSPViewBeanBeanInfo. A missing BeanInfo
        // class is rethrown as is; any other failure, such as a ClassCastException, becomes
        // HarnessInstantiationException.
        viewBean = bean;
        String className = bean.getClass().getName();
        try {
            beanInfo = (JSPViewBeanBeanInfo)GetBeanInfo(viewBean);
        }
        catch (BeanInfoNotFoundException e) {
            throw e;
        }
        catch (Exception e) {
            throw new HarnessInstantiationException("Unexpected error in harnessing the JSPViewBean " + className +
                                                    ": " + e.toString());
        }
    }

    /**
     * Generate the HTML.  Request is passed to HtmlElement formatter to determine how to format the HTML.
     */
    public void generateHtml(BeanProperty prop, HttpServletRequest request,
                             PrintWriter writer) throws BeanMethodInvocationException {
        //Notify bean that property is about to be displayed if such method exists.
        String methodName = getAboutToDisplayMethodName(prop.getName());
        // The hook is optional: the bean may declare aboutToDisplayName(PropertyClass,
        // HttpServletRequest) to adjust the property before display. A missing method is ignored,
        // but a failing one propagates. The property type must be the property's exact class,
        // because traverseClasses keeps it unchanged.
        Object[] params = { prop, request };
        try {
            invokeBeanMethod(methodName, params);
        }
        catch (BeanMethodMissingException e) {
        }

        //Let the property generate its Html.
        prop.generateHtml(request, viewBean, beanInfo, writer, getLocale(request));
    }

    /**
     * This method generates HTML using the JSPWriter accessed in a JSP.  Wraps exceptions
     * and passes through to the PrintWriter generateHtml method.
     */
    public void generateHtml(BeanProperty prop, HttpServletRequest request,
                             JspWriter writer) throws BeanMethodInvocationException {
        //Wrap into a print writer where it can be transferred to JspWriter
        StringWriter sw = new StringWriter();
        // Output is buffered and copied to the JspWriter in one print, so an IOException from the
        // JspWriter surfaces as BeanMethodInvocationException.
        PrintWriter pw = new PrintWriter(sw);

        //Invoke the normal method.
        this.generateHtml(prop, request, pw);
        pw.close();
        try {
            sw.close();
            writer.print(sw.toString());
        }
        catch (IOException e) {
            throw new BeanMethodInvocationException("Exception writing to JspWriter: " + e);
        }
    }

    /**
     * Used to prefix a method with the aboutToDisplay prefix.
     */
    private String getAboutToDisplayMethodName(String fieldName) {
        // Example: field name total gives aboutToDisplayTotal. An empty name throws
        // StringIndexOutOfBoundsException from substring.
        StringBuffer buffer = new StringBuffer();
        buffer.append("aboutToDisplay");
        //Make first character of the given method name is uppercase
        String first = fieldName.substring(0, 1).toUpperCase();
        buffer.append(first);
        String last = fieldName.substring(1, fieldName.length());
        buffer.append(last);
        return buffer.toString();
    }

    /**
     * Get the generate HTMl method name.
     */
    private String getAdvancedGenerateHtmlMethodName() {
        return "generateHtml";
    }

    /**
     * Return the JavaBean Introspector View Bean associated with the given JavaBean.
     * @param object The Java Bean whose view bean is to be returned.
     * @return The introspector bean for the given JavaBean.
     * @see JSPViewBeanHarness
     */
    public static BeanInfo GetBeanInfo(Object object) throws BeanInfoNotFoundException {
        String className = object.getClass().getName();
        BeanInfo beanInfo = null;
        try {
            // The BeanInfo class name is the bean's full class name plus BeanInfo, so Order gives
            // OrderBeanInfo in the same package. It is created with its no-argument constructor.
            // Only a missing class throws; other failures are printed and null is returned.
            Class infoClass = Class.forName(className + "BeanInfo");
            beanInfo = (BeanInfo)infoClass.newInstance();
        }
        catch (ClassNotFoundException e) {
            throw new BeanInfoNotFoundException("Cannot find a BeanInfo class for " + className);
        }
        catch (Exception e) {
            //Error that is not ClassNotFound or Bean problem.
            System.out.println("Encountered an unexpected error in getting BeanInfo.");
        }

        return beanInfo;
    }

    /**
     * build the scriplet for outer JSP bean tag.
     */
    private String getBeanTag() {
        StringBuffer buffer = new StringBuffer();
        // controller pages are kept in the request (as "pageBean"), the other view beans in the session
        String scope = (viewBean instanceof Page || viewBean instanceof ChildPage) ? "request" : "session";
        // The id is the BeanInfo bean name. The generated scriptlets pass that same name to the
        // harness constructor, so it must be a valid Java identifier.
        buffer.append("<jsp:useBean id=\"" + beanInfo.getBeanName() + "\" type=\"" +
                      viewBean.getClass().getName() + "\" scope=\"" + scope + "\"/>");
        return buffer.toString();
    }

    /**
     * Construct the closing comment scriplet tag.
     */
    private String getCloseScriptletComment() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("//END OF AUTOGENERATED CODE.");
        return buffer.toString();
    }

    /**
     * Construct the closing scriplet tag.
     */
    private String getCloseScriptletTag() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("%>");
        return buffer.toString();
    }

    /**
     * Get the Locale to be used in conversion.  Method name used is getLocale, if the java bean is missing this
     * method then the locale is extracted from the Session (key of value of MF.ViewLocaleKey in gatekeeper
     * props files) or from default setting of the machine if the session has not set this object.
     * @return locale The locale from the bean, the session, or the default locale.
     */
    public Locale getLocale(HttpServletRequest request) throws
        BeanMethodInvocationException {
        Locale locale = null;
        String methodName = "getLocale";
        Object[] params = new Object[0];
        try {
            // The bean's own getLocale() wins when it is declared on the bean class itself and
            // returns non-null. A getLocale that throws propagates as
            // BeanMethodInvocationException.
            locale = (Locale)invokeBeanMethod(methodName, params);
        }
        catch (BeanMethodMissingException e) {}

        if (locale != null) {
            return locale;
        }

        //Either no method or a null was returned, see if there is a globally set locale in the session.
        GatekeeperProperties props = GatekeeperProperties.getInstance();
        String viewLocaleKey = null;
        if (props != null) {
            viewLocaleKey = props.getProperty("MF.ViewLocaleKey");
            if ( (viewLocaleKey != null)) {
                try {
                    // getSession(true) creates a session if none exists. An attribute that is not
                    // a Locale is ignored, and the lookup falls through to the default locale.
                    locale = (Locale)request.getSession(true).getValue(viewLocaleKey);
                }
                catch (ClassCastException e) {
                    //Not a Locale Object.
                }
            }

        }
        if (locale != null) {
            return locale;
        }

        //Nothing set by the bean or in the session.
        //Use default.
        locale = Locale.getDefault();
        return locale;
    }


    /**
     * Construct the opening scriplet comment.
     */
    private String getOpenScriptletComment() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("//WARNING: SCRIPLET AUTOGENERATED BY JSPViewBean Framework.");
        return buffer.toString();
    }

    /**
     * Construct the opening scriplet tag.
     */
    private String getOpenScriptletTag() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("<%");
        return buffer.toString();
    }


    /**
     * Return the property named.  Will attempt to use the following methods in the order given to get the named object.
     * 1)  a method with signature 'public propertyType getPropertyName() {}'
     * 2)  propretyType getPropertyNamed(String propertyName) {}.
     * The preference is to use method 1) first.
     * The return type is assumed to be the type as defined by the java bean.
     * Supports only return-types of BeanProperty or Objects that are
     * transformable to String.
     * @param propertyName The named property.
     * @return The property specified by given name.
     * @exception JSPViewBeanException JSP Bean problem encoutered.
     * @throws NoSuchPropertyException If no property specified with the given property name.
     * @see JSPViewBeanBeanInfo
     * @see BeanProperty
     */
    public BeanProperty getPropertyNamed(String propertyName) throws
        JSPViewBeanException {
        // Unknown names throw NoSuchPropertyException before any reflection is attempted.
        JSPViewBeanPropertyDescriptor pSpec = beanInfo.getProperty(propertyName);
        if (pSpec == null) {
            throw new NoSuchPropertyException();
        }
        BeanProperty prop = null;

        Object value = null;

        //Attempt to pull value using Type Method.
        //as defined by JSPViewBeanPropertyDescriptor.getReadMethod
        //public returntype getPropertyName() {}.
        boolean isMethodMissing = false;
        try {
            // The getter is found only among methods declared on the bean's own class. An
            // inherited getter counts as missing, and the lookup falls back to
            // getPropertyNamed(String).
            value = invokeBeanMethod(pSpec.getReadMethod().getName(), new Object[0]);
        }
        catch (BeanMethodMissingException e) {
            isMethodMissing = true;
        }

        //No type method found.  Use getPropertyNamed()
        if (isMethodMissing) {
            try {
                Object[] params = { propertyName };
                value = invokeBeanMethod("getPropertyNamed", params);
            }
            catch (Exception e) {
                throw new NoSuchPropertyMethodException("Encountered problem invoking getPropertyNamed() " +
                    "JSPViewBean property accessor for " +
                    propertyName + ": " + e.toString());
            }
        }

        //Have value of named method though return type or the object itself.
        //Wrap into BeanProperty Object.
        try {
            // A BeanProperty returned by the bean is used as is, so its name and hide-null flag
            // are not reset. Otherwise a fresh instance is filled in, and a null value is left
            // unset rather than passed to setValue. Any failure here becomes
            // WrongPropertyTypeException.
            if (value instanceof BeanProperty) {
                //Already a BeanProperty
                prop = (BeanProperty)value;
            }
            else {
                //Not a BeanProperty, construct one
                prop = pSpec.getNewPropertyInstance();
                prop.setName(pSpec.getName());
                prop.setHideNullValue(pSpec.getHideNullValue());
                //Have a valid non null value.
                if (value != null) {
                    prop.setValue(value);
                }
            }
            return prop;
        }
        catch (Exception e) {
            throw new WrongPropertyTypeException("Property Type defined for " +
                                                 propertyName + " is likely wrong: " + e.toString());
        }
    }


    /**
     * Go up through the classes until HttpServletRequest is the superclass or implemented interface.
     */
    private Class goUp(Class cls) {
        // Walks up the superclass chain looking for a class that directly implements
        // HttpServletRequest. This lets a container's request class match a bean method declared
        // with HttpServletRequest. If none is found, the top of the chain, java.lang.Object, is
        // returned. An interface inherited only through another interface is not found.
        Class[] aInf = cls.getInterfaces();
        String currClassName = cls.getName();
        Class currClass = null;
        Class superClass = null;
        Class tempClass = null;

        //Check interfaces for the instance of HttpServletRequest implemented interface.
        if (aInf.length != 0) { // if interfaces implemented
            for (int i = 0; i < aInf.length; i++) { // step through them
                String currInterface = aInf[i].getName();
                if (currInterface.equals("javax.servlet.http.HttpServletRequest")) { // if HttpServletRequest found
                    return aInf[i]; // return this interface class
                }
            }

        }
        // no instance of HttpServletRequest found from interfaces

        //Check the current class.
        if (currClassName.equals("javax.servlet.http.HttpServletRequest")) {
            // if current class is HttpServletRequest
            return currClass; // then return it
        }
        //Check the current class's superclass.
        superClass = cls.getSuperclass();
        if (superClass != cls) {
            if (superClass != null) { // if subclasses of this found (call up tree)
                tempClass = goUp(superClass);
                return tempClass;
            }
            else { // no super class found
                return cls; // just return the Object Class

            }
        }
        else { // no super class more than this object class
            return cls; // just return the object found.
        }
    }


    /**
     * Invoke the method with given name and given parameters of the viewBean.
     * @param methodName The method to invoke in the bean.
     * @param params The variable length parameters to pass in.
     * @return The result returned from invoking this method.
     * @exception BeanMethodInvocationException Exception invoking beans method.
     * @exception BeanMethodMissingException Exception invoking beans method because invoked method does not exist.
     * @see BeanMethodMissingException
     * @see BeanMethodInvocationException
     */
    private Object invokeBeanMethod(String methodName, Object[] params) throws
        BeanMethodInvocationException, BeanMethodMissingException {

        // Parameter types are taken from the argument objects, so a null argument throws
        // NullPointerException. Only methods declared on the bean's own class are seen. A
        // non-public method, or one that throws, becomes BeanMethodInvocationException.
        Class beanClass = viewBean.getClass();
        Class[] paramsDefn = new Class[params.length];
        Class realClass = null;
        for (int i = 0; i < params.length; i++) {
            realClass = traverseClasses(params[i]);
            paramsDefn[i] = realClass;
        }

        Object result = null;
        Method m = null;
        try {
            m = beanClass.getDeclaredMethod(methodName, paramsDefn);
            if (m != null) {
                result = m.invoke(viewBean, params);
            }
        }
        catch (NoSuchMethodException e) {
            throw new BeanMethodMissingException("JSPViewBean method " + methodName + " is missing.");
        }
        catch (Exception e) {
            throw new BeanMethodInvocationException("Encountered problem invoking JSPViewBean " + methodName +
                " method: " + e.toString());
        }
        return result;

    }

    /**
     * Invoke the method with the given name and parameters of the given property.
     * @param property The property to invoke the method from.
     * @param methodName The method name to invoke.
     * @param params The variable length parameters to pass in.
     * @return The result returned from invoking this method.
     * @exception PropertyMethodMissingException Property method does not exist in provided bean property.
     */
    private Object invokePropertyMethod(BeanProperty property, String methodName, Object[] params) throws
        PropertyMethodMissingException {

        // Unlike invokeBeanMethod, the types here are the exact runtime classes, so a parameter
        // declared as a supertype does not match. Every failure, including an exception thrown by
        // the method, is reported as PropertyMethodMissingException.
        Class propClass = property.getClass();
        Class[] paramsDefn = new Class[params.length];
        for (int i = 0; i < params.length; i++) {
            paramsDefn[i] = params[i].getClass();
        }

        Object result = null;
        Method m = null;
        try {
            m = propClass.getDeclaredMethod(methodName, paramsDefn);
            if (m != null) {
                result = m.invoke(property, params);
            }
        }
        catch (NoSuchMethodException e) {
            throw new PropertyMethodMissingException("Property method " + methodName + " is missing.");
        }
        catch (IllegalAccessException e) {
            throw new PropertyMethodMissingException("Property method " + methodName +
                                                     " threw IllegalAccessException.");
        }
        catch (InvocationTargetException e) {
            throw new PropertyMethodMissingException("Property method " + methodName +
                                                     " threw InvocationTargetException.");
        }
        return result;
    }

    /**
     * Step backwards through a Class tree and try to get a substitute HttpServletRequest.class
     */
    private Class traverseClasses(Object obj) {
        Class cls = obj.getClass();
        // BeanProperty and String arguments keep their exact class. Everything else is mapped by
        // goUp to HttpServletRequest or Object.
        if (obj instanceof BeanProperty || obj instanceof String) {
            return (cls);
        }
        else {
            Class realClass = goUp(cls);
            return realClass;
        }
    }



    /**
     * This method writes a scripet that uses the JavaBean form of the passed JSPViewBeanElement object to format
     * the HTML.  This tests that the JSPViewBeanElement instance has been properly formatted to display correctly.
     * @see JSPViewBeanElement
     * @see BeanBundle
     */
    public void writeElementFormatScriptlet(JSPViewBeanElement element,
                                            PrintWriter writer, boolean isFirstBean) throws
        JSPViewBeanException {
        BeanProperty configuredProperty = element.getViewBeanProperty();
        PropertyFormatter configuredFormatter = configuredProperty.getFormatter();
        if (configuredFormatter == null) {
            throw new JSPViewBeanException("Formatter has not been initialized.");
        }

        HtmlElement configuredHtmlElement = configuredFormatter.getHtmlElement();
        if (configuredHtmlElement == null) {
            throw new JSPViewBeanException("HtmlElement has not been initialized.");
        }

        String hClassName = this.getClass().getName();
        String pClassName = configuredProperty.getClass().getName();
        String fClassName = configuredFormatter.getClass().getName();
        String htmlClassName = configuredHtmlElement.getClass().getName();
        String propName = configuredProperty.getName();

        // The jsp:useBean tag is written only for the first element on a page, so the bean
        // variable is declared once.
        if (isFirstBean) {
            writer.println(this.getBeanTag());
        }
        writer.println(this.getOpenScriptletTag());
        writer.println(this.getOpenScriptletComment());
        writer.println("try {");
        // The generated code refers to the bean by its BeanInfo name, matching the useBean id. It
        // also relies on request and out, which exist in a JSP page.
        writer.println(hClassName + " harness = new " + hClassName + "(" + beanInfo.getBeanName() + ");");
        writer.println(pClassName + " prop = (" + pClassName + ")harness.getPropertyNamed(\"" + propName + "\");");

        // A fresh formatter is created and its configured state replayed into it.
        // writePropertyFormatScriptlet instead reuses the formatter the property already holds.
        writer.println(fClassName + " f = new " + fClassName + "();");

        writer.println("prop.setFormatter(f);");

        //DO NOT MODIFY THIS UNLESS YOU KNOW WHAT YOU ARE DOING OR MAKE SURE YOU OVERRIDE WRITEFORMATSCRIPTLET
        //ON THE FORMATTER.
        configuredFormatter.writeFormatScriptlet("f", writer);

        //DO NOT MODIFY THIS UNLESS YOU KNOW WHAT YOU ARE DOING OR MAKE SURE YOU OVERRIDE WRITEFORMATSCRIPTLET
        //ON THE HTMLELEMENT.
        writer.println(htmlClassName + " h = (" + htmlClassName + ")f.getHtmlElement();");
        // The element is read back from the new formatter. The formatter's constructor must create
        // an element of the configured class, or the generated cast fails when the page runs.
        configuredHtmlElement.writeFormatScriptlet("h", writer);
        writer.println("//Format by generating Html.  Pass request for context information.");
        writer.println("harness.generateHtml(prop, request, out);");
        writer.println("} catch (Exception e) {out.println(\"Encountered unexpected error +\" + e.toString());};");
        writer.println(this.getCloseScriptletComment());
        writer.println(this.getCloseScriptletTag());
    }

    /**
     * This method writes a scripet that uses the JavaBean form of the property to format
     * the HTML.  This is used as a test of the property formatter and as a help for
     * JSP authors to allow them to copy and paste the scriptlet into their JSP.
     * @see JSPViewBeanElement
     * @see BeanBundle
     */
    public void writePropertyFormatScriptlet(String propName,
                                             PrintWriter writer) throws
        JSPViewBeanException {
        // The property comes from the live bean, so its formatter and HTML element must already be
        // set, or this throws JSPViewBeanException.
        BeanProperty prop = getPropertyNamed(propName);
        String hClassName = this.getClass().getName();
        String pClassName = prop.getClass().getName();

        PropertyFormatter f = prop.getFormatter();
        if (f == null) {
            throw new JSPViewBeanException("Formatter has not been initialized.");
        }

        String fClassName = f.getClass().getName();

        HtmlElement h = f.getHtmlElement();
        if (h == null) {
            throw new JSPViewBeanException("Html Element has not been initialized.");
        }

        String htmlClassName = h.getClass().getName();


        // The useBean tag is always written, so the output stands alone as a snippet for a single
        // property.
        writer.println(this.getBeanTag());
        writer.println(this.getOpenScriptletTag());
        writer.println(this.getOpenScriptletComment());
        writer.println("try {");
        writer.println(hClassName + " harness = new " + hClassName + "(" + beanInfo.getBeanName() + ");");
        writer.println(pClassName + " prop = (" + pClassName + ")harness.getPropertyNamed(\"" + propName + "\");");
        writer.println(fClassName + " f = (" + fClassName + ")prop.getFormatter();");
        prop.getFormatter().writeFormatScriptlet("f", writer);

        writer.println(htmlClassName + " h = (" + htmlClassName + ")f.getHtmlElement();");
        prop.getFormatter().getHtmlElement().writeFormatScriptlet("h", writer);

        writer.println("harness.generateHtml(prop, request, out);");

        writer.println("} catch (Exception e) {out.println(e.toString());};");
        writer.println(this.getCloseScriptletComment());
        writer.println(this.getCloseScriptletTag());

    }

}
