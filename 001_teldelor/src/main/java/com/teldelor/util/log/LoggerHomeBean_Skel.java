/*
 * Server-side dispatcher for LoggerHomeBean remote calls: dispatch checks the caller's interface
 * hash, casts the target to LoggerHomeBean, runs the operation picked by its number and writes the
 * result to the call's result stream. The single operation, number 0, is create, matching the
 * stub's operation table.
 */
package com.teldelor.util.log;

public final class LoggerHomeBean_Skel
    implements java.rmi.server.Skeleton
{
    private static final java.rmi.server.Operation[] operations = {
        new java.rmi.server.Operation("com.teldelor.util.log.Logger create()")
    };
    
    private static final long interfaceHash = -9188050832695114009L;
    
    public java.rmi.server.Operation[] getOperations() {
        // The array is cloned, so a caller changing the returned array leaves the shared static
        // table unchanged.
        return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
        throws Exception
    {
        // A caller whose hash differs is rejected before any method runs.
        if (hash != interfaceHash)
            throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
        
        LoggerHomeBean server = (LoggerHomeBean) obj;
        switch (opnum) {
        case 0: // create
        {
            // create takes no arguments, so the input stream is released before invoking it.
            call.releaseInputStream();
            com.teldelor.util.log.Logger $result = server.create();
            try {
                java.io.ObjectOutput out = call.getResultStream(true);
                out.writeObject($result);
            } catch (java.io.IOException e) {
                // A failure while writing the Logger back becomes a MarshalException.
                throw new java.rmi.MarshalException("error marshalling return", e);
            }
            break;
        }
        
        default:
            // Any operation number other than 0 is refused.
            throw new java.rmi.UnmarshalException("invalid method number");
        }
    }
}
