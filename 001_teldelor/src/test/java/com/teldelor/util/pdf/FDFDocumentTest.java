/*
 * Builds a PDF form with one iText text field per given name, writes field values through
 * FDFDocument, merges the resulting FDF text into the form with PdfStamper, and reads the filled
 * values back.
 */
package com.teldelor.util.pdf;

import static org.junit.Assert.assertEquals;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.FdfReader;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.TextField;

import java.io.ByteArrayOutputStream;

import org.junit.Test;

/**
 * FDF form data written by FDFDocument fills the fields of an existing PDF form.
 */
public class FDFDocumentTest
{
    private static byte[] makeForm(String[] names) throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(document, out);
        document.open();
        for (int i = 0; i < names.length; i++)
        {
            // Each field is a 200 by 20 point box placed 40 points lower per index, so field 0
            // spans y 700 to 720 and field 1 spans y 660 to 680 without overlap.
            TextField field = new TextField(writer, new Rectangle(100, 700 - 40 * i, 300, 720 - 40 * i), names[i]);
            writer.addAnnotation(field.getTextField());
        }
        document.close();
        return out.toByteArray();
    }

    @Test
    public void fdfFillsPdfForm() throws Exception
    {
        byte[] form = makeForm(new String[] {"name", "city"});
        FDFDocument fdf = new FDFDocument();
        fdf.setPDFFilename("form.pdf");
        fdf.addField(new FDFField("name", "Jane Doe"));
        fdf.addField(new FDFField("city", "Toronto"));

        // ISO-8859-1 turns each character of the FDF text into one byte for FdfReader; the file
        // spec read back must be the name given to setPDFFilename.
        FdfReader data = new FdfReader(fdf.toFDFFormat().getBytes("ISO-8859-1"));
        assertEquals("form.pdf", data.getFileSpec());
        ByteArrayOutputStream filled = new ByteArrayOutputStream();
        PdfStamper stamper = new PdfStamper(new PdfReader(form), filled);
        // Values are matched by field name, so the FDFField names must equal the names passed to
        // makeForm.
        stamper.getAcroFields().setFields(data);
        stamper.close();

        AcroFields fields = new PdfReader(filled.toByteArray()).getAcroFields();
        assertEquals("Jane Doe", fields.getField("name"));
        assertEquals("Toronto", fields.getField("city"));
    }
}
