/*
 * Stand-in for the IBM MQSeries bindings classes (com.ibm.mqbind.MQQueue, MA88), which no registry serves.
 * Same as com.ibm.mq.MQQueue in this replacement: the queues are in the same JVM-wide store.
 */
package com.ibm.mqbind;

public class MQQueue extends com.ibm.mq.MQQueue {

    MQQueue(MQQueueManager queueManager, String queueName, int openOptions) throws com.ibm.mq.MQException {
        super(queueManager, queueName, openOptions);
    }
}
