package com.teldelor.util.poolmanager;

/**
 * interface to support self monitoring objects 
 */
public interface SelfMonitor {
    /**
     * Called by SelfMonitorTimer on its own thread while it holds the timer's lock.
     */
    public void checkSelf();
}
