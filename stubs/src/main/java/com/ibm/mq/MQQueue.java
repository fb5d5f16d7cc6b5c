/*
 * Stand-in for IBM MQ classes for Java (com.ibm.mq.MQQueue), which no registry serves.
 * Only the members the project calls. A queue is opened for input (open options 1, 2 or 4)
 * and/or output (16); put and get go to the JVM-wide store of the queue manager (QueueStore).
 */
package com.ibm.mq;

public class MQQueue {

    public boolean isOpen;

    private final MQQueueManager queueManager;

    private final String name;

    private final int openOptions;

    protected MQQueue(MQQueueManager queueManager, String queueName, int openOptions) throws MQException {
        if (!queueManager.isConnected) {
            throw new MQException(2, 2018); // MQRC_HCONN_ERROR
        }
        this.queueManager = queueManager;
        this.name = queueName == null ? "" : queueName.trim();
        this.openOptions = openOptions;
        queueManager.store.checkQueue(this.name);
        this.isOpen = true;
    }

    /** Puts a copy of the message; an all-zero message id is replaced by a new unique one, also in the given message. */
    public void put(MQMessage message, MQPutMessageOptions putMessageOptions) throws MQException {
        // The put options are ignored here; IBM MQ honours them, MQPMO_NEW_MSG_ID for instance.
        checkUsable(16, 2039); // MQOO_OUTPUT, MQRC_NOT_OPEN_FOR_OUTPUT
        queueManager.store.put(name, message);
    }

    /**
     * Gets the first message matching the message id and correlation id of the given message (when not all zeros)
     * into it. With option 1 (MQGMO_WAIT) it waits up to waitInterval ms (-1 = unlimited); when none arrives,
     * MQException reason 2033 (MQRC_NO_MSG_AVAILABLE).
     */
    public void get(MQMessage message, MQGetMessageOptions getMessageOptions) throws MQException {
        checkUsable(1 | 2 | 4, 2037); // MQOO_INPUT_*, MQRC_NOT_OPEN_FOR_INPUT
        long wait = (getMessageOptions.options & 1) != 0 ? getMessageOptions.waitInterval : 0;
        MQMessage found = queueManager.store.get(name, message.messageId, message.correlationId, wait);
        if (found == null) {
            throw new MQException(2, 2033);
        }
        found.copyTo(message);
    }

    public void close() throws MQException {
        isOpen = false;
    }

    private void checkUsable(int options, int reason) throws MQException {
        if (!queueManager.isConnected) {
            throw new MQException(2, 2018); // MQRC_HCONN_ERROR
        }
        if (!isOpen) {
            throw new MQException(2, 2019); // MQRC_HOBJ_ERROR
        }
        if ((openOptions & options) == 0) {
            throw new MQException(2, reason);
        }
    }
}
