package com.teldelor.util.mqseries.mqi;

/*
 * Monitored Connection interface 
 */
public interface MonitoredConnection {
    /**
     * method that services connection backend
     */
    public abstract MessageEvent get(boolean waitForReply) throws MQReceiveException;
}
