/*
 * Runs one scripted tag test on a mock JSP page context, with beans, scoped parameters, tags and
 * assertions supplied through the add methods before the test runs. setUp builds each bean as a
 * dynamic bean kept in a shared context map, then places each parameter into the mock page
 * context, either as its string value or as a referenced bean. testLifecycle creates the first tag
 * with its attributes and body, runs its lifecycle and compares the output with every equals
 * assertion.
 */
package com.teldelor.util.web.taglib.xmldriver;

import com.mockrunner.tag.NestedTag;
import com.mockrunner.tag.TagTestCaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.jsp.PageContext;

import org.apache.commons.lang.StringUtils;
import com.mockrunner.mock.web.MockPageContext;

public class TagTestAdapterXML extends TagTestCaseAdapter {
	private ArrayList params = new ArrayList();
	private ArrayList tags = new ArrayList();
	private ArrayList asserts = new ArrayList();
	private ArrayList beans = new ArrayList();
	
	public TagTestAdapterXML() {
		super();
	}
	
	public TagTestAdapterXML(String arg0) {
		super(arg0);
	}

	/**
	 * @see junit.framework.TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		super.setUp();
		((MockPageContext)this.getMockPageContext()).getSession();
		
		// Beans are built in list order, and a property that refers to another bean reads this
		// map, so it only sees beans declared earlier; a later one gives null.
		Map context = new HashMap();
		
		Iterator it = beans.iterator();
		while(it.hasNext()) {
			Bean b = (Bean) it.next();
			
			MockDynaClass clazz = new MockDynaClass(b.getName(), b.getProps(), context);
			try {
				MockDynaBean instance = (MockDynaBean) clazz.newInstance();
				context.put(b.getName(), instance);
			} catch (Exception e) {
				// A bean that fails to build is left out of the map, so any parameter referring to
				// it gets null.
				e.printStackTrace();
			}
			
		}
		
		for(it = params.iterator(); it.hasNext(); ) {
			Param p = (Param) it.next();
			// A parameter that names a bean publishes that bean object instead of its string
			// value, in the scope its scope name selects.
			if(StringUtils.isNotEmpty(p.getBean())) {
				((MockPageContext)this.getMockPageContext()).setAttribute(p.getName(), context.get(p.getBean()), p.translateScope());				
			} else {
				((MockPageContext)this.getMockPageContext()).setAttribute(p.getName(), p.getValue(), p.translateScope());				
			}
		}
	}
	
	public void testLifecycle() throws Exception {
		// With no tag the test passes without doing anything.
		if(tags.size() < 1)
			return;
		
		// Only the first tag is run; its attribute map reaches the tag as name to string value
		// pairs.
		Tag tag = (Tag) tags.get(0);
		
		Class clazz = Class.forName(tag.getClassName());
		NestedTag t1 = this.createNestedTag(clazz, (Map)tag.getAttrs());
		
		if(StringUtils.isNotEmpty(tag.getBody()))
			t1.addTextChild(tag.getBody());		
		
		this.processTagLifecycle();
		
		String out = this.getOutput();
		
		for(Iterator it = asserts.iterator(); it.hasNext(); ) {
			Assert asrt = (Assert) it.next();
			// Assertions with any other action are ignored.
			if(asrt.isEquals()) {
				junit.framework.Assert.assertEquals(out, asrt.getExpectedValue());
			}
		}
	}
	
	public void addParam(Param p) {
		this.params.add(p);
	}
	
	public void addTag(Tag t) {
		this.tags.add(t);
	}
	
	public void addAssert(Assert a) {
		this.asserts.add(a);
	}
	
	public void addBean(Bean b) {
		this.beans.add(b);
	}
	
	public static class Bean {
		String name;
		
		ArrayList props = new ArrayList();
		
		public void addProperty(MockDynaProperty p) {
			props.add(p);
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @param name the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}
		
		public MockDynaProperty[] getProps() {
			// Returns a new array on each call, in the order the properties were added.
			return (MockDynaProperty[])props.toArray(new MockDynaProperty[0]);
		}
	}
	
	public static class Param {
		String scope;
		String name;
		String value;
		String type;
		String bean;
		
		
		/**
		 * Scope names match case-insensitively, so "Session" gives SESSION_SCOPE; a null or
		 * unknown name falls back to page scope.
		 */
		public int translateScope() {
			if(scope != null) {
				if(scope.equalsIgnoreCase("session"))
					return PageContext.SESSION_SCOPE;
				if(scope.equalsIgnoreCase("page"))
					return PageContext.PAGE_SCOPE;
				if(scope.equalsIgnoreCase("request"))
					return PageContext.REQUEST_SCOPE;
				if(scope.equalsIgnoreCase("application"))
					return PageContext.APPLICATION_SCOPE;
			}
			return PageContext.PAGE_SCOPE;
		}
		
		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}

		/**
		 * @return the scope
		 */
		public String getScope() {
			return scope;
		}

		/**
		 * @return the type
		 */
		public String getType() {
			return type;
		}

		/**
		 * @return the value
		 */
		public String getValue() {
			return value;
		}

		/**
		 * @param name the name to set
		 */
		public void setName(String name) {
			this.name = name;
		}

		/**
		 * @param scope the scope to set
		 */
		public void setScope(String scope) {
			this.scope = scope;
		}

		/**
		 * @param type the type to set
		 */
		public void setType(String type) {
			this.type = type;
		}

		/**
		 * @param value the value to set
		 */
		public void setValue(String value) {
			this.value = value;
		}

		/**
		 * @return the bean
		 */
		public String getBean() {
			return bean;
		}

		/**
		 * @param bean the bean to set
		 */
		public void setBean(String bean) {
			this.bean = bean;
		}

		
	}
	
	public static class Tag {
		String className;
		
		Map attrs = new HashMap();
		
		String body;
		
		ArrayList tags = new ArrayList();
		
		public void addTag(Tag t) {
			this.tags.add(t);
		}

		/**
		 * @return the className
		 */
		public String getClassName() {
			return className;
		}

		/**
		 * @param className the className to set
		 */
		public void setClassName(String className) {
			this.className = className;
		}
		
		public void addAttribute(Attribute attr) {
			// A repeated attribute name replaces the earlier value.
			attrs.put(attr.getName(), attr.getValue());
		}

		/**
		 * @return the body
		 */
		public String getBody() {
			return body;
		}

		/**
		 * @param body the body to set
		 */
		public void setBody(String body) {
			this.body = body;
		}

		/**
		 * @return the attrs
		 */
		public Map getAttrs() {
			return attrs;
		}

	}
	
	public static class Attribute {
		String name;
		String value;
		
		public String getName() {
			return name;
		}
		
		public String getValue() {
			return value;
		}

		public void setName(String name) {
			this.name = name;	
		}

		public void setValue(String value) {
			this.value = value;	
		}
	}
	
	public static class Assert {
		String expectedValue;
		String action;
		
		public String getExpectedValue() {
			return expectedValue;
		}

		public void setExpectedValue(String expectedValue) {
			this.expectedValue = expectedValue;
		}

		public String getAction() {
			return action;
		}

		public void setAction(String action) {
			// The action is stored upper-cased; a null action throws here, and isEquals needs an
			// action to have been set.
			this.action = action.toUpperCase();
		}

		public boolean isEquals() {
			return action.equalsIgnoreCase("equals");
		}
	}
}
