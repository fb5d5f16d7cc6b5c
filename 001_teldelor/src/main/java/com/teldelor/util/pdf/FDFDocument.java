package com.teldelor.util.pdf;

import java.util.Enumeration;
import java.util.Vector;

/** 
 * FDFDocument provides the top level class for an FDF file
 * 
 */
public class FDFDocument
{
    /**
     * Opens object 1 and its /FDF dictionary. FDF_END_TAG closes both and points the trailer's
     * /Root at 1 0 R.
     */
    private static final String FDF_START_TAG = "%FDF-1.2\n1 0 obj <<\n /FDF << ";

    private static final String FDF_FILENAME_START_TAG = "/F (";

    private static final String FDF_FILENAME_END_TAG = ") ";

    private static final String FIELDS_START_TAG = "/Fields [";
    
    /**
     * Closes, in order, the Fields array, the /FDF dictionary, the outer dictionary and the
     * object.
     */
    private static final String FDF_END_TAG = "] >>\n>> endobj\ntrailer\n<</Root 1 0 R>>\n%%EOF\n";
    
    private String pdfFilename;
    
    /**
     * Vector keeps insertion order, so fields are written in the order they were added.
     */
    private Vector fields = new Vector();
    
    /**
     * Set the PDF filename for this set of fields.
     * 
     * @param filename String name of the PDF file that these fields go into.
     */
    public void setPDFFilename(String filename)
    {
        this.pdfFilename = filename;
    }
    
    /**
     * Get the PDF filename
     * 
     * @return String PDF filename
     */
    public String getPDFFilename()
    {
        return this.pdfFilename;
    }
    
    /**
     * Add a field to this FDF
     * 
     * @param field FDFField
     */
    public void addField(FDFField field)
    {
        this.fields.addElement(field);
    }
    
    /**
     * Get the Enumeration of fields
     * 
     * @return Enumeration
     */
    public Enumeration getFields()
    {
        return this.fields.elements();
    }
    
    /**
     * Generate the FDF format for this document
     * 
     * @return String FDF representation
     */
    public String toFDFFormat()
    {
        StringBuffer buffer = new StringBuffer(512);
        buffer.append(FDF_START_TAG);
        // With no filename set, the /F entry is omitted entirely.
        if (this.getPDFFilename() != null)
        {
            buffer.append(FDF_FILENAME_START_TAG);
            // Escaped so a parenthesis or backslash in the name cannot end the literal early.
            buffer.append(FDFField.escapeLiteral(this.getPDFFilename()));
            buffer.append(FDF_FILENAME_END_TAG);
        }
        buffer.append(FIELDS_START_TAG);
        
        // Each field is a self-delimited dictionary, so no separator is needed. No fields gives
        // "/Fields []".
        for (Enumeration fields = this.getFields(); fields.hasMoreElements();)
        {
            buffer.append(((FDFField)fields.nextElement()).toFDFFormat());
        }
        
        buffer.append(FDF_END_TAG);
        
        return buffer.toString();
    }

}
