package com.teldelor.util.mqseries.mqi;

import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.teldelor.util.log.LogInserter;
import com.teldelor.util.mqseries.parser.Message;
import com.teldelor.util.poolmanager.Waiter;

import java.util.Hashtable;

/**
 *	This class handles the sending of messages to (and receiving of reply
 *  messages from) MQSeries queues.
 */
public class SendReceiveMQConnection extends com.teldelor.util.poolmanager.AbstractPoolItem 
                                     implements com.teldelor.util.poolmanager.Connectable
{
    /**
     * The properties from the pool manager control file.
     */
    private Hashtable properties;

    /**
     * Handles the sending and receiving of request/reply messages.
     */
    private TwoWayMQConnection sendReceiver;

    /**
     * The current transaction context
     */
    private com.teldelor.util.web.session.TransactionContext aTC;

    /**
     * A clone of the transaction context.
     */
    private com.teldelor.util.web.session.TransactionContext aTCClone;

    /**
     * The request message being sent.
     */
    private Message requestMsg;

    /**
     * Type of message (persistent vs non-persistent).
     */
    private int messageType;

    /**
     * Reply message received from host, only interpreted at the
     * interface class.
     */
    private String responseMessage;

    /**
     * Waiter for reply messages; currently unused.
     */
    private Waiter waiter;

    /**
     * Constructor for SendReceiveMQConnection.
     * @param prop
     * @throws MQConfigurationException
     */
    public SendReceiveMQConnection(Hashtable prop) throws MQConfigurationException 
    {
        this.properties = prop;

        // This only parses the configuration and picks client or bindings mode, and it may throw
        // MQConfigurationException. No queue is opened until connect().
        this.sendReceiver = new TwoWayMQConnection(prop);
    }

    /**
     * Opens the queue connections.
     * @throws Throwable
     */
    public void connect() throws Throwable
    {
        // Blocks for up to 20 s while the queue manager connection is attempted on a separate
        // thread.
        this.sendReceiver.openRequestQReplyQ();

        logTrace(5, "connect", "send/receive connections completed");
    }

    /**
     * Closes the connections to the queue manager.
     * @throws Throwable
     */
    public void disconnect() throws Throwable
    {
        // Closes the request queue, then the reply queue, then disconnects the queue manager.
        this.sendReceiver.close();
    }

    /**
     * Convenience method to retrieve values from the properties.
     * @param key
     * @return String
     */
    protected String getProperty(String key)
    {
        return (String) properties.get(key);
    }

    /**
     * Restores the transaction context from its clone and returns the
     * stored reply message.
     */
    protected synchronized String getResponseMessage()
    {
        // Puts back the snapshot taken in postRequestMessage. This must only run after a post:
        // until then aTC and aTCClone are null.
        this.aTC.set(this.aTCClone);

        return this.responseMessage;
    }

    /**
     * Verify that the queue manager and queues are opened.
     */
    public boolean isHealthy()
    {
        // state 1 = connected
        if (this.getState() == 1 
            && this.sendReceiver.getMQQueueManager() != null
            && this.sendReceiver.getReplyMQQueue() != null
            && this.sendReceiver.getRequestMQQueue() != null)
        {
            // The getters return Object from either the client or the bindings family. The casts
            // below must match isClientConnection() or they throw ClassCastException.
            if (this.sendReceiver.isClientConnection())
            {
                if (((MQQueueManager) this.sendReceiver.getMQQueueManager()).isConnected
                    && ((MQQueue) this.sendReceiver.getReplyMQQueue()).isOpen
                    && ((MQQueue) this.sendReceiver.getRequestMQQueue()).isOpen)
                {
                    return true;
                }
            }
            else
            {
                if (((com.ibm.mqbind.MQQueueManager) this.sendReceiver.getMQQueueManager()).isConnected
                    && ((com.ibm.mqbind.MQQueue) this.sendReceiver.getReplyMQQueue()).isOpen
                    && ((com.ibm.mqbind.MQQueue) this.sendReceiver.getRequestMQQueue()).isOpen)
                {
                    return true;
                }

            }
        }

        // This is also returned when the state is not 1 or any handle is missing, for example
        // after a failed open.
        return false;
    }

    /**
     * Tells PoolManager that it's OK to pre-start connections.
     */
    public boolean isPreConnecting()
    {
        return true;
    }

    /**
     * Convenience method for entering messages in the logging queue.
     */
    protected void logTrace(int level, String methodName, String traceMessage)
    {
        // Logging is skipped silently when no properties were supplied.
        if (this.properties != null)
        {
            LogInserter.getInstance().addItem(level, getProperty("MF.applicationID"),
                                  this.getClass().getName(), methodName,
                                  traceMessage, false);
        }
    }

    /**
     * Send the request message, and wait for a reply message to come back.
     * Once the reply message arrives, process it, and stuff the response string
     * where the UserInterface can find it.
     */
    protected void postRequestMessage(Message requestMsg, int msgType,
                                      com.teldelor.util.web.session.TransactionContext newTC)
        throws MQSendException, MQReceiveException
    {
        this.requestMsg = requestMsg;
        this.messageType = msgType;
        this.aTC = newTC;
        // The snapshot is taken before the send so getResponseMessage can restore the context
        // after the reply.
        this.aTCClone = (com.teldelor.util.web.session.TransactionContext) this.aTC.clone();
        // Cleared first so that a send or receive exception leaves null rather than the previous
        // reply.
        this.responseMessage = null;

        logTrace(5, "postRequestMessage", this.getId() + " just about to post a request message");

        // Waits up to the configured MF.MQMaxGetWait for the reply.
        responseMessage = sendReceiver.sendRequestReceiveReply(requestMsg, this.messageType);
    }
}
