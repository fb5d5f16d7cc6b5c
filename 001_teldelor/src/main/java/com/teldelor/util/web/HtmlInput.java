package com.teldelor.util.web;

/**
 * One INPUT element whose kind is chosen by a set*Type call. Only the builder for that kind
 * contributes attributes.
 */
public class HtmlInput extends HtmlObject {
	private static final String INPUT_START = "<INPUT ";
	private static final String TYPE = " TYPE=";
	/**
	 * The type constants carry their own quotes, so TYPE plus a type gives TYPE="TEXT" with no
	 * QUOTE around it.
	 */
	private static final String TEXT_TYPE = "\"TEXT\"";
	private static final String CHECKBOX_TYPE = "\"CHECKBOX\"";
	private static final String HIDDEN_TYPE = "\"HIDDEN\"";
	private static final String IMAGE_TYPE = "\"IMAGE\"";
	private static final String PASSWORD_TYPE = "\"PASSWORD\"";
	private static final String RADIO_TYPE = "\"RADIO\"";
	private static final String RESET_TYPE = "\"RESET\"";
	private static final String SUBMIT_TYPE = "\"SUBMIT\"";
	private static final String SRC = " SRC=";
	private static final String ALIGN = " ALIGN=";
	private static final String VALUE = " VALUE=";
	private static final String SIZE = " SIZE=";
	private static final String CHECKED = " CHECKED ";
	private static final String DISABLED = " DISABLED ";
	private static final String MAXLENGTH = " MAXLENGTH=";

	private String aContentType = null; //Type of the contents.
	private String aContentName = null; //Name of the contents.
	private String aContentSrc = null; //Name of the image file to be represented.
	private String aContentAlign = null; //Position relative to item.
	private String aContentValue = null; //Default value.
	private int aContentMaxlength = 0; //Max length for text or password input.
	private int aContentSize = 0; //Size for text or password input.
	private boolean isImage = false;
	private boolean isText = false;
	private boolean isPassword = false;
	private boolean isRadio = false;
	private boolean isCheckbox = false;
	private boolean isSubmit = false;
	private boolean isReset = false;
	private boolean isHidden = false;
	private boolean isWithLineBreak = false; //True to let this component to end with a line break, 
												//so next component will begin in a new line.
	private boolean isChecked = false; //Whether is checked by default.
	private boolean isDisabled = false;
	private String aContentScript = null; //Generated html script.
	public HtmlInput() {
		// Only the name is set here; the type stays null until a set*Type method runs.
		this(DEFAULT_FORM_VALUE);

	} //End of Default constructor HtmlInput.

	/**
	 * Set input's name.
	 *
	 * 
	 */
	public HtmlInput(String aName) {
		aContentName = aName;

	} //End of overloading constructor HtmlInput.

	public void finalize() {
	}

	/**
	 * Encode text for output inside a quoted attribute.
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

	/**
	 * Generates script.
	 *
	 * 
	 * @return aContentScript  Generated script.
	 * 
	 */
	public String generate() throws IllegalArgumentException {
		// A type is required, so calling this before any set*Type method throws.
		if (aContentType == null || aContentName == null) {
			throw new IllegalArgumentException("HtmlInput.generate: Null Type or Name passed.");
		}

		// Each builder below starts again from INPUT_START. If more than one kind flag is true,
		// the markup from the last matching builder is the one returned.
		if (isImage) {
			generateImageInput();
		}

		if (isText || isPassword) {
			generateTextPasswordInput();
		}

		if (isCheckbox || isRadio) {
			generateRadioCheckboxInput();
		}

		if (isHidden) {
			generateHidden();
		}

		if (isSubmit || isReset) {
			generateSubmitReset();
		}

		// Added after the element markup so the next component begins on a new line.
		if (isWithLineBreak) {
			aContentScript = aContentScript + HTML_LINE_BREAK;
		}

		return aContentScript;

	} //End of generate.

	/**
	 * Generate hidden field html script.
	 *
	 * 
	 */
	private void generateHidden() {
		// Hidden fields carry only type, name and value.
		aContentScript = INPUT_START;

		aContentScript = aContentScript + TYPE + aContentType;

		aContentScript = aContentScript + NAME + QUOTE + escapeHtml(aContentName) + QUOTE;

		aContentScript = aContentScript + VALUE + QUOTE + escapeHtml(aContentValue) + QUOTE;

		aContentScript = aContentScript + END_TAG;

	} //End of generateHidden.

	/**
	 * Generate image field html script.
	 *
	 * 
	 */
	private void generateImageInput() {
		if (aContentAlign == null || aContentSrc == null) {
			return;
		}

		aContentScript = INPUT_START;

		aContentScript = aContentScript + TYPE + aContentType;

		aContentScript = aContentScript + NAME + QUOTE + escapeHtml(aContentName) + QUOTE;

		aContentScript = aContentScript + ALIGN + QUOTE + escapeHtml(aContentAlign) + QUOTE;

		aContentScript = aContentScript + SRC + QUOTE + escapeHtml(aContentSrc) + QUOTE;

		aContentScript = aContentScript + END_TAG;

	} //End of generateImageInput.

	/**
	 * Generate checkbox or radio field html script.
	 *
	 * 
	 */
	private void generateRadioCheckboxInput() {
		aContentScript = INPUT_START;

		aContentScript = aContentScript + TYPE + aContentType;

		aContentScript = aContentScript + NAME + QUOTE + escapeHtml(aContentName) + QUOTE;

		aContentScript = aContentScript + VALUE + QUOTE + escapeHtml(aContentValue) + QUOTE;

		// CHECKED and DISABLED are bare attributes padded with spaces, so both together give
		// VALUE="1" CHECKED  DISABLED >.
		if (isChecked) {
			aContentScript = aContentScript + CHECKED;
		}

		if (isDisabled) {
			aContentScript = aContentScript + DISABLED;
		}

		aContentScript = aContentScript + END_TAG;

	} //End of generateRadioCheckboxInput.

	/**
	 * Generate submit or reset field html script.
	 *
	 * 
	 */
	private void generateSubmitReset() {
		// For setSubmitType("Name", "OK") this builds <INPUT  TYPE="SUBMIT" NAME="Name"
		// VALUE="OK">. The doubled space comes from INPUT_START and TYPE each holding one.
		aContentScript = INPUT_START;

		aContentScript = aContentScript + TYPE + aContentType;

		aContentScript = aContentScript + NAME + QUOTE + escapeHtml(aContentName) + QUOTE;

		aContentScript = aContentScript + VALUE + QUOTE + escapeHtml(aContentValue) + QUOTE;

		aContentScript = aContentScript + END_TAG;

	} //End of generateSubmitReset.

	/**
	 * Generate password or text field html script.
	 *
	 * 
	 */
	private void generateTextPasswordInput() {
		aContentScript = INPUT_START;

		aContentScript = aContentScript + TYPE + aContentType;

		aContentScript = aContentScript + NAME + QUOTE + escapeHtml(aContentName) + QUOTE;

		aContentScript = aContentScript + VALUE + QUOTE + escapeHtml(aContentValue) + QUOTE;

		// Size and max length are ints that the setters hold to at least 1, so they need no
		// escaping. Size 10 with max 20 gives MAXLENGTH="20" SIZE="10".
		aContentScript = aContentScript + MAXLENGTH + QUOTE + aContentMaxlength + QUOTE;

		aContentScript = aContentScript + SIZE + QUOTE + aContentSize + QUOTE;

		aContentScript = aContentScript + END_TAG;

	} //End of generateTextPasswordInput.

	public String getAlign() {
		return aContentAlign;
	}

	public String getHtmlScript() {
		return aContentScript;
	}

	public String getName() {
		return aContentName;
	}

	public String getSrc() {
		return aContentSrc;
	}

	public String getType() {
		return aContentType;
	}

	/**
	 * Set component type to be a checkbox.
	 * 
	 <INPUT TYPE="checkbox" NAME="fragrance" VALUE="LILAC" checked>Lilac<BR>
	<INPUT TYPE="checkbox" NAME="fragrance" VALUE="ROSE" disabled>Rose<BR>
	<INPUT TYPE="checkbox" NAME="fragrance" VALUE="VIOLET">Violet<BR>
	<INPUT TYPE="checkbox" NAME="fragrance" VALUE="CARNATION" checked disabled>Carnation<BR>
	<BR>
	<INPUT TYPE="radio" NAME="LEVEL" VALUE="1" checked disabled>Checkbox level 1<BR>
	<INPUT TYPE="radio" NAME="LEVEL" VALUE="2">Checkbox level 2<BR>
	<INPUT TYPE="radio" NAME="LEVEL" VALUE="3">Checkbox level 3<BR>
	 * @param aName
	 * @param aValue
	 * @param isChecked
	 * @param isDisabled
	 */
	public void setCheckboxType(String aName, String aValue, boolean isChecked, boolean isDisabled) {
		// Name and value are required. The checked and disabled flags are stored here, and only
		// the radio and checkbox builder writes them.
		if (aName == null || aValue == null) {
			throw new IllegalArgumentException("HtmlInput.setCheckboxType: Null Argument(s) passed.");
		}

		aContentName = aName;

		aContentValue = aValue;

		this.isChecked = isChecked;

		this.isDisabled = isDisabled;

		aContentType = CHECKBOX_TYPE;

		isCheckbox = true;

		// Every other kind flag is cleared, so generate runs only the checkbox builder.
		isImage = false;

		isText = false;

		isPassword = false;

		isRadio = false;

		isSubmit = false;

		isReset = false;

		isHidden = false;

	} //End of setCheckboxType.

	/**
	 * Set component type to be hidden.
	 * 
	 * @param aName
	 * @param aValue
	 * 
	 */
	public void setHiddenType(String aName, String aValue) {
		if (aName == null || aValue == null) {
			throw new IllegalArgumentException("HtmlInput.setHiddenType: Null Argument(s) passed.");
		}

		aContentName = aName;

		aContentValue = aValue;

		aContentType = HIDDEN_TYPE;

		isHidden = true;

		isImage = false;

		isText = false;

		isPassword = false;

		isRadio = false;

		isSubmit = false;

		isReset = false;

		isCheckbox = false;

	} //End of setHiddenType.

	/**
	 * Set the line break after the current component so next component will begin in a new line.
	 *
	 * 
	 * @param isBreak
	 */
	public void setHtmlLineBreak(boolean isBreak) {
		isWithLineBreak = isBreak;

	} //End of setHtmlLineBreak.

	/**
	 * Set component type to be an image button.
	 *
	 * 
	 * @param anAlign
	 * @param aName
	 * @param aSrc
	 * 
	 */
	public void setImageType(String anAlign, String aName, String aSrc) {
		if (anAlign == null || aName == null || aSrc == null) {
			throw new IllegalArgumentException("HtmlInput.setImageType: Null Argument(s) passed.");
		}

		// Align and src are stored only here and read only by the image builder; an image input
		// writes no value.
		aContentAlign = anAlign;

		aContentName = aName;

		aContentSrc = aSrc;

		aContentType = IMAGE_TYPE;

		isImage = true;

		isText = false;

		isPassword = false;

		isRadio = false;

		isSubmit = false;

		isReset = false;

		isCheckbox = false;

		isHidden = false;

	} //End of setImageType.

	/**
	 * Set component type to be a password box.
	 *
	 * 
	 * @param aName
	 * @param aValue
	 * @param aSize
	 * @param aMaxLength
	 * 
	 */
	public void setPasswordType(String aName, String aValue, int aSize, int aMaxLength) {
		if (aName == null || aValue == null) {
			throw new IllegalArgumentException("HtmlInput.setPasswordType: Null Argument(s) passed.");
		}

		// Size or max length below 1 is rejected before any field changes.
		if (aSize < 1 || aMaxLength < 1) {
			throw new IllegalArgumentException("HtmlInput.setPasswordType: Invalid Size or Length.");
		}

		aContentName = aName;

		aContentValue = aValue;

		aContentSize = aSize;

		aContentMaxlength = aMaxLength;

		// Password input shares the text builder, so it writes value, max length and size the same
		// way as a text box.
		aContentType = PASSWORD_TYPE;

		isPassword = true;

	} //End of setPasswordType.

	/**
	 * Set component type to be a radio button.
	 *
	 * 
	 * @param aName
	 * @param aValue
	 * @param isChecked
	 * @param isDisabled
	 * 
	 */
	public void setRadioType(String aName, String aValue, boolean isChecked, boolean isDisabled) {
		if (aName == null || aValue == null) {
			throw new IllegalArgumentException("HtmlInput.setRadioType: Null Argument(s) passed.");
		}

		aContentName = aName;

		aContentValue = aValue;

		this.isChecked = isChecked;

		this.isDisabled = isDisabled;

		aContentType = RADIO_TYPE;

		isRadio = true;

		isImage = false;

		isText = false;

		isPassword = false;

		isSubmit = false;

		isReset = false;

		isCheckbox = false;

		isHidden = false;

	} //End of setRadioType.

	/**
	 * Set component type to be a reset button.
	 *
	 * 
	 * @param aName
	 * @param aValue
	 * 
	 */
	public void setResetType(String aName, String aValue) {
		if (aName == null || aValue == null) {
			throw new IllegalArgumentException("HtmlInput.setResetType: Null Argument(s) passed.");
		}

		aContentName = aName;

		aContentValue = aValue;

		aContentType = RESET_TYPE;

		isReset = true;

		isImage = false;

		isText = false;

		isPassword = false;

		isRadio = false;

		isSubmit = false;

		isCheckbox = false;

		isHidden = false;

	} //End of setResetType.

	/**
	 * Set component type to be a submit button.
	 *
	 * 
	 * @param aName
	 * @param aValue
	 * 
	 */
	public void setSubmitType(String aName, String aValue) {
		if (aName == null || aValue == null) {
			throw new IllegalArgumentException("HtmlInput.setSubmitType: Null Argument(s) passed.");
		}

		aContentName = aName;

		aContentValue = aValue;

		aContentType = SUBMIT_TYPE;

		isSubmit = true;

		isImage = false;

		isText = false;

		isPassword = false;

		isRadio = false;

		isReset = false;

		isCheckbox = false;

		isHidden = false;

	} //End of setSubmitType.

	/**
	 * Set component type to be a text box.
	 *
	 * 
	 * @param aName
	 * @param aValue
	 * @param aSize
	 * @param aMaxLength
	 * 
	 */
	public void setTextType(String aName, String aValue, int aSize, int aMaxLength) {
		if (aName == null || aValue == null) {
			throw new IllegalArgumentException("HtmlInput.setTextType: Null Argument(s) passed.");
		}

		if (aSize < 1 || aMaxLength < 1) {
			throw new IllegalArgumentException("HtmlInput.setTextType: Invalid Size or Length.");
		}

		aContentName = aName;

		aContentValue = aValue;

		aContentSize = aSize;

		aContentMaxlength = aMaxLength;

		aContentType = TEXT_TYPE;

		// Every other kind flag is cleared, so generate runs only the text builder.
		isText = true;

		isImage = false;

		isPassword = false;

		isRadio = false;

		isReset = false;

		isCheckbox = false;

		isHidden = false;

		isSubmit = false;

	} //End of setTextType.

} //End of class HtmlInput.
