/*
 * Checked exception with an optional message; extends Exception, so callers must catch or declare
 * it.
 */
package com.teldelor.util.mqseries.mqi;

/**
 * No MQ Connection Exception
 *
 */
public class NoMQConnectionException extends Exception {

    public NoMQConnectionException() {
    }
    
    /**
     * Constructor
     */
    public NoMQConnectionException(String message) {
        super(message);
    }
}
