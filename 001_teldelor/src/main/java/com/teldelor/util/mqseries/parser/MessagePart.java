package com.teldelor.util.mqseries.parser;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * A part of a message holding a list of message items.
 */
abstract class MessagePart extends MessageObject implements Serializable
{
    /**
     * A message item list. One of subelements of a Vector maintained by this
     * class is either an element of a <code>MessageItem</code> class or one
     * of its children.
     */
    Vector fieldItemList = new Vector();

    /**
     * Adds a message item to the item list.
     *
     * @param item MessageItem to add to this message part's collection
     * @exception InvalidMessageException
     */
    public void addItem(MessageItem item) throws InvalidMessageException
    {
        // Check for duplicate entries
        Enumeration e = this.getItemList().elements();
        // Every add scans the whole list, so building a part of n items costs O(n²) comparisons.
        // The new item's id must not be null, since equals is called on it.
        while ( e.hasMoreElements() ) {
            MessageItem compareItem = ( MessageItem ) e.nextElement();

            // Having the same id as an existing message item is only allowed
            // for group items
            if ( item.getId().equals( compareItem.getId() ) ) {
                // A shared id is accepted only when both items are groups. A field or segment
                // colliding with anything, or a group colliding with a non-group, is rejected.
                if ( item.isGroup() && compareItem.isGroup() ) {
                    // Assumes every item whose isGroup is true is a MessageGroup; any other class
                    // throws ClassCastException here.
                    final MessageGroup group = ( MessageGroup ) item;
                    final MessageGroup compareGroup = ( MessageGroup ) compareItem;

                    // Within group items id has to also have different sequence
                    // number
                    if ( group.getSequenceNumber() == compareGroup.getSequenceNumber() ) {
                        final InvalidMessageException exception = new InvalidMessageException(
                                "Attempting to add Duplicate sequence id "
                                + group.getSequenceNumber()
                                + " of group item " + group.getId()
                                + " to message.");

                        throw exception;
                    }
                } else {
                    final InvalidMessageException exception = new InvalidMessageException(
                            "Attempting to add Duplicate id " + item.getId()
                            + " to message.");
                    throw exception;
                }
            }
        }

        // Reached only when no conflict was found, so a rejected item leaves the list unchanged.
        // Insertion order is kept and drives both the lookups and toString.
        this.getItemList().addElement( item );
    }

    /**
     * Returns the field from the field item list matching the string name passed in.
     *
     * @param id String - name
     * @return The field in the field item list matching the string name passed in.
     */
    public MessageField getField( String id )
    {
        MessageField field = null;
        boolean found = false;

        Enumeration e = this.getItemList().elements();
        // Stops at the first match in insertion order and returns null when none matches. A null
        // id never matches, but a stored item with a null id throws NullPointerException.
        while ( ! found && e.hasMoreElements() ) {
            MessageItem item = ( MessageItem ) e.nextElement();
            if ( item.isField() && item.getId().equals( id ) ) {
                found = true;
                field = ( MessageField ) item;
            }
        }

        return field;
    }

    /**
     * Returns the group from the field item list matching the string name passed in.
     *
     * @param id String - group name
     * @return MessageGroup corresponding to that group name
     */
    public MessageGroup getGroup( String id )
    {
        MessageGroup group = null;
        boolean found = false;

        Enumeration e = this.getItemList().elements();
        // With repeated group ids this returns the earliest added group, whatever its sequence
        // number; the two-argument form selects one.
        while ( ! found && e.hasMoreElements() ) {
            final MessageItem item = ( MessageItem ) e.nextElement();
            if ( item.isGroup() && item.getId().equals( id ) ) {
                found = true;
                group = ( MessageGroup ) item;
            }
        }

        return group;
    }


    /**
     * Returns the group, at a specific sequence number, from the field item list matching the string name passed in.
     *
     * @param id String - group name
     * @param sequenceNumber int group sequence number
     * @return MessageGroup corresponding to that group name at that sequence number
     */
    public MessageGroup getGroup( String id, int sequenceNumber )
    {
        MessageGroup group = null;
        boolean found = false;

        Enumeration e = this.getItemList().elements();
        // addItem keeps id and sequence number unique among groups, so at most one group can
        // match.
        while ( ! found && e.hasMoreElements() ) {
            final MessageItem item = ( MessageItem ) e.nextElement();
            if ( item.isGroup() && item.getId().equals( id ) &&
                    ( ( MessageGroup ) item ).getSequenceNumber() ==
                    sequenceNumber )
            {
                found = true;
                group = ( MessageGroup ) item;
            }
        }

        return group;
    }

    /**
     * Returns the Vector maintaining collection of message items.
     *
     * @return Vector of message items
     */
    private Vector getItemList()
    {
        return this.fieldItemList;
    }

    /**
     * Returns the segment from the field item list matching the string name passed in.
     *
     * @param id String - segment name
     * @return MessageSegment corresponding to that segment name
     */
    public MessageSegment getSegment( String id )
    {
        MessageSegment segment = null;
        boolean found = false;

        Enumeration e = this.getItemList().elements();
        while ( ! found && e.hasMoreElements() ) {
            final MessageItem item = ( MessageItem ) e.nextElement();
            if ( item.isSegment() && item.getId().equals( id ) ) {
                found = true;
                segment = ( MessageSegment ) item;
            }
        }

        return segment;
    }

    /**
     * Determines if a list of message items is empty.
     *
     * @return <code>true</code> if the list is empty, <code>false</code> if
     *          the list is not empty
     */
    public boolean isEmpty()
    {
        return this.getItemList().size() == 0;
    }

    /**
     * Sets the Vector maintaining collection of message items.
     *
     * @param itemList maintaining collection of message items
     */
    private void setItemList( Vector itemList )
    {
        this.fieldItemList = itemList;
    }

    /**
     * Returns a string representation of a message object in the current format.
     *
     * @return String String representation of this MessageObject
     */
    public String toString()
    {
        // CURRENT_VERSION is read at each call, so reassigning that static changes the default
        // output format.
        return toString( CURRENT_VERSION );
    }

    /**
     * Returns a string representation of a message object in a required format.
     *
     * @param version format of the String
     *
     * @return String String representation of this MessageObject
     */
    public String toString( Float version )
    {
        // Each call allocates a buffer of STRINGBUFFER_SIZE characters; longer output still grows
        // it.
        final StringBuffer tmp = new StringBuffer( STRINGBUFFER_SIZE );

        final Enumeration e = this.getItemList().elements();
        while ( e.hasMoreElements() ) {
            // Items are joined in insertion order with no separator, each formatted for the same
            // version. An empty part yields the empty string.
            tmp.append( ( ( MessageItem ) e.nextElement() ).toString( version ) );
        }

        return tmp.toString();
    }

}
