package com.teldelor.util.mqseries.mqi;

import java.util.Hashtable;

/**
 * Contains the properties required to set up a one way MQ connection for receiving messages
 */
public class ReceiveMQConnectionProperties extends OneWayMQConnectionProperties
{
	
	/**
	 * Instantiate the ReceiveMQConnectionPRoperties
	 * @param aProp the property list
	 */
	protected ReceiveMQConnectionProperties (Hashtable aProp) {
		
		super(aProp);
	}

	/**
	 * Get the reply queue name
	 *
	 * @return String
	 */
	protected String getQueue() {
		return replyQueueName;
	}

	/**
	 * Extract the parameters form a hash table and set instance properties.
	 */
	@Override
	protected void parseParms (Hashtable props) {
	
	// Queue Manager name is used by both send and receive connections
		queueManagerName = (String)props.get("MF.MQQueueManagerName");
		// Left null when absent, because the base class has no default for it. requestQueueName is
		// never set here, so it stays null for receive connections.
		if ( (String)props.get("MF.MQReceiveReplyQueueName") != null ) {
		// MQReceiveReplyQueueName is optional
			replyQueueName = (String)props.get("MF.MQReceiveReplyQueueName");
		}
		mqHost = (String)props.get("MF.MQHost");
		mqChannel = (String)props.get("MF.MQChannel");
		connectType = (String)props.get("MF.MQConnType");
		if ( (String)props.get("MF.MQPort") != null ) {
			mqPort = Integer.parseInt((String)props.get("MF.MQPort"));
		}

		// Configured in seconds and stored in milliseconds: 30 gives 30000. Expiry is in tenths of
		// a second: an explicit 30 gives 300, otherwise a max get wait of 30 gives (30 + 1) * 10 =
		// 310. With neither set, expiry stays 0.
		if ( (String)props.get("MF.MQReceiveMaxGetWait") != null ) {
			mqMaxGetWait = Integer.parseInt((String)props.get("MF.MQReceiveMaxGetWait")) * 1000;
		}
		// Use the specified expiry, or derive it from the max get wait
		if ( (String)props.get("MF.MQReceiveExpiry") != null ) {
		// Specified expiry is in seconds - convert it to multiples of 1/10 sec
		// Times 10 converts it to tenths of seconds.
		mqExpiry = Integer.parseInt((String)props.get("MF.MQReceiveExpiry")) * 10;
		}
		else if ( (String)props.get("MF.MQReceiveMaxGetWait") != null ) {
			// Otherwise derive it from the value specified for wait time, plus one
			// second, in tenths of seconds.
			mqExpiry = (Integer.parseInt((String)props.get("MF.MQReceiveMaxGetWait")) + 1 ) * 10 ;
		}

		// The use of this property is optional with the default set to 819
		if ( (String)props.get("MF.MQReceiveFieldCharacterSet") != null) {
			// A non-numeric value throws NumberFormatException out of the constructor.
			fieldCharacterSet = Integer.parseInt((String)props.get("MF.MQReceiveFieldCharacterSet"));
		}
		else {
			fieldCharacterSet = 819;
		}

		// Value specifies the initial amount of storage to allocate for the
		// message data to be returned.
		// The default value is zero.
		if ((String)props.get("MF.MQReceiveGetBufferSize") != null) {
			getBufferSize = Integer.parseInt((String)props.get("MF.MQReceiveGetBufferSize"));
		}
		else {
			getBufferSize = 0;
		}
	} 
}
