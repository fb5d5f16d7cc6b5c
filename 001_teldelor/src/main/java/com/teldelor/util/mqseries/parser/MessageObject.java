package com.teldelor.util.mqseries.parser;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;

/**
 * Base class of the message objects, with version constants and helpers for
 * padding and reading strings.
 */
public abstract class MessageObject implements Serializable
{
    /**
     * 1.0 version constant definition
     */
    public static Float VERSION_1 = new Float( 1.0 );

    /**
     * 2.0 version constant definition
     */
    public static Float VERSION_2 = new Float( 2.0 );

    /**
     * Default version to be used in *This* class
     */
    public static Float CURRENT_VERSION = VERSION_2;

    /**
     * ID of the message item that marks the end of a message.
     */
    public static String END_OF_MESSAGE_TAG = "9998";

    /**
     * Justify the returned String to the right.
     */
    protected static boolean RIGHT_JUSTIFY = true;

    /**
     * Justify the returned String to the left.
     */
    protected static boolean LEFT_JUSTIFY = false;

    /**
     * Default length of the <code>StringBuffer</code> used for messages.
     */
    protected static final int STRINGBUFFER_SIZE = 65535;


    /**
     * Returns the version multiplied by 100 as an integer String, padded
     * accordingly to a current format requirements.
     *
     * @param version version to be converted to a String and padded
     * @param length total length of the padded String
     * @param padCharacter character to be used for padding
     * @param justifyRight <code>true</code> to justify the String to the right, false - justify to the left
     *
     * @return String <code>version</code> converted to a String and padded accordingly
     */
    protected static String padString(Float version, int length, char padCharacter, boolean justifyRight)
    {
        // Scales by 100 and truncates toward zero: 1.0 gives "100", 2.0 gives "200", 1.25 gives
        // "125". A null version throws NullPointerException.
        return padString(new Integer( ( new Float( version.floatValue() * 100 ) ).intValue() ).toString(), length, padCharacter, justifyRight );
    }

    /**
     * Returns a string padded with spaces, if needed. Padding occurs to the
     * right of the string ( justified to the left ).
     *
     * @param inputString target String to be padded
     * @param length total length of the padded String
     *
     * @return String A padded String
     */
    protected static String padString( String inputString, int length )
    {
        return padString( inputString, length, ' ', LEFT_JUSTIFY );
    }

    /**
     * Returns the input String padded with <code>padCharacter</code> to a
     * length of <code>length</code>. The response can be either right or left
     * justified depending on the user input.
     *
     * @param inputString the String to pad
     * @param length the length of the padded String
     * @param padCharacter character to be used for padding
     * @param justifyRight <code>true</code> to justify the String to the right,
     *  false - justify to the left
     *
     * @return String A padded String
     */
    protected static String padString( String inputString, int length, char padCharacter,
                              boolean justifyRight )
    {
        // The result always has exactly length characters. 0 yields the empty string, and a
        // negative length throws NegativeArraySizeException.
        final char[] tmpCharArray = new char[length];
        char[] inputAsArray = null;

        if ( inputString != null ) {
            inputAsArray = inputString.toCharArray();
        } else {
            // A null input makes the whole result padding.
            inputAsArray = new char[0];
        }

        // Justify the input string
        int j = 0;
        for ( int i = 0; i < length; i++ ) {
            // Right justification starts copying at index length minus input length; left
            // justification copies while i is inside the input. With pad '0' and length 3, "7"
            // gives "007" right and "700" left. Input longer than length keeps its first length
            // characters in both modes, so "12345" at length 3 gives "123".
            if ( (   justifyRight && ( ( i + inputAsArray.length ) >= length ) )
                    || ( ( !justifyRight ) && ( i < inputAsArray.length ) ) ) {
                tmpCharArray[i] = inputAsArray[j++];
            } else {
                tmpCharArray[i] = padCharacter;
            }
        }

        return new String( tmpCharArray );
    }

    /**
     * Reads a String of the <code>length</code> from the input source.
     *
     * @param reader StringReader to read from
     * @param length length of the String to be read
     *
     * @return String with the read characters
     *
     * @exception InvalidMessageException if attempting to read across the end
     *  of the message.
     */
    protected static String readString(StringReader reader, int length)
            throws InvalidMessageException
    {
        String result = "";
        // A zero or negative length reads nothing and returns the empty string.
        if ( length > 0 ) {
            final char[] charArray = new char[length];
            try {
                // A StringReader returns everything still available, up to length, in one call. A
                // short count, or -1 at the end, therefore means the input ran out. Characters
                // already read stay consumed.
                if ( reader.read( charArray, 0, length ) != length ) {
                    final InvalidMessageException exception = new InvalidMessageException(
                            "The input string is too short");

                    throw exception;
                }

                result = new String( charArray );
            }

            //Exception never thrown
            catch ( IOException exc ) {
                final InvalidMessageException exception = new InvalidMessageException(
                        "IO error on a StringReader.  This exception should never occur!");
                throw exception;
            }
        }

        return result;
    }
}
