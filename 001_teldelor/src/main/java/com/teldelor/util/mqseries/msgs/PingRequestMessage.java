package com.teldelor.util.mqseries.msgs;

import com.teldelor.util.mqseries.parser.Message;

/**
 * This class represents an instance of a request ping message.
 * It is a thin wrapper around the Message class, as the
 * Message class provides all of the functionality required for 
 * pinging.
 */
public class PingRequestMessage
    extends Message
    implements java.io.Serializable
{
    /**
     * Builds a V2 header carrying message version 1, with qualifier "XX", type PING/0001 and
     * channel WEB. Locale.CANADA is written as ENG.
     */
    public PingRequestMessage()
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
}
