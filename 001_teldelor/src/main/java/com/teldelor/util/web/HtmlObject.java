/*
 * Base type for the HTML builders. It supplies shared markup constants and no-op defaults for all
 * three generate forms, so subclasses override only the forms they support. generate() and
 * toString() return null unless overridden.
 */
package com.teldelor.util.web;

import java.io.PrintStream;

public abstract class HtmlObject
{
	//Constants for HtmlObject generation.
	protected static final String DEFAULT_FORM_VALUE = "DefaultForm";
	protected static final String QUOTE              = "\"";
	protected static final String END_TAG            = ">";
	protected static final String NAME               = " NAME=";

	protected static final String LINE_BREAK	 = "\n";
	protected static final String HTML_LINE_BREAK	 = "<BR>";
	protected static final String DEFAULT            = "";


	public String generate()
	{
		return null;
	}

	public void generate( OutputController out ) {}
	public void generate( PrintStream out ) {}

	public String toString()
	{
	    return null;
	}

} //End of abstract class HtmlObject.
