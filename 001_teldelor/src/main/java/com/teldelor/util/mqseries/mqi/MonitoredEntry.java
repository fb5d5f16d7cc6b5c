/*
 * Wraps one connection together with a reference count. Callers raise the count with addReference
 * and lower it with removeReference, and isReferenced reports whether any holds remain. The get
 * method passes straight through to the wrapped connection.
 */
package com.teldelor.util.mqseries.mqi;

public class MonitoredEntry {
    MonitoredConnection connection;
    int referenceCount = 0;        
            
    public MonitoredEntry(MonitoredConnection connection) {
        this.connection = connection; 
    }
    
    /**
     * Swaps in a new connection without touching the count, so get uses the new connection from
     * then on.
     */
    public void addConnection(MonitoredConnection connection) {
        this.connection = connection;
    }
        
    public void addReference() {
        referenceCount++;
    }        
                
    public MessageEvent get(boolean waitForReply) throws MQReceiveException {
        return connection.get(waitForReply);
    }
                
    public MonitoredConnection getConnection() {
        return connection;
    }

    public boolean isReferenced() {
        return (referenceCount>0);
    }

    public void removeReference() {
        referenceCount--;
    }
}
