/*
 * Stand-in for IBM MQ classes for Java (com.ibm.mq.MQGetMessageOptions), which no registry serves.
 * Only the members the project calls: options (1 = MQGMO_WAIT) and waitInterval (ms, -1 = unlimited).
 */
package com.ibm.mq;

public class MQGetMessageOptions {

    public int options;

    public int waitInterval;
}
