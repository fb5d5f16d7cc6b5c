package com.teldelor.util.mqseries.parser;

import java.io.StringReader;

/**
 * This class represents the message body section of the V2
 * version of a message.  Note that for V1 all of the message
 * items that it encapsulates are in fact part of the fixed
 * message header (and in fact the message body (and message
 * trailer) is used as the storage and convenience mechanism
 * to house the message items).<br><br>
 * 
 * The message body, is enclosed by special tags.  An empty
 * message body is not enclosed by any tags.  A non-empty
 * message body is enclosed by tags (per the spec).<br><br>
 * 
 */
public class MessageBody
    extends MessagePart
    implements java.io.Serializable
{
    /**
     * Four-char markers that bracket a non-empty V2 body.
     */
    protected static final String START_TAG = "9992";
    protected static final String END_TAG = "9996";

    /**
     * This method instantiates and populates a newly created
     * MessageBody from a string.  The string will therefore
     * most likely contain both the message body tag and the
     * message tag information.  A new message body is returned
     * based on the content of the specified input string.
     *
     * @param reader reads the message string.
     */
    public static
    MessageBody fromString(StringReader reader)
        throws InvalidMessageException
    {
        // Assumes the current version's layout.
        return
            fromString(reader, Message.CURRENT_VERSION);
    }

    /**
     * This method instantiates and populates a newly created
     * MessageBody from a string.  The string will therefore
     * most likely contain both the message body tag and the
     * message tag information.  A new message body is returned
     * based on the content of the specified input string.
     *
     * @param reader reads the message string.
     * @param version is the header version of the message.
     */
    public static
    MessageBody
    fromString(
        StringReader reader,
        Float version
    ) throws InvalidMessageException
    {
        // Returned empty, with nothing consumed, when the version is neither VERSION_1 nor
        // VERSION_2.
        MessageBody result = new MessageBody();
        
		try
		{
		    int ignoredValue = 999;
		    // StringReader ignores the read-ahead limit. The mark lets each 4-char peek be undone.
		    reader.mark(ignoredValue);
		    
		    if (version.equals(Message.VERSION_1))
		    {
				String checkTag = readString(reader, 4);
                
				MessageItemFactory factory =
				    new MessageItemFactory(version);
                
				// V1 items run until the end-of-message tag, which is consumed and not pushed
				// back.
				while ( !checkTag.equals(Message.END_OF_MESSAGE_TAG) )
				{
					// Rewinds so the factory reads the item from its first char.
					reader.reset();

					MessageItem item = factory.newMessageItem(reader);
					
					result.addItem(item);

					reader.mark(ignoredValue);

					checkTag = readString(reader, 4);
				}
		    }
		    else 
		    if (version.equals(Message.VERSION_2))
		    {
		        String tag = readString(reader, 4);
		        
		        // Without the start tag, the body is empty and these 4 chars belong to the next
		        // part, so they are pushed back.
		        if (tag.equals(START_TAG))
		        {
				    reader.mark(ignoredValue);
		            
					String checkTag = readString(reader, 4);
	                
					MessageItemFactory factory =
					    new MessageItemFactory(version);
	                
					// The end tag is consumed, leaving the reader just after it.
					while ( !checkTag.equals(END_TAG) )
					{
						reader.reset();
	
						MessageItem item = factory.newMessageItem(reader);
						
						result.addItem(item);
	
						reader.mark(ignoredValue);
	
						checkTag = readString(reader, 4);
					}

		        }
		        else
		        {
		            // No body start tag, so the body is empty; reset
					reader.reset();
		        }
		    }
		}
		catch (java.io.IOException exc)
		{
		    // StringReader only throws IOException once closed, and this method never closes it.
		    InvalidMessageException
		    exception =
			    new InvalidMessageException(
		           "IO error on String Reader.  This exception should never happen."
		        );
		    
		    throw exception;
		}

        return result;
    }

    @Override
    public
    String
    toString(Float version)
    {
        // Mirrors fromString: V1 and empty bodies are written with no tags.
        if (version.equals(Message.VERSION_1) || isEmpty())
        {
            return
                super.toString(version);
        }
        else
        {
	        return
	            START_TAG +
	            super.toString(version) +
	            END_TAG;
        }
    }
}
