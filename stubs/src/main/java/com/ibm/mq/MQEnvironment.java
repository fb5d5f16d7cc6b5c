/*
 * Stand-in for IBM MQ classes for Java (com.ibm.mq.MQEnvironment), which no registry serves.
 * Only the members the project calls. The client connection settings are kept but not used:
 * the queue managers of this replacement live in the JVM (see MQQueueManager).
 */
package com.ibm.mq;

public class MQEnvironment {

    public static String hostname;

    public static String channel;

    public static int port = 1414;

    public static MQSecurityExit securityExit;
}
