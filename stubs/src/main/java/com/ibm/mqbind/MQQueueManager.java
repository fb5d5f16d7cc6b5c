/*
 * Stand-in for the IBM MQSeries bindings classes (com.ibm.mqbind.MQQueueManager, MA88), which no registry serves.
 * A bindings connection reaches the same in-memory queue managers as com.ibm.mq.MQQueueManager.
 */
package com.ibm.mqbind;

public class MQQueueManager extends com.ibm.mq.MQQueueManager {

    public MQQueueManager(String queueManagerName) throws com.ibm.mq.MQException {
        super(queueManagerName);
    }

    public MQQueue accessQueue(String queueName, int openOptions) throws com.ibm.mq.MQException {
        return new MQQueue(this, queueName, openOptions);
    }
}
