/*
 * Stand-in for the IBM MQSeries bindings classes (com.ibm.mqbind.MQMessage, MA88), which no registry serves.
 * Same as com.ibm.mq.MQMessage in this replacement.
 */
package com.ibm.mqbind;

public class MQMessage extends com.ibm.mq.MQMessage {
}
