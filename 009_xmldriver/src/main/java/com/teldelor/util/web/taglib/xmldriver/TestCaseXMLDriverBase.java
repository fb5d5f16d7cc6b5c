/*
 * Builds one Digester, when the class loads, that maps a "testcases" XML script onto an ArrayList
 * of TagTestAdapterXML cases and their params, tags, attributes, asserts and beans. Subclasses
 * call loadScript with a classpath resource name to parse the script, then pass the result to
 * runTests. runTests runs each case through the JUnit text runner and fails this test once if any
 * case failed.
 */
package com.teldelor.util.web.taglib.xmldriver;

import java.util.ArrayList;
import java.util.Iterator;

import junit.framework.TestCase;

import org.apache.commons.digester.Digester;

public class TestCaseXMLDriverBase extends TestCase
{
    /**
     * Configured once in the static block and shared by every loadScript call, so rules must not
     * be changed per test.
     */
    static Digester digester = null;

    /**
     * The null checks below only call classForName for fields that are still unset.
     */
    static Class arrayListClass = null;
    static Class tagTestAdapterClass = null;
    static Class paramClass = null;
    static Class tagClass = null;
    static Class assertClass = null;
    static Class attributeClass = null;
    static Class beanClass = null;
    static Class dynaPropertyClass = null;

    static {
        digester = new Digester();
        digester.setValidating(false);

        // The root element's ArrayList stays at the bottom of the object stack, so digester.parse
        // returns it.
        digester.addObjectCreate("testcases", (arrayListClass != null) ? arrayListClass : (arrayListClass = classForName("java.util.ArrayList")));

        digester.addObjectCreate("testcases/case", (tagTestAdapterClass != null) ? tagTestAdapterClass : (tagTestAdapterClass = classForName("com.teldelor.util.web.taglib.xmldriver.TagTestAdapterXML")));

        digester.addObjectCreate("testcases/case/param", (paramClass != null)? paramClass: (paramClass = classForName("com.teldelor.util.web.taglib.xmldriver.TagTestAdapterXML$Param")));

        digester.addObjectCreate("testcases/case/tag", (tagClass != null)? tagClass: (tagClass = classForName("com.teldelor.util.web.taglib.xmldriver.TagTestAdapterXML$Tag")));

        digester.addObjectCreate("testcases/case/assert", (assertClass != null)? assertClass: (assertClass = classForName("com.teldelor.util.web.taglib.xmldriver.TagTestAdapterXML$Assert")));

        digester.addObjectCreate("testcases/case/tag/attribute", (attributeClass!=null)? attributeClass: (attributeClass = classForName("com.teldelor.util.web.taglib.xmldriver.TagTestAdapterXML$Attribute")));

        digester.addObjectCreate("testcases/case/bean", (beanClass!=null)? beanClass: (beanClass = classForName("com.teldelor.util.web.taglib.xmldriver.TagTestAdapterXML$Bean")));
        // Each XML attribute of a bean element is copied onto the matching bean property.
        digester.addSetProperties("testcases/case/bean");

        digester.addObjectCreate("testcases/case/bean/property",  (dynaPropertyClass!=null)? dynaPropertyClass: (dynaPropertyClass = classForName("com.teldelor.util.web.taglib.xmldriver.MockDynaProperty")));
        digester.addSetProperties("testcases/case/bean/property" );
        digester.addSetNext("testcases/case/bean/property", "addProperty");

        digester.addSetNext("testcases/case/bean", "addBean");

        digester.addSetProperties("testcases/case/param" );
        // With zero parameters, setValue receives the param element's body text.
        digester.addCallMethod("testcases/case/param", "setValue", 0);
        digester.addSetNext("testcases/case/param", "addParam");

        digester.addSetProperties("testcases/case/tag" );
        digester.addSetNext("testcases/case/tag", "addTag");

        // The text of a body child element sets the "body" property on the Tag object on top of
        // the stack.
        digester.addBeanPropertySetter("testcases/case/tag/body", "body");

        digester.addSetProperties("testcases/case/tag/attribute" );
        digester.addSetNext("testcases/case/tag/attribute","addAttribute");

        digester.addSetProperties("testcases/case/assert");
        digester.addCallMethod("testcases/case/assert", "setExpectedValue", 0);
        digester.addSetNext( "testcases/case/assert", "addAssert");

        // The type argument makes each finished case go to ArrayList.add(Object).
        digester.addSetNext("testcases/case", "add", "java.lang.Object");
    }

    public TestCaseXMLDriverBase()
    {
        super();
    }

    public TestCaseXMLDriverBase(String name)
    {
        super(name);
    }

    // load script
    protected ArrayList loadScript(final String script) throws Exception
    {
        // load script and create testcases
        final java.io.InputStream is = this.getClass().getResourceAsStream(script);
        // A missing resource yields null, which runTests reports as "No testcases found...".
        if (is == null) {
            return null;
        }

        try {
            final ArrayList testcases = (ArrayList) digester.parse(is);

            return testcases;
        } finally {
            // The stream is closed whether parsing succeeds or throws.
            is.close();
        }
    }

    // run the testcases
    public void runTests(ArrayList testcases)
    {
        if (testcases == null) {
            System.out.println("No testcases found...");
            return;
        }

        boolean passed = true;
        Iterator iter = testcases.iterator();
        while (iter.hasNext()) {
            TagTestAdapterXML tc = (TagTestAdapterXML) iter.next();
            // JUnit runs the test method named here, so every scripted case executes
            // testLifecycle.
            tc.setName("testLifecycle");
            // The &= keeps running later cases after a failure; one assertion at the end reports
            // the overall result.
            passed &= junit.textui.TestRunner.run(tc).wasSuccessful();
        }
        assertTrue("a scripted test case failed", passed);
    }

    static Class classForName(String name)
    {
        try {
            return Class.forName(name);
        } catch (java.lang.ClassNotFoundException e) {
            // Wrapping the checked exception as an Error lets the static block call this, so a
            // mapped class that cannot be found fails class initialization.
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }

    protected void setUp() throws Exception {
        super.setUp();
    }
}
