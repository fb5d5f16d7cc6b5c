/*
 * Prepares patterns for java.text.MessageFormat by doubling every single quote, so apostrophes
 * print literally, while a quoted brace such as '{' keeps its quoting; format escapes the pattern
 * and then formats it.
 */
package com.teldelor.util.tools;

import java.text.MessageFormat;

public class MessageFormatHelper
{
	private MessageFormatHelper()
	{
		super();
	}
	
	/**
	 * Example: "It's {0}" becomes "It''s {0}", while "'{'" stays "'{'" because the index skips
	 * past the brace; the index < length - 2 test keeps charAt(index + 2) in range.
	 */
	public static String escapteQuotes( String formatString )
	{
		
		StringBuffer retVal = new StringBuffer();
		
		int index = formatString.indexOf("'");
		
		while ( index != -1 )
		{
			retVal.append( formatString.substring(0, (index + 1)) );

			// Exclude the case where we encounter a quoted { or } 
			if (	index < ( formatString.length() - 2 ) && 
					( ( formatString.charAt( index + 1 ) == '{') 
					 || ( formatString.charAt( index + 1 ) == '}' ) ) 
					&& formatString.charAt( index + 2 ) == '\''  ) 
			{
				retVal.append( formatString.substring( index + 1, index + 2) );
				
				index += 2;
			}
			retVal.append( "'" );

			formatString = formatString.substring( index + 1 );
			
			index = formatString.indexOf("'");
		}
		retVal.append(formatString);
		
		return retVal.toString();
	}
	
	public static String format( String formatString, Object[] arguments )
	{
		return MessageFormat.format(escapteQuotes(formatString), arguments);
	}
}
