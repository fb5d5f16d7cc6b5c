/*
 * Checked exception with an optional message; callers must catch or declare it.
 */
package com.teldelor.util.mqseries.mqi;

/**
 * MQReceiveException class
 *
 */
public class MQReceiveException extends Exception {

    public MQReceiveException() {
    }
    
    /**
     * Constructor
     */
    public MQReceiveException(String message) {
        super(message);
    }
}
