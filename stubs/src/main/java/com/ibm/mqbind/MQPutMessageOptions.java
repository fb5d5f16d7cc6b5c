/*
 * Stand-in for the IBM MQSeries bindings classes (com.ibm.mqbind.MQPutMessageOptions, MA88), which no registry serves.
 * Same as com.ibm.mq.MQPutMessageOptions in this replacement.
 */
package com.ibm.mqbind;

public class MQPutMessageOptions extends com.ibm.mq.MQPutMessageOptions {
}
