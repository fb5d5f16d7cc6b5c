package com.teldelor.util.web;

import java.util.Vector;

/**
 * InfoForm contains form information.
 */
public class InfoForm {
	/**
	 * Each InfoForm owns one HtmlForm from construction, and everything inserted goes into it.
	 */
	HtmlForm aForm  = new HtmlForm();

/**
 * InfoForm constructor.
 */
public InfoForm() {
	super();
}

/**
 * Check if vector is null and throw appropriated exception.
 *
 * @param vObject Vector of the object list.
 * @exception java.lang.IllegalArgumentException exception
 */
private void checkObjectList(Vector vObject) throws IllegalArgumentException {
	if (vObject == null ) {
		throw new IllegalArgumentException("InfoForm.checkObjectList Null Vector is passed.");
	}
}

/**
 * Check if the table is null and throw appropriated exception.
 *
 * @param anInfoTable the table to check.
 * @exception java.lang.IllegalArgumentException exception
 */
private void checkTableObject(InfoTable anInfoTable) throws IllegalArgumentException {
	if (anInfoTable == null ) {
		throw new IllegalArgumentException("InfoForm.checkObjectList Null InfoTable is passed.");
	}
}

/**
 * InfoForm finalize().
 * @exception java.lang.Throwable exception
 */
protected void finalize() throws Throwable {
	super.finalize();
}

/**
 * @return com.teldelor.util.web.HtmlForm
 */
public HtmlForm getFormInstance() {
	// Returns the field itself, so callers that change the returned form change this InfoForm's
	// output.
	return aForm;
}

/**
 * @param anInfoTable com.teldelor.util.web.InfoTable
 * @exception java.lang.IllegalArgumentException exception
 */
public void insertObjectList(InfoTable anInfoTable) throws IllegalArgumentException {
	// A null table is rejected here, before getTableInstance is reached.
	checkTableObject(anInfoTable);
	try {
		HtmlObject aHtmlObject = null;
		aHtmlObject = anInfoTable.getTableInstance();
		aForm.insertHtmlObjectIntoList(aHtmlObject);
	}
	catch (java.lang.IllegalArgumentException argExcept ) {
		throw argExcept;
	}
}

/**
 * @param vObjectList java.util.Vector
 * @exception java.lang.IllegalArgumentException
 */
public void insertObjectList(Vector vObjectList) throws IllegalArgumentException {
	// A null vector is rejected up front. An empty vector inserts nothing.
	checkObjectList(vObjectList);
	int anIndex = 0;
	HtmlObject aHtmlObject = null;
	try {
		for (anIndex = 0; anIndex < vObjectList.size(); anIndex++) {
			// Every element must be an HtmlObject. A ClassCastException here is not caught, and
			// elements inserted before it stay in the form.
			aHtmlObject = (HtmlObject)vObjectList.elementAt(anIndex);
			aForm.insertHtmlObjectIntoList(aHtmlObject);
		}
	}
	catch( java.lang.IllegalArgumentException argExcept ) {
		throw argExcept;
	}
}

/**
 * @param aMethod java.lang.String
 * @param anAction java.lang.String
 * @exception java.lang.IllegalArgumentException exception
 */
public void setForm(String aMethod, String anAction) throws IllegalArgumentException {
	try {
		aForm.setForm(aMethod, anAction);
	}
	catch (IllegalArgumentException argExcept) {
		throw argExcept;
	}
}
}
