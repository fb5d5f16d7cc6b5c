package com.teldelor.util.mqseries.mqi;

/**
 * MessageEventThread delivers a message event to a listener
 *
 */
public class MessageEventThread implements Runnable {
    MessageListener listener;
    MessageEvent msgEvent;
    
    /**
     * Stores the listener and the event to deliver.
     */
    public MessageEventThread(MessageListener listener, MessageEvent msgEvent) {
        this.listener = listener;
        this.msgEvent = msgEvent;
    }
    
    /**
     * Implementation of the run() method of the java.lang.Runnable interface.
     */
    public void run() {
        // Delivery runs on whatever thread runs this object, and exceptions from the listener
        // escape run.
        listener.messageReceived(msgEvent);
    }
    
}
