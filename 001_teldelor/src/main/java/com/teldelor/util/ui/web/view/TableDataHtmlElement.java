/*
 * Models an HTML td cell whose attributes are bean properties, and writes it as two separate
 * halves: an opening tag that carries only the attributes that are set, and a closing tag. It can
 * also emit scriptlet statements that copy its settings onto another element through the same
 * setters. Colour properties can be set either as raw values or by name; named values pass through
 * the inherited getHexCodeForColorName and getColorNameForColorHexCode lookups.
 */
package com.teldelor.util.ui.web.view;

/**
 * Represents a table data cell (td element).
 */

public class TableDataHtmlElement extends ContainerHtmlElement implements java.io.Serializable {
	////////////////////////////////////////////////////////////////////////////////
	//////////////////////////// Instance Variables  ////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	protected String align;
	/**
	 * The colour fields hold whatever string was last stored, either directly or as the hex code a
	 * ...Name setter looked up; null means the attribute is omitted.
	 */
	protected String bgColor;
	protected String borderColor;
	protected String borderColorDark;
	protected String borderColorLight;
	/**
	 * colspan and rowspan start at 0, which writeMyOpeningHtml treats as unset and leaves out of
	 * the tag.
	 */
	protected int colspan;
	protected int rowspan;
	protected String vAlign;
	/**
	 * -1 marks width as unset; any other value, including 0, is written as a width attribute.
	 */
	protected int width = -1;

	////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// Constructor  ////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	/**
	 * Required default constructor for the bean.
	 */
	public TableDataHtmlElement() {
		super();
	}

	////////////////////////////////////////////////////////////////////////////////
	/////////////////////////// Property Accessor Methods ///////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	public String getAlign() {
		return align;
	}
	
	public String getBgColor() {
		return bgColor;
	}
	
	public String getBgColorName() {
		// The name is not stored; it is derived from the current hex code on every call, so a
		// colour set through setBgColor also has a name if the lookup knows that code.
		return getColorNameForColorHexCode(bgColor);
	}
	
	public String getBorderColor() {
		return borderColor;
	}
	
	public String getBorderColorDark() {
		return borderColorDark;
	}
	
	public String getBorderColorDarkName() {
		return getColorNameForColorHexCode(borderColorDark);
	}
	
	public String getBorderColorLight() {
		return borderColorLight;
	}

	public String getBorderColorLightName() {
		return getColorNameForColorHexCode(borderColorLight);
	}

	public String getBorderColorName() {
		return getColorNameForColorHexCode(borderColor);
	}
	
	public int getColspan() {
		return colspan;
	}

	public int getRowspan() {
		return rowspan;
	}

	public String getVAlign() {
		return vAlign;
	}

	public int getWidth() {
		return width;
	}

	public void setAlign(java.lang.String s) {
		this.align = s;
	}

	public void setBgColor(java.lang.String s) {
		this.bgColor = s;
	}

	public void setBgColorName(java.lang.String s) {
		// Writes the same field as setBgColor, so whichever of the two setters runs last decides
		// the colour.
		this.bgColor = getHexCodeForColorName(s);
	}
	
	public void setBorderColor(java.lang.String s) {
		this.borderColor = s;
	}

	public void setBorderColorDark(java.lang.String s) {
		this.borderColorDark = s;
	}

	public void setBorderColorDarkName(java.lang.String s) {
		this.borderColorDark = getHexCodeForColorName(s);
	}
	
	public void setBorderColorLight(java.lang.String s) {
		this.borderColorLight = s;
	}

	public void setBorderColorLightName(java.lang.String s) {
		this.borderColorLight = getHexCodeForColorName(s);
	}
	
	public void setBorderColorName(java.lang.String s) {
		this.borderColor = getHexCodeForColorName(s);
	}
	
	public void setColspan(int i) {
		this.colspan = i;
	}

	public void setRowspan(int i) {
		this.rowspan = i;
	}

	public void setVAlign(java.lang.String s) {
		this.vAlign = s;
	}

	public void setWidth(int i) {
		this.width = i;
	}

	////////////////////////////////////////////////////////////////////////////////
	////////////////////// HtmlElement Concrete Template Methods  //////////////////////
	////////////////////////////////////////////////////////////////////////////////
	
	 /**
	  * Writes the closing tag for this container element to the supplied
	  * print writer.
	  */
	 public void writeMyClosingHtml(java.io.PrintWriter w,  int indent) {
		// Uses the same indent as the opening tag so that the pair lines up in the output.
		indent(w, indent);
		w.print("</td>");
		w.println();
	}

	/**
	 * Writes scriptlet statements that restore this element's properties on the given reference symbol.
	 */
	public void writeMyFormatScriptlet(String refSymbol, java.io.PrintWriter w) {
		// String properties are emitted only when non-null, so the target element keeps its own
		// defaults for any that were never set.
		if(getAlign()!=null) {
			w.println(refSymbol + ".setAlign(\"" + getAlign()  + "\");");
		}
		if(getBgColor()!=null) {
			w.println(refSymbol + ".setBgColor(\"" + getBgColor()  + "\");");
		}
		if(getBorderColor()!=null) {
			w.println(refSymbol + ".setBorderColor(\"" + getBorderColor()  + "\");");
		}
		if(getBorderColorDark()!=null) {
			w.println(refSymbol + ".setBorderColorDark(\"" + getBorderColorDark()  + "\");");
		}
		if(getBorderColorLight()!=null) {
			w.println(refSymbol + ".setBorderColorLight(\"" + getBorderColorLight()  + "\");");
		}
		// The int properties are always emitted, even at their defaults; a fresh cell yields
		// setColspan(0), setRowspan(0) and setWidth(-1).
		w.println(refSymbol + ".setColspan(" + getColspan()  + ");");
		w.println(refSymbol + ".setRowspan(" + getRowspan()  + ");");
		if(getVAlign()!=null) {
			w.println(refSymbol + ".setVAlign(\"" + getVAlign()  + "\");");
		}
		w.println(refSymbol + ".setWidth(" + getWidth()  + ");");
	 }

	 /**
	  * Writes the beginning tag for this container element to the supplied
	  * print writer.
	  */
	 public void writeMyOpeningHtml(java.io.PrintWriter w,  int indent) {
		indent(w, indent);
		// Each attribute is appended only when its property is set, so an untouched cell prints
		// just <td>.
		w.print("<td");
		if(getAlign()!=null) {
			w.print(" align=\"" + getAlign()  + "\"");
		}
		if(getBgColor()!=null) {
			w.print(" bgcolor=\"" + getBgColor()  + "\"");
		}
		if(getBorderColor()!=null) {
			w.print(" bordercolor=\"" + getBorderColor()  + "\"");
		}
		if(getBorderColorDark()!=null) {
			w.print(" bordercolordark=\"" + getBorderColorDark()  + "\"");
		}
		if(getBorderColorLight()!=null) {
			w.print(" bordercolorlight=\"" + getBorderColorLight()  + "\"");
		}
		// Numeric attributes are written unquoted: colspan 2 and width 50 give <td colspan=2
		// width=50>.
		if(getColspan()!=0) {
			w.print(" colspan=" + getColspan()  + "");
		}
		if(getRowspan()!=0) {
			w.print(" rowspan=" + getRowspan()  + "");
		}
		if(getVAlign()!=null) {
			w.print(" valign=\"" + getVAlign()  + "\"");
		}
		if(getWidth()!=-1) {
			w.print(" width=" + getWidth()  + "");
		}
		// Ends the start tag and the line, so whatever follows starts on a new line.
		w.print(">");
		w.println();
	}

}
