/*
 * Collects HtmlObjects in insertion order and writes them wrapped in a FORM element whose METHOD
 * and ACTION attributes are HTML-escaped. The constructor fills method and action with
 * DEFAULT_FORM_VALUE, and setForm replaces them, rejecting null. insertHtmlObjectIntoList
 * validates each object before appending it, and generate writes nothing until at least one object
 * has been inserted. Tables write themselves straight to the stream; each other object returns a
 * string that is printed as one line.
 */
package com.teldelor.util.web;

import java.io.PrintStream;
import java.util.Vector;

public class HtmlForm extends HtmlObject 
{

	private static final String FORM_TAG_START  = "<FORM";
	private static final String METHOD          = " METHOD= ";
	private static final String ACTION          = " ACTION= ";
	private static final String FORM_TAG_CLOSE  = "</FORM>";

  private String aFormAction                = null;				//Form's action.
  private String aFormMethod                = null;				//Form's method.
	/**
	 * Reused as a scratch line: it holds the start tag, then each non-table object's output, then
	 * the close tag.
	 */
	private String aFormScript                = null;				//Generated HTML Script.
  /**
   * Set on the first successful insert and never cleared.
   */
  private boolean isListSet                 = false;			//Another object(s) has been put into list.
	private Vector vHtmlObject                = new Vector();	//Vector of HtmlObjects in the form.

	/**
	 *Set form as default.
	 */
	public HtmlForm() 
	{
		aFormMethod = DEFAULT_FORM_VALUE;
		aFormAction = DEFAULT_FORM_VALUE;

	} //End of default constructor HtmlForm.

	/**
	 * Check validation of form's method and action.
	 *
	 */
	private void checkForm( String aMethod, String anAction ) 
		throws IllegalArgumentException
	{
		if ( aMethod == null )
		{
			throw new IllegalArgumentException("HtmlForm.checkForm: Null Method is passed." );
		}

		if ( anAction == null )
		{
			throw new IllegalArgumentException("HtmlForm.checkForm: Null Action is passed." );
		}

	} //End of checkForm.

	/**
	 * Check validation of object to be inserted into list.
	 * 
	 */
	private void checkObjectList( HtmlObject anObject )
	{
		String aClassName = null;

		if ( anObject == null )
		{
			throw new IllegalArgumentException("HtmlForm.checkObjectList: Null Object passed." );
		}

		// Tables are recognized by the suffix of their class name and then cast; a table that
		// reports it already holds a form is rejected.
		aClassName = anObject.getClass().getName();

		if ( aClassName.endsWith("HtmlTable") )
		{
			HtmlTable tempTable = ( HtmlTable ) anObject;

			if ( tempTable.isWithForm() ) 
			{
    		throw new IllegalArgumentException("HtmlForm.checkObjectList:The table already contains a form.");
			}
		}

	} //End of checkObjectList.

	public void finalize(){}

	/**
	 * Generates html script.
	 * 
	 * @param outStream
	 * 
	 */
	public void generate( OutputController outStream )
	{
		int aListLength    = 0;
		int  anIndex        = 0;
		String aClassName  = null;
		HtmlObject  anObject = null;

		// An empty form produces no output at all, not even an empty FORM element.
		if ( isListSet )
		{
			aListLength = getObjectListCount();

			// Must run before the first println, since it is what loads the start tag into
			// aFormScript.
			generateFormStartTag();

			outStream.println( aFormScript );

			for ( anIndex = 0 ; anIndex < aListLength ; anIndex++ )
			{
				anObject = ( HtmlObject ) vHtmlObject.elementAt( anIndex );

				aClassName = anObject.getClass().getName();

				// Tables get the stream and print their own lines; other objects return their
				// markup as a string.
				if ( aClassName.endsWith( "HtmlTable" ) )
				{
					anObject.generate( outStream );
				}
				else
				{
					aFormScript = anObject.generate();
					outStream.println( aFormScript );
				}
			}

			aFormScript = FORM_TAG_CLOSE;

			outStream.println( aFormScript );

		}

	} //End of Generate into OutputController Object.

	/**
	 * Same steps as the OutputController version, writing to a PrintStream. If an object's
	 * generate() returns null, as HtmlObject's default does, PrintStream.println prints "null".
	 */
	public void generate( PrintStream outStream )
	{
		int aListLength    = 0;
		int  anIndex        = 0;
		String aClassName  = null;
		HtmlObject  anObject = null;

		if ( isListSet )
		{
			aListLength = getObjectListCount();

			generateFormStartTag();

			outStream.println( aFormScript );

			for ( anIndex = 0 ; anIndex < aListLength ; anIndex++ )
			{
				anObject = ( HtmlObject ) vHtmlObject.elementAt( anIndex );

				aClassName = anObject.getClass().getName();

				if ( aClassName.endsWith( "HtmlTable" ) )
				{
					anObject.generate( outStream );
				}
				else
				{
					aFormScript = anObject.generate();
					outStream.println( aFormScript );
				}
			}

			aFormScript = FORM_TAG_CLOSE;
			outStream.println( aFormScript );
		}

	} //End of generate to PrintStream.

	/**
	 * Generate Form's start tag.
	 *
	 */
	private void generateFormStartTag()
	{
		aFormScript = FORM_TAG_START;

		// With method "Post" and action "a&b", the finished tag reads <FORM METHOD= "Post" ACTION=
		// "a&amp;b">.
		aFormScript = aFormScript + METHOD + QUOTE + escapeHtml( aFormMethod ) + QUOTE;
	
		aFormScript = aFormScript + ACTION + QUOTE + escapeHtml( aFormAction ) + QUOTE;

		aFormScript = aFormScript + END_TAG;

	} //End of generateFormStartTag.

	/**
	 * Encode text for output inside HTML content or a quoted attribute.
	 *
	 */
	private static String escapeHtml( String aText )
	{
		// Method and action are never null here, because the constructor sets defaults and setForm
		// rejects null.
		if ( aText == null )
		{
			return null;
		}

		StringBuffer aBuffer = new StringBuffer( aText.length() );

		for ( int anIndex = 0 ; anIndex < aText.length() ; anIndex++ )
		{
			char aChar = aText.charAt( anIndex );

			// Each character is handled on its own, so text that already holds an entity is
			// escaped again: "&amp;" becomes "&amp;amp;", and "O'Neil <x>" becomes "O&#39;Neil
			// &lt;x&gt;".
			switch ( aChar )
			{
				case '&':  aBuffer.append( "&amp;" );  break;
				case '<':  aBuffer.append( "&lt;" );   break;
				case '>':  aBuffer.append( "&gt;" );   break;
				case '"':  aBuffer.append( "&quot;" ); break;
				case '\'': aBuffer.append( "&#39;" );  break;
				default:   aBuffer.append( aChar );
			}
		}

		return aBuffer.toString();

	} //End of escapeHtml.

	public String getAction()
	{
		return aFormAction;
	}

	public String getMethod()
	{
		return aFormMethod;
	}

	public int getObjectListCount()
	{
		int iListCount = 0;

		iListCount = vHtmlObject.size();

		return iListCount;
	}

	public void insertHtmlObjectIntoList( HtmlObject ahtmlObject ) 
		throws IllegalArgumentException
	{
		try
		{
			// Validation runs before the add, so a rejected object is neither stored nor allowed
			// to set isListSet.
			checkObjectList( ahtmlObject );

			vHtmlObject.addElement( ahtmlObject );

			isListSet = true;
		}
		catch( IllegalArgumentException argExcept )
		{
			// The failure is logged and then rethrown, so callers still receive the exception.
			System.out.println("HtmlForm.insertHtmlObjectIntoList:" + argExcept.toString() );
			throw argExcept;
		}

	} //End of insertHtmlObjectIntoList.

	public void setForm( String aMethod, String anAction ) 
		throws IllegalArgumentException
	{
		// The check runs before either field changes, so a null argument leaves the previous
		// method and action in place.
		checkForm( aMethod, anAction );

		aFormMethod = aMethod;

		aFormAction = anAction;

	} //End of setForm.

	public String toString()
	{
      // HtmlObject.toString returns null, so this also returns null.
      return super.toString();
	}

} //End of class HtmlForm.
