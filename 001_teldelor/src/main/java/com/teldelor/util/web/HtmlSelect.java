package com.teldelor.util.web;

import java.lang.reflect.Array;

/**
 * A SELECT element built from a name, a size, one preselected default item and a list of further
 * options.
 */
public class HtmlSelect extends HtmlObject {
	private static final String SELECT_START = "<SELECT ";
	private static final String OPTION = "<OPTION>";
	private static final String OPTION_SELECTED = "<OPTION SELECTED>";
	private static final String MULTIPLE_SELECT = " MULTIPLE";
	private static final String SIZE = " SIZE=";
	private static final String DEFAULT_NAME = "HtmlSelect";
	private static final String DEFAULT_SIZE = "1";
	private static final String SELECT_END = "</SELECT>";

	private boolean isMultiple = false; //Whether HTML selection is multiple selectable.
	private boolean isDefault = false; //set to be default options.
	private boolean isOptionList = false; //Option list set.
	private boolean isWithLineBreak = false; //Whether a line break follows this item so that 
												//next item will begin in a new line.

	private int aListLength = 0; //HTML selection list length.
	private String aSelectName = null; //HTML selection name.
	private String aSelectSize = null; //HTML selection size.
	private String[] anOptionList = null; //HTML Option list.
	private String anOptionDefaultItem = null; //Default option item if it should be set.
	private String aSelectScript = null; //HTML selection script.

	/**
	 * To make sure the item list is valid.
	 * 
	 * @param aList  Itemlist
	 * 
	 */
	private void checkItemList(String[] aList) {
		if (aList == null) {
			throw new IllegalArgumentException("HtmlSelect.checkItemList: Null List passed.");
		}

		int anIndex = 0;

		for (anIndex = 0; anIndex < Array.getLength(aList); anIndex++) {
			if (aList[anIndex] == null) {
				throw new IllegalArgumentException("HtmlSelect.checkItemList: Null Item passed.");
			}
		}

	} //End of checkItemList.

	/**
	 * Check validation of object selection parameters.
	 *
	 * 
	 * @param aName
	 * @param aSize
	 * @param anOptionList
	 * @param anOptionDefault
	 * 
	 */
	public void checkSelectParms(String aName, String aSize, String[] anOptionList, String anOptionDefault) {
		// Every argument is required, down to each list entry. An empty list passes and yields
		// only the default option.
		if (aName == null) {
			throw new IllegalArgumentException("HtmlSelect.checkNameAndSize: Null Name is passed.");
		}

		if (aSize == null) {
			throw new IllegalArgumentException("HtmlSelect.checkNameAndSize: Null Size is passed.");
		}

		if (anOptionList == null) {
			throw new IllegalArgumentException("HtmlSelect.checkItemList: Null List passed.");
		}

		int anIndex = 0;

		for (anIndex = 0; anIndex < Array.getLength(anOptionList); anIndex++) {
			if (anOptionList[anIndex] == null) {
				throw new IllegalArgumentException("HtmlSelect.checkItemList: Null Item passed.");
			}
		}

		if (anOptionDefault == null) {
			throw new IllegalArgumentException("HtmlSelect.setOptionDefault: Null Default Item passed.");
		}

	} //End of checkSelectParms.

	public void finalize() {
	}

	/**
	 * Generates the selection object list into HTML script.
	 *
	 * 
	 * @return aSelectScript
	 * 
	 */
	public String generate() throws IllegalArgumentException {
		// setSelect("Color", "1", {"Red", "Blue"}, "Green", false, true) yields <SELECT  SIZE="1"
		// NAME="Color">, then <OPTION SELECTED>Green, <OPTION>Red, <OPTION>Blue and </SELECT>,
		// each on its own line, followed by <BR>.
		aSelectScript = SELECT_START;

		// The size is kept as a string, so it is escaped the same way as the name.
		aSelectScript = aSelectScript + SIZE + QUOTE + escapeHtml(aSelectSize) + QUOTE;

		aSelectScript = aSelectScript + NAME + QUOTE + escapeHtml(aSelectName) + QUOTE;

		if (isMultiple) {
			aSelectScript = aSelectScript + MULTIPLE_SELECT;
		}

		// Options start on the line after the opening tag.
		aSelectScript = aSelectScript + END_TAG + LINE_BREAK;

		generateOptions();

		aSelectScript = aSelectScript + SELECT_END + LINE_BREAK;

		if (isWithLineBreak) {
			aSelectScript = aSelectScript + HTML_LINE_BREAK;
		}

		return aSelectScript;

	} //End of generate.

	/**
	 * Generate the options part of selection object.
	 *
	 * 
	 */
	private void generateOptions() {
		int anIndex = 0;

		// The default is written first as the selected option, ahead of the list; if it also
		// appears in the list, it is written twice.
		if (isDefault) {
			aSelectScript = aSelectScript + OPTION_SELECTED;

			aSelectScript = aSelectScript + escapeHtml(anOptionDefaultItem) + LINE_BREAK;
		}

		if (isOptionList) {
			// aListLength is taken from the same array in setSelect, so it matches anOptionList.
			for (anIndex = 0; anIndex < aListLength; anIndex++) {
				aSelectScript = aSelectScript + OPTION;

				aSelectScript = aSelectScript + escapeHtml(anOptionList[anIndex]) + LINE_BREAK;
			}
		}

	} //End of generateOptions.

	/**
	 * Encode text for output inside HTML content or a quoted attribute.
	 *
	 */
	private static String escapeHtml(String aText) {
		if (aText == null) {
			return null;
		}

		StringBuffer aBuffer = new StringBuffer(aText.length());

		for (int anIndex = 0; anIndex < aText.length(); anIndex++) {
			char aChar = aText.charAt(anIndex);

			switch (aChar) {
				case '&': aBuffer.append("&amp;"); break;
				case '<': aBuffer.append("&lt;"); break;
				case '>': aBuffer.append("&gt;"); break;
				case '"': aBuffer.append("&quot;"); break;
				case '\'': aBuffer.append("&#39;"); break;
				default: aBuffer.append(aChar);
			}
		}

		return aBuffer.toString();

	} //End of escapeHtml.

	public String getName() {
		return aSelectName;

	} //End of getName.

	public String getOptionDefault() {
		return anOptionDefaultItem;

	} //End of getOptionDefault.

	public String[] getOptionList() {
		return anOptionList;

	} //End of getOptionList.

	public String getSize() {
		return aSelectSize;

	} //End of getSize.

	public boolean isMultiple() {
		return isMultiple;

	} //End of isMultiple.

	/**
	 * To set a selection object into HTML script.
	 *
	 * 
	 * @param aName
	 * @param aSize
	 * @param anOptionList
	 * @param anOptionDefault
	 * @param isWithMultiple
	 * @param isLineBreak
	 * 
	 */
	public void setSelect(String aName, String aSize, String[] anOptionList, String anOptionDefault, boolean isWithMultiple, boolean isLineBreak) 
																	throws IllegalArgumentException {
		try {
			// All checks run before any field changes, so a rejected call leaves the previous
			// select unchanged.
			checkSelectParms(aName, aSize, anOptionList, anOptionDefault);

		}
		catch (IllegalArgumentException argExcept) {
			throw argExcept;
		}

		aSelectName = aName;

		aSelectSize = aSize;

		isDefault = true;

		anOptionDefaultItem = anOptionDefault;

		isOptionList = true;

		aListLength = Array.getLength(anOptionList);

		// The caller's array itself is kept. Later changes to its entries show up in the next
		// generate and through getOptionList.
		this.anOptionList = anOptionList;

		isWithLineBreak = isLineBreak;

		if (isWithMultiple) {
			isMultiple = true;
		}

	} //End of setSelect.

	public String toString() {
		return super.toString();
	}

} //End of class HtmlSelect.
