/*
 * Builds an fo:list-block with a fixed number of entries, all created in the constructor, each an
 * fo:list-item holding an empty label and an empty body. The add overloads fill the label and body
 * at a given position, wrapping text and graphics in paragraphs first. A private iterator hands
 * back each position's label/body pair in index order.
 */
package com.teldelor.util.pdf;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Document;

/**
 * PdfList class represents fo:list-block
 * element in XSL:FO specification.
 */
public class PdfList extends PdfElement {
	private static final String FO_LIST_BLOCK = "fo:list-block";
	
  /**
   * One row per list position: index 0 holds the PdfListItemLabel and index 1 the PdfListItemBody;
   * the row count is set once by the constructor.
   */
  private PdfElement[][] listItems = null;

  protected PdfList(int number,Document doc) {
    super(doc);
    this.setElementAttribute("provisional-label-separation","3pt");
    this.setElementAttribute("provisional-distance-between-starts", "14pt");
    listItems = new PdfElement[number][2];
    // each list item holds a label (index 0) and a body (index 1)
    for (int i=0;i<number;i++) {
      PdfListItem listItem = new PdfListItem(doc);
      // Items are appended to the list node here, in loop order, so the item order in the document
      // follows the index order used by add.
      this.topNode.appendChild(listItem.topNode);
      listItems[i][0] = new PdfListItemLabel(doc);
      listItems[i][1] = new PdfListItemBody(doc);
      listItem.addElement(listItems[i][0]);
      listItem.addElement(listItems[i][1]);
    }
  }

  /**
   * Returns the element name for FO:list-block.
   * @return String the element name.
   */
  protected String getElementNodeName() {
    return FO_LIST_BLOCK;
  }
  
  private PdfElement[] getCurrentElement(int pos) {
    // Only the upper bound is checked: with 3 items, pos 3 throws PdfException while pos 2 returns
    // the last row.
    if (pos >= listItems.length) {
      throw new PdfException ("position requested="+pos+" exceeds maximum size of list="+listItems.length);
    }
    return listItems[pos];
  }

  private PdfListItemLabel getCurrentLabel(int pos) {
    return (PdfListItemLabel)this.getCurrentElement(pos)[0];
  }

  private PdfListItemBody getCurrentBody(int pos) {
    return (PdfListItemBody)this.getCurrentElement(pos)[1];
  }

  /**
   * The label content goes under the position's label node and the item content under its body
   * node; both must lie within the list size.
   */
  protected PdfList addElements(int pos,PdfElement label, PdfElement item) {
    this.getCurrentLabel(pos).addElement(label);
    this.getCurrentBody(pos).addElement(item);
    return this;
  }

  public PdfList add(int pos ,PdfParagraph label, PdfParagraph item) throws PdfException{
    return addElements(pos,label,item);
  }

  public PdfList add(int pos ,PdfText label, PdfText item) throws PdfException{
    // Each text is wrapped in its own new paragraph, so the label and the body each get an
    // fo:block.
    return addElements(pos,new PdfParagraph(doc).add(label),new PdfParagraph(doc).add(item));
  }

  public PdfList add(int pos ,PdfGraphic label, String text) throws PdfException{
    return addElements(pos,new PdfParagraph(label,doc), new PdfParagraph(text,doc));
  }

  /**
   * Goes through the PdfText overload, so both strings end up as text inside separate paragraphs.
   */
  public PdfList add(int pos,String labelText, String itemText) throws PdfException {
    return this.add(pos, new PdfText(labelText,doc), new PdfText(itemText,doc));
  }

  protected Iterator iterator(){
    return new PdfListIterator();
  }
  
  private class PdfListIterator implements Iterator {
    private ArrayList arr = new ArrayList();
    private Iterator iter;
    
    /**
     * The rows are copied into a list when the iterator is created; each value returned by next is
     * a two-element PdfElement array.
     */
    public PdfListIterator(){
      for (int i=0;i<listItems.length;i++){
        arr.add(listItems[i]);
      }
      iter = arr.iterator();
    }

    // removal is ignored
    public void remove(){
    }
    
    public Object next(){
      return iter.next();
    }
    
    public boolean hasNext(){
      return iter.hasNext();
    }
  }

}
