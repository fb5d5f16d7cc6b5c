package com.teldelor.util.web;

import java.io.PrintStream;
import java.util.Vector;

/** 
 * The HtmlTableCell contains all the basic data interface for a Html 
 * table cell <TD> or a <TH>.<br><p>
 * A Html cell can have 3 formats :: Header,Bold and Italic.
 */
public class HtmlTableCell extends HtmlObject {
	/** Constants */
	private static final String NOT_VALUED		= "";
	private static final String TAG_START		= "<";
	private static final String TAG_END			= ">";
	private static final String TITLE_TAG_START	= TAG_START + "TH";
	private static final String TITLE_TAG_END	= "</TH>";
	private static final String NORMAL_TAG_START= TAG_START + "TD";
	private static final String NORMAL_TAG_END	= "</TD>";
	private static final String QUOTE			= "'";  
	private static final String DOUBLE_QUOTE	= "\""; 
	private static final String BACKGROUND_COLOR= "BGCOLOR=";
	private static final String FONT_FACE		= "<FONT FACE=";
	private static final String FONT_SIZE		= "<FONT SIZE=";
	private static final String FONT_COLOR		= "<FONT COLOR=";	
	private static final String DEFAULT			= "X";
	private static final String ITALIC			= "<I>";
	private static final String END_ITALIC		= "</I>";
	private static final String HEADING1		= "<H1>";
	private static final String END_HEADING1	= "</H1>";
	private static final String HEADING2		= "<H2>";
	private static final String END_HEADING2	= "</H2>";
	private static final String HEADING3		= "<H3>";
	private static final String END_HEADING3	= "</H3>";
	private static final String BOLD			= "<B>";
	private static final String END_BOLD		= "</B>";
	private static final String TOP				= "TOP";
	private static final String BOTTOM			= "BOTTOM";
	private static final String MIDDLE			= "MIDDLE";
	private static final String CENTER			= "CENTER";
	private static final String LEFT			= "LEFT";
	private static final String RIGHT			= "RIGHT";
	private static final String HALIGN			= "ALIGN=";
	private static final String VALIGN			= "VALIGN=";
	private static final String ROWSPAN			= "ROWSPAN=";
	private static final String COLSPAN			= "COLSPAN=";
	private static final String WIDTH			= "WIDTH=";
	private static final String PERCENT			= "%";
	private static final String URL				= "<A HREF=";
	private static final String END_URL			= "</A>";
	private static final String MOUSE_NAME		= "NAME=";
	private static final String MOUSE_OVER		= "onMouseOver=";
	private static final String MOUSE_CLICK		= "onClick=";
	private static final String BLANK			= " ";

	/** Cell width as a percentage of the line, written only when positive */
	private int percentWidth = 0;

	/** row span index.  A span size is at least 1 */
	private int rowspan = 1;

	/** column span index.  A span size is at least 1 */
	private int colspan = 1;

	/** Font size */
	private int aFontSize = 0;

	/** A vector to hold all objects */
	private Vector vHtmlObjects = new Vector();

	/** If a form or subform is added to a cell */
	private boolean isWithForm=false;

	/** If an input, select or text area is added to a cell */
	private boolean isWithHtmlObject=false;

	/** If an empty cell is filled with a blank so that it stays visible */
	private boolean borderWhenEmpty = false;

	/** True if this sub cell is a title */
	private boolean isTitle= false;

	/** If a font size is used in this cell */
    private boolean isFontSize = false;

	/** If font color is used in this cell */
    private boolean isFontColor = false;

	/** If the font is in bold */
	private boolean isFontBold = false;
	
	/** If the font is in italic */
	private boolean isFontItalic = false;

	/** If a text format is used in this cell */
    private boolean isTextFormat = false;

	/** If there's a back ground color for this cell */
	private boolean isCellWithColor = false;
	
	/** If a mouse on / click scripts are associated with this cell */
	private boolean isWithMouse = false;

	/** A text format of this cell, it's a diff format from font */
	private String aTextFormat = NOT_VALUED;
	
    /** horizontal alignment. */
    private String halign = NOT_VALUED;

    /** vertical alignment. */
    private String valign = NOT_VALUED;

	/** An url for the hyperlink of this cell */
	private String url =NOT_VALUED;

	/** Cell text */
	private String text = NOT_VALUED;

	/** Font color of this cell */
	private String aFontColor = null;

	/** Back ground color to this cell */
	private String aCellColor = null;
	
	/** 
	* htmlCell to hold the same out put string for writes into a string or 
	* a file which is OK.
	*/
	private String cellHtml = null;

	/** The name of this cell if the mouse is associated with it */
	private String aUrlName = null;
	
	/** On Mouse Scripts associated with a cell */
	private String aMouseOver = null;
	
	/** On click scripts associated with a cell */
	private String aClick = null;

	/**
	* Write <TD> or <TH> tag : i.e , 
	* 1. depending on if this cell is a title, <TH> or <TD> tag is first written,
	*    followed optionally by :
	* 2. width, which is a percent of a line and 
	* 3. horizontal and vertical alignment if specified  and
	* 4. column span and row span settings if any and
	* 5. back ground color if specified.
	* Write text : i.e., 
	* 1. start font detail, followed by 
	* 2. start text format, ie., bold, italic, Hx if specified
	* 3. write url and text if specified, or write html objects if specified
	* 4. end text format if specified,
	* 5. end font detail if there's any.
	* Write end tags :  i.e.,
	* 1. depending on this cell is a title, end </TH> or </TD> tag.
	* @param outStream the output stream to write into 
	**/
	@Override
	public void generate(OutputController outStream) 
	{
		// Open the Cell
		if (isTitle) 
		{
			// The cellHtml field is reused as a build buffer, so each call starts it over with the
			// opening tag instead of appending to earlier output.
			cellHtml = TITLE_TAG_START;
		} 
		else 
		{
			cellHtml = NORMAL_TAG_START;
		}
		// The width is written only when positive, as a quoted percent: 25 gives " WIDTH='25%'".
		if (percentWidth > 0) 
		{
			cellHtml = cellHtml + BLANK + WIDTH + QUOTE +
				percentWidth + PERCENT + QUOTE;
		}
		// Alignment comes first, then spans, then background color, so all attributes sit inside
		// the opening tag before it is closed.
		generateAlignment();
		generateFormat();
		if (isCellWithColor) 
		{
			cellHtml = cellHtml + BLANK + BACKGROUND_COLOR +
				QUOTE + aCellColor + QUOTE;
		}
		// The opening tag is closed here, so everything after this is cell content.
		cellHtml = cellHtml + TAG_END;

		// Generate the font data
		generateStartFontDetail();
		// The text format opens inside the font tags and closes before them, so for bold plus
		// "<H2>" the content reads "<B><H2>text</H2></B>".
		generateStartTextFormat();
		generateUrlAndText();
		generateEndTextFormat();
		generateEndFontDetail();

		// The opening tag and the inline content go on one line; child objects and the closing tag
		// each follow on their own lines.
		outStream.println(cellHtml);

		// Write the form  if it has one
		generateFormDetail(outStream);

		// Close the cell
		if (isTitle) 
		{
			cellHtml = TITLE_TAG_END;
			outStream.println(cellHtml);
		} 
		else 
		{
			cellHtml = NORMAL_TAG_END;
			outStream.println(cellHtml);
		}
	}

	/**
	* Write <TD> or <TH> tag : i.e , 
	* 1. depending on if this cell is a title, <TH> or <TD> tag is first written,
	*    followed optionally by :
	* 2. width, which is a percent of a line and 
	* 3. horizontal and vertical alignment if specified  and
	* 4. column span and row span settings if any and
	* 5. back ground color if specified.
	* Write text : i.e., 
	* 1. start font detail, followed by 
	* 2. start text format, ie., bold, italic, Hx if specified
	* 3. write url and text if specified, or write html objects if specified
	* 4. end text format if specified,
	* 5. end font detail if there's any.
	* Write end tags :  i.e.,
	* 1. depending on this cell is a title, end </TH> or </TD> tag.
	* @param outStream the output stream to write into 
	**/
	@Override
	public void generate(PrintStream outStream) 
	{
		// Open the Cell
		if (isTitle) 
		{
			cellHtml = TITLE_TAG_START;
		} 
		else 
		{
			cellHtml = NORMAL_TAG_START;
		}
		if (percentWidth > 0) 
		{
			cellHtml = cellHtml + BLANK + WIDTH + QUOTE +
				percentWidth + PERCENT + QUOTE;
		}
		generateAlignment();
		generateFormat();
		if (isCellWithColor) 
		{
			cellHtml = cellHtml + BLANK + BACKGROUND_COLOR +
				QUOTE + aCellColor + QUOTE;
		}
		cellHtml = cellHtml + TAG_END;

		// Generate the font data
		generateStartFontDetail();
		generateStartTextFormat();
		generateUrlAndText();
		generateEndTextFormat();
		generateEndFontDetail();

		outStream.println(cellHtml);

		// Write the form  if it has one
		generateFormDetail(outStream);

		// Close the cell
		if (isTitle) 
		{
			cellHtml = TITLE_TAG_END;
			outStream.println(cellHtml);
		} 
		else 
		{
			cellHtml = NORMAL_TAG_END;
			outStream.println(cellHtml);
		}
	}
	
	/** 
	 * Generates the alignment tags (horizontal and vertical).
	 */
	private void generateAlignment()
	{
		// An empty string means unset. Values are written without quotes: "LEFT" gives "
		// ALIGN=LEFT".
		if (!halign.equals(NOT_VALUED)) 
		{
			cellHtml = cellHtml + BLANK + HALIGN + halign;
		}
		if (!valign.equals(NOT_VALUED)) 
		{
			cellHtml = cellHtml + BLANK + VALIGN + valign;
		}
	}

	/**
	* Write out all end font tags 
	**/
	private void generateEndFontDetail() 
	{
		// Italic is closed before bold, the reverse of the opening order, so the tags nest as
		// "<B><I>text</I></B>".
		if (isFontItalic) 
		{
			cellHtml = cellHtml + END_ITALIC;
		}
		if (isFontBold) 
		{
			cellHtml = cellHtml + END_BOLD;
		}
	}

	/**
	* Write out all end text format tags 
	**/
	private void generateEndTextFormat() 
	{
		// Only the three heading formats get a closing tag here. Any other format string is only
		// written at the start.
		if (isTextFormat) 
		{
			if (aTextFormat.equals(HEADING1)) 
			{
				cellHtml = cellHtml + END_HEADING1;
			}
			if (aTextFormat.equals(HEADING2)) 
			{
				cellHtml = cellHtml + END_HEADING2;
			}
			if (aTextFormat.equals(HEADING3)) 
			{
				cellHtml = cellHtml + END_HEADING3;
			}
		}
	}

	/**
	* Write line span and row span if needed
	**/
	private void generateFormat() 
	{
		// Write the column span count if needed
		if (colspan > 0 )
		{
			// The span defaults to 1, so every cell gets " COLSPAN=1 ROWSPAN=1" unless a span is
			// set to zero or below, which leaves the attribute out.
			cellHtml = cellHtml + BLANK +
				COLSPAN + colspan;
		}

		// Write the row span count if needed
		if (rowspan > 0 )
		{
			cellHtml = cellHtml + BLANK +
				ROWSPAN + rowspan;
		}
	}

	/** Generate the form detail data
	* @param outStream the output stream to write into
	**/
	private void generateFormDetail(OutputController outStream) 
	{
		// The setters keep forms and other objects apart, so at most one of the branches below has
		// anything to write. An empty list writes nothing.
		int anIndex = 0;
		int aLength = 0;
		HtmlObject aHtmlObject = null;
		aLength = vHtmlObjects.size();

		if (isWithForm) 
		{
			// Forms write themselves straight to the stream, in the order they were added.
			for (anIndex = 0; anIndex < aLength; anIndex++) 
			{
				aHtmlObject =
					(HtmlObject)vHtmlObjects.elementAt(anIndex);
				aHtmlObject.generate(outStream);
			}
		} 
		else if ( isWithHtmlObject ) 
		{
			for (anIndex = 0; anIndex < aLength; anIndex++) 
			{
				aHtmlObject =
					(HtmlObject)vHtmlObjects.elementAt(anIndex);
				// Other objects return their markup, and each one is printed on its own line. This
				// overwrites the cellHtml buffer, which the caller resets before its next use.
				cellHtml = aHtmlObject.generate();
				outStream.println(cellHtml);
			}
		}
	}
	
   	/** Generate the form detail data
   	* @param outStream the output stream to write into
   	**/
   	private void generateFormDetail(PrintStream outStream)
   	{
   		int anIndex = 0;
   		int aLength = 0;
		HtmlObject aHtmlObject = null;
   		aLength = vHtmlObjects.size();

   		if (isWithForm) 
   		{
   			for (anIndex = 0; anIndex < aLength; anIndex++) 
   			{
   				aHtmlObject =
   					(HtmlObject)vHtmlObjects.elementAt(anIndex);
   				aHtmlObject.generate(outStream);
   			}
   		}
   		else if ( isWithHtmlObject ) 
   		{
   			for (anIndex = 0; anIndex < aLength; anIndex++) 
   			{
   				aHtmlObject =
   					(HtmlObject)vHtmlObjects.elementAt(anIndex);
   				cellHtml = aHtmlObject.generate();
   				outStream.println(cellHtml);
   			}
   		}
   	}

	/**
	* Write out all start font tags if there is any 
	**/
	private void generateStartFontDetail() 
	{
		if (isFontSize) 
	    {
			// Once set, the size is written even when it is 0. Size 3 gives "<FONT SIZE='3'>".
			cellHtml = cellHtml + FONT_SIZE +
				QUOTE + aFontSize + QUOTE + TAG_END;
	    }
	    if (isFontColor)
	    {
    		cellHtml = cellHtml + FONT_COLOR + QUOTE +
				aFontColor + QUOTE + TAG_END; 
	    }
		if (isFontBold) 
		{
			cellHtml = cellHtml + BOLD;
		}
		if (isFontItalic) 
		{
			cellHtml = cellHtml + ITALIC;
		}
	}
	
	/**
	* Write out all start text format tag if there's any
	**/
	private void generateStartTextFormat() 
	{
		if (isTextFormat) 
		{
			cellHtml = cellHtml + aTextFormat;
		}
	}

	/**
	* Write out url and text if needed
	**/
	private void generateUrlAndText() 
	{
		boolean endUrl = false;
		// The mouse attributes are written only inside a link, so they have no effect without a
		// URL.
		if (!url.equals(NOT_VALUED)) 
		{
			cellHtml = cellHtml + URL + DOUBLE_QUOTE + url +
				DOUBLE_QUOTE ;

			if (isWithMouse) 
			{
				cellHtml = cellHtml + BLANK + MOUSE_OVER +
					DOUBLE_QUOTE + aMouseOver + DOUBLE_QUOTE ;

				cellHtml = cellHtml + BLANK + MOUSE_NAME +
					DOUBLE_QUOTE + aUrlName + DOUBLE_QUOTE ;

				cellHtml = cellHtml + BLANK + MOUSE_CLICK +
					DOUBLE_QUOTE + aClick + DOUBLE_QUOTE ;
			}

			cellHtml = cellHtml + TAG_END;
			endUrl = true;
		}

		// Need to hold the cell as table cell when there's a border
		if (isEmpty() && borderWhenEmpty) 
		{
			text = "&nbsp";
 		}
		// The text is written even when there is a link, so it becomes the link's visible content.
		cellHtml = cellHtml + text;

		if (endUrl) 
		{
			cellHtml = cellHtml + END_URL;
		}
	}
	/** 
     * Get column span 
     * @return a column span
     */
	public int getColSpan() 
    {
        return colspan;
    }

	/** 
     * Get row span  
     * @return a row span 
     */
    public int getRowSpan() 
    {
        return rowspan;
    }
	/** 
     * Get a cell text 
     * @return a text in string
     */
    public String getText() 
    {
        return text;
    }

	/**
	 *  Verifies if a cell is empty 
	 *  @return true if a cell is empty
	 */
	public boolean isEmpty() 
	{
		boolean isEmptyCell = true;
		if (!getText().equals(NOT_VALUED)) 
		{
			isEmptyCell = false;
		}

		// A cell that holds a form or an input, select or text area counts as non-empty even with
		// no text.
		if (isWithForm || isWithHtmlObject) 
		{
			isEmptyCell = false;
		}
		return isEmptyCell;
	}

    /**
     * Set the cell font in bold 
     * @param aBold Bold description
     */
	public void setBold(String aBold) 
    {
		// The argument is ignored; any call makes the cell bold.
		setFontBold();
    }
	    /**
     * Set the cell border if a cell is empty 
     * @param borderWhenEmpty a boolean value to indicate the need.
     */
	public void setBorderWhenEmpty(boolean borderWhenEmpty) 
	{
		this.borderWhenEmpty = borderWhenEmpty;
	}
    /**
     * Set a cell back ground color
     * @param aColor back ground color
     * @throws IllegalArgumentException if argument is null.
     */
	public void setCellColor(String aColor) 
    	throws IllegalArgumentException
    {
        if ( aColor == null )
        {
            throw new IllegalArgumentException(
                "HtmlTableCell.setCellColor: null parameter is passed." );
        
        } 
		aCellColor = aColor;
		isCellWithColor = true;
	}

	/** 
     * set column span
     * @throws IllegalArgumentException if the span value has been set before.
     * @param colspan the span value.
     */
	public void setColSpan(int colspan)
    {
        // A second call is caught only while the value differs from 1. Setting the span to 1
        // leaves it open to another call, while setting it to 0 locks it and also leaves the
        // attribute out.
        if (this.colspan != 1) 
        {
            throw new IllegalArgumentException("This cell already did a column span before");
        }
		// There is no range check. Zero or a negative value removes COLSPAN from the output.
		this.colspan = colspan;
    }

    /**
     * Set the cell text to one of the format
     * @param aFont Bold/Italic/Hx font format
     */
	public void setFont(String aFont) 
    {
		setTextFormat(aFont);
    }

    /**
     * Set the cell font in bold 
     */
	public void setFontBold() 
    {
		isFontBold = true;
    }
	
	/**
    * Set a cell font color
    * @param aColor font color
    * @throws IllegalArgumentException if argument is null.
    */
	public void setFontColor(String aColor) 
		throws IllegalArgumentException
	{
		if ( aColor == null )
		{
            throw new IllegalArgumentException(
                "HtmlTableCell.setFontColor: null parameter is passed." );

        } 
		aFontColor = aColor;
		isFontColor = true;
	}

	/**
     * Set the cell font in italic
	 */
	public void setFontItalic() 
	{
		isFontItalic = true;
	}

	/**
     * Set the cell font size 
     * @param aSize font size in integer.
	 */
	public void setFontSize(int aSize)
	{
		// There is no range check; the value is written as given.
		aFontSize = aSize;
		isFontSize = true;
	}

	/** 
     * set up a form for this cell
     * @throws IllegalArgumentException if this cell already has a 
     * object (an input, select or text area) or the argument
     * is null.
     * @param  aForm a Html form.
     */
    public void setForm(HtmlForm aForm)
    {
        if ( aForm == null ) 
        {
            throw new IllegalArgumentException(
				"HtmlTableCell.setForm: Null Form is passed." );
        }
	
		// This cell already has an object, no more forms allowed
		if (isWithHtmlObject) 
		{
            throw new IllegalArgumentException(
                "HtmlTableCell.setForm: Can not have a subform.");
		}
		vHtmlObjects.addElement(aForm);
		isWithForm = true;
    }

    /**
     * Set the horizontal alignment for the cell 
     * @param halign horizontal alignment.
     */
	public void setHAlign (String halign)
    {
        this.halign = halign;
    }

	/** 
     * set up a Html input on the cell
     * @throws IllegalArgumentException when the cell already has a form
     * or argument is null
     * @param anInput - Input to be added to the cell
     */
	public void setInput(HtmlInput anInput)
        throws IllegalArgumentException
    {
		if (anInput == null) 
		{
			throw new IllegalArgumentException(
                "HtmlTableCell.setInput: Null Input is passed." );
        }
    
		// Has a form, no more subforms allowed
		if (isWithForm) 
		{
			throw new IllegalArgumentException(
                "HtmlTableCell.setInput: " +
				"Table already has a Form ,SubForm not allowed.");
		}

		vHtmlObjects.addElement(anInput);
		isWithHtmlObject = true;
    }

	/**
     * Set a cell as title 
     */
	public void setIsTitle(boolean isTitle)
	{
		this.isTitle = isTitle;
	}

    /**
     * Set the cell width in percentage of the absolute width 
     * @param percentWidth cell width in percentage
     */
	public void setPercentWidth(int percentWidth) 
    {
		this.percentWidth = percentWidth;
    }

	/** 
     * set a row span
     * @throws IllegalArgumentException if a row span has been set.
     * @param rowspan the span index.
     */
	public void setRowSpan(int rowspan)
    {
        // As with the column span, only a value still equal to 1 can be replaced.
        if (this.rowspan != 1) 
        {
            throw new IllegalArgumentException("This cell already did a row span before");
        }
		this.rowspan = rowspan;
    }

	/** 
     * set up a Html select on the cell
     * @throws IllegalArgumentException when the cell already has a form
     * or argument is null
     * @param aSelect - Select to be added to the cell
     */
	public void setSelect(HtmlSelect  aSelect)
        throws IllegalArgumentException
    {
		if (aSelect == null) 
		{
			throw new IllegalArgumentException(
                "HtmlTableCell.setSelect: Null Select is passed." );
        }
    
		// Has a form, no more subforms allowed
		if (isWithForm) 
		{
			throw new IllegalArgumentException(
                "HtmlTableCell.setSelect: " +
				"Table already has a Form ,SubForm not allowed.");
		}

		vHtmlObjects.addElement(aSelect);	
		isWithHtmlObject = true;
    }

    /**
     * Set the cell text. 
     * @param text Cell Text
     */
	public void setText(String text)
	{
		this.text = text;
	}

	/** 
     * set up a Html text area on the cell
     * @throws IllegalArgumentException when the cell already has a form
     * or argument is null
     * @param aTextArea - TextArea to be added to the cell
     */
	public void setTextArea(HtmlTextArea aTextArea)
        throws IllegalArgumentException
    {
		if (aTextArea == null) 
		{
			throw new IllegalArgumentException(
                "HtmlTableCell.setTextArea: Null TextArea is passed." );
        }
    
		// Has a form, no more subforms allowed
		if (isWithForm) 
		{
			throw new IllegalArgumentException(
                "HtmlTableCell.setTextArea: " +
				"Table already has a Form ,SubForm not allowed.");
		}

		vHtmlObjects.addElement(aTextArea);
		isWithHtmlObject = true;
    }

	/**
	 * Set a cell text to a format.
	 */
	public void setTextFormat(String aFormat) throws IllegalArgumentException
	{
        if ( aFormat == null )
        {
            throw new IllegalArgumentException(
                "HtmlTableCell.setTextFormat: " +
				"null parameter is passed");
        }

		aTextFormat = aFormat;
		// An empty format leaves the current flags unchanged.
		if (!aTextFormat.equals(NOT_VALUED)) 
		{
			// Italic goes to the font flag, so it is closed by the end font tags. Any other
			// string, such as "<H2>", is written raw as the text format.
			if (aTextFormat.equals(ITALIC)) 
			{
				setFontItalic();
			} 
			else 
			{
				isTextFormat = true;
			}
		}
	}

    /**
     * Set the cell url without mouse over/click events
     * @param url cell url 
     */
	public void setURL(String url)
	{
		// Mouse attributes set by an earlier call stay in effect.
		this.url = url;
	}

	/**
	 * Set the cell's url to an hyper link with mouse on click and over events
	 * @throws IllegalArgumentException if any of the argument is null.
	 * @param aUrl - Url
	 * @param aOnMouseOver - Function name for the onMouseOver event
	 * @param aName  - the name attribute for the function
	 * @param aMouseClick  - Function name for the onClick event
	 */
	public void setURL(
        String aUrl, String aOnMouseOver,
		String aName, String aMouseClick)
        throws IllegalArgumentException
    {
        // All four values are required because each one is written as a quoted attribute of the
        // link.
        if (aUrl == null || aOnMouseOver == null || aName == null ||
            aMouseClick == null )
        {
            throw new IllegalArgumentException(
                "HtmlTableCell.SetURL: Null params passed");
        }                
		url = aUrl;
		aMouseOver = aOnMouseOver;
		aUrlName = aName;
		aClick = aMouseClick;	
		isWithMouse = true;
    }

	/**
     * Set the cell vertical alignment
     * @param valign vertical alignment 
     */
    public void setVAlign( String valign )
    {
        this.valign = valign;
    }
}
