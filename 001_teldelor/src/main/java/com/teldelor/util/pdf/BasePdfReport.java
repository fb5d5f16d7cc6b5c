/*
 * Builds an XSL-FO document in memory and writes it out through a printer. Each report owns one
 * DOM Document and a root element with default font attributes. Every create method wraps a new
 * element bound to that same Document, and the caller nests the returned elements through their
 * add methods. The print methods first call the beforePrint hook, then hand the whole Document to
 * a printer that writes FO text, PDF, or a caller-supplied format to the stream. A static flag
 * lets the FOP base URL be set only once; the constructor does not require it and only logs at
 * debug level when it has not been set.
 */
package com.teldelor.util.pdf;

import com.teldelor.pension.util.fop.FopUtils;

import java.io.OutputStream;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This is the top level class that is used to build a pdf report.
 * <p>
 * There are several usages of this class.
 * 
 * The typical usage of this class is:-
 * 1. declare a page-master:layout-master-set. //optional
 * 2. declare a page-sequence.
 *         a. decalre flow.
 * 3. Add actual contents. e.g. text, paragraph, leader, page-number, page-number-citation. 
 * 
 * 4. print the report.
 */
public abstract class BasePdfReport 
{
    /** The logger. */
    private static final Logger logger = Logger.getLogger(BasePdfReport.class);

    /**
     * Shared by every report; records whether InitializeBaseDir has already run, and is read both
     * there and in the constructor.
     */
    protected static Boolean baseDirAlreadyInitialized = Boolean.FALSE;
    
    /**
     * Sets the base URL on the shared FOP factory, which FOP uses to resolve relative resource
     * paths such as image files, but only on the first call; later calls do nothing, whatever
     * dirName they pass.
     */
    public static void InitializeBaseDir(String dirName)
    {
        synchronized (baseDirAlreadyInitialized)
        {
            if (!baseDirAlreadyInitialized)
            {
                try
                {
                    // A failure here is only logged, so report building carries on without a base
                    // URL.
                    FopUtils.getFopFactory().setBaseURL(dirName);
                }
                catch (Exception e)
                {
                    logger.error("Failed to setup base URL",e);
                }
                // Set even when setBaseURL threw, so the first call decides the outcome and a bad
                // dirName is not retried by a later call.
                baseDirAlreadyInitialized = Boolean.TRUE;
            }
        }
    }
    
    /**
     * Creates a fresh Document, root element and pair of printers for this report; a base
     * directory that was never set is reported but not enforced.
     */
    public BasePdfReport() 
    {
        synchronized (baseDirAlreadyInitialized)
        {
            if (!baseDirAlreadyInitialized)
            {
                logger.debug("Base directory not yet initialized");
            }
        }
        
        // Create the XML document and its fo:root element
        try 
        {
            // If the parser cannot be configured, doc and pdfRoot stay null, and every later
            // create method then fails, because the PdfElement constructor throws PdfException on
            // a null Document.
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            pdfRoot = new PdfRoot(doc);
            // These defaults on the root are inherited by all content unless a child element sets
            // its own font attributes.
            pdfRoot.setElementAttribute("font-family", "Frutiger");
            pdfRoot.setElementAttribute("font-style","normal");
            pdfRoot.setElementAttribute("font-size","10pt");
            // Declares the fo prefix on the root as a plain attribute, so the serialized output
            // binds fo: to the same namespace that PdfElement uses in createElementNS.
            pdfRoot.setElementAttribute("xmlns:fo","http://www.w3.org/1999/XSL/Format");
        } 
        catch (ParserConfigurationException e)
        {
            logger.error("Unable to create xml document",e);
        }
        
        // Created once per report and reused by printAsPdf and printAsFO on every call.
        pdfReportPrinter = new PdfReportPrinter();
        
        foReportPrinter = new FOReportPrinter();
    }
    
    /**
     * Each create method passes this report's doc, so the new element belongs to the same Document
     * as the root. DOM appendChild rejects nodes owned by another Document, so elements must be
     * added only within the report that created them.
     */
    public PdfGraphic createGraphic(String fileName) 
    {
        return new PdfGraphic(fileName,doc);
    }

    public PdfGraphic createGraphic(URL urlName) 
    {
        return new PdfGraphic(urlName,doc);
    }

    public PdfList createList(int number) 
    {
        return new PdfList(number,doc);
    }
    
    public PdfListItem createListItem() 
    {
        return new PdfListItem(doc);
    }
    
    public PdfListItemBody createListItemBody() 
    {
        return new PdfListItemBody(doc);
    }
    
    public PdfListItemLabel createListItemLabel() 
    {
        return new PdfListItemLabel(doc);
    }
    
    public PdfParagraph createParagraph() 
    {
        return new PdfParagraph(doc);
    }
    
    public PdfParagraph createParagraph(PdfText child) 
    {
        return new PdfParagraph(child,doc);
    }

    public PdfParagraph createParagraph(PdfGraphic child) 
    {
        return new PdfParagraph(child,doc);
    }

    public PdfParagraph createParagraph(String text) 
    {
        return new PdfParagraph(text,doc);
    }
    
    public PdfParagraph createParagraph(PdfParagraph child) 
    {
        return new PdfParagraph(child,doc);
    }
    
    public PdfParagraph createParagraph(Element childElement) 
    {
        return new PdfParagraph(childElement,doc);
    }

    public PdfBlockContainer createBlockContainer(PdfParagraph child) 
    {
        return new PdfBlockContainer(child,doc);
    }

    public PdfTable createTable(String[] columnSize, PdfTableRegion[] tableRegions) 
    {
        return new PdfTable(columnSize,tableRegions,doc);
    }

    public PdfTableHeader createTableHeader(int numberOfRows, int numberOfColumns) 
    {
        return new PdfTableHeader(numberOfRows, numberOfColumns, doc);
    }

    /**
     * These overloads hand a PdfElementDecoratorFactory through to the table part constructors.
     * The body constructor takes the factory before doc, while the header constructor takes it
     * after.
     */
    public PdfTableHeader createTableHeader(int numberOfRows, int numberOfColumns, PdfElementDecoratorFactory factory) 
    {
        return new PdfTableHeader(numberOfRows, numberOfColumns, doc, factory);
    }
    
    public PdfTableBody createTableBody(int numberOfRows, int numberOfColumns) 
    {
        return new PdfTableBody(numberOfRows, numberOfColumns, doc);
    }

    public PdfTableBody createTableBody(int numberOfRows, int numberOfColumns, PdfElementDecoratorFactory factory ) 
    {
        return new PdfTableBody(numberOfRows, numberOfColumns, factory, doc);
    }
    
    public PdfTableFooter createTableFooter(int numberOfRows, int numberOfColumns) 
    {
        return new PdfTableFooter(numberOfRows, numberOfColumns, doc);
    }

    public PdfTableCell createTableCell() 
    {
        return new PdfTableCell(doc);
    }
    
    public PdfTableRow createTableRow() 
    {
        return new PdfTableRow(doc);
    }
    
    public PdfText createText(String text) 
    {
        return new PdfText(text,doc);
    }
    
    public PdfText createText(Element childElement) 
    {
        return new PdfText(childElement, doc);
    }
    
    public PdfLayoutMasterSet createLayoutMasterSet() 
    {
        return new PdfLayoutMasterSet(doc);
    }
    
    /**
     * masterName is the name that page sequences and page master references use to select this
     * master; regions become its page regions.
     */
    public PdfSimplePageMaster createSimplePageMaster(String masterName, PdfRegion[] regions) 
    {
        return new PdfSimplePageMaster(masterName,regions,doc);
    }

    public PdfPageSequenceMaster createPageSequenceMaster(String masterName) 
    {
        return new PdfPageSequenceMaster(masterName,doc);
    }
    
    public PdfSinglePageMasterReference createSinglePageMasterReference(String masterReference) 
    {
        return new PdfSinglePageMasterReference(masterReference,doc);
    }

    public PdfRepeatablePageMasterReference createRepeatablePageMasterReference(String masterReference) 
    {
        return new PdfRepeatablePageMasterReference(masterReference,doc);
    }

    public PdfConditionalPageMasterReference createConditionalPageMasterReference(String masterReference) 
    {
        return new PdfConditionalPageMasterReference(masterReference,doc);
    }

    public PdfRepeatablePageMasterAlternatives createRepeatablePageMasterAlternatives() 
    {
        return new PdfRepeatablePageMasterAlternatives(doc);
    }

    public PdfRegionBody createRegionBody(String regionName) 
    {
        return new PdfRegionBody(regionName,doc);
    }

    public PdfRegionBefore createRegionBefore(String regionName) 
    {
        return new PdfRegionBefore(regionName,doc);
    }

    public PdfRegionAfter createRegionAfter(String regionName) 
    {
        return new PdfRegionAfter(regionName,doc);
    }
    
    public PdfRegion createRegionStart(String regionName)
    {
        return new PdfRegionStart(regionName,doc);
    }
   
    public PdfRegion createRegionEnd(String regionName)
    {
        return new PdfRegionEnd(regionName,doc);
    }
    
    public PdfFlow createFlow(String flowName) 
    {
        return new PdfFlow(flowName,doc);
    }

    public PdfStaticContent createStaticContent(String flowName) 
    {
        return new PdfStaticContent(flowName,doc);
    }

    /**
     * masterReference must name a simple page master or page sequence master declared in the
     * layout master set, as XSL-FO requires.
     */
    public PdfPageSequence createPageSequence(String masterReference) 
    {
        return new PdfPageSequence(masterReference,doc);
    }

    public PdfPageNumber createPageNumber()
    {
        return new PdfPageNumber(doc);
    }
    
    /**
     * refId should equal an id set through PdfElement.setId on the element whose page number is to
     * be cited.
     */
    public PdfPageNumberCitation createPageNumberCitation(String refId)
    {
        return new PdfPageNumberCitation(refId,doc);
    }
    
    /**
     * The body is appended by reference, so paragraphs added to it afterwards still appear in the
     * footnote.
     */
    public PdfFootnote createFootNote(PdfText text, PdfFootnoteBody body)
    {
        return new PdfFootnote(text,body,doc);
    }
    
    public PdfFootnoteBody createFootnoteBody()
    {
        return new PdfFootnoteBody(doc);
    }
    
    public PdfLeader createLeader()
    {
        return new PdfLeader(doc);
    }
    
    /**
     * beforePrint runs on each print call, before the Document is passed on, so printing the same
     * report twice runs the hook twice.
     */
    public void printAsFO(OutputStream out) 
    {
        beforePrint();
        foReportPrinter.print(doc, out);
    }
    
    public void printAsPdf(OutputStream out) 
    {
        // construct the pdf document, and write it to the stream.
        beforePrint();
        pdfReportPrinter.print(doc, out);
    }

    /**
     * Accepts any ReportPrinter; the live Document is handed over, so the output reflects every
     * element added so far.
     */
    public void print(ReportPrinter reportPrinter, OutputStream out) 
    {
        // construct the document, and write it to the stream.
        beforePrint();
        reportPrinter.print(doc, out);
    }

    /** Called before the report is printed; subclasses complete the document here. */
    protected void beforePrint()
    {
    }

    // instance variables
    
    protected PdfRoot pdfRoot;
    
    /**
     * Owner Document shared by every element of this report; PdfElementContainer reads it directly
     * to bind its own element.
     */
    protected Document doc;

    /**
     * Final and built in the constructor, so a report keeps the same printers for its whole life.
     */
    private final PdfReportPrinter pdfReportPrinter;
    
    private final FOReportPrinter foReportPrinter;
}
