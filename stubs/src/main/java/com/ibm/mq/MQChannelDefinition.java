/*
 * Stand-in for IBM MQ classes for Java (com.ibm.mq.MQChannelDefinition), which no registry serves.
 * Only the members the project calls.
 */
package com.ibm.mq;

public class MQChannelDefinition {

    public int type;
}
