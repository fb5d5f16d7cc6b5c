package com.teldelor.util.mqseries.mqi;

/**
 * No MQResponse Exception
 *
 */
public class NoMQResponseException extends Exception {
    /**
     * indicates if the MQConnection needs to be recycled
     */
    public boolean recoverMQConnection = false;
    
    public NoMQResponseException() {
    }

    /**
     * Constructor
     */
    public NoMQResponseException(String message) {
        super(message);
    }    
    
    /**
     * Only this constructor sets recoverMQConnection, which the others leave false, and it leaves
     * the message null.
     */
    public NoMQResponseException(boolean recoverMQConnection) {
        this.recoverMQConnection = recoverMQConnection;
    }    
}
