package com.teldelor.util.ui.web.view;

/**
 * Extremely straight-forward method of expressing a String that represents a URL to
 * an image as an img element.
 */

public class SimpleImageFormatter extends com.teldelor.util.ui.web.view.ImagePropertyFormatter implements java.io.Serializable {
	////////////////////////////////////////////////////////////////////////////////
	//////////////////////////// Instance Variables  ////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	protected ImageHtmlElement htmlElement = new ImageHtmlElement();

	////////////////////////////////////////////////////////////////////////////////
	////////////////////// Constructors and Initializers  //////////////////////
	////////////////////////////////////////////////////////////////////////////////

	/**
	 * Required default constructor for the bean.
	 */
	public SimpleImageFormatter() {
		super();
	}
	
	////////////////////////////////////////////////////////////////////////////////
	////////////////////////// PropertyFormatter Methods  ////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	/**
	 * Estimates the displayed height of the specified object if this formatter were used to display it.
	 *
	 * @param o The object to estimate the display height of.
	 * @return The estimated display height of the object.
	 */
	public int estimateDisplayHeight(Object o, java.util.Locale locale) {
		// A null argument throws NullPointerException here, while generateHtml turns a null
		// property value into an empty URL.
		String s = o.toString();
		// The estimate is based on the URL text passed to the element, not on the image itself.
		return htmlElement.estimateMaxDisplayHeight(s);
	}

	/**
	 * Estimates the displayed width of the specified object if this formatter were used to display it.
	 *
	 * @param o The object to estimate the display width of.
	 * @return The estimated display width of the object.
	 */
	public int estimateDisplayWidth(Object o, java.util.Locale locale) {
		String s = o.toString();
		return htmlElement.estimateMaxDisplayWidth(s);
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
		// A null value becomes an empty URL instead of failing. The one htmlElement is reused, so
		// each call replaces the URL set by the call before.
		htmlElement.setImageURL(prop.getValue() == null ? "" : prop.getValue().toString());
		htmlElement.writeHtml(w);

	}

	/**
	 * Returns the HtmlElement created by this formatter.
	 * @return An HtmlElement that represents what will be output to the web page by this formatter.
	 */
	public HtmlElement getHtmlElement() {
		// This is the same element that generateHtml changes, so settings made through it show in
		// all later output.
		return htmlElement;
	}

	/**
	 * Returns the display name of this PropertyFormatter.
	 */
	 public String getName() {
		return "Image URL->Image Formatter";
	}

	/**
	 * Retrieves the class that this formatter outputs
	 * @return The output class for this formatter
	 */
	 public Class getOutputHtmlElementClass() {
		// Must name the class of htmlElement above.
		return ImageHtmlElement.class;
	}

	/**
	 * Returns an object that is representative of the type of object that this formatter
	 * accepts as input to the format method.  If this formatter accepts StringProperty
	 * objects, and generates a String from their values, then this method should return
	 * a String for display in the property inspector.
	 * @see com.teldelor.util.ui.web.view.PropertyFormatter#getRepresentativeObject
	 */
	 public Object getRepresentativeObject() {
		// A fixed sample URL, returned only as an example input for the property inspector.
		String url = "http://www.vendor.example/graphic.jpg";
		
		return url;
	}

	/**
	 * @see PropertyFormatter#writeFormatScriptlet(String, java.io.PrintWriter)
	 */
	public void writeFormatScriptlet(String refSymbol, java.io.PrintWriter w) {
		// No member variables to save.
	}

}
