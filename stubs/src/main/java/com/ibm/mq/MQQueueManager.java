/*
 * Stand-in for IBM MQ classes for Java (com.ibm.mq.MQQueueManager), which no registry serves.
 * No queue manager can run here: a queue manager of this replacement is an in-memory store
 * shared by the whole JVM, looked up by name (see QueueStore). Only the members the project calls.
 */
package com.ibm.mq;

public class MQQueueManager {

    public boolean isConnected;

    final String name;

    final QueueStore store;

    public MQQueueManager(String queueManagerName) throws MQException {
        // Never fails here, unlike IBM MQ when no queue manager answers.
        this.name = queueManagerName == null ? "" : queueManagerName.trim();
        this.store = QueueStore.forManager(this.name);
        this.isConnected = true;
    }

    public MQQueue accessQueue(String queueName, int openOptions, String queueManagerName,
            String dynamicQueueName, String alternateUserId) throws MQException {
        return new MQQueue(this, queueName, openOptions);
    }

    public void disconnect() throws MQException {
        isConnected = false;
    }
}
