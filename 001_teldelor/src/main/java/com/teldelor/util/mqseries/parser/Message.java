package com.teldelor.util.mqseries.parser;

import java.io.StringReader;

/**
 * This is the top level representation of the general ML-V2 message.<p>
 * 
 * A message either encapsulates input data (request messages) or
 * output data (response messages).<p>
 * 
 * A message is comprised of one or more message chunks.  The first
 * message chunk of a message is the fixed message header, which
 * is common to all message types.  Depending on the version of
 * the message, the following message chunks are expected to follow.<p> 
 * 
 * For ML-V1, only the fixed message header is present.<br>
 * For ML-V2, the variable message header, message body, and trailer
 * message parts are all present.<p> 
 * 
 * Each message chunk are constructed and communicated back to the 
 * Message which encapsulates them.
 */
public class Message
    extends MessageObject
    implements java.io.Serializable
{
    /**
     * Call this constructor to get a new message object from
     * a string, as communicated from the mainframe.
     * 
     * @param message The string from the mainframe which represents
     *      the message that has just been received.
     */
    public
    Message(String message)
        throws InvalidMessageException
    {
        // One reader is shared by every part. Each fromString must consume exactly its own chars,
        // and the calls must stay in wire order.
        StringReader reader = new StringReader(message);

        setFixedMessageHeader(
            FixedMessageHeader.fromString(reader)
        );
        
        // The variable header and trailer are only read for an exact VERSION_2 header. Other
        // versions go straight from the fixed header to the body.
        if ( getHeaderVersionNumber().equals(Message.VERSION_2) )
        {
            setVariableMessageHeader(
                VariableMessageHeader.fromString(reader)
            );
        }
        
        // The body needs the header version because V1 items run up to the end-of-message tag,
        // while V2 items sit between the body's own tags.
        setMessageBody(
            MessageBody.fromString(reader, getHeaderVersionNumber())
        );
        
        if ( getHeaderVersionNumber().equals(Message.VERSION_2) )
        {
            setMessageTrailer(
                MessageTrailer.fromString(reader)
            );
        }
        
        // Runs last so that overrides see every parsed part. It still runs before any subclass
        // field initializer or constructor body, so an override cannot rely on subclass state.
        checkForErrorCode();
    }
    
    /**
     * Call this constructor if you want to assemble a message
     * to send out to the mainframe.  It will accept null strings
     * for the string fields (and dates).  If you set the header
     * version to V2, then call the accessors for the variable
     * header and message trailer, they will be initialized the first
     * time they are accessed (read, not write).
     */
    public
    Message(
        String messageTypeQualifier,
        String messageTypeIdMajor,
        String messageTypeIdMinor,
        String accessChannel,
        java.util.Locale replyLanguage,
        Float headerVersionNumber,
        Float messageVersionNumber
    )
    {
        // Defaults are a blank user ID, role, error system code, error code and reply-to names,
        // security level "S1", and no received date.
        this(
            messageTypeQualifier,
            messageTypeIdMajor,
            messageTypeIdMinor,
            accessChannel,
            replyLanguage,
            headerVersionNumber,
            messageVersionNumber,
            "",
            "",
            "S1",
            "",
            "",
            null,
            "",
            ""
        );
    }
    
    /**
     * Call this constructor if you want to assemble a message
     * to send out to the mainframe.  It will accept null strings
     * for the string fields (and dates).  If you set the header 
     * version to V2, then call the accessors for the variable
     * header and message trailer, they will be initialized the first 
     * time they are accessed (read, not write).
     */
    public
    Message(
        String messageTypeQualifier,
        String messageTypeIdMajor,
        String messageTypeIdMinor,
        String accessChannel,
        java.util.Locale replyLanguage,
        Float headerVersionNumber,
        Float messageVersionNumber,
        String entryUserId,
        String entryUserRole,
        String securityLevel,
        String errorSystemCode,
        String errorCode,
        java.util.GregorianCalendar originalReceivedDate,
        String originalReplyToQueue,
        String originalReplyToQueueManager
    )
    {
        // Only the fixed header and an empty body are created here. The variable header and
        // trailer stay null until their getters first run.
        setFixedMessageHeader(
            new FixedMessageHeader(
                messageTypeQualifier,
                messageTypeIdMajor,
                messageTypeIdMinor,
                accessChannel,
                replyLanguage,
                headerVersionNumber,
                messageVersionNumber,
                entryUserId,
                entryUserRole,
                securityLevel,
                errorSystemCode,
                errorCode,
                originalReceivedDate,
                originalReplyToQueue,
                originalReplyToQueueManager
            )
        );
        
        setMessageBody(
            new MessageBody()
        );
    }
    
    /**
     * This method gets called at the very end of the Message(String)
     * constructor.  It may be deemed appropriate by sub classes
     * to throw an InvalidMessageException in response to an error
     * code in the fixed message header, for instance.  The default
     * implementation does nothing.
     * 
     * @throws InvalidMessageException Sub classes who override this
     *      method may throw an InvalidMessageException in order to
     *      indicate a problem with the message.  Bear in mind, that
     *      the InvalidMessageException is actually thrown in response
     *      to the request for processing that went to the mainframe.
     */
    protected
    void
    checkForErrorCode()
        throws InvalidMessageException
    {}
    
    /**
     * Delegate to the Fixed Message Header
     * 
     * @return
     */
    public
    String
    getAccessChannel()
    {
        return getFixedMessageHeader().getAccessChannel();
    }
    
    /** Delegate to the Fixed Message Header
     * 
     * @return
     */
    public
    String 
    getEntryUserId()
    {
        return getFixedMessageHeader().getEntryUserId();
    }
    
    /** Delegate to the Fixed Message Header
     * 
     * @return
     */
    public
    String 
    getEntryUserRole()
    {
        return getFixedMessageHeader().getEntryUserRole();
    }
    
    /** Delegate to the Fixed Message Header
     * 
     * @return
     */
    public
    String 
    getErrorCode()
    {
        return getFixedMessageHeader().getErrorCode();
    }
    
    /** Delegate to the Fixed Message Header
     * 
     * @return
     */
    public
    String 
    getErrorSystemCode()
    {
        return getFixedMessageHeader().getErrorSystemCode();
    }

    /**
     * Eventually destined to contain the discret message headers,
     * this just keeps track of the information for the Fixed
     * Message Header.  Delegation of all methods to the Fixed
     * Message Header is assured.
     */
    protected
    FixedMessageHeader
    getFixedMessageHeader()
    {
        // Every constructor sets this, and every delegating accessor relies on it being non-null.
        return fieldFixedMessageHeader;
    }

    /** Delegate to the Fixed Message Header
     * 
     * @return
     */
    public 
    Float 
    getHeaderVersionNumber()
    {
        return getFixedMessageHeader().getHeaderVersionNumber();
    }

    /**
     * Keeps a reference to the message body
     */
    protected
    MessageBody
    getMessageBody()
    {
        return fieldMessageBody;
    }

    /**
     * Keeps a reference to the message trailer
     */
    protected
    MessageTrailer
    getMessageTrailer()
    {
        // The first read creates and keeps an empty trailer, so this getter never returns null.
        if (fieldMessageTrailer == null)
        {
            fieldMessageTrailer = new MessageTrailer();
        }
        
        return fieldMessageTrailer;
    }

    /** Delegate to the Fixed Message Header
     * 
     * @return
     */
    public
    String 
    getMessageTypeIdMajor()
    {
        return getFixedMessageHeader().getMessageTypeIdMajor();
    }

    /** Delegate to the Fixed Message Header
     * 
     * @return
     */
    public
    String 
    getMessageTypeIdMinor()
    {
        return getFixedMessageHeader().getMessageTypeIdMinor();
    }

    /** Delegate to the Fixed Message Header
     * 
     * @return
     */
    public
    String 
    getMessageTypeQualifier()
    {
        return getFixedMessageHeader().getMessageTypeQualifier();
    }

    /** Delegate to the Fixed Message Header
     * 
     * @return
     */
    public 
    Float 
    getMessageVersionNumber()
    {
        return getFixedMessageHeader().getMessageVersionNumber();
    }

    /** Delegate to the Fixed Message Header
     * 
     * @return
     */
    public
    java.util.GregorianCalendar
    getOriginalReceivedDate()
    {
        return getFixedMessageHeader().getOriginalReceivedDate();
    }

    /** Delegate to the Fixed Message Header
     * 
     * @return
     */
    public
    String
    getOriginalReplyToQueue()
    {
        return getFixedMessageHeader().getOriginalReplyToQueue();
    }

    /** Delegate to the Fixed Message Header
     * 
     * @return
     */
    public
    String
    getOriginalReplyToQueueManager()
    {
        return getFixedMessageHeader().getOriginalReplyToQueueManager();
    }

    /** Delegate to the Fixed Message Header
     * 
     * @return
     */
    public
    java.util.Locale
    getReplyLanguage()
    {
        return getFixedMessageHeader().getReplyLanguage();
    }

    /** Delegate to the Fixed Message Header
     * 
     * @return
     */
    public
    String
    getSecurityLevel()
    {
        return getFixedMessageHeader().getSecurityLevel();
    }
    
    /**
     * Keeps a reference to the variable message header.
     * You must call setVariableMessageHeader() if you intend
     * to set it with any data (ie, you are assembling a message
     * to communicate).
     */
    protected
    VariableMessageHeader
    getVariableMessageHeader()
    {
        // The first read creates and keeps an empty variable header, so this getter never returns
        // null.
        if (fieldVariableMessageHeader == null)
        {
            fieldVariableMessageHeader = new VariableMessageHeader();
        }
        
        return fieldVariableMessageHeader;
    }
    
    /**
     * A message is considered empty if the body, variable 
     * header, and message trailer are all null
     */
    public 
    boolean 
    isEmpty()
    {
        // Goes through the creating getters, so checking emptiness also creates the variable
        // header and trailer if they were unset.
        return
            getVariableMessageHeader() == null &&
            getMessageBody() == null &&
            getMessageTrailer() == null;
    }
    
    /** Delegate to the Fixed Message Header
     * 
     * @param accessChannel
     */
    public
    void
    setAccessChannel(String accessChannel)
    {
        getFixedMessageHeader().setAccessChannel(accessChannel);
    }
    
    /** Delegate to the Fixed Message Header
     * 
     * @param entryUserId
     */
    public
    void 
    setEntryUserId(String entryUserId)
    {
        getFixedMessageHeader().setEntryUserId(entryUserId);
    }
    
    /** Delegate to the Fixed Message Header
     * 
     * @param entryUserRole
     */
    public
    void setEntryUserRole(String entryUserRole)
    {
        getFixedMessageHeader().setEntryUserRole(entryUserRole);
    }
    
    /** Delegate to the Fixed Message Header
     * 
     * @param errorCode
     */
    public
    void setErrorCode(String errorCode)
    {
        getFixedMessageHeader().setErrorCode(errorCode);
    }

    /** Delegate to the Fixed Message Header
     * 
     * @param errorSystemCode
     */
    public
    void setErrorSystemCode(String errorSystemCode)
    {
        getFixedMessageHeader().setErrorSystemCode(errorSystemCode);
    }
    
    /**
     * Eventually destined to contain the discret message headers,
     * this just keeps track of the information for the Fixed
     * Message Header.  Delegation of all methods to the Fixed
     * Message Header is assured.
     */
    protected
    void setFixedMessageHeader(FixedMessageHeader fixedMessageHeader)
    {
        fieldFixedMessageHeader = fixedMessageHeader;
    }

    /** Delegate to the Fixed Message Header
     * 
     * @param headerVersionNumber
     */
    public
    void setHeaderVersionNumber(Float headerVersionNumber)
    {
        // Changing the version switches the layout written by both the fixed header and the body
        // in toString.
        getFixedMessageHeader().setHeaderVersionNumber(headerVersionNumber);
    }
    
    /**
     * Keeps a reference to the message body
     */
    protected
    void setMessageBody(MessageBody messageBody)
    {
        fieldMessageBody = messageBody;
    }

    /**
     * Keeps a reference to the message trailer
     */
    protected
    void setMessageTrailer(MessageTrailer messageTrailer)
    {
        fieldMessageTrailer = messageTrailer;
    }
    
    /** Delegate to the Fixed Message Header
     * 
     * @param messageTypeIdMajor
     */
    public
    void 
    setMessageTypeIdMajor(String messageTypeIdMajor)
    {
        getFixedMessageHeader().setMessageTypeIdMajor(messageTypeIdMajor);
    }

    /** Delegate to the Fixed Message Header
     * 
     * @param messageTypeIdMinor
     */
    public 
    void 
    setMessageTypeIdMinor(String messageTypeIdMinor)
    {
        getFixedMessageHeader().setMessageTypeIdMinor(messageTypeIdMinor);
    }
    
    /** Delegate to the Fixed Message Header
     * 
     * @param messageTypeQualifier
     */
    public 
    void 
    setMessageTypeQualifier(String messageTypeQualifier)
    {
        getFixedMessageHeader().setMessageTypeQualifier(messageTypeQualifier);
    }
    
    /** Delegate to the Fixed Message Header
     * 
     * @param messageVersionNumber
     */
    public
    void 
    setMessageVersionNumber(Float messageVersionNumber)
    {
        getFixedMessageHeader().setMessageVersionNumber(messageVersionNumber);
    }
    
    /** Delegate to the Fixed Message Header
     * 
     * @param originalReceivedDate
     */
    public
    void setOriginalReceivedDate(java.util.GregorianCalendar originalReceivedDate)
    {
        getFixedMessageHeader().setOriginalReceivedDate(originalReceivedDate);
    }
    
    /** Delegate to the Fixed Message Header
     * 
     * @param originalReplyToQueue
     */
    public
    void setOriginalReplyToQueue(String originalReplyToQueue)
    {
        getFixedMessageHeader().setOriginalReplyToQueue(originalReplyToQueue);
    }
    
    /** Delegate to the Fixed Message Header
     * 
     * @param originalReplyToQueueManager
     */
    public
    void setOriginalReplyToQueueManager(String originalReplyToQueueManager)
    {
        getFixedMessageHeader().setOriginalReplyToQueueManager(originalReplyToQueueManager);
    }
    
    /** Delegate to the Fixed Message Header
     * 
     * @param replyLanguage
     */
    public
    void
    setReplyLanguage(java.util.Locale replyLanguage)
    {
        getFixedMessageHeader().setReplyLanguage(replyLanguage);
    }

    /** Delegate to the Fixed Message Header
     * 
     * @param securityLevel
     */
    public
    void
    setSecurityLevel(String securityLevel)
    {
        getFixedMessageHeader().setSecurityLevel(securityLevel);
    }
    
    /**
     * Keeps a reference to the variable message header.
     * You must call setVariableMessageHeader() if you intend
     * to set it with any data (ie, you are assembling a message
     * to communicate).
     */
    protected
    void
    setVariableMessageHeader(VariableMessageHeader variableMessageHeader)
    {
        fieldVariableMessageHeader = variableMessageHeader;
    }

    /**
     * Returns the decorated string representation of the message
     */
    @Override
    public 
    String 
    toString()
    {
        StringBuffer 
        tmp = 
            new StringBuffer();
        
        // Parts are appended in the same order that Message(String) reads them.
        if ( !isEmpty() )
        {
            tmp.append(
                getFixedMessageHeader().toString()
            );

            if (getVariableMessageHeader() != null )
            {
                tmp.append(
                    getVariableMessageHeader().toString()
                );
            }

            // The body receives the header version so it can decide whether to wrap itself in its
            // start and end tags.
            tmp.append(
                getMessageBody().toString(getHeaderVersionNumber())
            );
            
            if (getMessageTrailer() != null)
            {
                tmp.append(
                    getMessageTrailer().toString()
                );
            }
        }
        
        // Appended even when the message is empty.
        tmp.append(
            END_OF_MESSAGE_TAG
        );
        
        return tmp.toString();
    }

    /**
     * Eventually destined to contain the discret message headers,
     * this just keeps track of the information for the Fixed
     * Message Header.  Delegation of all methods to the Fixed
     * Message Header is assured.
     */
    protected
    FixedMessageHeader
    fieldFixedMessageHeader =
        null;

    /**
     * Keeps a reference to the message body
     */
    protected
    MessageBody
    fieldMessageBody =
        null;

    /**
     * Keeps a reference to the message trailer
     */
    protected
    MessageTrailer
    fieldMessageTrailer =
        null;
    
    /**
     * Keeps a reference to the variable message header.
     * You must call setVariableMessageHeader() if you intend
     * to set it with any data (ie, you are assembling a message
     * to communicate).
     */
    protected
    VariableMessageHeader
    fieldVariableMessageHeader =
        null;
}
