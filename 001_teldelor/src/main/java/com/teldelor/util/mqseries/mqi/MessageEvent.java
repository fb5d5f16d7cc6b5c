package com.teldelor.util.mqseries.mqi;

import com.teldelor.util.mqseries.parser.InvalidMessageException;
import com.teldelor.util.mqseries.parser.Message;

import java.util.EventObject;

/**
 * MessageEvent class is used to send MessageEvent to MessageListeners
 *
 */
public class MessageEvent extends EventObject {
    Message message = null;
    String strMsg = null;
    MQMessageId mqMsgId = null;
    
    /**
     * Constructor for String based messages
     */
    public MessageEvent(String message, MQMessageId mqMsgId, Object source) {
        super(source);
        this.strMsg = message;
        try {
            // On InvalidMessageException the parsed message stays null while the raw text is kept,
            // so getMessage can return null.
            this.message = new Message(message);
        } catch (InvalidMessageException e) {
        }
        this.mqMsgId = mqMsgId;
        
    }

    /**
     * Constructor for Message Object based messages - avoids having to re-instantiate the Message Obj
     * when the String representation is required
     */
    public MessageEvent(Message message, MQMessageId mqMsgId, Object source) {
        super(source);
        this.message = message;
        // A null message throws NullPointerException here. EventObject also rejects a null source
        // with IllegalArgumentException.
        this.strMsg = message.toString();
        this.mqMsgId = mqMsgId;
    }


    /**
     * gets the message object contained in message event
     */
    public Message getMessage() {
        return message;
    }
    
    /**
     * gets the MQ message Id
     */
    public MQMessageId getMessageId() {
        return mqMsgId;
    }

    /**
     * gets the string representation of the message contained in message event
     */
    public String getMessageString() {
        return strMsg;
    }
}

// end of MessageEvent.java
