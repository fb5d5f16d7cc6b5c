/*
 * Checked exception that carries an optional message; callers must catch or declare it.
 */
package com.teldelor.util.mqseries.mqi;

/**
 * MQConfigurationException class
 *
 */
public class MQConfigurationException extends Exception {

    public MQConfigurationException() {
    }

    /**
     * Constructor
     */
    public MQConfigurationException(String message) {
        super(message);
    }
}
