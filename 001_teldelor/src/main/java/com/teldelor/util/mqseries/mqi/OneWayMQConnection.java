package com.teldelor.util.mqseries.mqi;

import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.teldelor.util.mqseries.parser.Message;

/**
 * This class contains the basic logic interface to MQSeries for receiving and
 * sending messages.
 */
public class OneWayMQConnection implements Runnable
{
    /**
     * Chosen once by setConnectionType() in the constructor. Every method branches on it to pick
     * the client or the bindings objects below, and only the matching pair is ever populated.
     */
    private boolean isClientConnection = false;
    private OneWayMQConnectionProperties myMQProps;
    // Connections to use if a client connection
    private MQQueueManager clientQueueManager;
    private MQQueue clientQueue;
    // Connections to use if a binding connection
    private com.ibm.mqbind.MQQueueManager bindingsQueueManager;
    private com.ibm.mqbind.MQQueue bindingsQueue;
    // The messages being worked with
    protected Message message;
    /**
     * Shared by send and receive. It holds the id passed in until the MQ call succeeds, then the
     * id of the message actually put or got. Callers read it straight after the call.
     */
    protected MQMessageId messageId;
    /**
     * Written by run() on the connect thread and read by openQueue() after the join. It is reset
     * at the start of every attempt.
     */
    private Exception connectionException = null;

    /**
     * Instantiate the class with its properties
     *
     * @param aProp the connection properties
     */
    protected OneWayMQConnection(OneWayMQConnectionProperties aProp) throws MQConfigurationException
    {
        this.myMQProps = aProp;
        // Must run before any open call, since openQueue() and run() both branch on the flag it
        // sets.
        setConnectionType();
    }

    /**
     * this method will call .close on the Queue and .disconnect on the QueueManager objects
     */
    protected void close() throws Throwable
    {
        try
        {
            // The queue is closed before its manager is disconnected. The branch taken must be the
            // same one used when the queue was opened.
            if (this.isClientConnection)
            {
                this.clientQueue.close();
                this.clientQueueManager.disconnect();
            }
            else
            {
                this.bindingsQueue.close();
                this.bindingsQueueManager.disconnect();
            }
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }

    /**
     * Get the get buffer size
     *
     * @return integer
     */
    protected int getBufferSize()
    {
        // Zero, the default, means receive leaves the message buffer at its library size.
        return myMQProps.getBufferSize;
    }

    /**
     * @return the open queue for the current connection type
     */
    protected Object getMQQueue()
    {
        // Returned as Object because the client and bindings classes share no type. Callers cast
        // according to isClientConnection().
        if (this.isClientConnection)
            return this.clientQueue;
        else return this.bindingsQueue;
    }

    /**
     * @return the queue manager for the current connection type
     */
    protected Object getMQQueueManager()
    {
        if (this.isClientConnection)
            return this.clientQueueManager;
        else return this.bindingsQueueManager;
    }

    /**
     * Get the name of the reply queue
     *
     * @return String
     */
    protected String getReplyQName()
    {
        return myMQProps.replyQueueName;
    }

    /**
     * Get the name of the queue to process
     *
     * @return String
     */
    protected String getRequestQName()
    {
        return myMQProps.requestQueueName;
    }

    /**
     *
     * @return boolean false=binding connection, true=client connection;
     */
    protected boolean isClientConnection()
    {
        return this.isClientConnection;
    }

    /**
     * Attempts to connect to the queue manager and access a queue.
     *
     * @return the object that represents the queue that has been opened
     */
    private Object openQueue(String queueName, int openOptions) throws MQConfigurationException
    {
        // Connects on a separate thread, waits at most 20 seconds, then opens the named queue on
        // the new manager. Every failure, including a timeout or an interrupt, surfaces as
        // MQConfigurationException.
        Object queue = null;
        // See if the queue has been connected.  It may not be if the queue manager is
        // not up
        // Spawn this in a new thread
        Thread connectThread = new Thread(this);
        connectThread.start();
        // Now suspend ourselves for a period of time
        try
        {
            // Waits up to 20000 ms. Returning from join also makes the fields written by run()
            // visible to this thread.
            connectThread.join(20000);

            // Now see if the Thread is still active, which means timeout has expired
            if (connectThread.isAlive())
            {
                // If we are, then throw an environment exception
                throw new MQConfigurationException("Timeout period expired before a connection to '" + myMQProps.queueManagerName + "' could be established.");
            }
            else
            {
                // We are good to go. Check for exceptions that occured during the connection
                try
                {
                    // A null manager after the thread has finished means the constructor call in
                    // run() threw, and connectionException holds the cause.
                    if (this.isClientConnection)
                    {
                        if (this.clientQueueManager == null)
                            throw new MQConfigurationException("Can't connect to '" + myMQProps.queueManagerName + "': " + connectionException);
                        // Now Access the MQ queue
                        queue = this.clientQueueManager.accessQueue(queueName, openOptions, null, null, null);
                    }
                    else
                    {
                        if (this.bindingsQueueManager == null)
                            throw new MQConfigurationException("Can't connect to '" + myMQProps.queueManagerName + "': " + connectionException);
                        // Now Access the MQ queue
                        queue = this.bindingsQueueManager.accessQueue(queueName, openOptions);
                    }
                }
                catch (Exception e)
                {
                    throw new MQConfigurationException("Can't open queue: " + e);
                }
            }
        }
        catch (InterruptedException e)
        {
            throw new MQConfigurationException("Got interrupted waiting for the connection to complete " + "to '" + myMQProps.queueManagerName + "': " + e);
        }

        return queue;
    }

    /**
     * method will connect to the queue manager and open the reply queue for reading.
     */
    protected void openReplyQToRead() throws MQConfigurationException
    {
        // Open options are passed unchanged to accessQueue. The reply queue uses a different value
        // from the request queue.
        int openOptions = 34;
        // Overwrites any queue already opened on this object, so one instance holds either the
        // reading queue or the sending queue, never both.
        Object queue = openQueue(myMQProps.replyQueueName, openOptions);
        // Assign to the appropriate object depending on the desired connection type
        if (this.isClientConnection)
            this.clientQueue = (MQQueue) queue;
        else this.bindingsQueue = (com.ibm.mqbind.MQQueue) queue;
    }

    /**
     * method will connect to the queue manager and open the request queue for sending.
     */
    protected void openRequestQToSend() throws MQConfigurationException
    {
        int openOptions = 48;
        Object queue = openQueue(myMQProps.requestQueueName, openOptions);
        // Assign to the appropriate object depending on the desired connection type
        if (this.isClientConnection)
            this.clientQueue = (MQQueue) queue;
        else this.bindingsQueue = (com.ibm.mqbind.MQQueue) queue;
    }

    /**
     * method will read a message of the reply queue and return it.  If a message is
     * not available this routine will wait up to the configured wait interval.
     *
     * @return String
     */
    protected String receiveFromReplyQ() throws MQReceiveException
    {

        return receiveFromReplyQ(null);

    }

    /**
     * method will read a message of the reply queue matching the messageId and
     * return it.  If a message is not available this routine will wait
     * up to the configured wait interval.
     *
     * @param correlationId
     * @return String
     */
    protected String receiveFromReplyQ(MQMessageId correlationId) throws MQReceiveException
    {
        // We use receiveFromReplyQ with this signature when we want to wait
        return receiveFromReplyQ(correlationId, true);
    }

    /**
     * method will read a message of the reply queue matching the messageId and
     * return it.
     * @param correlationId
     * @return String
     * @param waitForReply not used; the get always waits up to the configured wait interval
     */
    protected String receiveFromReplyQ(MQMessageId correlationId, boolean waitForReply) throws MQReceiveException
    {
        // Stored before the get, so a caller reading messageId after a successful call sees it
        // replaced by the received message's id.
        this.messageId = correlationId;
        String responseMessage = null;
        MQMessage clientRetrievedMQMessage = null;
        com.ibm.mqbind.MQMessage bindingsRetrievedMQMessage = null;
        try
        {
            if (this.isClientConnection)
            {
                clientRetrievedMQMessage = new MQMessage();
                // Only a positive configured size resizes the buffer. Zero or a negative value
                // keeps the default.
                if (getBufferSize() > 0)
                    clientRetrievedMQMessage.resizeBuffer(getBufferSize());

                // A null id leaves the message's correlation id untouched, so the get is not
                // narrowed to one reply.
                if (correlationId != null)
                    clientRetrievedMQMessage.correlationId = correlationId.getByteId();

                MQGetMessageOptions mqGetMessageOptions = new MQGetMessageOptions();
                mqGetMessageOptions.options = 1;
                // mqMaxGetWait is already in milliseconds, because the properties class multiplies
                // the configured seconds by 1000.
                mqGetMessageOptions.waitInterval = myMQProps.mqMaxGetWait;
                clientQueue.get(clientRetrievedMQMessage, mqGetMessageOptions);

                if (clientRetrievedMQMessage != null)
                {
                    // Based on the message encoding, read the message
                    if (myMQProps.fieldCharacterSet == 1208)
                    {
                        // The 1208 setting reads with readUTF, so the sender must have used the
                        // same setting and written with writeUTF. Any other value reads the whole
                        // message as a string of its total byte length.
                        responseMessage = clientRetrievedMQMessage.readUTF();
                    }
                    else
                    {
                        int mLength = clientRetrievedMQMessage.getTotalMessageLength();
                        responseMessage = clientRetrievedMQMessage.readStringOfByteLength(mLength);
                    }
                    // Replaces the correlation id stored above with the id of the message actually
                    // received.
                    messageId = new MQMessageId(clientRetrievedMQMessage.messageId);
                }
            }
            else
            // Using bindings
            {
                bindingsRetrievedMQMessage = new com.ibm.mqbind.MQMessage();
                if (getBufferSize() > 0)
                    bindingsRetrievedMQMessage.resizeBuffer(getBufferSize());

                if (correlationId != null)
                    bindingsRetrievedMQMessage.correlationId = correlationId.getByteId();

                com.ibm.mqbind.MQGetMessageOptions mqGetMessageOptions = new com.ibm.mqbind.MQGetMessageOptions();
                mqGetMessageOptions.options = 1;
                mqGetMessageOptions.waitInterval = myMQProps.mqMaxGetWait;
                bindingsQueue.get(bindingsRetrievedMQMessage, mqGetMessageOptions);

                if (bindingsRetrievedMQMessage != null)
                {
                    // Based on the message encoding, read the message
                    if (myMQProps.fieldCharacterSet == 1208)
                    {
                        responseMessage = bindingsRetrievedMQMessage.readUTF();
                    }
                    else
                    {
                        int mLength = bindingsRetrievedMQMessage.getTotalMessageLength();
                        responseMessage = bindingsRetrievedMQMessage.readStringOfByteLength(mLength);
                    }
                    messageId = new MQMessageId(bindingsRetrievedMQMessage.messageId);
                }
            }
        }
        catch (Exception ex)
        {
            // Every library or read failure is wrapped here. The queue named is the request queue
            // when one is configured, otherwise the reply queue.
            throw new MQReceiveException("Error getting reply on queue: " + (myMQProps.requestQueueName == null ? myMQProps.replyQueueName : myMQProps.requestQueueName) + " queue manager: " + myMQProps.queueManagerName + " Detail: " + ex);
        }

        return responseMessage;
    }

    /**
     * Creates an MQQueueManager object. Run in a seperate thread so we can time out in case
     * of a hung queue manager.
     */
    @Override
    public void run()
    {
        // Both managers are cleared first so openQueue() can tell a failure of this attempt from a
        // manager left over from an earlier call.
        this.clientQueueManager = null;
        this.bindingsQueueManager = null;
        this.connectionException = null; // Clear the any old ones
        try
        {
            if (this.isClientConnection)
            {
                this.clientQueueManager = new MQQueueManager(myMQProps.queueManagerName);
            }
            else
            {
                this.bindingsQueueManager = new com.ibm.mqbind.MQQueueManager(myMQProps.queueManagerName);
            }

        }
        catch (Exception e)
        {
            connectionException = e;
        }
    }

    /**
     * method will send a message on the request queue and return the id of the
     * message that was put.
     *
     * @param aMessage
     * @return MQMessageId
     */
    protected MQMessageId sendToRequestQ(Message aMessage, MQMessageId msgId, int aMessageType, String replyQueueName) throws MQSendException
    {
        // The caller's message object is modified below with the reply-to queue manager and queue,
        // and is kept in the message field.
        this.message = aMessage;
        this.messageId = msgId;
        MQMessage clientRequestMQMessage = null;
        com.ibm.mqbind.MQMessage bindingsRequestMQMessage = null;
        // An explicit reply queue overrides the configured one. When both are null, no reply-to
        // queue is set on the message.
        String replyQName = replyQueueName == null ? myMQProps.replyQueueName : replyQueueName;
        message.setOriginalReplyToQueueManager(myMQProps.queueManagerName);
        try
        {
            if (this.isClientConnection)
            {
                clientRequestMQMessage = new MQMessage();
                if (replyQName != null)
                {
                    message.setOriginalReplyToQueue(replyQName);
                    // Use the reply queue from properties
                    clientRequestMQMessage.replyToQueueName = replyQName;
                }
                clientRequestMQMessage.characterSet = myMQProps.fieldCharacterSet;
                clientRequestMQMessage.expiry = myMQProps.mqExpiry;
                // Only message type 0 sets persistence to 0. Any other type keeps the library
                // default.
                if (aMessageType == 0)
                {
                    clientRequestMQMessage.persistence = 0;
                }
                // When no id is given, the id is assigned during put and read back afterwards.
                if (msgId != null)
                    clientRequestMQMessage.messageId = msgId.getByteId();

                // Based on the message encoding, write the message
                if (myMQProps.fieldCharacterSet == 1208)
                    clientRequestMQMessage.writeUTF(message.toString());
                else clientRequestMQMessage.writeString(message.toString());

                MQPutMessageOptions mqPutMessageOptions = new MQPutMessageOptions();
                clientQueue.put(clientRequestMQMessage, mqPutMessageOptions);

                // Read after put, so the returned id is the one the message was stored under,
                // whether supplied or assigned.
                messageId = new MQMessageId((clientRequestMQMessage.messageId));
            }
            else
            {
                bindingsRequestMQMessage = new com.ibm.mqbind.MQMessage();
                if (replyQName != null)
                {
                    message.setOriginalReplyToQueue(replyQName);
                    // Use the reply queue from properties
                    bindingsRequestMQMessage.replyToQueueName = replyQName;
                }
                bindingsRequestMQMessage.characterSet = myMQProps.fieldCharacterSet;
                bindingsRequestMQMessage.expiry = myMQProps.mqExpiry;
                if (aMessageType == 0)
                {
                    bindingsRequestMQMessage.persistence = 0;
                }
                if (msgId != null)
                    bindingsRequestMQMessage.messageId = msgId.getByteId();

                // Based on the message encoding, write the message
                if (myMQProps.fieldCharacterSet == 1208)
                    bindingsRequestMQMessage.writeUTF(message.toString());
                else bindingsRequestMQMessage.writeString(message.toString());

                com.ibm.mqbind.MQPutMessageOptions mqPutMessageOptions = new com.ibm.mqbind.MQPutMessageOptions();
                bindingsQueue.put(bindingsRequestMQMessage, mqPutMessageOptions);

                messageId = new MQMessageId((bindingsRequestMQMessage.messageId));
            }

        }
        catch (Exception ex)
        {
            throw new MQSendException("Error: " + ex);
        }
        return messageId;
    }

    /**
     * Gets the connection type from the properties and sets the isClientConnection flag appropriately.
     *     If not specified by configuration, tries to determine the connection type dynamically, based
     *     on the operating environment.
     *
     */
    private void setConnectionType() throws MQConfigurationException
    {
        // The comparison is case-insensitive, and null and "auto" both fall through to the
        // platform check. On that path Windows selects client mode and every other os.name selects
        // bindings. Any other configured value throws and aborts construction.
        String connType = myMQProps.connectType == null ? null : myMQProps.connectType.toLowerCase();
        if (connType != null && !connType.equals("auto"))
        {
            if (connType.equals("client"))
                this.isClientConnection = true;
            else if (!connType.equals("binding"))
                throw new MQConfigurationException("MF.MQConnType is not specified, or is incorrect (must be 'auto', 'client' or 'binding'");
        }
        else
        {
            // We will try to decide based on the platform we are running on
            if (System.getProperty("os.name").toLowerCase().startsWith("windows"))
                this.isClientConnection = true;
        }
    }
}
