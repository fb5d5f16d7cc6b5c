package com.teldelor.util.mqseries.mqi;

import java.util.Hashtable;

/**
 * Abstract class representing the properties requried to set up a one way MQ connection
 */
public abstract class OneWayMQConnectionProperties
{
    protected String queueManagerName; // Universal
    protected String requestQueueName;
    protected String replyQueueName;
    protected String connectType;
    protected String mqHost;
    protected String mqChannel;
    protected int mqPort;
    protected int mqMaxGetWait;
    protected int mqExpiry;
    /**
     * Base-class initializers run before the constructor calls parseParms, so a subclass can
     * overwrite this default there.
     */
    protected int fieldCharacterSet = 819;

    protected int getBufferSize = 0;

    /**
     * Instantiate the class with its properties
     *
     * @param aProp the property list
     *
     */
    protected OneWayMQConnectionProperties(Hashtable aProp)
    {
        super();
        // parseParms runs before any subclass field initializers, which would overwrite whatever
        // it set. Subclasses must therefore declare no initialized fields.
        parseParms(aProp);
    }

    /**
     * Extract the parameters from the property list
     */
    protected abstract void parseParms(Hashtable aProp);
}
