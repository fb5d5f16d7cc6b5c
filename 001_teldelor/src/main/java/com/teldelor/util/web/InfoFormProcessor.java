/*
 * Collects InfoForm objects and writes each one's HtmlForm, in insertion order, to either an
 * OutputController or a PrintStream. Call insertInfoFormIntoList for each form first, then call
 * one of the generate overloads.
 */
package com.teldelor.util.web;

import java.io.PrintStream;
import java.util.Vector;

/**
 * InfoFormProcessor contains form information.
 */
public class InfoFormProcessor {
	/**
	 * Holds InfoForm entries in the order they were inserted, and generate walks it front to back.
	 */
	Vector vInfoForm  = new Vector();

/**
 * InfoFormProcessor constructor.
 */
public InfoFormProcessor() {
	super();
}

/**
 * InfoFormProcessor finalize()
 */
protected void finalize() {
	
}

/**
 * @param outStream  com.teldelor.util.web.OutputController
 * @exception  java.lang.IllegalArgumentException exception
 */
public void generate(OutputController outStream) throws IllegalArgumentException {
	
	try {
	
		int anIndex = 0;
		HtmlForm aForm = null;
		InfoForm anInfoForm = null;
		// An empty list writes nothing and returns normally.
		for( anIndex = 0; anIndex < vInfoForm.size(); anIndex++ ) {
			anInfoForm = ( InfoForm )vInfoForm.elementAt( anIndex );	
			aForm = anInfoForm.getFormInstance();
			aForm.generate(outStream);
		}
	}
	catch( java.lang.IllegalArgumentException argExcept ) {
		// If one form fails, output stops there, and the forms before it have already been
		// written.
		throw argExcept;
	}
	
}

/**
 * Same loop as the OutputController overload, but it writes to a PrintStream.
 */
public void generate(PrintStream outStream) throws IllegalArgumentException {
	
	try {
	
		int anIndex = 0;
		HtmlForm aForm = null;
		InfoForm anInfoForm = null;
		for( anIndex = 0; anIndex < vInfoForm.size(); anIndex++ ) {
			anInfoForm = ( InfoForm )vInfoForm.elementAt( anIndex );	
			aForm = anInfoForm.getFormInstance();
			aForm.generate(outStream);
		}
	}
	catch( java.lang.IllegalArgumentException argExcept ) {
		throw argExcept;
	}
	
}

/**
 * @param anInfoForm  com.teldelor.util.web.InfoForm
 * @exception  java.lang.IllegalArgumentException exception
 */
public void insertInfoFormIntoList(InfoForm anInfoForm) throws IllegalArgumentException {
	// Null is rejected here so the generate loops do not fail when they call getFormInstance.
	if (anInfoForm == null ) {
		throw new IllegalArgumentException("InfoFormProcessor.insertFormInfo: Null InfoForm object is passed.");
	}
	vInfoForm.addElement(anInfoForm);
}
}
