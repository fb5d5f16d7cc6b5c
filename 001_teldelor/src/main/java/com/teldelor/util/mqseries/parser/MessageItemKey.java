package com.teldelor.util.mqseries.parser;

import java.io.Serializable;

/**
 * Key of a message item, made of its id and a sequence number.
 */
class MessageItemKey implements Serializable
{
    /**
     * Identifier of the message item
     */
    private String fieldId;

    /**
     * Sequence number.
     * This is required when a Message contains nested Message Parts, and multiple
     * items within each part with the same id.  In this scenario, each MessageItemKey
     * with the same id will have different sequence numbers.
     */
    private int fieldSequenceNumber;

   /**
     * Default constructor.
     */
    public MessageItemKey()
    {
        // The default key has an empty id and sequence number 0.
        this("");
    }

    /**
     * Class constructor. <br>
     *
     * @param id String identifier of the MessageItem
     */
    public MessageItemKey( String id )
    {
        this( id, 0 );
    }

    /**
     * Class constructor.
     *
     * @param id identifier of the MessageItem
     * @param sequenceNumber numeric sequence number
     */
    public MessageItemKey( String id, int sequenceNumber )
    {
        fieldId = "";
        fieldSequenceNumber =0;

        // The setters do no checking. A null id and any int, negatives included, are stored as
        // given.
        setSequenceNumber( sequenceNumber );
        setId( id );

    }

    /**
     * This method compares this MessageItemKey object against the specified object.
     * The result is true if and only if the argument is not null and both the
     * id and the sequence number are equal.
     *
     * @param object the object to compare with.
     * @return true if the objects are the same; false otherwise.
     */
    public boolean equals(Object object)
    {
        if ( object == null ) return false;
        // Exact class comparison, so a subclass instance never equals a plain key, which keeps
        // equals symmetric.
        if ( ! this.getClass().equals(object.getClass()) ) return false;

        if ( this.getSequenceNumber() != ((MessageItemKey) object).getSequenceNumber() ) return false;
        // This calls equals on this key's id, so a null id here throws NullPointerException.
        // hashCode tolerates a null id.
        if ( ! this.getId().equals(((MessageItemKey) object).getId()) ) return false;

        return true;
    }

    /**
     * Returns a hash code consistent with equals, built from the id and
     * the sequence number.
     *
     * @return int hash code of this key
     */
    public int hashCode()
    {
        int result = ( this.getId() == null ) ? 0 : this.getId().hashCode();
        // Example: id "A" (hash 65) with sequence number 2 gives 31 * 65 + 2 = 2017. Overflow
        // wraps silently.
        return 31 * result + this.getSequenceNumber();
    }

    /**
     * Returns a string identifier.
     *
     * @return String as an identifier
     */
    public String getId()
    {
        return this.fieldId;
    }

    /**
     * Returns a sequence number.
     *
     * @return int as the sequence number
     */
    public int getSequenceNumber()
    {
        return this.fieldSequenceNumber;
    }

    /**
     * Sets a string identifier
     *
     * @param id String as an identifier
     */
    public void setId(String id)
    {
        this.fieldId = id;
    }

    /**
     * Sets sequence number
     *
     * @param sequenceNumber
     */
    public void setSequenceNumber(int sequenceNumber)
    {
        this.fieldSequenceNumber = sequenceNumber;
    }
}
