package com.teldelor.util.poolmanager;

/**
 * simple thread for selfMonitoring pools
 * runs a self-monitor that implements self-monitoring interface.
 * monitor runs at scheduled intervals
 */

public class SelfMonitorTimer extends Thread {

    private boolean shouldRun = true;
    private SelfMonitor monitor; // object that is self-monitoring
    private int period; // period of time between self-monitor runs in msec


    public SelfMonitorTimer(SelfMonitor aMonitor, int timePeriod) {
        super("SelfMonitorTimer(" + aMonitor + ")");
        monitor = aMonitor;
        period = timePeriod;
    }
    public void run() {


        try {
            synchronized (this) {
                // The first check runs only after one full period. A period of zero waits until
                // stopRunning wakes it.
                wait(period); // the lock is released while we're waiting
                while (shouldRun) {
                    // Runs inside the lock, so stopRunning blocks until the current check returns.
                    monitor.checkSelf();
                    if (shouldRun) { // check again in case we were stopped during the check
                        wait(period);
                    }
                    else {
                        break; // finished the loop
                    }
                } // done checking shouldRun
            } // done with synchronized block
        } // try can be interrupted
        catch (InterruptedException e) {

        }


    }


    public synchronized void stopRunning() {
        shouldRun = false;
        notify(); // wake the timer so it can finish
    }


}
