package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This is the selection option list that generates an HTML 'select' list. 
 *
 */
public class SelectHtmlElement extends InputHtmlElement implements Serializable {
	
  /**
   * Marker stored for options that are pre-selected.  
   */
  private static final String SELECTED = "Pre-Selected";
  
  /**
   * select name attribute.
   */
  private String name;
  
  
  /**
   * Specifies whether multiple options can be selected in the same select 
   * element (i.e., whether it can have the multiple attribute).  
   */
  private boolean isMultiple = false;
  
  /**
   * size of the select list, the number of visible options in the UI.  
   */
  private int size = 1;
  
  /**
   * Saves all the options to be placed in HTML generation.  
   */
  private Vector options = new Vector();
  
  /**
  * Saves the values to be placed in the option tag.  
  */
  private Hashtable values = new Hashtable();
  
  /**
  * Saves if the option is pre-selected.  
  */
  private Hashtable selected = new Hashtable();
	
  /**
   * Public constructor.
   */
  public SelectHtmlElement() {
    super();
  }

  /**
   * Add a new option to the html element.
   * <P>
   * 
   * @param option the option that is displayed.
   */
  public void addOption(String option) {
  	// Options keep insertion order and may repeat. Values and selection are keyed by option text,
  	// so repeated texts share one value and one selection state.
  	options.addElement(option);  
  }
  
  /**
   * Add a new option to the html element with a value.
   * <P>
   * 
   * @param option the option that is displayed.
   * @param value the value associated with the option to be submitted
   * on the form.
   */
  public void addOption(String option, String value) {
  	// Hashtable rejects null keys and values, so this form needs a non-null option and value. A
  	// later call with the same text replaces the earlier value.
  	values.put(option, value);
  	addOption(option);  	  
  }  

  /**
   * Add a new option to the html element with a value and pre-selection state.
   * <P>
   * 
   * @param option the option that is displayed.
   * @param value the value associated with the option to be submitted on the form.
   * @param selected the pre-configured state for the option when being displayed. If true the item will be shown as selected in the web screen.
   */
  public void addOption(String option, String value, boolean selected) {
  	// Passing false does not clear a selection stored earlier for the same option text.
  	if (selected) {
  		(this.selected).put(option, SELECTED);
  	}
  	addOption(option, value);  
  }

  /**
   * @return boolean Whether the drop down list showing all options of select 
   *    html component is multi-selectable.
   */
  public boolean getIsMultiple() {
  	return isMultiple;
  }


  /**
   * @return String Name of the select html component.
   */
  public String getName() {
  	return name;
  }

  /**
   * @return int Number of visible options of the select html component.
   */
  public int getSize() {
  	return size;
  }

  /**
   * Sets the attribute that indicates if multiple options are allowed to be 
   * selectable at the same time. 
   * <P>
   * 
   * @param newValue is the the attribute that indictates if multiple options are allowed to be selectable at the same time. 
   */
  public void setIsMultiple(boolean newValue) {
  	isMultiple = newValue;
  }


  /**
   * Sets the name attribute of the select html component.
   * <P>
   * 
   * @param newValue is the name attribute of the select html component.
   */
  public void setName(String newValue) {
  	name = newValue;
  }


  /**
   * Sets the size attribute of the select html component. Indicates the number of visible options.
   * <P>
   * 
   * @param newValue is the size attribute of the select html component.
   */
  public void setSize(int newValue) {
  	size = newValue;
  }

  /**
   * Writes no scriptlet code; this element has no properties to pass.
   * <P>
   * 
   * @param refSymbol the reference name of the element in the scriptlet.
   * @param w the interface that the text is written to.
   */
  @Override
  public void writeFormatScriptlet(String refSymbol, PrintWriter w) {
  	// Intentionally blank. 
  }

  /**
   * Write the HTML to the specified browser output.
   * <P>
   * 
   * @param w the interface that the HTML text is written to.
   */
  @Override
  public void writeHtml(PrintWriter w) {

  	// Open the select tag

  w.print("<select ");
  if (getIsMultiple()) {
  	w.print("multiple ");
  }
  w.print("size=\"");
  w.print(getSize());
  w.print("\" name=\"");
  // escapeHtml returns null for an unset name, and PrintWriter prints that as "null".
  w.print(escapeHtml(getName()));
  w.print("\">");

  Enumeration e = options.elements();
  while (e.hasMoreElements()){
  	String option = (String) e.nextElement();
    w.print("<option");
    // Only the presence of the option text in the map is checked, never the stored marker.
    if (selected.containsKey(option)) {
    	w.print(" selected ");
    }
    // Options added without a value omit the value attribute, so the browser submits the option
    // text instead.
    if (values.containsKey(option)) {
    	w.print(" value=\""); 
    	w.print(escapeHtml((String) values.get(option)));
    	w.print("\" ");
    }
    w.print(">");
    w.print(escapeHtml(option));
    w.print("</option>");
  }

  // Close the select tag
  w.print("</select>");

  }  

  /**
   * Encodes the HTML special characters of the given text.
   * @param text the text to encode, may be null.
   * @return the encoded text, or null if text is null.
   */
  private static String escapeHtml(String text) {
    // Null passes through unchanged, unlike the empty string.
    if (text == null) {
      return null;
    }
    StringBuffer buffer = new StringBuffer(text.length());
    for (int i = 0; i < text.length(); i++) {
      char c = text.charAt(i);
      // For example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;, and ' becomes &#39;.
      switch (c) {
        case '&': buffer.append("&amp;"); break;
        case '<': buffer.append("&lt;"); break;
        case '>': buffer.append("&gt;"); break;
        case '"': buffer.append("&quot;"); break;
        case '\'': buffer.append("&#39;"); break;
        default: buffer.append(c);
      }
    }
    return buffer.toString();
  }
  
}
