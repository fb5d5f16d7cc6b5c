/*
 * Stand-in for the IBM MQSeries bindings classes (com.ibm.mqbind.MQGetMessageOptions, MA88), which no registry serves.
 * Same as com.ibm.mq.MQGetMessageOptions in this replacement.
 */
package com.ibm.mqbind;

public class MQGetMessageOptions extends com.ibm.mq.MQGetMessageOptions {
}
