package com.teldelor.util.poolmanager;

public class Waiter {
    /** Called by ThreadedProcessable objects to notify that processing is done.
     */
    public synchronized void notifyProcessDone() {
        // Wakes one thread waiting on this object, and if none is waiting yet the signal is lost.
        notify(); // wake up the thread that's waiting to continue
    }
}
