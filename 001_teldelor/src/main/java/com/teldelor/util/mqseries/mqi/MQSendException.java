/*
 * Checked exception with an optional message, which callers must catch or declare.
 */
package com.teldelor.util.mqseries.mqi;

/**
 * MQSendException class
 *
 */
public class MQSendException extends Exception {

    public MQSendException() {
    }
    
    /**
     * Constructor
     */
    public MQSendException(String message) {
        super(message);
    }
}
