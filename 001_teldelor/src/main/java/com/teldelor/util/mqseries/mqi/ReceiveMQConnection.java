package com.teldelor.util.mqseries.mqi;

import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.teldelor.util.log.LogInserter;
import com.teldelor.util.poolmanager.AbstractPoolItem;
import com.teldelor.util.poolmanager.Connectable;

import java.util.Hashtable;

/**
 * This class contains the basic logic interface to MQSeries for receiving messages.
 */
 
public class ReceiveMQConnection extends AbstractPoolItem implements Connectable, MonitoredConnection
{
	private Hashtable properties;
	private OneWayMQConnection receiver;
	


	/**
	 * Instantiate the ReceiveMQConnection with properties
	 */
	public  ReceiveMQConnection (Hashtable prop) throws MQConfigurationException {
		
		this.properties = prop;
		// The receiver parses the properties and fixes client or bindings mode here. No queue
		// manager is contacted until connect().
		this.receiver = new OneWayMQConnection(new ReceiveMQConnectionProperties(prop));
	}


	/**
	 * connect method will create the queue object and open it
	 */
	@Override
	public void connect() throws Throwable {
		
		try {
			// Connects to the queue manager and opens the reply queue, waiting at most 20 seconds
			// for the connection.
			receiver.openReplyQToRead();
		}
		catch (MQConfigurationException  e) {
			throw e;
		}
		
		logTrace(5, "connect", "receive connection completed" );
	}



	/**
	 * disconnect method will perform the .close for the underlying connection
	 */
	@Override
	public void disconnect() throws Throwable{
		
		this.receiver.close();
	}



    /**
     *   method will retrieve the next message off the queue
     *    and wrap it in a MessageEvent
     */
    protected MessageEvent get() throws MQReceiveException
    {
        logTrace(5, "process", "about to go receiveFromReplyQ()" );
        String receivedMessage = receiver.receiveFromReplyQ();
        // Read straight after the receive, when it holds the id of the message just received.
        MQMessageId messageId = receiver.messageId ;
        MessageEvent msgEvent = new MessageEvent( receivedMessage, messageId, this );
        logTrace(5, "process", "have received message: " + receivedMessage + ", id = " + messageId );

        return msgEvent;
    }
    
    /**
     *   method will retrieve the message matching the given id off the queue
     *    and wrap it in a MessageEvent
     */
    protected MessageEvent get(MQMessageId id) throws MQReceiveException
    {
        logTrace(5, "process", "about to go receiveFromReplyQ()" );
        // The id is used as a correlation id, so only a reply carrying it is returned.
        String receivedMessage = receiver.receiveFromReplyQ(id);
        MQMessageId messageId = receiver.messageId ;
        MessageEvent msgEvent = new MessageEvent( receivedMessage, messageId, this );
        logTrace(5, "process", "have received message: " + receivedMessage + ", id = " + messageId );

        return msgEvent;
    }
    
    /**
     *   method will retrieve the next message off the queue
     *    and wrap it in a MessageEvent
     */
    @Override
    public MessageEvent get(boolean waitForReply) throws MQReceiveException
    {
        logTrace(5, "process", "about to go receiveFromReplyQ()" );
        // waitForReply is passed through, but the get waits the configured interval either way.
        String receivedMessage = receiver.receiveFromReplyQ(null, waitForReply);
        MQMessageId messageId = receiver.messageId ;
        MessageEvent msgEvent = new MessageEvent( receivedMessage, messageId, this );
        logTrace(5, "process", "have received message: " + receivedMessage + ", id = " + messageId );

        return msgEvent;
    }

	

	/**
	 *	Return the named parameter from the Hashtable 
	 */
	protected String getProperty(String key) {
		
		return (String) properties.get(key);
	}



	/**
	 * return the name of the queue to process
	 */ 
	protected String getQueueName() {
		return receiver.getReplyQName();
	}



	/**
	 * ask underlying connection if it is healthy
	 */
	@Override
	public boolean isHealthy() {
		
		// Healthy only in pool state 1 with both MQ objects present, and then only if they report
		// connected and open. The casts rely on isClientConnection() matching the objects created.
		if ( getState() == 1 && receiver.getMQQueueManager() != null && receiver.getMQQueue() != null) {
		 	if (this.receiver.isClientConnection()) {
				// This is a client connection
				if (((MQQueueManager)receiver.getMQQueueManager()).isConnected && ((MQQueue)receiver.getMQQueue()).isOpen) {
					return true;
				}
		 	}  
		 	else {
		 		// Must be a bindings connections
		 		if (((com.ibm.mqbind.MQQueueManager)receiver.getMQQueueManager()).isConnected && ((com.ibm.mqbind.MQQueue)receiver.getMQQueue()).isOpen) {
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



	/**
	 * Logs a trace message with a given severity.
	 *
	 * @param level log level
	 * @param methodName method name to write into the log
	 * @param traceMessage trace message to write into the log
	 */
	private void logTrace(int level, String methodName, String traceMessage) {

		LogInserter.getInstance().addItem(level,
		                                  (String) getProperty("MF.applicationID"), getClass().getName(), methodName, traceMessage, false);
	}
}
