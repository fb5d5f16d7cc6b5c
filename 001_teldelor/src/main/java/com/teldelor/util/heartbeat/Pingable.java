package com.teldelor.util.heartbeat;

/**
 *  A component is "pingable" if it can report its own health.  Implement this
 *  interface and the component can be registered to become part of a ping
 *  process.
 */
public interface Pingable
{
    /*
     *  Called when the corresponding component is being pinged.
     */
    public PingResult ping();
}
