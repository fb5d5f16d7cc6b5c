package com.teldelor.util.web.taglib.render;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Base of the format tags: finds the value to format (the value attribute, or the
 * bean named by name, or its property, in the given scope or any scope) and prints
 * what doFormat makes of it.
 */
public abstract class FormatTag extends TagSupport {

	/** Printed instead of a value that cannot be formatted. */
	protected String defaultValue = null;
	private Object value = null;
	private String name = null;
	private String property = null;
	private String scope = null;

	public void setDefaultValue(String defaultValue) {
		this.defaultValue = defaultValue;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProperty(String property) {
		this.property = property;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	/**
	 * Formats the value for the page.
	 */
	public abstract String doFormat(Object oValue);

	public int doStartTag() throws JspException {
		Object oValue = value;
		try {
			// The value attribute wins. name is looked up only when value is null.
			if (oValue == null && name != null) {
				// With no scope, findAttribute searches page, request, session and application in
				// that order.
				oValue = (scope == null) ? pageContext.findAttribute(name)
						: pageContext.getAttribute(name, toScope(scope));
				if (oValue != null && property != null) {
					oValue = PropertyUtils.getProperty(oValue, property);
				}
			}
			// doFormat receives null when nothing was found, so subclasses must accept null.
			pageContext.getOut().print(doFormat(oValue));
		} catch (IOException e) {
			throw new JspTagException(e.toString());
		} catch (ReflectiveOperationException e) {
			// The PropertyUtils failures (no getter, access denied, getter threw) all come here as
			// ReflectiveOperationException.
			throw new JspTagException("Cannot read property " + property + " of " + name + ": " + e);
		}
		return SKIP_BODY;
	}

	/**
	 * Tag instances may be pooled, so every attribute is reset to keep it from reaching the next
	 * use.
	 */
	public void release() {
		super.release();
		defaultValue = null;
		value = null;
		name = null;
		property = null;
		scope = null;
	}

	private static int toScope(String scope) {
		if ("request".equalsIgnoreCase(scope)) {
			return PageContext.REQUEST_SCOPE;
		}
		if ("session".equalsIgnoreCase(scope)) {
			return PageContext.SESSION_SCOPE;
		}
		if ("application".equalsIgnoreCase(scope)) {
			return PageContext.APPLICATION_SCOPE;
		}
		// Any other or misspelled scope name falls back to page scope.
		return PageContext.PAGE_SCOPE;
	}
}
