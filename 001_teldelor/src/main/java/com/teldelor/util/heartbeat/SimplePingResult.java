package com.teldelor.util.heartbeat;

import java.io.Serializable;

/**
 *  Componentization of a PingResult, suitable for putting into an array.
 */
public class SimplePingResult
    implements Serializable
{
    public String componentName = null;
    public boolean success = false;
    /**
     * Milliseconds. Set by SimplePingManager after the component's ping() returns.
     */
    public long responseTime = 0L;
    public String htmlMessage = null;
}
