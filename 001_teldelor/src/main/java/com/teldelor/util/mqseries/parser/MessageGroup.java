package com.teldelor.util.mqseries.parser;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A group of message items: the item id and data type, the sequence number of
 * the group (4 digits, zero padded), the items of the group and the end tag
 * <code>9994</code>.
 */
public class MessageGroup extends MessageItem implements Serializable
{
    /**
     * Tag that ends the items of a group.
     */
    protected static final String END_TAG = "9994";

    /**
     * Length of the sequence number.
     */
    protected static final int SIZEOF_SEQUENCE_NUMBER = 4;

    /**
     * Items of the group
     */
    private Vector fieldItemList = new Vector();

    /**
     * Class constructor.
     *
     * @param id identifier of the group
     * @param sequenceNumber sequence number of the group
     */
    public MessageGroup( String id, int sequenceNumber )
    {
        super( id, GROUP );
        // setSequenceNumber builds the key from getId(), so it must run after super has set the
        // id.
        setSequenceNumber( sequenceNumber );
    }

    /**
     * Creates a group of the current version from the input source.
     *
     * @param reader StringReader to read from
     *
     * @return MessageItem the group read
     *
     * @exception InvalidMessageException if the group is not well formed
     */
    public static MessageItem fromString( StringReader reader ) throws InvalidMessageException
    {
        return fromString( reader, CURRENT_VERSION );
    }

    /**
     * Creates a group of the given version from the input source.
     *
     * @param reader StringReader to read from
     * @param version version of the message
     *
     * @return MessageItem the group read
     *
     * @exception InvalidMessageException if the group is not well formed
     */
    public static MessageItem fromString( StringReader reader, Float version ) throws InvalidMessageException
    {
        final MessageItem item = MessageItem.fromString( reader );
        // Four digits. For example, "0003" gives sequence number 3.
        final String sequenceNumber = readString( reader, SIZEOF_SEQUENCE_NUMBER );
        final MessageGroup group;
        try {
            group = new MessageGroup( item.getId(), Integer.parseInt( sequenceNumber ) );
        } catch ( NumberFormatException exc ) {
            throw new InvalidMessageException( "Invalid sequence number " + sequenceNumber + " of group " + item.getId(), exc );
        }

        try {
            // StringReader ignores the read-ahead limit of mark(), so any value that is not
            // negative works.
            final int ignoredValue = 999;
            // Nested items are parsed with the same version as the group.
            final MessageItemFactory factory = new MessageItemFactory( version );
            reader.mark( ignoredValue );
            // Peeks at 4 characters. If they are not the end tag, reset() rewinds to the mark so
            // the next item is read from its id. The loop consumes the end tag. An item whose id
            // is "9994" is taken as the end of the group.
            while ( !readString( reader, END_TAG.length() ).equals( END_TAG ) ) {
                reader.reset();
                group.addItem( factory.newMessageItem( reader ) );
                reader.mark( ignoredValue );
            }
        }
        //Exception never thrown
        catch ( IOException exc ) {
            // StringReader throws IOException from mark or reset only when it has been closed.
            throw new InvalidMessageException( "IO error on String Reader.  This exception should never happen." );
        }

        return group;
    }

    /**
     * Adds a message item to the group.
     *
     * @param item MessageItem to add
     */
    public void addItem( MessageItem item )
    {
        this.fieldItemList.addElement( item );
    }

    /**
     * Returns the items of the group.
     *
     * @return Vector of message items
     */
    public Vector getItemList()
    {
        // The live vector is returned, so changes made through it change the group.
        return this.fieldItemList;
    }

    /**
     * Returns the sequence number.
     *
     * @return int sequence number of the group
     */
    public int getSequenceNumber()
    {
        return getKey().getSequenceNumber();
    }

    /**
     * Sets the sequence number.
     *
     * @param sequenceNumber sequence number of the group
     */
    public void setSequenceNumber( int sequenceNumber )
    {
        // The key pairs the id with the sequence number, which tells apart groups that share an
        // id.
        setKey( new MessageItemKey( getId(), sequenceNumber ) );
    }

    /**
     * Returns a string representation of the group in a required format.
     *
     * @param version format of the String
     *
     * @return String String representation of this group
     */
    public String toString( Float version )
    {
        final StringBuffer tmp = new StringBuffer( STRINGBUFFER_SIZE );

        tmp.append( super.toString( version ) );
        // The output mirrors fromString: header, zero-padded sequence number (3 gives "0003"), the
        // items, then "9994".
        tmp.append( padString( Integer.toString( getSequenceNumber() ), SIZEOF_SEQUENCE_NUMBER, '0', RIGHT_JUSTIFY ) );
        final Enumeration e = this.fieldItemList.elements();
        while ( e.hasMoreElements() ) {
            tmp.append( ( ( MessageItem ) e.nextElement() ).toString( version ) );
        }
        tmp.append( END_TAG );

        return tmp.toString();
    }
}
