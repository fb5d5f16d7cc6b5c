package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Hashtable;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * This HTML element can be used to render a Scrolling Table of Beans.
 * The scrolling table does not support editing. This table is customizable
 * in the way it looks.
 * It supports the movement to the next/prev page as well as movement to
 * top/bottom. A Select column gets generated when the "allowSelect" property 
 * gets set to <tt>true</tt>.
 * 
 * You must set the following properties prior to writing the HTML to the page:<br> 
 * - BeanTable<br> 
 * - BeanTableState<br>
 * - SubmitURL<br>
 * - ViewBeanName<br> 
 * - PropertyName<br>
 * - InstanceId<br>
 * - ColumnNames<br>
 * - ColumnFormatters<br>
 * - ColumnAlignmentDefns<br>
 * - NoShowRows<br>
 * - ScrollEventListenerId<br>
 * - SelectEventId<br>
 * - OverflowEventId (if overflow possible)<br>
 * 
 * and if you want it to show headers, you must set "ShowHeaders" to <tt>true</tt>.
 */

public class ScrollingBeanTableHtmlElement extends HtmlElement implements Serializable
{
	// creation and initialization
	private boolean showHeaders = false;
	private boolean allowSelect = false;
	private boolean showPositionMsg = true;
	private boolean hasOverflow = false;
	
	private String submitURL;
	private String scrollEventListenerId;
	
	private String viewBeanName;
	private String propertyName;
	private String instanceId;	
	private Locale locale;
	private String selectEventId;
	private String overflowEventId;
	private BeanTable beanTable;
	
	private BeanTableState beanTableState;
	
	private int noShowRows;
	private Vector colHeaders;
	private Vector colNames;
	private Vector colAlignmentDefns;
	private Vector colFormatters;
	
	private FormHtmlElement form;
	private TableHtmlElement table;
	
	// data members with defaults that can get overriden
	private String headerBgColor;
	private String evenRowBgColor;
	private String oddRowBgColor;
	private TextHtmlElement headerTextDefn;
	private TextHtmlElement evenRowTextDefn;
	private TextHtmlElement oddRowTextDefn;
	
	public static Hashtable columnFormatters;
	public static ColumnFormatter defaultColumnFormatter;	
	
	//constants
	public static final String SELECT_ELEMENT_NAME = "SELECT";
	public static final String FORM_NAME_PREFIX = "ScrollTable";
	public static final String EMPTY_STRING_PLACEHOLDER = "_";
	
	// form element action code constants
	public static final String SELECT_FORM_ACTION_CODE = "ActionSelect";
	public static final String OVERFLOW_FORM_ACTION_CODE = "ActionOverflow";
	
	public static final String TOP_FORM_ACTION_CODE = "ActionTop";
	public static final String PG_UP_FORM_ACTION_CODE = "ActionPgUp";
	public static final String UP_FORM_ACTION_CODE = "ActionUp";
	public static final String DN_FORM_ACTION_CODE = "ActionDn";
	public static final String PG_DN_FORM_ACTION_CODE = "ActionPgDn";
	public static final String BOTTOM_FORM_ACTION_CODE = "ActionBottom";
		
/**
 * Build the form - which includes hidden inputs, a html table and scroll buttons.
 */
private void buildForm()
{
	form = new FormHtmlElement();
	form.setFormName(buildFormName());
	form.setAction(getSubmitURL());
	form.setMethod("Post");
	buildHiddenInputsOn(form);
	
	table = getTableHtmlElement();
	table.removeAll(); // rows of an earlier render
	
	form.add(table);
						
	if (showHeaders)
	{
		// first write out <TR> for the table's headers
		TableRowHtmlElement tr = buildTableRowHtmlElement();
		tr.setBgColor(getHeaderBgColor());
		table.add(tr);
		buildTableHeaderHtmlElementsOn(tr);
	}          
			
	int startRow = beanTableState.getCurrentStartRowIndex();
	int finishRow = startRow + noShowRows;
	int noDataRows = beanTable.getRowCount();
	if (finishRow > noDataRows)
		finishRow = noDataRows;
		
	int noColumns = colNames.size();
	if (allowSelect)
		noColumns++;

	// now write out <TR>'s for data rows of the table
	for (int r = startRow; r < finishRow; r++)
	{    		        	
		TableRowHtmlElement tr = buildTableRowHtmlElement();
		tr.setBgColor(isEvenNo(r) ? getEvenRowBgColor() : getOddRowBgColor());
		table.add(tr);			
			
		for (int c = 0; c < noColumns; c++)
		{
			int colDataIndex = c;
			if (allowSelect)
				colDataIndex--;
				
			if ((c == 0) & allowSelect)
			{
				// write out a <TD> with a <INPUT type=RADIO name=SELECT value=\"ROW:rn\">...</INPUT>
				TableDataHtmlElement td = buildSelectTableDataHtmlElement();

				tr.add(td);
				
				ToggleInputHtmlElement radio = new ToggleInputHtmlElement();
				String rowValue = "ROW:" + r;						
				radio.setTypeRadio();
				radio.setIsChecked(false);
               	radio.setName(SELECT_ELEMENT_NAME);
               	radio.setValue(rowValue); 
               	if (beanTableState.getTempSelectedRowIndex() == r)
                	radio.setIsChecked(true);
                td.add(radio);  
			}
			else
			{
				// Get data value
				// If a column cannot be read we get back an error display value for it
            	String stringDataValue = getStringDataValueAt(r, colDataIndex);
				
				// write out a <TD> with text element
				TableDataHtmlElement td = buildTableDataHtmlElement(colDataIndex);
				tr.add(td);
				TextHtmlElement text = buildTextHtmlElement(r, colDataIndex, stringDataValue);
				td.add(text);
			}
		}  // end for each column in the current row
    }  // end for each row in the table
    
    if (showPositionMsg)
    	buildScrollPositionMsgOn(form);
    	
    buildScrollButtonsOn(form);	
	
} // end of method buildForm

/**
 * Create the form name. It will consist of a static prefix followed
 * by a loggical name for the beantable. This name will let other forms
 * or target view beans identify the associated scrolling table.
 */
private String buildFormName()
{
	StringBuffer buffer = new StringBuffer();
	buffer.append(FORM_NAME_PREFIX);
	buffer.append(".");
	buffer.append(getViewBeanName());
	buffer.append(".");
	buffer.append(getPropertyName());
	buffer.append(".");
	buffer.append(getInstanceId());
	return(buffer.toString());
}
	
/**
 * Build an hidden HTML input with the supplied name and value
 */
private HiddenInputHtmlElement buildHiddenInputHtmlElement(String name, String value)
{
	HiddenInputHtmlElement hidden = new HiddenInputHtmlElement();       		
	hidden.setName(name);
	hidden.setValue(value);
	return(hidden);
}

/**
 * Create the hidden inputs for the form
 */
private void buildHiddenInputsOn(FormHtmlElement form)
{
	// Write out the param for the id of the scroll listener
	HiddenInputHtmlElement hidden = buildHiddenInputHtmlElement("EventListenerId", getScrollEventListenerId());
	form.add(hidden);
	
	hidden = buildHiddenInputHtmlElement("SelectEventId", getSelectEventId());
	form.add(hidden);
	
	hidden = buildHiddenInputHtmlElement("OverflowEventId", getOverflowEventId());
	form.add(hidden);

	// Write out the param for the instance id of the scroll listener
	hidden = buildHiddenInputHtmlElement("InstanceId", getInstanceId());
	form.add(hidden);
			        	
	// Write out the param for the view's name
	hidden = buildHiddenInputHtmlElement("ViewBeanName", getViewBeanName());
	form.add(hidden);
			        	
	// Write out the param for the bean property field's name
	hidden = buildHiddenInputHtmlElement("PropertyName", getPropertyName());
	form.add(hidden);
}

/**
 * Create a submit push button with the supplied name and value
 */
private PushButtonHtmlElement buildPushButtonHtmlElement(String name, String value)
{
	PushButtonHtmlElement button = new PushButtonHtmlElement();	
	button.setTypeSubmit();
	button.setName(name);
	button.setValue(value);
	
	return(button);
}

/**
 * Build the scroll buttons based on the context.
 */
private void buildScrollButtonsOn(FormHtmlElement form)
{
	boolean buttonFlag = false;
	
	if (allowSelect)
	{
		// Write out a SelectEvent button
		if (getNoDataRows() > 0) // if something has been displayed
		{
			PushButtonHtmlElement button = buildPushButtonHtmlElement(SELECT_FORM_ACTION_CODE, getLocalizedMsg("scroll.select"));
			form.add(new ParagraphHtmlElement());
			form.add(button);						
		}
	}

	if (getNoShowRows() >= getNoDataRows())
		return;

	if (isTopScrollReqd())
	{
		if (!buttonFlag)
		{
			buttonFlag = true;		
			form.add(new ParagraphHtmlElement());
		}
		
		PushButtonHtmlElement button = buildPushButtonHtmlElement(TOP_FORM_ACTION_CODE, getLocalizedMsg("scroll.top"));
		form.add(button);
	}
	
	if (isPgUpScrollReqd())
	{
		if (!buttonFlag)
		{
			buttonFlag = true;
			form.add(new ParagraphHtmlElement());
		}
		
		PushButtonHtmlElement button = buildPushButtonHtmlElement(PG_UP_FORM_ACTION_CODE, getLocalizedMsg("scroll.pgUp"));
		form.add(button);
	}
	
	if (isPgDnScrollReqd())
	{
		if (!buttonFlag)
		{
			buttonFlag = true;
			form.add(new ParagraphHtmlElement());
		}
		
		PushButtonHtmlElement button = buildPushButtonHtmlElement(PG_DN_FORM_ACTION_CODE, getLocalizedMsg("scroll.pgDn"));
		form.add(button);
	}
	
	if (isBottomScrollReqd())
	{
		if (!buttonFlag)
		{
			buttonFlag = true;		
			form.add(new ParagraphHtmlElement());
		}

		PushButtonHtmlElement button = buildPushButtonHtmlElement(BOTTOM_FORM_ACTION_CODE, getLocalizedMsg("scroll.bottom"));
		form.add(button);
	}	
	
	if (getHasOverflow())
	{
		form.add(new ParagraphHtmlElement());
		PushButtonHtmlElement button = buildPushButtonHtmlElement(OVERFLOW_FORM_ACTION_CODE, getLocalizedMsg("scroll.overflow"));
		form.add(button);
	}		
	
}

/**
 * Build the scroll position msg.
 */
private void buildScrollPositionMsgOn(FormHtmlElement form) 
{
	// include the scroll position message
	form.add(new ParagraphHtmlElement());
	     	
	TextHtmlElement text = (TextHtmlElement)getEvenRowTextDefn().clone();
	String value = getScrollPositionMsg();
	text.setText(value);
	form.add(text);
}

/**
 * Build the SELECT <TD> element
 */
private TableDataHtmlElement buildSelectTableDataHtmlElement()
{
	TableDataHtmlElement td = new TableDataHtmlElement();	

	// set justification to center
	String align = "center";
	td.setAlign(align);							
			
	return(td);
}
	
/**
 * Build the <TD> element
 */
private TableDataHtmlElement buildTableDataHtmlElement(int colIndex)
{
	TableDataHtmlElement td = new TableDataHtmlElement();	

	// set justification for the column
	String align = getColumnAlignmentDefn(colIndex);
	td.setAlign(align);							
			
	return(td);
}

/**
 * Build a <TH> for each column header onto supplied <tr>
 */
private void buildTableHeaderHtmlElementsOn(TableRowHtmlElement tr)
{
	if (allowSelect)
	{
		// empty header above the select column
		TableHeaderHtmlElement th = new TableHeaderHtmlElement();				
		tr.add(th);
	}			
				
	for (int c = 0; c < getColumnCount(); c++)
	{
		TableHeaderHtmlElement th = new TableHeaderHtmlElement();				
		tr.add(th);
						
		// set justification for the column
		String align = getColumnAlignmentDefn(c);
		th.setAlign(align);
				
		// set text of <TH>
		String colHeader = getColumnHeader(c);
		TextHtmlElement text = (TextHtmlElement)getHeaderTextDefn().clone();
		text.setText(colHeader);
		th.add(text);		
	}			
}

/**
 * Build a <tr> element
 */
private TableRowHtmlElement buildTableRowHtmlElement()
{
	TableRowHtmlElement tr = new TableRowHtmlElement();
	return(tr);
}

/**
 * Build a text element with column data for a <TD>
 */
private TextHtmlElement buildTextHtmlElement(int rowIndex, int colIndex, String value)
{
	// set text defaults for the column
	TextHtmlElement text = null;

	if (isEvenNo(rowIndex))
	{
	 	// it is an even row
		text = (TextHtmlElement)getEvenRowTextDefn().clone();	 						
	}
	else
	{
		// it is an odd row
		text = (TextHtmlElement)getOddRowTextDefn().clone();	 						
	}
    	
   	text.setText(value);						
    return(text);
}

// for the attributes of the internal table element
public int getBorder() 
{
	return(getTableHtmlElement().getBorder());
}

public String getBorderColor()
{
	return(getTableHtmlElement().getBorderColor());
}

public String getBorderColorDark()
{
	return(getTableHtmlElement().getBorderColorDark());
}

public String getBorderColorDarkName()
{
	return(getTableHtmlElement().getBorderColorDarkName());
}

public String getBorderColorLight()
{
	return(getTableHtmlElement().getBorderColorLight());
}

public String getBorderColorLightName()
{
	return(getTableHtmlElement().getBorderColorLightName());
}

public String getBorderColorName()
{
	return(getTableHtmlElement().getBorderColorName());
}

public int getCellPadding()
{
	return(getTableHtmlElement().getCellPadding());
}

public int getCellSpacing()
{
	return(getTableHtmlElement().getCellSpacing());
}

/**
 * Return the alignment defn for the column.
 * If not found return "left" by default.
 */
public String getColumnAlignmentDefn(int colDataIndex)
{
	String name = "left";
	try
	{
		name = (String)colAlignmentDefns.elementAt(colDataIndex);
	}
	catch (Exception e) 
	{
		// handled by default return
	}
	
	return(name);
}

/**
 * Return the number of columns.
 */
public int getColumnCount()
{
	return(colNames.size());
}

/**
 * Return the name of the Column Formatter to be used for the column.
 * If not found return "default" by default.
 */
public String getColumnFormatter(int colDataIndex)
{
	String name = "default";
	try
	{
		name = (String)colFormatters.elementAt(colDataIndex);
	}
	catch (Exception e)
	{
		// return the default	
	}
	
	return(name);	
}

/**
 * Return the Column Formatter stored under id.
 * If not found return the default formatter
 */
public static ColumnFormatter GetColumnFormatter(String id)
{
	if (columnFormatters == null)
		InitColumnFormatters();
		
	ColumnFormatter f = (ColumnFormatter)columnFormatters.get(id.toUpperCase());
	if (f == null)
		f = GetDefaultColumnFormatter();
				
	return(f);
}		

/**
 * Return the column header value at index
 */
public String getColumnHeader(int colDataIndex)
{
	String name = "xxx_undefined_xxx";
	try
	{
		name = (String)colHeaders.elementAt(colDataIndex);
	}
	catch (Exception e) 
	{
		// handled by default return
	}
	
	return(name);
}

/**
 * Return the column name at index
 */
public String getColumnName(int colDataIndex)
{
	String name = "xxx_undefined_xxx";
	try
	{
		name = (String)colNames.elementAt(colDataIndex);
	}
	catch (Exception e) 
	{
		// handled by default return
	}
	
	return(name);
}

/**
 * Get the display value for a data access error
 */
private String getDataAccessErrorDisplayValue(String msg)
{
	return("!DATAERR!=" + msg);
}

/**
 * Return the DefaultColumnFormatter for this application
 */
private static ColumnFormatter GetDefaultColumnFormatter()
{
	if (defaultColumnFormatter == null)
		defaultColumnFormatter = new DefaultColumnFormatter();
		
	return(defaultColumnFormatter);
}

// the background colour of the even numbered rows
public String getEvenRowBgColor() 
{
	return(evenRowBgColor);
}

public String getEvenRowBgColorName()
{
	String name = super.getColorNameForColorHexCode(getEvenRowBgColor());
	return(name);
}

// for the text attributes of the even rows
public boolean getEvenRowFontBold() {
	boolean b = getEvenRowTextDefn().getFontBold();
	return(b);
}

public String getEvenRowFontColorName() {
	String s = getEvenRowTextDefn().getFontColorName();
	return(s);
}

public String getEvenRowFontFace() {
	String s = getEvenRowTextDefn().getFontFace();
	return(s);
}

public boolean getEvenRowFontItalic() {
	boolean b = getEvenRowTextDefn().getFontItalic();	
	return(b);
}

public int getEvenRowFontSize() {
	int i = getEvenRowTextDefn().getFontSize();	
	return(i);
}

public boolean getEvenRowFontStrike() {
	boolean b = getEvenRowTextDefn().getFontStrike();
	return(b);
}

public boolean getEvenRowFontUnderline() {
	boolean b = getEvenRowTextDefn().getFontUnderline();
	return(b);
}

//Returns the even row text definition, will create a new one
// if it does not exist.
public TextHtmlElement getEvenRowTextDefn()
{
	if (evenRowTextDefn == null)
		evenRowTextDefn = new TextHtmlElement();
	
	return(evenRowTextDefn);
}

/**
 * True if has overflow
 */
public boolean getHasOverflow()
{
	return(hasOverflow);
}

// the background colour of the header row
public String getHeaderBgColor() 
{
	return(headerBgColor);
}

public String getHeaderBgColorName()
{
	String name = super.getColorNameForColorHexCode(getHeaderBgColor());
	return(name);
}

// the text element used for the header row
public boolean getHeaderFontBold() {
	boolean b = getHeaderTextDefn().getFontBold();
	return(b);
}

public String getHeaderFontColorName() {
	String s = getHeaderTextDefn().getFontColorName();	
	return(s);
}

public String getHeaderFontFace() {
	String s = getHeaderTextDefn().getFontFace();	
	return(s);
}

public boolean getHeaderFontItalic() {
	boolean b = getHeaderTextDefn().getFontItalic();	
	return(b);
}

public int getHeaderFontSize() {
	int i = getHeaderTextDefn().getFontSize();	
	return(i);
}

public boolean getHeaderFontStrike() {
	boolean b = getHeaderTextDefn().getFontStrike();	
	return(b);
}

public boolean getHeaderFontUnderline() {
	boolean b = getHeaderTextDefn().getFontUnderline();	
	return(b);
}

/** 
 * Returns the header text definition, will create a new one
 * if it does not exist.
 */
public TextHtmlElement getHeaderTextDefn()
{
	if (headerTextDefn == null)
		headerTextDefn = new TextHtmlElement();
	
	return(headerTextDefn);
}

/**
 * Returns the instance id stored with the scrolling table.
 */
public String getInstanceId()
{
	return(instanceId);
}

/**
 * Returns locale
 */
public Locale getLocale()
{
	if (locale == null)
		locale = Locale.getDefault();
		
	return(locale);
}

/**
 * Returns the localized message for the specified key.
 */
protected String getLocalizedMsg(String msgKey)
{
	String msg = "";
	try
	{
		ResourceBundle bundle = ResourceBundle.getBundle("com.teldelor.util.ui.web.view.ScrollMsgs", getLocale());
		msg = bundle.getString(msgKey);
	}
	catch (MissingResourceException e)
	{
		// return default
		msg = msgKey;
	}
	
	return(msg);
}

/**
 * Returns the localized message for the specified key,
 * with the args substituted for {0}, {1}, {2}...
 */
protected String getLocalizedMsg(String msgKey, String[] args)
{
	if (args.length == 0)
		return(getLocalizedMsg(msgKey));
		
	String msg = msgKey;
	try
	{
		ResourceBundle bundle = ResourceBundle.getBundle("com.teldelor.util.ui.web.view.ScrollMsgs", getLocale());
		msg = bundle.getString(msgKey);
		msg = MessageFormat.format(msg, args);
	}
	catch (MissingResourceException e)
	{
		// return default
		msg = msgKey;
	}
	
	return(msg);
}

/**
 * Return the no of rows of data
 */
public int getNoDataRows()
{
	int no = 0;
	if (beanTable != null)
		no = beanTable.getRowCount();
	
	return(no);
}

// The number of rows to show on one page
public int getNoShowRows() 
{
	return(noShowRows);
}

/**
 * Return the display value for null data values.
 */
private String getNullDataDisplayValue()
{
	return(EMPTY_STRING_PLACEHOLDER);
}

// the background colour of the odd rows
public String getOddRowBgColor() 
{
	return(oddRowBgColor);
}

public String getOddRowBgColorName()
{
	String name = super.getColorNameForColorHexCode(getOddRowBgColor());
	return(name);
}

// for the text attributes of the odd rows
public boolean getOddRowFontBold() {
	boolean b = getOddRowTextDefn().getFontBold();
	return(b);
}

public String getOddRowFontColorName() {
	String s = getOddRowTextDefn().getFontColorName();	
	return(s);
}

public String getOddRowFontFace() {
	String s = getOddRowTextDefn().getFontFace();	
	return(s);
}

public boolean getOddRowFontItalic() {
	boolean b = getOddRowTextDefn().getFontItalic();	
	return(b);
}

public int getOddRowFontSize() {
	int i = getOddRowTextDefn().getFontSize();	
	return(i);
}

public boolean getOddRowFontStrike() {
	boolean b = getOddRowTextDefn().getFontStrike();	
	return(b);
}

public boolean getOddRowFontUnderline() {
	boolean b = getOddRowTextDefn().getFontUnderline();	
	return(b);
}

/**
 * Returns the odd row text definition, will create a new one
 * if it does not exist.
 */
public TextHtmlElement getOddRowTextDefn()
{
	if (oddRowTextDefn == null)
		oddRowTextDefn = new TextHtmlElement();	
	
	return(oddRowTextDefn);
}

/**
 * Returns the form action id that should be used when the scroller
 * detects overflow.
 */
public String getOverflowEventId()
{
	return(overflowEventId);
}

/**
 * Return the logical name of the property.
 */
public String getPropertyName()
{
	return(propertyName);
}

/**
 * Returns the scrollEventListenerId - which is the eventId that the
 * target listener is listening for
 */
public String getScrollEventListenerId()
{
	return(scrollEventListenerId);
}

/**
 * Return a message that includes positional info about the data
 * being displayed
 */
protected String getScrollPositionMsg()
{
	String msg;
	
	// create a message showing positional info
	int startRow = beanTableState.getCurrentStartRowIndex() + 1;
	int finishRow = startRow + beanTableState.getCurrentPageSize() - 1;
	int noRows = beanTable.getRowCount();
	if (finishRow > noRows)
		finishRow = noRows;	
	
	if (noRows == 0)
	{
		msg = getLocalizedMsg("scroll.norecordsmsg");
	}
	else
	{
		String args[] = new String[3];
		args[0] = String.valueOf(startRow);
		args[1] = String.valueOf(finishRow);
		args[2] = String.valueOf(noRows);
		msg = getLocalizedMsg("scroll.positionmsg", args);
	}
	
	return(msg);
}

/**
 * Returns the form action id that should be used when the scroller
 * detects that a row has been selected.
 */
public String getSelectEventId()
{
	return(selectEventId);
}

/**
 * Return the data value at row/col as a string
 */
private String getStringDataValueAt(int rowIndex, int colDataIndex)
{
	Object value = null;

	String colName = getColumnName(colDataIndex);
	String colFormatter = getColumnFormatter(colDataIndex);
	
	try
	{
		value = beanTable.getValueAt(rowIndex, colName);
    }
	catch (NoSuchColumnException e)
	{
		value = getDataAccessErrorDisplayValue(e.getMessage());
	}
	catch (Exception e)
	{
		value = getDataAccessErrorDisplayValue("Unexpected");
	}	    			
					
	ColumnFormatter f = null;
	String stringValue = getNullDataDisplayValue();
	if (value != null)
	{
		f = GetColumnFormatter(colFormatter);
		stringValue = f.format(value, locale);
		if (stringValue.length() == 0)
			stringValue = EMPTY_STRING_PLACEHOLDER;
	}
		
	return(stringValue);
}		

/**
 * Returns the submitURL where the form must be sent.
 */
public String getSubmitURL()
{
	return(submitURL);
}

/** 
 * Return the table used for rendering the scrolling table
 */
public TableHtmlElement getTableHtmlElement() 
{
	if (table == null) 
	{
		table = new TableHtmlElement();
	}
	return(table);
}

/**
 * Returns the logical name of the viewbean that owns this table.
 */
public String getViewBeanName()
{
	return(viewBeanName);
}

/**
 * Initializes the column Formatters
 */
private static void InitColumnFormatters()
{
	columnFormatters = new Hashtable();
	// the standard named formatters, as the generic table registers them
	GenericTableHtmlElement.GetColumnFormatter(DefaultColumnFormatter.DEFAULT_NAME);
	columnFormatters.putAll(GenericTableHtmlElement.columnFormatters);
	RegisterColumnFormatter(GetDefaultColumnFormatter());	
	return;
}

/**
 * is bottom scroll required ?
 */
private boolean isBottomScrollReqd()
{
	boolean ans = (beanTableState.getCurrentStartRowIndex() + getNoShowRows()) >= beanTable.getRowCount();
	
	// reverse answer
	return(ans == false);
}

/**
 * is down scroll required ?
 */
private boolean isDnScrollReqd()
{
	boolean ans = isBottomScrollReqd();
	
	return(ans);
}

/**
 * Is the number even
 */
private boolean isEvenNo(int no)
{
	boolean flag = (no/2) * 2 == no;
	return(flag);
}

/**
 * is PgDn scroll required ?
 */
private boolean isPgDnScrollReqd()
{
	boolean ans = ((beanTableState.getCurrentStartRowIndex() + getNoShowRows()) >= beanTable.getRowCount());
	
	// return opposite
	return(ans == false);
}

/**
 * is PgUp scroll required ?
 */
private boolean isPgUpScrollReqd()
{
	boolean ans = (beanTableState.getCurrentStartRowIndex() - getNoShowRows()) <= 0;
	
	// return opposite
	return(ans == false);
}

/**
 * is top scroll required ?
 */
private boolean isTopScrollReqd()
{
	boolean ans = (beanTableState.getCurrentStartRowIndex()) == 0;
	
	// reverse answer
	return(ans == false);
}

/**
 * is up scroll required ?
 */
private boolean isUpScrollReqd()
{
	boolean ans = isTopScrollReqd();
	
	return(ans);
}

/**
 * register a column formatter.
 */
public static void RegisterColumnFormatter(ColumnFormatter f)
{
	if (columnFormatters == null)
		InitColumnFormatters();
		
	String name = f.getName().toUpperCase();
	columnFormatters.put(name, f);	
	
	return;
}

/**
 * Set to true if you want the table to render a select column
 */
public void setAllowSelect(boolean flag)
{
	allowSelect = flag;
	return;
}

/**
 * Set the bean table
 */
public void setBeanTable(BeanTable bt)
{
	beanTable = bt;
	return;
}

/**
 * Set the bean table state
 */
public void setBeanTableState(BeanTableState state)
{
	beanTableState = state;
	
	setHasOverflow(state.getHasOverflow());
	
	return;
}

/**
 * Set the border width of the table
 */
public void setBorder(int i) 
{
	getTableHtmlElement().setBorder(i);
	return;
}

/**
 * Set the border color of the table
 */ 
public void setBorderColor(String s)
{
	getTableHtmlElement().setBorderColor(s);
	return;
}

/**
 * Set the dark border color of the table
 */ 
public void setBorderColorDark(String s)
{
	getTableHtmlElement().setBorderColorDark(s);
	return;
}

/**
 * Set the dark border color of the table
 */ 
public void setBorderColorDarkName(String s)
{
	getTableHtmlElement().setBorderColorDarkName(s);
	return;
}

/**
 * Set the light border color of the table
 */ 
public void setBorderColorLight(String s)
{
	getTableHtmlElement().setBorderColorLight(s);
	return;
}

/**
 * Set the light border color of the table
 */ 
public void setBorderColorLightName(String s)
{
	getTableHtmlElement().setBorderColorLightName(s);
	return;
}

/**
 * Set the border color of the table
 */ 
public void setBorderColorName(String s)
{
	getTableHtmlElement().setBorderColorName(s);
	return;
}

/**
 * Set the cell padding for all cells in the table
 */
public void setCellPadding(int i)
{
	getTableHtmlElement().setCellPadding(i);
	return;
}

/**
 * Set the cell spacing for all cells in the table
 */
public void setCellSpacing(int i)
{
	getTableHtmlElement().setCellSpacing(i);
	return;
}

/**
 * Set the <TD> alignment for supplied columns
 * Defined settings : (left | right | center | justify | char)
 */
public void setColumnAlignmentDefns(Vector v)
{
	colAlignmentDefns = v;
	return;
}

/**
 * Set the formatter defns to be used with this column when converting
 * a tables of values into string for rendering.
 * Defined values : (default).
 */
public void setColumnFormatters(Vector v)
{
	colFormatters = v;	
	return;
}

/**
 * Set the column headers
 */
public void setColumnHeaders(Vector v)
{
	colHeaders = v;
	return;
}       	

/**
 * Set the column names
 */
public void setColumnNames(Vector v)
{
	colNames = v;
	return;
}       	

/**
 * Set the background colour of the even rows
 */
public void setEvenRowBgColor(String s) 
{
	evenRowBgColor = s;
	return;
}

public void setEvenRowBgColorName(String s) 
{
	setEvenRowBgColor(super.getHexCodeForColorName(s));
	return;
}

/**
 * Set the text attributes of the even rows
 */
public void setEvenRowFontBold(boolean b) {

	getEvenRowTextDefn().setFontBold(b);
	return;
}

public void setEvenRowFontColorName(String s) {

	getEvenRowTextDefn().setFontColorName(s);     		
	return;
}

public void setEvenRowFontFace(String s) {

	getEvenRowTextDefn().setFontFace(s);     		
	return;
}

public void setEvenRowFontItalic(boolean b) {

	getEvenRowTextDefn().setFontItalic(b);     		
	return;
}

public void setEvenRowFontSize(int i) {

	getEvenRowTextDefn().setFontSize(i);     		
	return;
}

public void setEvenRowFontStrike(boolean b) {

	getEvenRowTextDefn().setFontStrike(b);     		
	return;
}

public void setEvenRowFontUnderline(boolean b) {

	getEvenRowTextDefn().setFontUnderline(b);     		
	return;
}

/**
 * Set the entire text defn of the specified type
 */
public void setEvenRowTextDefn(TextHtmlElement text)
{
	evenRowTextDefn = text;
	return;
}

/**
 * Set this to true if the data stream that generated the original
 * BeanTableState has overflowed the limit and thus has been truncated.
 */
public void setHasOverflow(boolean flag)
{
	hasOverflow = flag;
	return;
}

/**
 * Set the background colour of the header row
 */
public void setHeaderBgColor(String s) 
{
	headerBgColor = s;
	return;
}

public void setHeaderBgColorName(String s) 
{
	setHeaderBgColor(super.getHexCodeForColorName(s));
	return;
}

/**
 * Set the attributes of the text element of the specified type of table row
 */
public void setHeaderFontBold(boolean b) {

	getHeaderTextDefn().setFontBold(b);     		
	return;
}

public void setHeaderFontColorName(String s) {

	getHeaderTextDefn().setFontColorName(s);     		
	return;
}

public void setHeaderFontFace(String s) {

	getHeaderTextDefn().setFontFace(s);     		
	return;
}

public void setHeaderFontItalic(boolean b) {

	getHeaderTextDefn().setFontItalic(b);     		
	return;
}

public void setHeaderFontSize(int i) {

	getHeaderTextDefn().setFontSize(i);     		
	return;
}

public void setHeaderFontStrike(boolean b) {

	getHeaderTextDefn().setFontStrike(b);     		
	return;
}

public void setHeaderFontUnderline(boolean b) {

	getHeaderTextDefn().setFontUnderline(b);     		
	return;
}

public void setHeaderTextDefn(TextHtmlElement text)
{
	headerTextDefn = text;
	return;
}

/**
 * Set the instance id stored with the scrolling table.
 */
public void setInstanceId(String s)
{
	instanceId = s;
	return;
}

/**
 * Set locale
 */
public void setLocale(Locale l)
{
	locale = l;
	return;
}

/**
 * Set the number of rows to show on one page
 */
public void setNoShowRows(int i)
{
	noShowRows = i;
	return;
} 

/**
 * Set the background colour of the odd rows
 */
public void setOddRowBgColor(String s) 
{
	oddRowBgColor = s;
}

public void setOddRowBgColorName(String s) 
{
	setOddRowBgColor(super.getHexCodeForColorName(s));
	return;
}

/**
 * Set the the text attributes of the odd rows
 */
public void setOddRowFontBold(boolean b) {

	getOddRowTextDefn().setFontBold(b);     		
	return;
}

public void setOddRowFontColorName(String s) {

	getOddRowTextDefn().setFontColorName(s);     		
	return;
}

public void setOddRowFontFace(String s) {

	getOddRowTextDefn().setFontFace(s);     		
	return;
}

public void setOddRowFontItalic(boolean b) {

	getOddRowTextDefn().setFontItalic(b);     		
	return;
}

public void setOddRowFontSize(int i) {

	getOddRowTextDefn().setFontSize(i);     		
	return;
}

public void setOddRowFontStrike(boolean b) {

	getOddRowTextDefn().setFontStrike(b);     		
	return;
}

public void setOddRowFontUnderline(boolean b) {

	getOddRowTextDefn().setFontUnderline(b);     		
	return;
}

/**
 * Set the odd row text definition
 */
public void setOddRowTextDefn(TextHtmlElement text)
{
	oddRowTextDefn = text;
	return;
}

/**
 * Provide the form action id that should be used when the scroller
 * detects overflow.
 */
public void setOverflowEventId(String s)
{
	overflowEventId = s;
	return;
}

/**
 * Set the logical name of the property
 */
public void setPropertyName(String s)
{
	propertyName = s;
	return;
}

/**
 * Set the scrollEventListenerId - which is the eventId that
 * the target listener is listening for.
 */
public void setScrollEventListenerId(String s)
{
	scrollEventListenerId = s;	
	return;
}

/**
 * Provide the form action id that should be used when the scroller
 * detects that a row has been selected.
 */
public void setSelectEventId(String s)
{
	selectEventId = s;
	return;
}

/**
 * Set to true if you want the table to render column headers
 */
public void setShowHeaders(boolean flag)
{
	showHeaders = flag;
	return;       
}

/**
 * Set to true if you want show msgs about positining within the scrolling area.
 */
public void setShowPositionMsg(boolean flag)
{
	showPositionMsg = flag;
}

/**
 * Set the submit URL.
 */
public void setSubmitURL(String s)
{
	submitURL = s;
	return;
}
/**
 * Provide the view bean name that owns the table
 */
public void setViewBeanName(String s)
{
	viewBeanName = s;
	return;
}

/**
 * Write out code to format the HtmlElement
 */
@Override
public void writeFormatScriptlet(String refSymbol, PrintWriter w)
{
	// for the attributes of the internal table element
	w.println(refSymbol + ".setBorder(" + getBorder() + ");" );
	if (getBorderColor() != null)
		w.println(refSymbol + ".setBorderColor(\"" + getBorderColor() + "\");");	
	w.println(refSymbol + ".setCellSpacing(" + getCellSpacing() + ");");
	w.println(refSymbol + ".setCellPadding(" + getCellPadding() + ");");
	
	// the background colour of the header row
	if (getHeaderBgColor() != null)
		w.println(refSymbol + ".setHeaderBgColor(\"" + getHeaderBgColor() + "\");");

	// the background colour of the even rows
	if (getEvenRowBgColor() != null)
		w.println(refSymbol + ".setEvenRowBgColor(\"" + getEvenRowBgColor() + "\");");
		
	// the background colour of the odd rows
	if (getOddRowBgColor() != null)
		w.println(refSymbol + ".setOddRowBgColor(\"" + getOddRowBgColor() + "\");");

	// for the text attributes of the header row
	w.println(refSymbol + ".setHeaderFontBold(" + getHeaderFontBold() + ");");
	w.println(refSymbol + ".setHeaderFontColorName(\"" + getHeaderFontColorName() + "\");");
	w.println(refSymbol + ".setHeaderFontFace(\"" + getHeaderFontFace() + "\");");
	w.println(refSymbol + ".setHeaderFontItalic(" + getHeaderFontItalic() + ");");
	w.println(refSymbol + ".setHeaderFontSize(" + getHeaderFontSize() + ");");
	w.println(refSymbol + ".setHeaderFontStrike(" + getHeaderFontStrike() + ");");
	w.println(refSymbol + ".setHeaderFontUnderline(" + getHeaderFontUnderline() + ");");			
		
	// for the text attributes of the even rows
	w.println(refSymbol + ".setEvenRowFontBold(" + getEvenRowFontBold() + ");");
	w.println(refSymbol + ".setEvenRowFontColorName(\"" + getEvenRowFontColorName() + "\");");
	w.println(refSymbol + ".setEvenRowFontFace(\"" + getEvenRowFontFace() + "\");");
	w.println(refSymbol + ".setEvenRowFontItalic(" + getEvenRowFontItalic() + ");");
	w.println(refSymbol + ".setEvenRowFontSize(" + getEvenRowFontSize() + ");");
	w.println(refSymbol + ".setEvenRowFontStrike(" + getEvenRowFontStrike() + ");");
	w.println(refSymbol + ".setEvenRowFontUnderline(" + getEvenRowFontUnderline() + ");");
		
	// for the text attributes of the odd rows
	w.println(refSymbol + ".setOddRowFontBold(" + getOddRowFontBold() + ");");
	w.println(refSymbol + ".setOddRowFontColorName(\"" + getOddRowFontColorName() + "\");");
	w.println(refSymbol + ".setOddRowFontFace(\"" + getOddRowFontFace() + "\");");
	w.println(refSymbol + ".setOddRowFontItalic(" + getOddRowFontItalic() + ");");
	w.println(refSymbol + ".setOddRowFontSize(" + getOddRowFontSize() + ");");
	w.println(refSymbol + ".setOddRowFontStrike(" + getOddRowFontStrike() + ");");
	w.println(refSymbol + ".setOddRowFontUnderline(" + getOddRowFontUnderline() + ");");
	
	return;
}

/**
 * Write out the html representation of the HTMLElement
 */
@Override
public void writeHtml(PrintWriter w) 
{
	//build form which contains the table
	buildForm();
	
	// this will write out the form html
	form.writeHtml(w);
	
	return;
}
	
}
