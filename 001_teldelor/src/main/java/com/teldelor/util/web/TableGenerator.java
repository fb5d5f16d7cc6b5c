/*
 * Declares the calls a table builder must support. Cell setters take a row and column plus one
 * value, table-wide setters take only a value, and the two generate overloads write the finished
 * table to either an OutputController or a PrintStream.
 */
package com.teldelor.util.web;

import java.io.PrintStream;

public interface TableGenerator {
    /**
     * IllegalArgumentException is unchecked, so this throws clause does not force callers to catch
     * it; it only marks that a position or value can be refused.
     */
    public void setCellBorderWhenEmpty (
        int row, 
        int column, 
        boolean isShowBorder)
        throws IllegalArgumentException;
    public void setCellColSpan (
        int row, 
        int column, 
        int colSpan)
        throws IllegalArgumentException;
    public void setCellHAlign (
        int row, 
        int column, 
        String hAlign)
        throws IllegalArgumentException;
    public void setCellIsTitle (
        int row, 
        int column, 
        boolean isTitle)
        throws IllegalArgumentException;
    public void setCellRowSpan (
        int row, 
        int column, 
        int rowSpan)
        throws IllegalArgumentException;
    public void setCellText (
        int row, 
        int column, 
        String contents)
        throws IllegalArgumentException;
    public void setCellVAlign (
        int row, 
        int column, 
        String vAlign)
        throws IllegalArgumentException;
    /**
     * Table-wide setters take no cell position and declare no exception.
     */
    public void setTableBorder (boolean tBorder);
    public void setTableCaption (String tCap);
    public void setTableColumns (int cols);
    public void setTablePercentWidth (int tPercWidth);
    public void setTableRows (int rows);
    /**
     * setCellPercentWidth, setCellFont and setCellBold have no throws clause, yet an
     * implementation can still throw IllegalArgumentException because it is unchecked.
     */
    public void setCellPercentWidth (
        int row, 
        int column, 
        int percWidth);
    public void setCellTextFormat (
        int row, 
        int column,
        String colFormat)
        throws IllegalArgumentException; 
    public void setCellURL (
        int row, 
        int column, 
        String urlString) 
        throws IllegalArgumentException;
    public void setTableBorderSize(int size);
    public void setCellFont (
        int row, 
        int column, 
        String aFontStyle);
    public void setCellBold (
        int row, 
        int column, 
        String boldText) ;
    /**
     * Takes only the cell position, with no value to pass.
     */
    public void setCellFontBold (int row, int column)
        throws IllegalArgumentException;
    /**
     * This is used for to begin Table generation procedure
     */
    public void generate (OutputController outStream);
    /**
     * This is used for to begin Table generation procedure
     */
    public void generate (PrintStream outStream);
    
}
