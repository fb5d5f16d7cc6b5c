/*
 * Stand-in for IBM MQ classes for Java (com.ibm.mq.MQSecurityExit), which no registry serves.
 * Only the members the project calls.
 */
package com.ibm.mq;

public interface MQSecurityExit {

    byte[] securityExit(MQChannelExit channelExitParms, MQChannelDefinition channelDefinition, byte[] agentBuffer);
}
