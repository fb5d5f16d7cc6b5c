package com.teldelor.util.xml;

import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfCopyFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.teldelor.pension.util.fop.FopUtils;
import com.teldelor.util.exception.TransformationException;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;

import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.apache.fop.apps.Fop;
import org.apache.fop.apps.MimeConstants;

/**
 * Turns XML into text or PDF output through XSLT or XSL-FO, and merges or watermarks PDFs held in
 * memory.
 */
public class TransformationHelper {

    /**
     * This method takes the inputStream of xml and xslt, transforms the xml
     * data according to the xslt and writes the result to the given
     * outputStream.
     * 
     * @param xml
     * @param xslt
     * @param outputStream
     */
	public void transform(InputStream xml, InputStream xslt,
			OutputStream outputStream) {

		try {
			// Given xml and xslt to Source
			Source xmlSource = new StreamSource(xml);

			Source xsltSource = new StreamSource(xslt);

			// The factory pattern supports different XSLT processors
			TransformerFactory transFact = TransformerFactory.newInstance();
			Transformer trans = transFact.newTransformer(xsltSource);

			trans.transform(xmlSource, new StreamResult(outputStream));

		} catch (TransformerConfigurationException transformerConfigurationException) {
			// The message names HTML whatever the stylesheet actually outputs.
			throw new TransformationException(
					"Problem Occured while transformation of XML to HTML",
					transformerConfigurationException);

		} catch (TransformerException transformerException) {
			throw new TransformationException(
					"Problem Occured while transformation of XML to HTML",
					transformerException);

		}
	}

    /**
     * This method takes the inputStream of xml and xsl, transforms the xml
     * data according to the xsl-fo in xsl and writes the resulting pdf to the
     * given outputStream.
     * 
     * @param xml
     * @param xsl
     * @param outputStream
     * @throws TransformationException
     */
	public void transformFopPdf(InputStream xml, InputStream xsl,
			OutputStream outputStream) {

		// Constructing Fop
		try {
			// Setup output
			Fop fop = FopUtils.getFopFactory().newFop(
					MimeConstants.MIME_PDF, outputStream);

			// Setup XSLT
			TransformerFactory myFactory = TransformerFactory.newInstance();

			// Construct transformation of XML to PDF
			Transformer myTransformer = myFactory
					.newTransformer(new StreamSource(xsl));

			// Setup input stream
			Source src = new StreamSource(xml);

			// Resulting SAX events
			Result res = new SAXResult(fop.getDefaultHandler());

			// Start transformation and FOP processing
			myTransformer.transform(src, res);

		} catch (Exception exception) {
			
			// Every failure, including FOP setup, is rethrown as the unchecked
			// TransformationException.
			throw new TransformationException(
					"Problem Occured while transformation of XML to PDF",
					exception);
		}
	}

	public void transform(String xml, String xslt, OutputStream outputStream) {
		// A null input on either side throws; empty strings are still passed to the parser.
		if ((xml != null) && (xslt != null)) {
			// Given xml and xslt to byte streams
			InputStream xmlStream = new ByteArrayInputStream(xml.getBytes());

			InputStream xsltStream = new ByteArrayInputStream(xslt.getBytes());

			transform(xmlStream, xsltStream, outputStream);
		} else {
			throw new TransformationException(
					"Input string does not have any data.");

		}

	}

	public void transformFopPdf(String xml, String xsl, OutputStream outputStream) {

		if ((xml != null) && (xsl != null)) {
			// Setup input stream
			InputStream xmlStream = new ByteArrayInputStream(xml.getBytes());

			// Setup XSLT
			InputStream xslStream = new ByteArrayInputStream(xsl.getBytes());

			transformFopPdf(xmlStream, xslStream, outputStream);

		} else {
			throw new TransformationException(
					"Input string does not have any data");

		}

	}

	public void concatPDF(List<byte[]> list, OutputStream out) {

		try {
			// Documents are appended in list order.
			PdfCopyFields copy = new PdfCopyFields(out);

			Iterator<byte[]> iter = list.iterator();
			while (iter.hasNext()) {
				PdfReader reader = new PdfReader(iter.next());
				copy.addDocument(reader);
			}
			copy.close();

		} catch (DocumentException documentException) {

			throw new TransformationException(
					"Problem occured while concatenating the PDFs",
					documentException);

		} catch (IOException exception) {
			throw new TransformationException(
					"Problem occured while reading the pdf stream", exception);

		}
	}

	public void addDraftWaterMark(OutputStream out) {

		try {
			// out must be a ByteArrayOutputStream that already holds a complete PDF, otherwise the
			// cast fails.
			PdfReader reader = new PdfReader(((ByteArrayOutputStream) out)
					.toByteArray());
			int n = reader.getNumberOfPages();

			// The stamped document replaces the original content
			((ByteArrayOutputStream) out).reset();
			// The reader was built from a copy of the bytes, so clearing the buffer first does not
			// affect it.
			PdfStamper stamp = new PdfStamper(reader, out);

			int i = 0;

			BaseFont bf = null;
			PdfContentByte under = null;
			bf = BaseFont.createFont("Helvetica", "Cp1252", true);
			// PDF pages are numbered from 1, so i is incremented before use and runs from 1 to n.
			while (i < n) {
				i++;

				// The under-content layer puts the watermark beneath the existing page content.
				under = stamp.getUnderContent(i);
				under.beginText();
				under.setColorFill(new Color(220, 220, 220));
				under.setTextMatrix(100, 400);
				under.setFontAndSize(bf, 130f);
				// The text is 130-point light grey, centred at (300, 400) and rotated 45 degrees.
				under.showTextAligned(Element.ALIGN_CENTER, "DRAFT", 300, 400,
						45);
				under.endText();

			}
			// Closing the stamper writes the stamped PDF into out.
			stamp.close();

		} catch (DocumentException documentException) {

			throw new TransformationException(
					"Problem occured while adding water Mark",
					documentException);

		} catch (IOException exception) {

			throw new TransformationException(
					"Problem occured while reading the pdf stream", exception);

		}
	}

}
