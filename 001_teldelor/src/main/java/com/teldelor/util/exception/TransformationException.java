package com.teldelor.util.exception;

/**
 * Unchecked exception thrown by com.teldelor.util.xml.TransformationHelper when an XML
 * transformation, a PDF concatenation or a watermark fails.
 */
public class TransformationException extends RuntimeException
{
    private static final long serialVersionUID = 1L;

    public TransformationException(String s)
    {
        super(s);
    }

    /**
     * Unchecked, so callers need not declare it. This form keeps the underlying cause.
     */
    public TransformationException(String s, Throwable cause)
    {
        super(s, cause);
    }
}
