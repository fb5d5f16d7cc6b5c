package com.teldelor.util.multiton;

import com.teldelor.util.properties.ConfigurationException;
import com.teldelor.util.properties.RuntimeProperties;

import java.util.Hashtable;

/**
 * A multiton object cache. Key-value pairings are based on "owner semantics"
 * embedded in RuntimeProperties: key is the owner id, value is the
 * multiton object configured for that owner.
 */
public abstract class InstanceCache
{
    /**
     * Keyed by owner id, one configured Multiton per owner. Hashtable rejects null keys and
     * values, so both are checked or guaranteed before put.
     */
    private Hashtable cache;

    /**
     * Default constructor
     */
    public InstanceCache()
    {
        cache = new Hashtable();
    }

    private void addObject(Multiton object, String key)
    {
        cache.put(key,object);
    }

    /**
     * Factory method; implemented by subclasses to create specific Multiton 
     * objects.
     *
     * @return Multiton A new instance of a Multiton object
     */
    public abstract Multiton createObject();

    /**
     * Report current number of multiton objects in cache
     *
     * @return int The number of cached objects
     */
    public int getCacheSize()
    {
        return cache.size();
    }

    /**
     * Public method to retrieve or create from scratch a Multiton object
     * from the "multiton cache" (hash). This is accomplished by calling the
     * overridden abstraction createObject(), and then configuring the object
     * according to RuntimeProperties.
     *
     * @return Multiton The cached or newly configured instance for the owner
     * @exception ConfigurationException
     */
    public Multiton getObjectInstance(RuntimeProperties rtProps) throws ConfigurationException
    {
        if (rtProps == null)
        {
            throw new ConfigurationException(
                    "Null RuntimeProperties passed.");
        }
        String key = rtProps.getOwner();
        // The owner id is the cache key. A null key is turned into a ConfigurationException here
        // rather than the NullPointerException Hashtable would throw.
        if (key == null)
        {
            throw new ConfigurationException(
                    "Null object owner key in RuntimeProperties.");
        }
        if (!cache.containsKey(key))
        {
            Multiton multiton = this.createObject();
            try
            {
                multiton.configure(rtProps);
                // The object is cached only after configure succeeds. A failed configure leaves no
                // entry, so the next call for that owner tries again.
                this.addObject(multiton, key);
            }
            catch (ConfigurationException ce)
            {
                // Only the cause's text goes into the message; the original exception is not
                // chained.
                throw new ConfigurationException(
                        "New Multiton object for owner " + key +
                        " failed, reason: " + ce);
            }
        }
        // Every call for the same owner returns the same instance.
        return (Multiton) cache.get(key);
    }
}
