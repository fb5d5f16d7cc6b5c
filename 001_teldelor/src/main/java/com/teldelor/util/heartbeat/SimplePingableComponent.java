package com.teldelor.util.heartbeat;

/**
 *  Simple pingable component.  Timing is measured by the caller.
 */
public interface SimplePingableComponent
{
    /** Return a ping result regarding the viability of this component.
     *  The time calculations will be done for this component outside of the call to this method.
     */
    public SimplePingResult ping();
}
