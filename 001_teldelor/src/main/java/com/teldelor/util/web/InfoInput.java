package com.teldelor.util.web;

import java.util.Vector;

/**
 * InfoInput contains information to generate Html Input controls.
 */
public class InfoInput {
	/**
	 * Holds the inputs in the order their insert calls succeeded.
	 */
	Vector vInputObject  = new Vector();
	/**
	 * Only scratch space for the input being built. After a failed insert it still holds that
	 * discarded input.
	 */
	private HtmlInput aHtmlInput;

/**
 * InfoInput constructor.
 */
public InfoInput() {
	super();
}

/**
 * @exception java.lang.Throwable exception
 */
protected void finalize() throws Throwable {
	super.finalize();
}

/**
 * Returns the live vector, not a copy, so changes made by the caller show up in this object.
 */
public Vector getInputList() {
	return vInputObject;
}

/**
 * @param aName  java.lang.String
 * @param aValue  java.lang.String
 * @param isChecked  boolean
 * @param isDisabled  boolean
 * @param isWithLineBreak boolean
 * @exception java.lang.IllegalArgumentException exception
 */
public void insertCheckbox(String aName, String aValue, boolean isChecked, boolean isDisabled, boolean isWithLineBreak) throws IllegalArgumentException {
	try {
		// A fresh HtmlInput per call keeps entries already in the list from being overwritten.
		aHtmlInput = new HtmlInput();
		aHtmlInput.setCheckboxType(aName, aValue, isChecked, isDisabled);
		aHtmlInput.setHtmlLineBreak(isWithLineBreak);
		// The input is added only after every setter has returned, so a setter that throws leaves
		// the list unchanged.
		vInputObject.addElement(aHtmlInput);
	}
	catch (java.lang.IllegalArgumentException argExcept ) {
		throw argExcept;
	}
}

/**
 * @param aName  java.lang.String
 * @param aValue  java.lang.String
 * @exception  java.lang.IllegalArgumentException
 */
public void insertHidden(String aName, String aValue) throws IllegalArgumentException {
	try {
		aHtmlInput = new HtmlInput();
		// A hidden input takes no line-break flag and is added without setHtmlLineBreak being
		// called.
		aHtmlInput.setHiddenType(aName, aValue);
		vInputObject.addElement(aHtmlInput);
	}
	catch (java.lang.IllegalArgumentException argExcept ) {
		throw argExcept;
	}
}

/**
 * @param anAlign  java.lang.String
 * @param aName  java.lang.String
 * @param aSrc  java.lang.String
 * @param isWithLineBreak  boolean
 * @exception  java.lang.IllegalArgumentException exception
 */
public void insertImage(String anAlign, String aName, String aSrc, boolean isWithLineBreak) throws IllegalArgumentException {
	try {
		aHtmlInput = new HtmlInput();
		// The first argument is the alignment, passed before the name and source, unlike the other
		// types, which start with the name.
		aHtmlInput.setImageType(anAlign, aName, aSrc);
		aHtmlInput.setHtmlLineBreak(isWithLineBreak);
		vInputObject.addElement(aHtmlInput);
	}
	catch (java.lang.IllegalArgumentException argExcept ) {
		throw argExcept;
	}
}

/**
 * @param aName  java.lang.String
 * @param aValue  java.lang.String
 * @param aSize  int
 * @param aMaxLength  int
 * @param isWithLineBreak  boolean
 * @exception  java.lang.IllegalArgumentException exception
 */
public void insertPassword(String aName, String aValue, int aSize, int aMaxLength, boolean isWithLineBreak) throws IllegalArgumentException {
	try {
		aHtmlInput = new HtmlInput();
		// Size and maximum length go straight to HtmlInput, which decides which values are
		// rejected.
		aHtmlInput.setPasswordType(aName, aValue, aSize, aMaxLength);
		aHtmlInput.setHtmlLineBreak(isWithLineBreak);
		vInputObject.addElement(aHtmlInput);
	}
	catch (java.lang.IllegalArgumentException argExcept ) {
		throw argExcept;
	}
}

/**
 * @param aName  java.lang.String
 * @param aValue  java.lang.String
 * @param isChecked  boolean
 * @param isDisabled  boolean
 * @param isWithLineBreak  boolean
 * @exception  java.lang.IllegalArgumentException exception
 */
public void insertRadio(String aName, String aValue, boolean isChecked, boolean isDisabled, boolean isWithLineBreak) throws IllegalArgumentException {
	try {
		aHtmlInput = new HtmlInput();
		aHtmlInput.setRadioType(aName, aValue, isChecked, isDisabled);
		aHtmlInput.setHtmlLineBreak(isWithLineBreak);
		vInputObject.addElement(aHtmlInput);
	}
	catch (java.lang.IllegalArgumentException argExcept ) {
		throw argExcept;
	}
}

/**
 * @param aName  java.lang.String
 * @param aValue  java.lang.String
 * @param isWithLineBreak  boolean
 * @exception  java.lang.IllegalArgumentException exception
 */
public void insertReset(String aName, String aValue, boolean isWithLineBreak) throws IllegalArgumentException {
	try {
		aHtmlInput = new HtmlInput();
		aHtmlInput.setResetType(aName, aValue);
		aHtmlInput.setHtmlLineBreak(isWithLineBreak);
		vInputObject.addElement(aHtmlInput);
	}
	catch (java.lang.IllegalArgumentException argExcept ) {
		throw argExcept;
	}
}

/**
 * @param aName  java.lang.String
 * @param aValue  java.lang.String
 * @param isWithLineBreak  boolean
 * @exception  java.lang.IllegalArgumentException exception
 */
public void insertSubmit(String aName, String aValue, boolean isWithLineBreak) throws IllegalArgumentException {
	try {
		aHtmlInput = new HtmlInput();
		aHtmlInput.setSubmitType(aName, aValue);
		aHtmlInput.setHtmlLineBreak(isWithLineBreak);
		vInputObject.addElement(aHtmlInput);
	}
	catch (java.lang.IllegalArgumentException argExcept ) {
		throw argExcept;
	}
}

/**
 * @param aName  java.lang.String
 * @param aValue  java.lang.String
 * @param aSize  int
 * @param aMaxLength  int
 * @param isWithLineBreak boolean
 * @exception  java.lang.IllegalArgumentException exception
 */
public void insertText(String aName, String aValue, int aSize, int aMaxLength, boolean isWithLineBreak) throws IllegalArgumentException {
	try {
		aHtmlInput = new HtmlInput();
		aHtmlInput.setTextType(aName, aValue, aSize, aMaxLength);
		aHtmlInput.setHtmlLineBreak(isWithLineBreak);
		vInputObject.addElement(aHtmlInput);
	}
	catch (java.lang.IllegalArgumentException argExcept ) {
		throw argExcept;
	}
}

/**
 * Adds nothing to Object's toString and does not list the inputs.
 */
public String toString() {
	return super.toString();
}
}
