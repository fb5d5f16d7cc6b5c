package com.teldelor.util.web;

import java.util.Vector;

/**
 * InfoSelect contains information to generate Html Select controls.
 */
public class InfoSelect {
	HtmlSelect aHtmlSelect = null;
	Vector vSelectObject = new Vector();

/**
 * InfoSelect constructor.
 */
public InfoSelect() {
	super();
}

/**
 * InfoSelect finalize()
 * @exception  java.lang.Throwable exception
 */
protected void finalize() throws Throwable {
	super.finalize();
}

/**
 * Returns the live vector, so changes made by the caller affect this object's list.
 */
public Vector getSelectList() {
	return vSelectObject;
}

/**
 * @param aName  java.lang.String
 * @param aSize  java.lang.String
 * @param anOptionList  java.lang.String[]
 * @param anOptionDefault  java.lang.String
 * @param isWithMultiple  boolean
 * @param isWithLineBreak  boolean
 * @exception  java.lang.IllegalArgumentException exception
 */
public void insertSelect(String aName, String aSize, String[] anOptionList, String anOptionDefault, boolean isWithMultiple, boolean isWithLineBreak) throws IllegalArgumentException {
	try {
		// Each call builds a new HtmlSelect. It is added only if setSelect returns, so a rejected
		// select leaves the list unchanged.
		aHtmlSelect = new HtmlSelect();
		// The line-break flag goes into setSelect itself, not into a separate setter as with
		// inputs.
		aHtmlSelect.setSelect(aName, aSize, anOptionList, anOptionDefault, isWithMultiple, isWithLineBreak);
		vSelectObject.addElement(aHtmlSelect);
	}
	catch (java.lang.IllegalArgumentException argExcept ) {
		throw argExcept;
	}
	
}
}
