package com.teldelor.util.mqseries.mqi;

import com.teldelor.util.log.LogInserter;
import com.teldelor.util.properties.RuntimeProperties;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class "wraps" the ReceiveMQConnection class, by
 * providing a framework for it to support multiple
 * registered listener clients.
 */
public class QueueMonitor implements Runnable, MessageController
{
    private RuntimeProperties properties;

    private Thread runThread = null;
    private int sleepInterval;
    /**
     * Set by shutdown() from another thread and checked by the run loop once per pass.
     */
    private boolean terminating = false;

    // List of MessageListeners currently interested
    // in being notified when a message is received.
    private Vector listeners;
    // List of all the queues that we currently have connections
    // open for processing messages.
    private Hashtable queues;

    public QueueMonitor(RuntimeProperties prop)
    {
        this.properties = prop;
        // This is the standard sleep interval at the end
        // of the running loop. 500 tries to keep it quick
        // and efficient.
        String sleepIntervalProp = getProperty("MF.MQQueueMonitorSleepInterval");
        // Value is in milliseconds. A non-numeric property makes the constructor throw
        // NumberFormatException.
        if (sleepIntervalProp == null)
            this.sleepInterval = 500;
        else this.sleepInterval = Integer.parseInt(sleepIntervalProp);
        this.listeners = new Vector();
        // Keyed by String.valueOf(queueNum), with each key mapping to a reference-counted
        // MonitoredEntry.
        this.queues = new Hashtable();
    }

    /**
     * Handles the addition of a listener and/or one of its
     * associated queue connections.  If the queue connection doesn't
     * already exist it is added, and null is returned.  Otherwise, we
     * return the given queue connection so our caller can
     * close it.
     */
    @Override
    public synchronized MonitoredConnection addMessageListener(MessageListener listener, MonitoredConnection connection, int queueNum)
    {
        MonitoredConnection redundantConn = null;
        // Listeners are kept in one list regardless of queue, so every listener is notified of
        // messages from every queue. Adding the same listener twice notifies it twice.
        if (listener != null)
            listeners.addElement(listener);
        // We will always want to associate the caller's listener with
        // the caller's corresponding queue, so register them together.
        if (connection != null)
            redundantConn = addQueueConnection(connection, queueNum);

        return redundantConn;
    }

    private MonitoredConnection addQueueConnection(MonitoredConnection connection, int queueNum)
    {
        MonitoredConnection redundantConnection = null;
        // Each call adds a reference, even when the caller's connection is discarded, so every add
        // needs a matching remove. The first connection registered for a number is kept, and later
        // ones are returned for the caller to close.
        MonitoredEntry queueConnection = (MonitoredEntry) queues.get(String.valueOf(queueNum));

        if (queueConnection == null)
        {
            queueConnection = new MonitoredEntry(connection);
            queueConnection.addReference();
            queues.put(String.valueOf(queueNum), queueConnection);
        }
        else
        {
            queueConnection.addReference();
            // Since there is an existing one on the list, the new
            // one will always be the one that is returned for closing.
            redundantConnection = connection;
        }

        return redundantConnection;
    }

    /**
     * For each registered queue, we call its
     * .get() method to see if there's a message ready.  If so, we make the call
     * to notify all the registered listeners that it's ready.
     */
    private synchronized void checkConnections()
    {
        // Runs under the monitor lock, so listeners and queues cannot change during a pass.
        Enumeration e = queues.elements();
        while (e.hasMoreElements())
        {
            MessageEvent msgEvent;
            MonitoredEntry connection = (MonitoredEntry) e.nextElement();

            try
            {
                msgEvent = connection.get(false);
            }
            catch (MQReceiveException re)
            {
                // A failed get on one queue is logged and the pass continues with the remaining
                // queues.
                logTrace(5, "run", "Attempt to get reply message failed: " + re);
                msgEvent = null;
            }
            if (msgEvent != null)
                notifyListeners(msgEvent);
        }
    }

    /**
     * Get a named property
     * @param key java.lang.String
     * @return java.lang.String
     */
    protected String getProperty(String key)
    {
        return properties.getProperty(key);
    }

    @Override
    public boolean hasConnections()
    {
        return !this.queues.isEmpty();
    }

    @Override
    public boolean hasListeners()
    {
        return !this.listeners.isEmpty();
    }

    /**
     * Logs a trace message with a given severity.
     *
     * @param severity int Severity number
     * @param methodName String Name of method this messsge relates to
     * @param traceMessage String Trace message itself
     */
    protected void logTrace(int severity, String methodName, String traceMessage)
    {

        LogInserter.getInstance().addItem(severity,
                                          (String) getProperty("MF.applicationID"), "ReceiveMQConnection", methodName, traceMessage, false);
    }

    /**
     * Invokes each listener to process the message event, using a MessageEventThread.
     */
    private synchronized void notifyListeners(MessageEvent msgEvent)
    {
        int listenerTotal = listeners.size();
        for (int i = 0; i < listenerTotal; i++)
        {
            MessageListener listener = (MessageListener) listeners.elementAt(i);
            processMessageEvent(listener, msgEvent);
        }
    }

    @Override
    public void processMessageEvent(MessageListener listener, MessageEvent event)
    {
        // Each listener gets a new thread per event. The polling loop does not wait for listeners
        // to finish.
        Thread eventThread = new Thread(new MessageEventThread(listener, event));
        eventThread.start();
    }

    /**
     * Removes a message listener.
     */
    public synchronized void removeMessageListener(MessageListener listener)
    {
        // removeElement drops only the first occurrence of a listener that was registered more
        // than once.
        if (listener != null)
            listeners.removeElement(listener);
    }

    /**
     * Removes a message listener, dereferences its corresponding
     * queue & returns the queue connection if nobody else is using it.
     */
    @Override
    public synchronized MonitoredConnection removeMessageListener(MessageListener listener, int queueNum)
    {
        if (listener != null)
            listeners.removeElement(listener);

        return removeQueueConnection(queueNum);
    }

    private MonitoredConnection removeQueueConnection(int queueNum)
    {
        MonitoredConnection unreferencedConn = null;
        MonitoredEntry queueConnection = (MonitoredEntry) queues.get(String.valueOf(queueNum));
        if (queueConnection != null)
        {
            queueConnection.removeReference();
            // The connection is handed back only when its last reference goes, and the caller then
            // owns closing it. An unknown queue number returns null.
            if (!queueConnection.isReferenced())
            {
                unreferencedConn = queueConnection.getConnection();
                queues.remove(String.valueOf(queueNum));
            }
        }

        return unreferencedConn;
    }

    @Override
    public void run()
    {
        // To ensure that interruption will work
        this.runThread = Thread.currentThread();
        while (!terminating)
        {
            try
            {
                // This (the whole module) is only needed if somebody is listening
                if (hasListeners())
                    checkConnections();
                try
                {
                    // An interrupt only cuts this sleep short. The loop ends when it next sees
                    // terminating.
                    Thread.sleep(this.sleepInterval);
                }
                catch (InterruptedException ie)
                {}
            }
            catch (Exception e)
            {
                // Just log it and keep going
                logTrace(5, "run", "Attempt to cycle through connections and notify listerners failed: " + e);
            }
        }
    }

    public void shutdown()
    {
        // Set before the interrupt so the woken loop sees it and exits.
        this.terminating = true;
        try
        {
            // Just in case we were caught someplace important, hit it with
            // an interrupt to try to terminate quickly
            if (this.runThread != null)
                this.runThread.interrupt();
        }
        catch (Exception e)
        {
            logTrace(5, "shutdown", "Caught exception while attempting to interrupt() the run thread: " + e);
        }
        // Get rid of them, but don't try to do a shutdown call,
        // since QueueMonitor does not own the connection pool
        this.listeners.removeAllElements();
        this.queues.clear();
    }

}
