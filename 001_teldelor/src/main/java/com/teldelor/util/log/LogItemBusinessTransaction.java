/*
 * Log item that records an application id and a transaction id and carries no transaction context.
 * logItem sets the ids, refreshes the timestamp and queues this same object through the
 * LogInserter singleton. The Vector constructor rebuilds an item from strings, with the time in
 * elements 0 and 1 and the ids in elements 2 and 3.
 */
package com.teldelor.util.log;

import com.teldelor.util.properties.SystemProperties;

import java.util.Vector;

/**
 * Extended by this LogItem, stores business process information.
 */
public class LogItemBusinessTransaction extends LogItem {
    /**
     * Transient, so it is not serialized; it is obtained lazily on the first logItem call.
     */
    private transient LogInserter logInserter;

    protected int intApplicationId = 0;

    protected int intTransactionId = 0;

    static final long serialVersionUID = -9156745302806238989L;

    public LogItemBusinessTransaction() {
        ;
    }

    public LogItemBusinessTransaction(int appId, int transId) {
        intApplicationId = appId;
        intTransactionId = transId;
    }

    /**
     * Elements 2 and 3 must be integer strings; a NumberFormatException or a ClassCastException
     * propagates.
     */
    protected LogItemBusinessTransaction(Vector objAttributes) throws Exception {
        try {
            //Collect the values for the LogItem object
            setCommonAttributes(objAttributes); //loads the time

            //Collect the values for the LogItemBusinessTransaction object
            intApplicationId = Integer.parseInt((String) objAttributes.elementAt(2));
            intTransactionId = Integer.parseInt((String) objAttributes.elementAt(3));

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Each call queues this instance itself. Two calls before a flush put the same object in the
     * cache twice, both showing the later ids.
     */
    public void logItem(int appId, int transId) {
        if (logInserter == null) {
            logInserter = LogInserter.getInstance(SystemProperties.getInstance());
        }

        intApplicationId = appId;
        intTransactionId = transId;

        //Refresh the time stamp before queuing the item
        setTimeStamp();

        logInserter.addItem(this);
    }

    /**
     * Neither id can be null, so there is nothing to add.
     */
    protected String nullableToSQLString() {
        String tempStr = "";
        return tempStr;
    }

    /**
     * Layout: 'seconds-precision timestamp',millis,appId,transId.
     */
    public String toAsciiString() {
        StringBuffer tempBuffer = new StringBuffer();
        tempBuffer.append("\'");
        tempBuffer.append(logTime.getTimeStampUpToSec());
        tempBuffer.append("\',");
        tempBuffer.append(logTime.getMillisOfTime());
        tempBuffer.append(",");
        tempBuffer.append(intApplicationId);
        tempBuffer.append(",");
        tempBuffer.append(intTransactionId);
        return tempBuffer.toString();
    }

    public String toString() {
        return super.toString() 
            + "," + intApplicationId 
            + "," + intTransactionId;
    }
}
