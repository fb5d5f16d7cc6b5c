package com.teldelor.util.ui.web.view;

/**
 * Extremely straight-forward method of expressing a String that represents a URL as
 * an anchor hyperlink.
 */

public class SimpleLinkFormatter extends com.teldelor.util.ui.web.view.LinkPropertyFormatter implements java.io.Serializable {
	////////////////////////////////////////////////////////////////////////////////
	//////////////////////////// Class Constants/Variables  ////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	/** The Anchor symbol ~ '#' **/
	public static final String ANCHOR ="#";

	////////////////////////////////////////////////////////////////////////////////
	//////////////////////////// Instance Variables  ////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	protected LinkHtmlElement htmlElement = new LinkHtmlElement();
	
	/**
	 * Defaults to true here, while the string text formatters default to false.
	 */
	protected boolean shouldFormatText = true;
	
	/**
	 * Null means not set. This null is also what gets passed to the element and to the size
	 * estimates.
	 */
	protected String linkText = null;
	
	/**
	 * When null, no target is written to the scriptlet.
	 */
	protected String target = null;
	
	/**
	 * When null, the href is the property value alone, with no '#' part.
	 */
	protected String anchor = null;

	////////////////////////////////////////////////////////////////////////////////
	////////////////////// Constructors and Initializers  //////////////////////
	////////////////////////////////////////////////////////////////////////////////

	/**
	 * Required default constructor for the bean.
	 */
	public SimpleLinkFormatter() {
		super();
	}
	
	////////////////////////////////////////////////////////////////////////////////
	////////////////////////// PropertyFormatter Methods  ////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	/**
	 * Estimates the displayed height of the link text if this formatter were used to display it.
	 *
	 * @param o The object to estimate the display height of.
	 * @return The estimated display height of the object.
	 */
	public int estimateDisplayHeight(Object o, java.util.Locale locale) {
		// Both estimates measure the configured link text and ignore the passed object. With no
		// link text set, they receive null.
		return htmlElement.estimateMaxDisplayHeight(getLinkText());
	}

	/**
	 * Estimates the displayed width of the link text if this formatter were used to display it.
	 *
	 * @param o The object to estimate the display width of.
	 * @return The estimated display width of the object.
	 */
	public int estimateDisplayWidth(Object o, java.util.Locale locale) {
		return htmlElement.estimateMaxDisplayWidth(getLinkText());
	}
	
	/**
	 * Generates the HTML for the passed BeanProperty, and writes it to the 
	 * passed PrintWriter.
	 *
	 * @param prop The BeanProperty to generate the HTML representation of.
	 * @param w The writer to write the HTML through.
	 * @param locale The Locale indicating the language.
	 */
	public void generateHtml(BeanProperty prop, java.io.PrintWriter w, java.util.Locale locale) {
	// set the HREF to reference the anchor if present
	Object value = prop.getValue();
	// A null value gives an empty href. With an anchor, that yields just "#name", a link within
	// the same page.
	String href = (value == null) ? "" : value.toString();
	if(getAnchor()==null) {
		htmlElement.setHref(href);
	} else {
		// For example, value "page.html" and anchor "top" give the href "page.html#top".
		StringBuffer sb = new StringBuffer();
		sb.append(href);
		sb.append(ANCHOR);
		sb.append(getAnchor());
		htmlElement.setHref(sb.toString());
	}
		// Text and target are set again on every call. Null values from this formatter replace
		// whatever the shared element held before.
		htmlElement.setText(getLinkText());
		htmlElement.setTarget(getTarget());
		htmlElement.writeHtml(w);

	}

	/**
	 * Gets the anchor
	 */
	public String getAnchor() {
		return anchor;
	}

	/**
	 * Returns the HtmlElement created by this formatter.
	 * @return An HtmlElement that represents what will be output to the web page by this formatter.
	 */
	public HtmlElement getHtmlElement() {
		return htmlElement;
	}

	/**
	 * Retrieves the class that this formatter can process
	 * @return The input class for this formatter
	 */
	 public Class getInputPropertyClass () {
		// Input is StringProperty, whose value is a String or null.
		return StringProperty.class;
	}

	/**
	 * Returns the current linkText.
	 * @return The current linkText.
	 */
	public String getLinkText() {
		return linkText;
	}

	/**
	 * Returns the display name of this PropertyFormatter.
	 */
	 public String getName() {
		return "String->Simple Link Formatter";
	}

	/**
	 * Retrieves the class that this formatter outputs
	 * @return The output class for this formatter
	 */
	 public Class getOutputHtmlElementClass () {
		return LinkHtmlElement.class;
	}

	/**
	 * Returns an object that is representative of the type of object that this formatter
	 * accepts as input to the format method.  If this formatter accepts StringProperty
	 * objects, and generates a String from their values, then this method should return
	 * a String for display in the property inspector.
	 * @see com.teldelor.util.ui.web.view.PropertyFormatter#getRepresentativeObject
	 */
	 public Object getRepresentativeObject() {
		// The representative object is an empty String, so it carries no width to measure.
		return new String();
	}

	/**
	 * Indicates whether the value for this property will be formatted.
	 * @return <code>true</code>is the property will be formatted; <code>false</code> otherwise.
	 */
	public boolean getShouldFormatText() {
		return shouldFormatText;
	}

	/**
	 * Gets the target
	 */
	public String getTarget() {
		return target;
	}

	/**
	 * Sets the anchor
	 * @param newValue The new anchor
	 */
	public void setAnchor(String newValue) {
		anchor = newValue;
	}

	/**
	 * Sets the linkText.
	 *
	 * @param newValue The new linkText.
	 */
	public void setLinkText(String newValue) {
		linkText = newValue;
	}

	/**
	 * Sets the value of the whether or not to format the property
	 *
	 * @param newValue The new value of whether or not to format the property
	 */
	public void setShouldFormatText(boolean newValue) {
		shouldFormatText = newValue;
	}

	/**
	 * Sets the target
	 * @param newValue The new target
	 */
	public void setTarget(String newValue) {
		target = newValue;
	}

	/**
	 * @see PropertyFormatter#writeFormatScriptlet(String, java.io.PrintWriter)
	 */
	public void writeFormatScriptlet(String refSymbol, java.io.PrintWriter w) {
		// Emits Java statements that restore this formatter's settings on the object named
		// refSymbol. linkText is always written. A null link text becomes the quoted word null, so
		// on replay the text is that four-letter string.
		w.println(refSymbol + ".setShouldFormatText(" + getShouldFormatText() + ");");
		w.println(refSymbol + ".setLinkText(\"" + getLinkText() + "\");");
		// Target and anchor are written only when set, so a replayed formatter keeps null for them
		// otherwise.
		if(getTarget()!=null) {
			w.println(refSymbol + ".setTarget(\"" + getTarget() + "\");");
		}
		if(getAnchor()!=null) {
			w.println(refSymbol + ".setAnchor(\"" + getAnchor() + "\");");
		}
	}

}
