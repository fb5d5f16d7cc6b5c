/*
 * Contract for adding and removing listeners against monitored connections, passing a message
 * event to a listener, and reporting whether any connections or listeners remain.
 */
package com.teldelor.util.mqseries.mqi;

public interface MessageController {

    public abstract MonitoredConnection addMessageListener(MessageListener listener, MonitoredConnection connection, int flag);

    public abstract MonitoredConnection removeMessageListener(MessageListener listener, int flag);

    public abstract void processMessageEvent(MessageListener listener, MessageEvent messageEvent);

    public abstract boolean hasConnections();
    
    public abstract boolean hasListeners();

}
