/*
 * Creates a decorator that wraps the given element; passed to the table part constructors.
 */
package com.teldelor.util.pdf;

public interface PdfElementDecoratorFactory 
{
    public PdfElementDecorator createDecorator(PdfElement element);
}
