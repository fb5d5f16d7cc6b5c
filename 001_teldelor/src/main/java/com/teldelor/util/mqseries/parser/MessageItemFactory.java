package com.teldelor.util.mqseries.parser;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;

/**
 * Creates message items of the matching type from their string form.
 */
public class MessageItemFactory extends MessageObject implements Serializable {

    /**
     * A format version
     */
    protected Float version;

    /**
     * Default class constructor. <br>
     * The default version of the messages to be parsed is the current version.
     */
    public MessageItemFactory() {
        setVersion(Message.CURRENT_VERSION);
    }

    /**
     * Preconfigured class constructor. <br>
     *
     * @param version request version of the message
     */
    public MessageItemFactory(Float version) {
        setVersion(version);
    }

    /**
     * Returns a format version of the message.
     *
     * @return Float as a format version of the message
     */
    public Float getVersion() {
        return this.version;
    }

    /**
     * Creates a new message item based on a string reader.
     *
     * @param reader StringReader from which to create the message item
     *
     * @return a new MessageItem item
     *
     * @exception InvalidMessageException if the data type or the version is not supported
     */
    public MessageItem newMessageItem(StringReader reader) throws InvalidMessageException {
        MessageItem result = null;
        try {
            // Set the current position of the reader to mark position
            final int ignoredValue = 999;
            // MessageItem.fromString below consumes characters. Marking first lets reset rewind,
            // so the type-specific parser reads the same item from its start. StringReader ignores
            // the read-ahead limit, but it must not be negative.
            reader.mark(ignoredValue);

            final MessageItem item = MessageItem.fromString(reader);

            // Reset the reader back to the marked position
            reader.reset();

            // Float.equals compares the exact value, so only 2.0 and 1.0 select a format. A null
            // version throws NullPointerException here.
            if (getVersion().equals(Message.VERSION_2)) {
                if (item.isField()) {
                    result = MessageField.fromString(reader);
                } else if (item.isGroup()) {
                    result = MessageGroup.fromString(reader);
                } else if (item.isSegment()) {
                    result = MessageSegment.fromString(reader);
                } else {
                    final InvalidMessageException exception = new InvalidMessageException("Invalid data type "
                            + item.getDataType() + " on the input string");

                    throw exception;
                }

            } else if (getVersion().equals(Message.VERSION_1)) {
                // Version 1 checks for groups with the version and has no segment branch, so a
                // segment item is rejected as an invalid data type.
                if (item.isGroup(getVersion())) {
                    result = MessageGroup.fromString(reader, getVersion());
                } else if (item.isField()) {
                    result = MessageField.fromString(reader);
                } else {
                    throw new InvalidMessageException("Invalid data type " + item.getDataType() + " on the input string");
                }

            } else {
                final InvalidMessageException exception = new InvalidMessageException("Not supported version number "
                        + getVersion());

                throw exception;
            }

        }
        //Exception never thrown
        catch (IOException exc) {
            // StringReader throws IOException only after it has been closed, so this is reached
            // only for a closed reader.
            final InvalidMessageException exception = new InvalidMessageException(
                    "IO error on String Reader.  This exception should never happen.");

            throw exception;

        }
        return result;
    }

    /**
     * Sets a format version of the message.
     *
     * @param version Float as a format version of the message
     */
    public void setVersion(Float version) {
        this.version = version;
    }
}
