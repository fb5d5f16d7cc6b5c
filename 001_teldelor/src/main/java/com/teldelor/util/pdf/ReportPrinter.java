/*
 * Declares one call that writes a DOM document to a stream.
 */
package com.teldelor.util.pdf;

import java.io.OutputStream;

import org.w3c.dom.Document;

public interface ReportPrinter {
    public void print(Document doc, OutputStream ostream);
}
