/*
 * Unchecked exception for report building errors, such as a null Document.
 */
package com.teldelor.util.pdf;

public class PdfException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public PdfException(String s) 
    {
        super(s);
    }

    public PdfException() 
    {
    }
}
