package com.teldelor.util.log;

import com.teldelor.util.web.session.TransactionContext;

import java.io.Serializable;
import java.util.Date;
import java.util.Vector;

/**
 * The base class for objects which are to be logged.  These objects are built by
 * a request of a logging service and added to a cache within the engine which manages
 * The log table.  
 */
public abstract class LogItem implements Serializable {

    //These are global constants and attributes used by the LogItem objects.
    protected static final String UNKNOWN_HOST = "UNKNOWN_HOST";

    protected static final String UNKNOWN_THREAD = "UNKNOWN_THREAD";

    protected static final String UNKNOWN_VALUE = "UNKNOWN_VALU";

    /**
     * LogInserterEngine.isAlive builds one item of each of six types.
     */
    public static final int TOTAL_LOG_ITEMS = 6;

    private String sTimeStamp = null;

    protected TransactionContext transContext = null;

    protected LogTime logTime = null;

    /**
     * Every item is stamped with its creation time. setCommonAttributes or setTimeStamp may
     * overwrite it later.
     */
    LogItem() {
        setTimeStamp();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    LogTime getLogTime() {
        return logTime;
    }

    TransactionContext getTransactionContext() {
        return transContext;
    }

    //This means that it can contain null values.  This gets the nullable values contained with the object
    //formatted as SQL values.
    protected abstract String nullableToSQLString();

    //Adds the common attributes stored in every object before those defined within the class.
    //The attb are extracted from the vector in the proper
    //order and set as members of the object.
    protected void setCommonAttributes(Vector objAttributes) {
        // Element 0 must be "YYYY-MM-DD HH:MI:SS", read by fixed character positions. Element 1 is
        // the milliseconds as digits. With "007", the text stamp ends ".007" and 7 ms is added to
        // the time.
        String timeStamp = (String) objAttributes.elementAt(0);
        String milliSeconds = (String) objAttributes.elementAt(1);

        setTimeStamp(timeStamp + "." + milliSeconds);

        // Date takes the year minus 1900 and a zero-based month, in the local time zone. A month
        // of "00" is clamped to January.
        int year = Integer.parseInt(timeStamp.substring(0, 4)) - 1900;

        int month = Integer.parseInt(timeStamp.substring(5, 7)) - 1;
        if (month < 0) {
            month = 0;
        }

        int day = Integer.parseInt(timeStamp.substring(8, 10));
        int hour = Integer.parseInt(timeStamp.substring(11, 13));

        int minute = Integer.parseInt(timeStamp.substring(14, 16));
        int second = Integer.parseInt(timeStamp.substring(17, 19));

        Date logDate = new Date(year, month, day, hour, minute, second);
        long milliSecs = logDate.getTime() + Long.parseLong(milliSeconds);

        setLogTime(milliSecs);
    }

    //Replaces the LogTime with one built from the given milliseconds, if they are positive.
    protected void setLogTime(long milliSeconds) {
        // Zero or negative values leave the previous LogTime in place.
        if (milliSeconds > 0) {
            logTime = null;
            logTime = new LogTime(milliSeconds);
        }
    }

    //Sets the collection of values which is the timestamp.
    // 'YYYY-MM-DD HH24:MI:SS.MIL'
    protected String setTimeStamp() {
        String milliBaseStr = "000000";
        String milliStr = null;
        logTime = new LogTime();

        // The milliseconds are left-padded to six digits, so 45 becomes "000045".
        int milliVal = logTime.getMillisOfTime();
        if ((milliVal > Integer.MAX_VALUE) || (milliVal < Integer.MIN_VALUE)) {
            milliVal = 0;
        }
        milliStr = Integer.toString(milliVal);

        //Left-pad the milliseconds with zeros
        milliStr = milliBaseStr.substring(0, milliBaseStr.length() - milliStr.length()) + milliStr;
        sTimeStamp = logTime.toString().substring(0, 19);
        sTimeStamp = sTimeStamp + "." + milliStr;

        return sTimeStamp;
    }

    //Immediate setting of the time stamp.
    protected void setTimeStamp(String aTimeStamp) {
        sTimeStamp = aTimeStamp;
    }

    //Common transaction context found in every object
    protected void setTransactionContext(Vector objAttributes) {
        //Collect the values for the Transaction Context object
        String userId = (String) objAttributes.elementAt(2);
        // Elements 2 to 4 are the user id, session id and application name; blank ones become
        // null. Element 5 must be a numeric transaction id. A null element throws
        // NullPointerException from trim.
        if (userId.trim().length() == 0) {
            userId = null;
        }

        String sessId = (String) objAttributes.elementAt(3);
        if (sessId.trim().length() == 0) {
            sessId = null;
        }

        String appName = (String) objAttributes.elementAt(4);
        if (appName.trim().length() == 0) {
            appName = null;
        }

        long txnId = Long.parseLong((String) objAttributes.elementAt(5));

        transContext = new TransactionContext(userId, txnId, sessId, appName);

    }

    //Returns the values of the item as a comma-separated string.
    public abstract String toAsciiString();

    //Returns the time stamp of the item.
    public String toString() {
        // Only the time stamp; subclasses append their own fields.
        return sTimeStamp;
    }

}
