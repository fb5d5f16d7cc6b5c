package com.teldelor.util.ui.web.view;

/**
 * Expresses the value of the property as a text area element.
 */

public class StringTextAreaFormatter extends StringPropertyFormatter implements UserSizablePropertyFormatter, java.io.Serializable {
	////////////////////////////////////////////////////////////////////////////////
	//////////////////////////// Instance Variables  ////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	protected int maxDisplayHeight = 0;

	/**
	 * Both sizes start at 0. The estimates return these stored figures unchanged.
	 */
	protected int maxDisplayWidth = 0;
	
	/**
	 * Stored and replayed by the scriptlet. generateHtml here renders the same way either way.
	 */
	protected boolean shouldFormatText = false;

	protected TextAreaHtmlElement htmlElement = new TextAreaHtmlElement();

	////////////////////////////////////////////////////////////////////////////////
	////////////////////// Constructors and Initializers  //////////////////////
	////////////////////////////////////////////////////////////////////////////////

	/**
	 * Required default constructor for the bean.
	 */
	public StringTextAreaFormatter() {
		super();
	}

	////////////////////////////////////////////////////////////////////////////
	//////////////////////  PropertyFormatter Methods  //////////////////////
	////////////////////////////////////////////////////////////////////////////

	/**
	 * <p>Estimates the displayed height of the specified object if this formatter were used to display it.
	 * In this case, the maximum height of the element.</p>
	 *
	 * @param o The object to estimate the display height of.
	 * @return The estimated display height of the object.
	 */
	public int estimateDisplayHeight(Object o, java.util.Locale locale) {
		// The passed object is ignored, so every value gets the same estimate.
		return maxDisplayHeight;
	}

	/**
	 * <p>Estimates the displayed width of the specified object if this formatter were used to display it.
	 * In this case, the maximum width of the element.</p>
	 *
	 * @param o The object to estimate the display width of.
	 * @return The estimated display width of the object.
	 */
	public int estimateDisplayWidth(Object o, java.util.Locale locale) {
		return maxDisplayWidth;
	}
	
	 /**
	  * helper method that formats the string argument by
	  * trimming surrounding whitespace
	  */
	 private String formatString(Object o, java.util.Locale locale) {
		// must check if the object passed is a String, if not, throw an
		//		 IllegalArgumentException
		String s = "";
		// A non-String value fails the cast and is rethrown as IllegalArgumentException.
		try {
			s = (String)o;
		} catch (ClassCastException e) {
			throw new IllegalArgumentException("Expected a String format argument.");
		}

		// set the string to 'null' if the value is null string
		if(s==null) {
			// A null value is shown as the four letters "null", not as an empty area.
			s = "null";
		}

		// Only trims, with no length limit. For example, "  a b  " becomes "a b".
		StringBuffer buffer = new StringBuffer(s.trim());
		return buffer.toString();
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
		// Always renders through the text area element.
		htmlElement.setText(formatString(prop.getValue(), locale));
		htmlElement.writeHtml(w);
	}

	/**
	 * Returns the HtmlElement created by this formatter.
	 * @return An HtmlElement that represents what will be output to the web page by this formatter.
	 */
	public HtmlElement getHtmlElement() {
		return htmlElement;
	}

	/**
	 * Returns the height of the element used in the property inspector, an arbitrary figure
	 */
	 public int getMaxDisplayHeight() {
		return this.maxDisplayHeight;
	}

	/**
	 * Returns the width of the element used in the property inspector, an arbitrary figure
	 */
	 public int getMaxDisplayWidth() {
		return this.maxDisplayWidth;
	}

	/**
	 * Returns the display name of this PropertyFormatter.
	 */
	 public String getName() {
		return "String->Text Area Formatter";
	}

	/**
	 * Retrieves the class that this formatter outputs
	 * @return The output class for this formatter
	 */
	 public Class getOutputHtmlElementClass() {
		return TextAreaHtmlElement.class;
	}

	/**
	 * Returns an object that is representative of the type of object that this formatter
	 * accepts as input to the format method.  If this formatter accepts StringProperty
	 * objects, and generates a String from their values, then this method should return
	 * a String for display in the property inspector.
	 * @see com.teldelor.util.ui.web.view.PropertyFormatter#getRepresentativeObject
	 */
	 public Object getRepresentativeObject() {
		// A fixed sample of 500 'X' characters, whatever the display width.
		StringBuffer buffer = new StringBuffer();
			for (int i=0; i<500; i++){
				buffer.append("X");
			}		
		return buffer.toString();
	}

	/**
	 * Indicates whether the value for this property will be formatted.
	 * @return <code>true</code>is the property will be formatted; <code>false</code> otherwise.
	 */
	public boolean getShouldFormatText() {
		return shouldFormatText;
	}
	/**
	 * Set the height of the element used in the property inspector, an arbitrary figure
	 */
	 public void setMaxDisplayHeight(int i) {
		 maxDisplayHeight = i;
	 }

	/**
	 * Set the width of the element used in the property inspector, an arbitrary figure
	 */
	 public void setMaxDisplayWidth(int i) {
		 maxDisplayWidth = i;
		// Width is also passed on to the element. Height is only stored and returned by the
		// estimates.
		htmlElement.setWidth(i);
	 }
	 
	 /**
	  * Sets the shouldFormatText.
	 */
	 public void setShouldFormatText(boolean b) {
		shouldFormatText = b;
	 }


	/**
	 * @see PropertyFormatter#writeFormatScriptlet(String, java.io.PrintWriter)
	 */
	public void writeFormatScriptlet(String refSymbol, java.io.PrintWriter w) {
		// On replay, setMaxDisplayWidth also sets the element width again.
		w.println(refSymbol + ".setMaxDisplayHeight(" + getMaxDisplayHeight() + ");");
		w.println(refSymbol + ".setMaxDisplayWidth(" + getMaxDisplayWidth() + ");");
		w.println(refSymbol + ".setShouldFormatText(" + getShouldFormatText() + ");");
	}

}
