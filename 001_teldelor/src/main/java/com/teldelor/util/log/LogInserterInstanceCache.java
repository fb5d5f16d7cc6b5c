package com.teldelor.util.log;

import com.teldelor.util.multiton.InstanceCache;
import com.teldelor.util.multiton.Multiton;

/**
 * This subclass of InstanceCache knows how to construct a LogInserter object.
 */
public class LogInserterInstanceCache extends InstanceCache
{

    /**
     * Each call builds a new LogInserter.
     */
    @Override
    public Multiton createObject()
    {
        return new LogInserter();
    }
}
