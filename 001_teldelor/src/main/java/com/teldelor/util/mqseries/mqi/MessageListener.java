package com.teldelor.util.mqseries.mqi;

import java.util.EventListener;

/**
 * MessageListener interface
 *
 */
public interface MessageListener extends EventListener {
    /**
     * Messages received by registered MQListeners
     */
    public abstract void messageReceived(MessageEvent messageEvent);
}
