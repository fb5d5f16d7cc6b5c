/*
 * Log item for an error, holding an exception name, class, method, error text and an optional dump
 * together with a transaction context. The public constructor replaces a blank or null exception
 * name with UNKNOWN_VALUE and a null context with an empty one. The Vector constructor reads a
 * stored row: elements 0–1 hold the time, 2–5 the context, 6–9 the error fields and 10 the dump if
 * present, with blank strings turned into null. nullableToSQLString and toAsciiString write each
 * nullable field either as a quoted value followed by a comma or as a bare comma.
 */
package com.teldelor.util.log;

import com.teldelor.util.web.session.TransactionContext;

import java.util.Vector;

/**
 * Extended by this LogItem, contains error information.
 */
public class LogItemError extends LogItem {
    private String exceptName = null;

    private String className = null;

    private String methodName = null;

    private String errorText = null;

    private String dump = null;

    static final long serialVersionUID = -1065412526830934147L;

    LogItemError() {
        ;
    }

    /**
     * Only the exception name is normalized here; class, method, text and dump are stored as
     * given, including null or blank strings.
     */
    public LogItemError(TransactionContext aTransContext, String anExceptName, String aClassName, String aMethodName,
                        String anErrorText, String aDump) {
        if ((anExceptName == null) || (anExceptName.trim().length() == 0)) {
            exceptName = UNKNOWN_VALUE;
        } else {
            exceptName = anExceptName;
        }

        //transaction context
        if (aTransContext == null) {
            // An empty context with transaction id 0, so that the context getters in toString and
            // toAsciiString have an object to call.
            transContext = new TransactionContext(null, 0, null, null);
        } else {
            transContext = aTransContext;
        }

        className = aClassName;
        methodName = aMethodName;
        errorText = anErrorText;
        dump = aDump;

    }

    /**
     * Expects 10 or 11 elements. Element 6 becomes UNKNOWN_VALUE when null or blank, and elements
     * 7–10 become null when blank.
     */
    protected LogItemError(Vector objAttributes) throws Exception {
        try {
            //Collect the values for the LogItem object
            setCommonAttributes(objAttributes);

            //Collect the values for the transaction context
            setTransactionContext(objAttributes);

            //Collect the values for the LogError object
            exceptName = (String) objAttributes.elementAt(6);
            if (exceptName != null) {
                if (exceptName.trim().length() == 0) {
                    exceptName = UNKNOWN_VALUE;
                }
            } else {
                exceptName = UNKNOWN_VALUE;
            }

            className = (String) objAttributes.elementAt(7);
            if ((className != null) && (className.trim().length() == 0)) {
                className = null;
            }

            methodName = (String) objAttributes.elementAt(8);
            if ((methodName != null) && (methodName.trim().length() == 0)) {
                methodName = null;
            }

            errorText = (String) objAttributes.elementAt(9);
            if ((errorText != null) && (errorText.trim().length() == 0)) {
                errorText = null;
            }

            // The dump is read only when there are exactly 11 elements; any other size leaves it
            // null.
            if (objAttributes.size() == 11) {
                dump = (String) objAttributes.elementAt(10);
                if ((dump != null) && (dump.trim().length() == 0)) {
                    dump = null;
                }
            } else {
                dump = null;
            }

        } catch (Exception e) {
            throw e;
        }
    }

    protected void finalize() throws Throwable {
        super.finalize();
    }

    String getClassName() {
        return className;
    }

    String getDump() {
        return dump;
    }

    String getErrorText() {
        return errorText;
    }

    String getExceptName() {
        return exceptName;
    }

    String getMethodName() {
        return methodName;
    }

    /**
     * For example, with className "A", methodName null, errorText "x" and dump null, the result is
     * 'A',,'x',. The dump adds no separator of its own.
     */
    protected String nullableToSQLString() {
        StringBuffer tempBuffer = new StringBuffer();

        if (className == null) {
            tempBuffer.append(",");
        } else {
            tempBuffer.append("\'");
            tempBuffer.append(className);
            tempBuffer.append("\',");
        }

        if (methodName == null) {
            tempBuffer.append(",");
        } else {
            tempBuffer.append("\'");
            tempBuffer.append(methodName);
            tempBuffer.append("\',");
        }

        if (errorText == null) {
            tempBuffer.append(",");
        } else {
            tempBuffer.append("\'");
            tempBuffer.append(errorText);
            tempBuffer.append("\',");
        }

        if (dump == null) {
            tempBuffer.append("");
        } else {
            tempBuffer.append("\'");
            tempBuffer.append(dump);
            tempBuffer.append("\'");
        }

        return tempBuffer.toString();
    }

    /**
     * Time, the four context values and the quoted exception name come first, followed by the same
     * nullable layout as nullableToSQLString. A null context string is appended as the text null
     * inside its quotes.
     */
    public String toAsciiString() {
        StringBuffer tempBuffer = new StringBuffer();
        tempBuffer.append("\'");
        tempBuffer.append(logTime.getTimeStampUpToSec());
        tempBuffer.append("\',");
        tempBuffer.append(logTime.getMillisOfTime());

        tempBuffer.append(",\'");
        tempBuffer.append(transContext.getUserIdentity());
        tempBuffer.append("\',\'");
        tempBuffer.append(transContext.getSessionId());
        tempBuffer.append("\',\'");
        tempBuffer.append(transContext.getAppName());
        tempBuffer.append("\',");
        tempBuffer.append(transContext.getTransactionId());

        tempBuffer.append(",\'");
        tempBuffer.append(exceptName);
        tempBuffer.append("\',");

        if (className == null) {
            tempBuffer.append(",");
        } else {
            tempBuffer.append("\'");
            tempBuffer.append(className);
            tempBuffer.append("\',");
        }

        if (methodName == null) {
            tempBuffer.append(",");
        } else {
            tempBuffer.append("\'");
            tempBuffer.append(methodName);
            tempBuffer.append("\',");
        }

        if (errorText == null) {
            tempBuffer.append(",");
        } else {
            tempBuffer.append("\'");
            tempBuffer.append(errorText);
            tempBuffer.append("\',");
        }

        // Without a dump, the output ends with the comma written after the error text.
        if (dump != null) {
            tempBuffer.append("\'");
            tempBuffer.append(dump);
            tempBuffer.append("\'");
        }
        return tempBuffer.toString();
    }

    /**
     * Reuses nullableToSQLString for the nullable tail, so console output keeps the same comma
     * layout.
     */
    public String toString() {
        String tempString = super.toString();
        tempString += ("," + transContext.getUserIdentity() + ",");
        tempString += (transContext.getSessionId() + ",");
        tempString += (transContext.getAppName() + ",");
        tempString += (transContext.getTransactionId() + ",");
        tempString += (exceptName + ",");
        tempString += (nullableToSQLString());
        return tempString;
    }
}
