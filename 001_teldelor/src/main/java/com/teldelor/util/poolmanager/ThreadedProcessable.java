package com.teldelor.util.poolmanager;

/**
 * This interface provides extra methods for classes to override to support
 * pooling.  In whatever method is used to start your thread processing (run) you
 * should notify the waiter when you're done.
 */
public interface ThreadedProcessable extends java.lang.Runnable {
    /** Wakes up the waiting thread.
     */
    public void wakeUp(Waiter waitingProcess);

    /** Suggests a distinct method to allow client to do actual work without
     *  the messiness of the object being a runnable AND messing with Thread.
     */
    public void process() throws java.lang.Throwable;
}
