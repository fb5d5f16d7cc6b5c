package com.teldelor.util.mqseries.msgs;

import com.teldelor.util.mqseries.parser.Message;

/**
 * This class represents an instance of a response ping message.
 * You can get the RC by calling getRc().
 */
public class PingResponseMessage
    extends Message
    implements java.io.Serializable
{
    /**
     * Stays 0 when the message is built with the no-argument constructor.
     */
    private int rc;

    public PingResponseMessage(String message)
        throws com.teldelor.util.mqseries.parser.InvalidMessageException
    {
        super(message);
        // Integer.parseInt throws an unchecked NumberFormatException, not InvalidMessageException,
        // when the error code is not a plain integer. A V1 header always carries an empty error
        // code.
        rc = Integer.parseInt(this.getFixedMessageHeader().getErrorCode());
    }
    
    public PingResponseMessage()
    {
        super(
            "XX",
            "PING",
            "0001",
            "WEB",
            java.util.Locale.CANADA,
            Message.VERSION_2,
            Message.VERSION_1
        );
    }

    public int getRc()
    {
        return rc;
    }
}
