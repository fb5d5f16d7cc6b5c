package com.teldelor.util.mqseries.mqi;

import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;
import com.teldelor.util.mqseries.parser.Message;

import java.util.Hashtable;

/**
 * Utility class for sending MQ request messages and getting the replies. This
 * class is implementation independent.
 *  
 */
public class TwoWayMQConnection implements Runnable {
    /**
     * True for client connections, false for bindings connections.
     */
    private boolean isClientConnection = false;

    /**
     * MQ Queue manager name
     */
    private String queueManagerName;

    /**
     * MQ Queue name to put our requests on.
     */
    private String requestQueueName;

    /**
     * MQ Queue name where the host is going to put replies to our requests.
     */
    private String replyQueueName;

    /**
     * For client connections: MQ Queue Manager connection.
     */
    private MQQueueManager clientQueueManager;

    /**
     * For client connections: MQ Queue object for our request Q
     */
    private MQQueue clientRequestQueue;

    /**
     * For client connections: MQ Queue object for our reply Q
     */
    private MQQueue clientReplyQueue;

    /**
     * For bindings connections: MQ Queue Manager object.
     */
    private com.ibm.mqbind.MQQueueManager bindingsQueueManager;

    /**
     * For bindings connections: MQ Queue object for our request Q
     */
    private com.ibm.mqbind.MQQueue bindingsRequestQueue;

    /**
     * For bindings connections: MQ Queue object for our reply Q
     */
    private com.ibm.mqbind.MQQueue bindingsReplyQueue;

    /**
     * Pool manager properties (control file entries).
     */
    private Hashtable myMQProps;

    /**
     * MQ host name or IP address.
     */
    private String mqHost;

    /**
     * MQ channel.
     * Used for client connections.
     */
    private String mqChannel;

    /**
     * MQ port.
     */
    private int mqPort;

    /**
     * Timeout value for waiting for a message to come back from the host.
     */
    private int mqMaxGetWait;

    /**
     * Lifetime for the message on the queue.
     * Must be greater than than mqMaxGetWait otherwise you won't see replies.
     */
    private int mqExpiry;

    /**
     * Value for the character set to use in messages.
     * Different than the host code page. 819 = ASCII variant of client's
     * platform.
     */
    private int fieldCharacterSet = 819;

    /**
     * Byte count for the message buffer, if used.
     * 0 if not used.
     */
    private int getBufferSize = 0;
    
    /**
     * If the connect() call to the MQQueueManager fails, remember the exception
     * here so it can be retrieved by the main thread.
     */
    private Exception connectionException = null;

    /**
     * Reads the configuration and determines the connection type.
     */
    public TwoWayMQConnection(Hashtable aProp)
        throws MQConfigurationException
    {
        // Must be stored before parseParms, which reads every value through getProperty.
        this.myMQProps = aProp;
        this.parseParms();
        // Runs after parsing. The flag it sets decides whether the client or the bindings objects
        // are used in every later call.
        this.setConnectionType();
    }


    /**
     * This method closes the Queues and the Queue Manager instance.
     */
    protected void close()
        throws Throwable
    {
        try
        {
            // Queues are closed before the manager they were accessed from. If one close throws,
            // the later closes are not attempted.
            if (isClientConnection)
            {
                this.clientRequestQueue.close();
                this.clientReplyQueue.close();
                this.clientQueueManager.disconnect();
            }
            else
            {
                this.bindingsRequestQueue.close();
                this.bindingsReplyQueue.close();
                this.bindingsQueueManager.disconnect();
            }
        }
        catch (Exception ex)
        {
            throw ex;
        }
    }


    /**
     * Gets the clientQueueManager attribute of the TwoWayMQConnection object
     * 
     * @return The clientQueueManager value
     */
    protected Object getMQQueueManager()
    {
        if (isClientConnection)
        {
            return clientQueueManager;
        }
        else
        {
            return bindingsQueueManager;
        }

    }

    /**
     * Convenience method to retrieve properties.
     *  
     * @param key
     * @return The property value.
     */
    private String getProperty(String key)
    {
        return (String) this.myMQProps.get(key);
    }


    /**
     * Gets the clientReplyQueue attribute of the TwoWayMQConnection object
     * 
     * @return The replyQueue value
     */
    protected Object getReplyMQQueue()
    {
        if (isClientConnection)
        {
            return clientReplyQueue;
        }
        else
        {
            return bindingsReplyQueue;
        }
    }


    /**
     * Gets the clientRequestQueue attribute of the TwoWayMQConnection object
     * 
     * @return The requestQueue value
     */
    protected Object getRequestMQQueue()
    {
        if (isClientConnection)
        {
            return clientRequestQueue;
        }
        else
        {
            return bindingsRequestQueue;
        }
    }


    /**
     * Get the connection type.
     * 
     * @return The clientConnection value. Returns true if this is a client
     *         connection, otherwise it's a bindings connection.
     */
    protected boolean isClientConnection()
    {
        return this.isClientConnection;
    }

    /**
     * This method gets a handle to our queues.
     * 
     * @throws MQConfigurationException 
     */
    protected void openRequestQReplyQ()
        throws MQConfigurationException
    {
        
        // Cleared so that if this open fails, the getters return null and isHealthy reports false
        // instead of reusing old handles.
        this.clientRequestQueue = null;
        this.bindingsRequestQueue = null;
        this.clientReplyQueue = null;
        this.bindingsReplyQueue = null;
        
        // The queue manager constructor runs on its own thread (see run()) so a connect that hangs
        // can be given up on after the timeout.
        Thread connectThread = new Thread(this);
        
        connectThread.start();
        
        try
        {
            // Waits at most 20000 ms (20 s).
            connectThread.join(20000);
            
            // The connect thread is not stopped here; it may still finish and assign a manager
            // field later.
            if (connectThread.isAlive())
            {
                throw new MQConfigurationException("Timeout period expired before a connection to '" + queueManagerName + "' could be established.");
            }

            // Be certain we've connected to the queue manager before we try
            // to get a queue handle.
            
            try
            {
                if (this.isClientConnection)
                {                
                    // A null manager means run() caught an exception, which was saved in
                    // connectionException.
                    if (this.clientQueueManager == null)
                    {
                        throw new  MQConfigurationException("Can't connect to '" + queueManagerName + "': " + connectionException);
                    }
                    
                    // The request and reply queues are opened with different option values.
                    this.clientRequestQueue = clientQueueManager.accessQueue(requestQueueName, 16, null, null, null);
                    this.clientReplyQueue = clientQueueManager.accessQueue(replyQueueName, 2, null, null, null);
                }
                else
                {
                    if (this.bindingsQueueManager == null)
                    {
                        throw new  MQConfigurationException("Can't connect to '" + queueManagerName + "': " + connectionException);
                    }
                    this.bindingsRequestQueue = bindingsQueueManager.accessQueue(requestQueueName, 16);
                    this.bindingsReplyQueue = bindingsQueueManager.accessQueue(replyQueueName, 2);                
                }
            }
            catch (Exception e)
            {
                throw new MQConfigurationException("Can't open queue: " + e);
            }
        }
        catch (InterruptedException e)
        {
            // The interrupt came during join, while the connect thread may still be running.
            throw new MQConfigurationException("Got interrupted waiting for the connection to complete to '" + queueManagerName + "': " + e);
        }
    }

    /**
     * Pull out the configuration info from the Properties file that is 
     * specific to the MQ middleware.
     */
    private void parseParms()
    {
        this.queueManagerName = 
            getProperty("MF.MQQueueManagerName");
        this.requestQueueName = 
            getProperty("MF.MQRequestQueueName");
        
        // The value "auto" is treated like a missing key: replyQueueName stays null.
        if (getProperty("MF.MQReplyQueueName") != null &&
            !getProperty("MF.MQReplyQueueName").equals("auto"))
        {
            this.replyQueueName = 
                getProperty("MF.MQReplyQueueName");
        }
        this.mqHost = getProperty("MF.MQHost");
        this.mqChannel = 
            getProperty("MF.MQChannel");

        if (getProperty("MF.MQPort") != null)
        {
            // A port that is not numeric throws NumberFormatException out of the constructor.
            this.mqPort = Integer.parseInt(
                            getProperty("MF.MQPort"));
        }

        if (getProperty("MF.MQMaxGetWait") != null)
        {
            // Seconds become milliseconds for the MQ wait interval, so 30 gives 30000. When the
            // key is unset the wait stays 0.
            this.mqMaxGetWait = Integer.parseInt(
                                  getProperty("MF.MQMaxGetWait")) * 1000;
        }

        if (getProperty("MF.MQExpiry") != null)
        {
            // MQ expiry is in tenths of a second, so 30 gives 300 (30 s).
            this.mqExpiry = Integer.parseInt(getProperty("MF.MQExpiry")) * 10;
        }
        else
        {
            // The default keeps expiry one second longer than the get wait: MF.MQMaxGetWait=30
            // gives (30+1)*10 = 310 (31 s). If both keys are absent, parseInt(null) throws
            // NumberFormatException.
            this.mqExpiry = (Integer.parseInt(
                               getProperty("MF.MQMaxGetWait")) + 1) * 10;
        }

        if (getProperty("MF.MQFieldCharacterSet") != null)
        {
            this.fieldCharacterSet = Integer.parseInt(
                                       getProperty("MF.MQFieldCharacterSet"));
        }
        else
        {
            this.fieldCharacterSet = 819;
        }

        if (getProperty("MF.MQGetBufferSize") != null)
        {
            try
            {
                // Unlike the other numeric keys, a bad buffer size falls back to 0 (no resize)
                // instead of failing. Zero and negative values are also ignored, because the
                // resize only happens when the size is above 0.
                this.getBufferSize = Integer.parseInt(
                    getProperty("MF.MQGetBufferSize"));
            }
            catch (NumberFormatException nfe)
            {
                this.getBufferSize = 0;
            }
        }
        else
        {
            this.getBufferSize = 0;
        }
    }



    /**
     * connect to the queue manager.
     */
    public void run()
    {
        // Reset so that a manager or exception left from an earlier attempt is not taken as this
        // attempt's result.
        this.clientQueueManager = null;
        this.bindingsQueueManager = null;
        this.connectionException = null;
        
    	try
    	{
            if (this.isClientConnection)
            {
                this.clientQueueManager = new MQQueueManager(this.queueManagerName);
            }
            else
            {
                this.bindingsQueueManager = new com.ibm.mqbind.MQQueueManager(this.queueManagerName);
            }
        }
        catch (Exception e)
        {
            // The manager field stays null, which openRequestQReplyQ treats as failure. The
            // exception is kept only for its error message.
            connectionException = e;
        }
    }


    /**
     * This method sends a request string to the host and then waits for a reply
     * string to come back, matched on the correlation ID.
     * 
     * @param requestMessage The request message.
     * @param messageType The message type; 0 sends a non-persistent message.
     * @return The text response from the host.
     * @exception MQSendException If the request message can't be put.
     * @exception MQReceiveException If the reply message can't be retrieved.
     */
    public String sendRequestReceiveReply(Message requestMessage, int messageType)
        throws MQSendException, MQReceiveException
    {
        byte[] msgId = null;
        String responseMessage = null;
        MQMessage clientRequestMQMessage = null;
        MQMessage clientRetrievedMQMessage = null;
        com.ibm.mqbind.MQMessage bindingsRequestMQMessage = null;
        com.ibm.mqbind.MQMessage bindingsRetrievedMQMessage = null;

        // The reply-to details are set on the Message before toString() serializes it.
        requestMessage.setOriginalReplyToQueueManager(queueManagerName);
        requestMessage.setOriginalReplyToQueue(replyQueueName);

        // 
        // send the request message
        //
        
        try
        {
            if (this.isClientConnection())
            {
                clientRequestMQMessage = new MQMessage();
                clientRequestMQMessage.characterSet = this.fieldCharacterSet;
                // The host is expected to reply to this queue.
                clientRequestMQMessage.replyToQueueName = this.replyQueueName;
                clientRequestMQMessage.expiry = this.mqExpiry;
                
                // Any other messageType leaves the MQMessage default persistence.
                if (messageType == 0)
                {
                    // not persistent
                    clientRequestMQMessage.persistence = 0;
                }
                
                // With 1208 the request is written with writeUTF and the reply is read with
                // readUTF. Both use a length prefix, so the host reply must carry one as well.
                if (this.fieldCharacterSet == 1208)
                {
                    clientRequestMQMessage.writeUTF(requestMessage.toString());
                }
                else
                {
                    clientRequestMQMessage.writeString(requestMessage.toString());
                }

                // Now put the request message on the queue.
                MQPutMessageOptions mqPutMessageOptions = new MQPutMessageOptions();

                clientRequestQueue.put(clientRequestMQMessage,
                    mqPutMessageOptions);

                // The message ID assigned by the put is read afterwards and becomes the
                // correlation ID that the reply is matched on.
                msgId = clientRequestMQMessage.messageId;
            }
            else
            {
                bindingsRequestMQMessage = new com.ibm.mqbind.MQMessage();
                bindingsRequestMQMessage.characterSet = this.fieldCharacterSet;
                bindingsRequestMQMessage.replyToQueueName = this.replyQueueName;
                bindingsRequestMQMessage.expiry = this.mqExpiry;

                if (messageType == 0)
                {
                    // not persistent
                    bindingsRequestMQMessage.persistence = 0;
                }

                if (this.fieldCharacterSet == 1208)
                {
                    bindingsRequestMQMessage.writeUTF(requestMessage.toString());
                }
                else
                {
                    bindingsRequestMQMessage.writeString(requestMessage.toString());
                }

                // Now put the request message on the queue.
                com.ibm.mqbind.MQPutMessageOptions mqPutMessageOptions = new com.ibm.mqbind.MQPutMessageOptions();

                bindingsRequestQueue.put(bindingsRequestMQMessage,  mqPutMessageOptions);
                msgId = bindingsRequestMQMessage.messageId;
            }
        }
        catch (Exception ex)
        {
            // Any failure while building or putting the request is reported only as
            // MQSendException, with the cause's text in the message.
            throw new MQSendException("Error: " + ex);
        }
        
        //
        // wait for the response message to arrive
        //

        try
        {
            if (this.isClientConnection())
            {
                clientRetrievedMQMessage = new MQMessage();
                
                if (this.getBufferSize > 0)
                {
                    // Only sizes above 0 resize the receive buffer.
                    clientRetrievedMQMessage.resizeBuffer(this.getBufferSize);
                }
                
                // The get returns only a reply whose correlation ID equals the request's message
                // ID, so the host must copy that ID into its reply.
                clientRetrievedMQMessage.correlationId = msgId;

                MQGetMessageOptions mqGetMessageOptions = new MQGetMessageOptions();
                
                // wait for the message
                mqGetMessageOptions.options = 1;
                // Waits up to mqMaxGetWait ms. If no matching reply arrives in time, the get
                // throws and this method raises MQReceiveException.
                mqGetMessageOptions.waitInterval = this.mqMaxGetWait;
                clientReplyQueue.get(clientRetrievedMQMessage,
                    mqGetMessageOptions);

                if (this.fieldCharacterSet == 1208)
                {
                    responseMessage = clientRetrievedMQMessage.readUTF();
                }
                else
                {
                    // The whole message body is read as one string of its total byte length,
                    // decoded using the message's character set.
                    int mLength = clientRetrievedMQMessage.getTotalMessageLength();
                    responseMessage = clientRetrievedMQMessage.readStringOfByteLength(mLength);
                }

                byte [] correlationId = clientRetrievedMQMessage.correlationId;
            }
            else
            {
                bindingsRetrievedMQMessage = new com.ibm.mqbind.MQMessage();

                if (this.getBufferSize > 0)
                {
                    bindingsRetrievedMQMessage.resizeBuffer(this.getBufferSize);
                }
                
                bindingsRetrievedMQMessage.correlationId = msgId;

                com.ibm.mqbind.MQGetMessageOptions mqGetMessageOptions = 
                    new com.ibm.mqbind.MQGetMessageOptions();

                // wait for the message
                mqGetMessageOptions.options = 1;
                mqGetMessageOptions.waitInterval = this.mqMaxGetWait;
                bindingsReplyQueue.get(bindingsRetrievedMQMessage,
                    mqGetMessageOptions);

                if (this.fieldCharacterSet == 1208)
                {
                    responseMessage = bindingsRetrievedMQMessage.readUTF();
                }
                else
                {
                    int mLength = bindingsRetrievedMQMessage.getTotalMessageLength();
                    responseMessage = bindingsRetrievedMQMessage.readStringOfByteLength(mLength);
                }

                byte [] correlationId = bindingsRetrievedMQMessage.correlationId;
            }

        }
        catch (Exception ex)
        {
            throw new MQReceiveException("Error: " + ex);
        }

        return responseMessage;
    }


    /**
     * This sets the connection type (client or bindings).
     * If the control file contains a connection type, we use that,
     * otherwise we check for the name of the operating system and set
     * the connection type accordingly.
     * 
     * @exception MQConfigurationException If the connection type is not
     *            'auto', 'client' or 'binding'.
     */
    private void setConnectionType()
        throws MQConfigurationException
    {
        String connType = getProperty("MF.MQConnType");
        if (connType != null)
        {
            // The comparison is case-insensitive: "Client" and "CLIENT" both select client mode.
            connType = connType.toLowerCase();
        }

        if (connType == null || connType.equals("auto"))
        {
            // In auto mode, Windows uses a client connection. Every other OS keeps the default
            // false, which means bindings.
            if (System.getProperty("os.name").toLowerCase().startsWith("windows"))
            {
                this.isClientConnection = true;
            }
        }
        else if (connType.equals("client"))
        {
            this.isClientConnection = true;
        }
        else if (! connType.equals("binding"))
        {
            throw new MQConfigurationException(
                    "MF.MQConnType is not specified, or is incorrect (must be 'auto', 'client' or 'binding')");
        }
    }
}
