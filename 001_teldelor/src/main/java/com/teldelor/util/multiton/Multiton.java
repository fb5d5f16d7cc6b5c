package com.teldelor.util.multiton;

import com.teldelor.util.properties.ConfigurationException;
import com.teldelor.util.properties.RuntimeProperties;

/**
 * Classes that implement this interface are referred to by the abstract
 * InstanceCache object. The configure() method is intended to pass in
 * RuntimeProperties used to configure the instance created by the cache.
 */
public interface Multiton
{
    /**
     * InstanceCache calls this before caching the new instance. Throwing keeps the instance out of
     * the cache.
     */
    void configure(RuntimeProperties rtProps) throws ConfigurationException;
}
