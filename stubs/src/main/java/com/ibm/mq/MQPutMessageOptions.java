/*
 * Stand-in for IBM MQ classes for Java (com.ibm.mq.MQPutMessageOptions), which no registry serves.
 * Only the members the project calls.
 */
package com.ibm.mq;

public class MQPutMessageOptions {

    public int options;
}
