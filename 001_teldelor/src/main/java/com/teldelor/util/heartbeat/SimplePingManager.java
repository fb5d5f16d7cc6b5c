package com.teldelor.util.heartbeat;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 *  Singleton that pings all registered components.
 */
public class SimplePingManager
{
    /** When this class was initialized; reported as the last restart of the web container. */
    private static final Date lastRestart = new java.util.Date();
    
    /** The one and only instance of this class. */
    private static final SimplePingManager singletonInstance = new SimplePingManager();
    
    /** Objects that are currently registered for ping. */
    private List registeredComponents = new ArrayList();
    
    /** Private constructor here to guarantee that there will only
     *  be one instance of this class.
     */
    private SimplePingManager()
    {}
    
    /** Get the singleton instance. */
    public static SimplePingManager getInstance()
    {
        return singletonInstance;
    }
    
    /** Go through all registered components and report their current status, as well as a small
     *  amount of status reporting on our own.
     */
    public SimplePingResult[] ping()
    {
        // Slot 0 is this manager's own row. One slot follows for each registered component.
        SimplePingResult[] results = new SimplePingResult[1 + registeredComponents.size()];
        
        //  Even if no one is registered, our creation time is important.
        results[0] = new SimplePingResult();
        results[0].componentName = "EZk PingManager";
        results[0].success = true;
        long endTime = System.currentTimeMillis();
        // Holds minus the start time. Adding the final end time below yields the elapsed time:
        // start 1000 and end 1250 give -1000 + 1250 = 250.
        results[0].responseTime = 0L - endTime; // completed below once the final end time is known
        results[0].htmlMessage = "Version 1.0 (January 24, 2003)<br>web container was last restarted on " + SimplePingManager.lastRestart;
        
        Iterator componentIterator = registeredComponents.iterator();
        int resultIndex = 1;
        long startTime;
        
        // Each component is timed from the previous end time. The index bound stops at the array's
        // size; if fewer components are iterated, the trailing slots stay null.
        while(componentIterator.hasNext() && resultIndex < results.length)
        {
            SimplePingableComponent component = (SimplePingableComponent) componentIterator.next();
            results[resultIndex] = component.ping();
            startTime = endTime;
            endTime = System.currentTimeMillis();
            results[resultIndex++].responseTime = endTime - startTime;
        }
        
        // Update response time for our own row now that we know the response times of everyone else.
        results[0].responseTime += endTime;  // i.e., endTime - startOfPing
        
        return results;
    }
    
    /** Add a component to the set that gets pinged. */
    public synchronized void registerPingableComponent(SimplePingableComponent component)
    {
        // Registration is synchronized, but ping() is not.
        registeredComponents.add(component);
    }
    
    /** Remove a component from the set that gets pinged. */
    public synchronized void deregisterPingableComponent(SimplePingableComponent component)
    {
        registeredComponents.remove(component);
    }

}
