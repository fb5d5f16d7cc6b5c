package com.teldelor.util.mqseries.parser;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.io.StringReader;

/**
 * A message item of a message part: a 4-character id followed by a 2-digit
 * data type. The data type tells the kind of item:
 * <ul>
 * <li>1 - a field (<code>MessageField</code>),</li>
 * <li>11 - a group of items (<code>MessageGroup</code>),</li>
 * <li>21 - a segment (<code>MessageSegment</code>, ML-V2 only).</li>
 * </ul>
 * The same codes are used by ML-V1 and ML-V2 messages.
 */
public class MessageItem extends MessageObject implements Serializable
{
    /**
     * Data type of a field.
     */
    public static final int FIELD = 1;

    /**
     * Data type of a group.
     */
    public static final int GROUP = 11;

    /**
     * Data type of a segment.
     */
    public static final int SEGMENT = 21;

    /**
     * Length of the item id.
     */
    protected static final int SIZEOF_ID = 4;

    /**
     * Length of the data type.
     */
    protected static final int SIZEOF_DATA_TYPE = 2;

    /**
     * Identifier of the item
     */
    private String fieldId = "";

    /**
     * Data type of the item
     */
    private int fieldDataType;

    /**
     * Key of the item
     */
    private MessageItemKey fieldKey;

    /**
     * Support for the bound properties
     */
    protected transient PropertyChangeSupport propertyChange;

    /**
     * Class constructor.
     *
     * @param id identifier of the item
     * @param dataType data type of the item
     */
    public MessageItem( String id, int dataType )
    {
        // No listener can exist yet, so these setters fire no events.
        setId( id );
        setDataType( dataType );
    }

    /**
     * Reads the id and the data type of a message item from the input source.
     *
     * @param reader StringReader to read from
     *
     * @return MessageItem with the id and the data type read
     *
     * @exception InvalidMessageException if the data type is not numeric or the input is too short
     */
    public static MessageItem fromString( StringReader reader ) throws InvalidMessageException
    {
        // Reads only the common header: a 4-character id and a 2-digit type. For example,
        // "AB1211..." gives id "AB12" and type 11 (GROUP). Subclasses call this first and then
        // read their own part from the same reader.
        final String id = readString( reader, SIZEOF_ID );
        final String dataType = readString( reader, SIZEOF_DATA_TYPE );
        try {
            // The type must be digits. parseInt rejects a space, so type 1 has to be written as
            // "01".
            return new MessageItem( id, Integer.parseInt( dataType ) );
        } catch ( NumberFormatException exc ) {
            throw new InvalidMessageException( "Invalid data type " + dataType + " of item " + id, exc );
        }
    }

    /**
     * Returns the data type.
     *
     * @return int data type
     */
    public int getDataType()
    {
        return this.fieldDataType;
    }

    /**
     * Returns the identifier.
     *
     * @return String identifier
     */
    public String getId()
    {
        return this.fieldId;
    }

    /**
     * Returns the key of the item; by default its id with sequence number 0.
     *
     * @return MessageItemKey key of the item
     */
    public MessageItemKey getKey()
    {
        // Created on first use from the current id. A later setId does not change a key that
        // already exists.
        if ( this.fieldKey == null ) {
            this.fieldKey = new MessageItemKey( getId() );
        }
        return this.fieldKey;
    }

    /**
     * Determines if the item is a field.
     *
     * @return <code>true</code> if the item is a field
     */
    public boolean isField()
    {
        return getDataType() == FIELD;
    }

    /**
     * Determines if the item is a group.
     *
     * @return <code>true</code> if the item is a group
     */
    public boolean isGroup()
    {
        return getDataType() == GROUP;
    }

    /**
     * Determines if the item is a group in a message of the given version.
     * Both versions use the same data type for groups.
     *
     * @param version version of the message
     * @return <code>true</code> if the item is a group
     */
    public boolean isGroup( Float version )
    {
        // The version is not used, because both versions share the group code 11.
        return isGroup();
    }

    /**
     * Determines if the item is a segment.
     *
     * @return <code>true</code> if the item is a segment
     */
    public boolean isSegment()
    {
        return getDataType() == SEGMENT;
    }

    /**
     * Sets the data type.
     *
     * @param dataType data type
     */
    public void setDataType( int dataType )
    {
        final int oldValue = this.fieldDataType;
        this.fieldDataType = dataType;
        // PropertyChangeSupport fires nothing when the old and new values are equal and not null.
        firePropertyChange( "dataType", new Integer( oldValue ), new Integer( dataType ) );
    }

    /**
     * Sets the identifier.
     *
     * @param id identifier
     */
    public void setId( String id )
    {
        final String oldValue = this.fieldId;
        this.fieldId = id;
        firePropertyChange( "id", oldValue, id );
    }

    /**
     * Sets the key of the item.
     *
     * @param key key of the item
     */
    public void setKey( MessageItemKey key )
    {
        final MessageItemKey oldValue = this.fieldKey;
        this.fieldKey = key;
        firePropertyChange( "key", oldValue, key );
    }

    /**
     * Returns a string representation of the item in the current format.
     *
     * @return String String representation of this item
     */
    public String toString()
    {
        // Calls the subclass's toString(Float), so fields and groups give their full text here as
        // well.
        return toString( CURRENT_VERSION );
    }

    /**
     * Returns the id and the data type of the item in a required format.
     *
     * @param version format of the String
     *
     * @return String String representation of this item
     */
    public String toString( Float version )
    {
        // The id is padded to 4 characters and the type is zero-padded to 2. For example, a field
        // with id "AB12" starts with "AB1201".
        return padString( getId(), SIZEOF_ID )
                + padString( Integer.toString( getDataType() ), SIZEOF_DATA_TYPE, '0', RIGHT_JUSTIFY );
    }

    /**
     * Adds a listener for the bound properties.
     *
     * @param listener the listener to add
     */
    public synchronized void addPropertyChangeListener( PropertyChangeListener listener )
    {
        // The support object is created lazily under the lock. Because it is transient, a
        // deserialized item has no listeners and fires nothing until one is added.
        if ( this.propertyChange == null ) {
            this.propertyChange = new PropertyChangeSupport( this );
        }
        this.propertyChange.addPropertyChangeListener( listener );
    }

    /**
     * Removes a listener for the bound properties.
     *
     * @param listener the listener to remove
     */
    public synchronized void removePropertyChangeListener( PropertyChangeListener listener )
    {
        if ( this.propertyChange != null ) {
            this.propertyChange.removePropertyChangeListener( listener );
        }
    }

    /**
     * Reports a change of a bound property to the listeners.
     *
     * @param propertyName name of the property
     * @param oldValue old value
     * @param newValue new value
     */
    protected void firePropertyChange( String propertyName, Object oldValue, Object newValue )
    {
        // Does nothing when no listener was ever added.
        if ( this.propertyChange != null ) {
            this.propertyChange.firePropertyChange( propertyName, oldValue, newValue );
        }
    }
}
