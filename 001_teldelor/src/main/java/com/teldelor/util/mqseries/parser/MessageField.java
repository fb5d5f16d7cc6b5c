package com.teldelor.util.mqseries.parser;

import java.io.Serializable;
import java.io.StringReader;

/**
 * A field of a message: the item id and data type, followed by the length of
 * the value (4 digits, zero padded) and the value itself.
 */
public class MessageField extends MessageItem implements Serializable
{
    /**
     * Length of the value length.
     */
    protected static final int SIZEOF_LENGTH = 4;

    /**
     * Value of the field
     */
    private String fieldValue = "";

    /**
     * Class constructor.
     *
     * @param id identifier of the field
     * @param value value of the field
     */
    public MessageField( String id, String value )
    {
        // The data type is always FIELD (1) here, whatever type code was read by fromString.
        super( id, FIELD );
        setValue( value );
    }

    /**
     * Creates a field from the input source.
     *
     * @param reader StringReader to read from
     *
     * @return MessageItem the field read
     *
     * @exception InvalidMessageException if the length is not numeric or the input is too short
     */
    public static MessageItem fromString( StringReader reader ) throws InvalidMessageException
    {
        final MessageItem item = MessageItem.fromString( reader );
        // The length is 4 digits. For example, "0005hello" gives the value "hello". The data type
        // read with the header is not checked here.
        final String length = readString( reader, SIZEOF_LENGTH );
        try {
            return new MessageField( item.getId(), readString( reader, Integer.parseInt( length ) ) );
        } catch ( NumberFormatException exc ) {
            // A non-numeric length, such as spaces instead of zeros, is reported with the field id
            // and keeps the parse error as the cause.
            throw new InvalidMessageException( "Invalid length " + length + " of field " + item.getId(), exc );
        }
    }

    /**
     * Returns the value.
     *
     * @return String value of the field
     */
    public String getValue()
    {
        return this.fieldValue;
    }

    /**
     * Sets the value.
     *
     * @param value value of the field
     */
    public void setValue( String value )
    {
        final String oldValue = this.fieldValue;
        // Null is stored as "", so toString writes the length "0000" instead of failing.
        this.fieldValue = value == null ? "" : value;
        firePropertyChange( "value", oldValue, this.fieldValue );
    }

    /**
     * Returns a string representation of the field in a required format.
     *
     * @param version format of the String
     *
     * @return String String representation of this field
     */
    public String toString( Float version )
    {
        // The length is zero-padded to 4 digits. For example, the value "abc" is written as
        // "0003abc" after the id and type.
        return super.toString( version )
                + padString( Integer.toString( getValue().length() ), SIZEOF_LENGTH, '0', RIGHT_JUSTIFY )
                + getValue();
    }
}
