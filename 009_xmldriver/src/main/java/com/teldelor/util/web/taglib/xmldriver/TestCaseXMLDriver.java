/*
 * Reads XML test scripts from the class path into lists of tag test cases and runs each case with
 * the JUnit text runner. Digester maps each case element to a TagTestAdapterXML, and its bean,
 * property, param, tag, attribute and assert children to the nested types. Each child is attached
 * to its parent through the matching add method when its element closes.
 */
package com.teldelor.util.web.taglib.xmldriver;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import junit.textui.TestRunner;

import org.apache.commons.digester.Digester;

public class TestCaseXMLDriver {
	protected ArrayList loadScript(String xmlFilePath) throws Exception {
		// A path without a leading slash is resolved relative to this class's package.
		InputStream stream = this.getClass().getResourceAsStream(xmlFilePath);
		
		try {
			Digester digester = new Digester();
			digester.setValidating(false);
			
			// This root ArrayList is the object that parse returns, and each case is added to it.
			digester.addObjectCreate("testcases", ArrayList.class);
			digester.addObjectCreate("testcases/case", TagTestAdapterXML.class);
			
			// Parameters
			digester.addObjectCreate("testcases/case/param", TagTestAdapterXML.Param.class);
			
			// Tag
			digester.addObjectCreate("testcases/case/tag", TagTestAdapterXML.Tag.class);
			
			// Assert
			digester.addObjectCreate("testcases/case/assert", TagTestAdapterXML.Assert.class); 
			
			// attributes
			digester.addObjectCreate("testcases/case/tag/attribute",TagTestAdapterXML.Attribute.class);
			
			// bean
			digester.addObjectCreate("testcases/case/bean",TagTestAdapterXML.Bean.class);
			digester.addSetProperties("testcases/case/bean");
			
			// property tag
			digester.addObjectCreate("testcases/case/bean/property",MockDynaProperty.class);
			// Attributes map to setters, so typeName="int[]" calls setTypeName and size="3" calls
			// setSize.
			digester.addSetProperties("testcases/case/bean/property");
			digester.addSetNext("testcases/case/bean/property","addProperty");
			
			digester.addSetNext("testcases/case/bean", "addBean");
			
			// Param
			digester.addSetProperties("testcases/case/param");
			// With zero parameters the element's body text is passed in, so a param's text becomes
			// its value.
			digester.addCallMethod("testcases/case/param", "setValue", 0); // Retreive body as value
			digester.addSetNext("testcases/case/param", "addParam");
			
			// Tag
			digester.addSetProperties("testcases/case/tag");
			digester.addSetNext("testcases/case/tag", "addTag");
			
			// Tag -> Body
			digester.addBeanPropertySetter("testcases/case/tag/body","body");
			
			// Tag -> attributes
			digester.addSetProperties("testcases/case/tag/attribute");
			digester.addSetNext("testcases/case/tag/attribute","addAttribute");
			
			// Assert
			digester.addSetProperties("testcases/case/assert");
			digester.addCallMethod("testcases/case/assert", "setExpectedValue", 0); // Retreive the result value as expectedValue field
			digester.addSetNext("testcases/case/assert", "addAssert");
			
			// TestCase
			digester.addSetNext("testcases/case", "add", "java.lang.Object");
			
			ArrayList testcases = (ArrayList) digester.parse(stream);

			return testcases;
		} finally {
			stream.close();
		}
		
	}
	
	
	public void runTests(ArrayList testcases) {
		for(Iterator it = testcases.iterator(); it.hasNext(); ) {
			TagTestAdapterXML tcase = (TagTestAdapterXML) it.next();
			// The name selects which test method JUnit invokes on this case.
			tcase.setName("testLifecycle");
			TestRunner.run(tcase);
		}
	}
	
	public static void main(String[] args) {
		
		TestCaseXMLDriver xml = new TestCaseXMLDriver();
		try {
			ArrayList testcases = xml.loadScript("numberFormat.xml");
			xml.runTests(testcases);		
			
			testcases = xml.loadScript("ssnFormat.xml");
			xml.runTests(testcases);
			
			testcases = xml.loadScript("yesNoFormat.xml");
			xml.runTests(testcases);
			
			testcases = xml.loadScript("textFormat.xml");
			xml.runTests(testcases);
			
			testcases = xml.loadScript("nameFormat.xml");
			xml.runTests(testcases);
			
		} catch (Exception e) {
			// An exception in any script stops all the scripts after it.
			e.printStackTrace();
		}
	}
	
}
