package com.teldelor.util.mqseries.mqi;

import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.teldelor.util.log.LogInserter;
import com.teldelor.util.mqseries.parser.Message;
import com.teldelor.util.poolmanager.AbstractPoolItem;
import com.teldelor.util.poolmanager.Connectable;

import java.util.Hashtable;

/**
 * This class contains the basic logic interface to MQSeries for sending messages.
 */
public class SendMQConnection extends AbstractPoolItem implements Connectable {
	
	private Hashtable properties;
	private OneWayMQConnection sender;

	
	/**
	 * Intantiate the sender with its properties
	 * @param prop the property list
	 */
	public SendMQConnection ( Hashtable prop ) throws MQConfigurationException {
		this.properties = prop;
		// Parses the properties and picks client or bindings mode. The queue manager is not
		// contacted until connect().
		this.sender = new OneWayMQConnection(new SendMQConnectionProperties(prop));
	}



	/**
	 * connect method will create the queue object and open it
	 */
	@Override
	public void connect() throws Throwable {

		try {
			// Connects to the queue manager and opens the request queue, waiting at most 20
			// seconds for the connection.
			sender.openRequestQToSend();
		}
		catch (MQConfigurationException  e) {
			throw e;
		}

		logTrace(5, "connect", "send connection completed" );

	}



	/**
	 * disconnect method will perform the .close for the underlying connection
	 */
	@Override
	public void disconnect() throws Throwable
	{
		sender.close();
	}



	/**
	 *	Return the named parameter from the Hashtable  
	 */
	protected String getProperty( String key ) {
		return (String)properties.get(key);
	}



	/**
	 * ask underlying connection if it is healthy
	 */
	@Override
	public boolean isHealthy() {
		// Healthy only in pool state 1 with both MQ objects present and reporting connected and
		// open. The casts follow isClientConnection().
		if ( getState() == 1 && sender.getMQQueueManager() != null &&  sender.getMQQueue() != null) {
			// State is active and MQ Queue Manager and Queue are instantiated
			if (sender.isClientConnection()) {
				// This is a client connection
				if (((MQQueueManager)sender.getMQQueueManager()).isConnected && ((MQQueue)sender.getMQQueue()).isOpen) {
					return true;
				}
			}
			else {
				// Must be a bindings connection
				if (((com.ibm.mqbind.MQQueueManager)sender.getMQQueueManager()).isConnected && ((com.ibm.mqbind.MQQueue)sender.getMQQueue()).isOpen) {
					return true;
				}
			}
		}
		return false;
	}



	/**
	 * ask underlying objects if they are preconnecting.
	 */
	@Override
	public boolean isPreConnecting() {
		return true;
	}

	private void logTrace( int severity, String methodName, String traceMessage)
	{

		LogInserter.getInstance().addItem( severity,
		                                   (String)getProperty("MF.applicationID"), getClass().getName(), methodName, traceMessage, false );
	}



	/**
	 * send the message to the associated request queue
	 */
	protected MQMessageId send(Message requestMsg, MQMessageId msgId, int messageType, String replyQueueName) throws MQSendException {
		logTrace(5, "send", "about to send a message " + requestMsg);
		// Returns the id the message was stored under. The caller's message is updated with its
		// reply-to details before it is written.
		return sender.sendToRequestQ(requestMsg, msgId, messageType, replyQueueName);
	}
	
}
