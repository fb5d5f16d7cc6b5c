package com.teldelor.util.web;

import java.io.PrintStream;
import java.util.Vector;

/**
 * Collects InfoTable objects and writes their tables to either an OutputController or a
 * PrintStream, in the order they were inserted.
 */
public class InfoTableProcessor {
    // Attribute
    Vector vInfoTable  = null;  // Total Tables List to be generated
/**
 * This is the default constructor
 */
    public InfoTableProcessor() {
           super();
           vInfoTable = new Vector(); 
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }
    /**
    * Begin Generation of Infomation Entered.
    * @param <b> OutputController outStream </b> : Controller used for Output
    */
    public void generate (OutputController outStream) throws IllegalArgumentException {
    	try {
	        int anIndex = 0; //Index for Vector Processing
	        HtmlTable aTable = null; // Temp. Table Object
	        InfoTable anInfoTable = null; // Temp. InfoTable Object
	        // An empty list writes nothing. An IllegalArgumentException from one table ends the
	        // loop, so the tables after it are not written.
	        for ( anIndex = 0 ; anIndex < vInfoTable.size() ; anIndex++ ) {
	            anInfoTable = (InfoTable)vInfoTable.elementAt(anIndex);
		      aTable = anInfoTable.getTableInstance(); 
		      aTable.generate(outStream);// Use HtmlTable Object to Generate InfoTable Information
	       }
        }
        catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }
    }
    /**
    * Begin Generation of Infomation Entered.
    * @param <b> PrintStream outStream </b> : Controller used for Output
    */
    public void generate (PrintStream outStream) throws IllegalArgumentException {
    	try {
	        int anIndex = 0; //Index for Vector Processing
	        HtmlTable aTable = null; // Temp. Table Object
	        InfoTable anInfoTable = null; // Temp. InfoTable Object
	        // This loop matches the OutputController overload, so a change to one should be made
	        // to both.
	        for ( anIndex = 0 ; anIndex < vInfoTable.size() ; anIndex++ ) {
	            anInfoTable = (InfoTable)vInfoTable.elementAt(anIndex);
		      aTable = anInfoTable.getTableInstance(); 
		      aTable.generate(outStream);// Use HtmlTable Object to Generate InfoTable Information
	       }
        }
        catch (IllegalArgumentException argExcept) {
            throw argExcept;
        }
    }
    /**
    * Insert the InfoTable object into the one List
    * to make the passing easy
    * @param <b> InfoTable anInfoTable </b> : An object of InfoTable class
    */
    public void insertInfoTableIntoList (InfoTable anInfoTable) 
    	throws IllegalArgumentException {
    	// Rejecting null here means generate never meets a null element added through this method.
    	if ( anInfoTable == null ) 
            throw new IllegalArgumentException ("InfoTableProcessor.insertTableInfo: Null InfoTable object is passed.");
        vInfoTable.addElement(anInfoTable);
    }
}
