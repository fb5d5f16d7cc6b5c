/*
 * Assembles an XSL-FO report with a single page master. The constructors build the layout master
 * set and a page sequence under the root, and callers then append paragraphs, tables and lists to
 * the body flow through the add overloads. The page sequence cites the master "simplePage", so
 * that name must match the master-name given to the page master. With footer text, a static footer
 * prints "Page N of M", and its total depends on the "end" block that beforePrint appends. The
 * font and background setters act on the root, while setColor acts on the flow.
 */
package com.teldelor.util.pdf;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Category;

public class PdfReport extends com.teldelor.util.pdf.BasePdfReport
{
    static final Class thisClass = com.teldelor.util.pdf.BasePdfReport.class;
    static final Category logger = Category.getInstance(thisClass);
    
    /**
     * This is the body flow that every add overload appends to; each constructor sets it once.
     */
    private PdfFlow pdfFlow;
    
    /** The last block of the flow, whose id "end" the footer's "Page N of M" cites. */
    private PdfElement endBlock;
    
    public static void InitializeBaseDir(String baseDir)
    {
        com.teldelor.util.pdf.BasePdfReport.InitializeBaseDir(baseDir);
    }
    
    /**
     * Leaves endBlock null, so beforePrint adds nothing and no footer is built. The layout master
     * set goes onto the root before the page sequence, which is the order XSL-FO requires.
     */
    public PdfReport()
    {
        PdfLayoutMasterSet layoutMasterSet = new PdfLayoutMasterSet(doc);
        
        PdfSimplePageMaster simplePageMaster = createSimplePageMasterForReport();
        layoutMasterSet.add(simplePageMaster);
    
        PdfPageSequence pageSequence = createPageSequenceForReport();
        
        pdfFlow = createFlowForReport();
        
        pdfRoot.addElement(layoutMasterSet);
        pdfRoot.addElement(pageSequence);
        pageSequence.addElement(pdfFlow);
    }
    
    public PdfReport(String staticContentFooterText)
    {
        PdfLayoutMasterSet layoutMasterSet = new PdfLayoutMasterSet(doc);
        
        PdfSimplePageMaster simplePageMaster = createSimplePageMasterForReport();
        layoutMasterSet.add(simplePageMaster);
    
        PdfPageSequence pageSequence = createPageSequenceForReport();
        
        pdfFlow = createFlowForReport();
        
        pdfRoot.addElement(layoutMasterSet);
        pdfRoot.addElement(pageSequence);
        
        // Added before the flow, because XSL-FO requires static-content to come before the flow
        // inside a page sequence.
        PdfStaticContent staticContent = createPdfStaticContent(staticContentFooterText);
        pageSequence.add(staticContent);
        
        pageSequence.addElement(pdfFlow);
        
        // Created here but not yet placed in the flow; in this code only beforePrint adds it.
        endBlock = createParagraph().setId("end");
    }
    
    protected void beforePrint()
    {
        // (re)appended, the block stays last whatever was added since
        if (endBlock != null)
            pdfFlow.addElement(endBlock);
    }

    private PdfStaticContent createPdfStaticContent(String staticContentFooterText)
    {
        // A null or blank argument becomes an empty string, so the footer still shows the page
        // count.
        String strFooterText = "";
        if (StringUtils.isNotBlank(staticContentFooterText))
            strFooterText = staticContentFooterText;
            
        PdfStaticContent staticContent =
            new PdfStaticContent("xsl-region-after", doc);
        
        PdfParagraph footerTableParagraph = createParagraph();
        
        // The footer text comes straight after the page total with no separator, so with " -
        // Draft" on page 3 of 7 the line reads "Page 3 of 7 - Draft".
        footerTableParagraph
            .add(createText("Page ")).add(createPageNumber())
            .add(createText(" of "))
            .add(createPageNumberCitation("end"))
            .add(createText(strFooterText))
            .setFontFamily("Arial")
            .setFontSize(9)
            .setFontWeight("bold")
            .setTextAlignment("left");
        
        staticContent
            .add(footerTableParagraph);
        
        return staticContent;
    }

    private PdfFlow createFlowForReport()
    {        
        PdfFlow flow =
            new PdfFlow(
                "xsl-region-body", doc);
        
        flow
            .setElementAttribute(
                "background-color", "#FFFFFF");
        
        return flow;
    }
    
    private PdfPageSequence createPageSequenceForReport()
    {
        PdfPageSequence pageSequence =
            new PdfPageSequence("simplePage", doc);
        
        // Hyphenation uses the language attribute to choose which hyphenation rules apply.
        pageSequence
            .setElementAttribute(
                "language", "en"); 
        
        pageSequence
            .setElementAttribute(
                "hyphenate", "true");

        return pageSequence;       
    }

    private PdfSimplePageMaster createSimplePageMasterForReport()
    {
        PdfRegionBefore regionBefore =
            new PdfRegionBefore(doc);

        // The before and after regions get zero extent and the body gets zero top and bottom
        // margins, so the body fills the whole area inside the page margins.
        regionBefore
            .setExtent("0cm");

        PdfRegionBody regionBody =
            new PdfRegionBody(doc);

        regionBody
            .setElementAttribute(
                "margin-bottom", "0cm");
        regionBody
            .setElementAttribute(
                "margin-top", "0cm");

        PdfRegionAfter regionAfter =
            new PdfRegionAfter(doc);

        regionAfter
            .setExtent("0cm");

        // The regions are passed as after, before, body; the page master orders them with its
        // position map, which ranks the body first.
        PdfSimplePageMaster simplePageMaster =
            new PdfSimplePageMaster(
                "simplePage",
                new PdfRegion[] { regionAfter, regionBefore, regionBody },
                doc);

        simplePageMaster 
            .setElementAttribute(
                "margin-right", "1.25cm");
        simplePageMaster 
            .setElementAttribute(
                "margin-left", "1.25cm");
        simplePageMaster 
            .setElementAttribute(
                "margin-bottom", "1.0cm");
        simplePageMaster 
            .setElementAttribute(
                "margin-top", "1.0cm");
        // A 21.5cm by 27.8cm page, less 1.25cm left and right and 1.0cm top and bottom, leaves a
        // content area of 19.0cm by 25.8cm.
        simplePageMaster 
            .setElementAttribute(
                "page-width", "21.5cm");
        simplePageMaster 
            .setElementAttribute(
                "page-height", "27.8cm");

        return simplePageMaster;
    }

    public PdfReport setFontSize(int fontSize)
    {
        pdfRoot.setElementFontSize(fontSize);
                
        return this;
    }
    
    public PdfReport setFontFamily(String fontFamily)
    {
        pdfRoot.setElementFontFamily(fontFamily);
                
        return this;
    }
    
    public PdfReport setFontStyle(String fontStyle)
    {
        pdfRoot.setElementFontStyle(fontStyle);
        
        return this;
    }
    
    public PdfReport setBackgroundColor(String value)
    {
        pdfRoot.setElementBackgroundColor(value);
        
        return this;
    }
    
    public PdfReport setBackgroundColor(PdfRGB rgb)
    {
        return setBackgroundColor(rgb.toString());
    }
    
    public PdfReport setColor(PdfRGB rgb)
    {
        return setColor(rgb.toString());
    }
    
    /**
     * Colour is set on the flow, not the root, so it reaches body content but not the footer's
     * static content.
     */
    public PdfReport setColor(String value)
    {
        pdfFlow.setElementColor(value);
        
        return this;
    }
    
    /**
     * Graphics and text are each wrapped in a new paragraph so they reach the flow as their own
     * block.
     */
    public PdfReport add(PdfGraphic child)
    {
        pdfFlow.addElement(new PdfParagraph(child, doc));
        
        return this;
    }
    
    public PdfReport add(PdfParagraph child)
    {
        pdfFlow.addElement(child);
        
        return this;
    }
    
    public PdfReport add(PdfText child)
    {
        pdfFlow.addElement(
            new PdfParagraph(doc).add(child));
        
        return this;
    }
    
    /**
     * Wraps the string in PdfText and then, through the PdfText overload, in a paragraph.
     */
    public PdfReport add(String text)
    {
        return add(new PdfText(text, doc));
    }
    
    public PdfReport add(PdfTable child)
    {
        pdfFlow.addElement(child);
        
        return this;
    }
    
    public PdfReport add(PdfList child)
    {
        pdfFlow.addElement(child);
        
        return this;
    }
}
