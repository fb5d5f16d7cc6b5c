/*
 * Stand-in for the IBM MQSeries bindings classes (com.ibm.mqbind.MQException, MA88), which no registry serves.
 * Only the members the project calls.
 */
package com.ibm.mqbind;

import java.io.OutputStreamWriter;

public class MQException extends com.ibm.mq.MQException {

    /** Where errors are logged; null turns logging off. */
    public static OutputStreamWriter log;

    public MQException(int completionCode, int reasonCode) {
        super(completionCode, reasonCode);
    }
}
