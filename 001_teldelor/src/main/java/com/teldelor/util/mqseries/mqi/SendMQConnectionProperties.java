/*
 * Fills the inherited connection fields from the pool manager's Hashtable, reading the shared
 * queue manager, host, channel and port keys plus send-specific queue, expiry and character set
 * keys.
 */
package com.teldelor.util.mqseries.mqi;

import java.util.Hashtable;

/**
 * Subclass of OneWayMQConnectionProperties that handles parsing of the
 * properties passed in from the pool manager.
 */
public class SendMQConnectionProperties extends OneWayMQConnectionProperties 
{
	/**
	 * Constructor for SendMQConnectionProperties.
	 * @param aProp
	 */
	protected SendMQConnectionProperties (Hashtable aProp)
	{
		super(aProp);
	}
    
    /**
     * Parses the parameters found in the Hashtable.
     */
    protected void parseParms(Hashtable props)
    {
        queueManagerName = (String) 
            props.get("MF.MQQueueManagerName");
        connectType = (String) 
            props.get("MF.MQConnType");
        // Uses the send-specific queue keys rather than the MF.MQRequestQueueName and
        // MF.MQReplyQueueName keys that TwoWayMQConnection reads.
        requestQueueName = (String) 
            props.get("MF.MQSendRequestQueueName");
        replyQueueName = (String) 
            props.get("MF.MQSendReplyQueueName");
        mqHost = (String) props.get("MF.MQHost");
        mqChannel = (String) 
            props.get("MF.MQChannel");

        // Absent keys leave the field unchanged; a non-numeric value throws NumberFormatException.
        if (((String) props.get("MF.MQPort")) != null)
        {
            mqPort = Integer.parseInt((String) 
                props.get("MF.MQPort"));
        }

        if (((String) props.get("MF.MQSendExpiry")) != null)
        {
            // The configured value is scaled by ten, so 30 becomes 300.
            mqExpiry = Integer.parseInt((String) 
                props.get("MF.MQSendExpiry")) * 10;
        }

        if (((String) props.get("MF.MQSendFieldCharacterSet")) != null)
        {
            fieldCharacterSet = Integer.parseInt(
                (String) props.get("MF.MQSendFieldCharacterSet"));
        }
        else
        {
            // Falls back to 819, the same default TwoWayMQConnection uses.
            fieldCharacterSet = 819;
        }
    }
}
