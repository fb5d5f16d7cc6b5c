/*
 * Stand-in for IBM MQ classes for Java (com.ibm.mq.MQChannelExit), which no registry serves.
 * Only the members the project calls.
 */
package com.ibm.mq;

public class MQChannelExit {

    public int exitReason;

    public int exitResponse;
}
