package com.teldelor.util.web;

import java.util.Vector;

/**
 * Builds a list of HtmlTextArea objects, one per insertTextArea call, kept in insertion order.
 */
public class InfoTextArea {
    // Attribute
    HtmlTextArea aHtmlTextArea = null;
    
    // List of the TextArea Objects
    Vector vTextAreaObject = null;
/**
 * This is the default constructor
 */
    public InfoTextArea() {
           super();
           vTextAreaObject = new Vector();
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }
    /**
    * Return the List of the TextArea Objects
    */
    public Vector getTextAreaList() {
        // Returns the field itself, so later insertTextArea calls show up in a list the caller
        // already holds.
        return vTextAreaObject;
    }
    /**
    * Insert the TextArea Object with the new information
    * @param <b> String aName </b> : Input Name Normally fill in by programmer
    * @param <b> int aRowNum </b> : Number of Row
    * @param <b> int aColNum </b> : Number of Coloumn
    * @param <b> boolean isWithLineBreak </b> : <br> html tag at the end
    */
    public void insertTextArea(
        String aName, 
        int aRowNum,
        int aColNum,
        boolean isWithLineBreak) 
        throws IllegalArgumentException {
        // Put new Parameter to New Values and then put to the list
        try {
            // A new HtmlTextArea on each call keeps the list entries distinct. The field keeps
            // only the most recent one.
            aHtmlTextArea = new HtmlTextArea();
            // Set the appropriate TextArea Object's Values
            aHtmlTextArea.setTextArea(aName, aRowNum, aColNum, isWithLineBreak);
            // Put the New TextArea Object to the TextArea List
            vTextAreaObject.addElement(aHtmlTextArea);
        }
        catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }
}
}
