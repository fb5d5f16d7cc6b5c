/*
 * Server-side dispatcher for remote calls on a PingManagerBean: it checks the caller's interface
 * hash, maps operation number 0 to ping(), and writes the returned PingMessageList back as the
 * call's result. Any other operation number is rejected with UnmarshalException.
 */
package com.teldelor.util.heartbeat;

public final class PingManagerBean_Skel
    implements java.rmi.server.Skeleton
{
    private static final java.rmi.server.Operation operations[] = {
        new java.rmi.server.Operation("com.teldelor.util.heartbeat.PingMessageList ping()")
    };

    private static final long interfaceHash = 1327710260297878001L;

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
        throws java.lang.Exception
    {
        // A caller whose hash differs from this value is refused before the target is even cast,
        // so client and server must agree on it.
        if (hash != interfaceHash)
            throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

        com.teldelor.util.heartbeat.PingManagerBean server =
            (com.teldelor.util.heartbeat.PingManagerBean) obj;
        switch (opnum) {
        case 0: // ping()
            {
                // release input stream
                theCall.releaseInputStream();
                com.teldelor.util.heartbeat.PingMessageList ret = ((com.teldelor.util.heartbeat.PingManager) server).ping();
                try {
                    java.io.ObjectOutput out = theCall.getResultStream(true);
                    out.writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            break;

        default:
            throw new java.rmi.UnmarshalException("invalid method number");
        }
    }

    public java.rmi.server.Operation[] getOperations()
    {
        // Returns a copy so callers cannot alter the shared static operation table.
        return (java.rmi.server.Operation[]) operations.clone();
    }
}
