/*
 * Stand-in for IBM MQ classes for Java (com.ibm.mq.MQException), which no registry serves.
 * Only the members the project calls.
 */
package com.ibm.mq;

import java.io.OutputStreamWriter;

public class MQException extends Exception {

    /** Where errors are logged; null turns logging off. */
    public static OutputStreamWriter log;

    public int completionCode;

    public int reasonCode;

    public MQException(int completionCode, int reasonCode) {
        super("MQJE001: Completion Code " + completionCode + ", Reason " + reasonCode);
        this.completionCode = completionCode;
        this.reasonCode = reasonCode;
    }
}
