/*
 * Server-side dispatcher for the home object: after the interface hash check, operation 0 reads
 * one String and calls create(process), and operation 1 reads two Strings and calls
 * create(process, elements). The PingManager returned is written back to the caller. The order of
 * reads must match the order in which the stub writes the arguments, and the operation numbers
 * must match the positions in the stub's operation table.
 */
package com.teldelor.util.heartbeat;

public final class PingManagerHomeBean_Skel
    implements java.rmi.server.Skeleton
{
    /**
     * The index into this array is the operation number used in dispatch; the stub's table lists
     * the same signatures in the same order.
     */
    private static final java.rmi.server.Operation operations[] = {
        new java.rmi.server.Operation("com.teldelor.util.heartbeat.PingManager create(java.lang.String)"),
        new java.rmi.server.Operation("com.teldelor.util.heartbeat.PingManager create(java.lang.String, java.lang.String)")
    };

    /**
     * Must equal the value the stub sends with each call; both classes hold the same constant.
     */
    private static final long interfaceHash = 7643637353915743896L;

    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall theCall, int opnum, long hash)
        throws java.lang.Exception
    {
        if (hash != interfaceHash)
            throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");

        com.teldelor.util.heartbeat.PingManagerHomeBean server =
            (com.teldelor.util.heartbeat.PingManagerHomeBean) obj;
        switch (opnum) {
        case 0: // create(String)
            {
                // create variables for all arguments and read inputs
                java.lang.String $param_String_1;
                try {
                    java.io.ObjectInput in = theCall.getInputStream();
                    // An IOException or ClassNotFoundException while reading arguments becomes
                    // UnmarshalException, and the finally block releases the input stream whether
                    // or not reading succeeded.
                    $param_String_1 = (java.lang.String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    theCall.releaseInputStream();
                }
                // A PingManagerException thrown by create, such as for a null process or an empty
                // ping list, is not caught here and propagates out of dispatch.
                com.teldelor.util.heartbeat.PingManager ret = ((com.teldelor.util.heartbeat.PingManagerHome) server).create($param_String_1);
                try {
                    java.io.ObjectOutput out = theCall.getResultStream(true);
                    out.writeObject(ret);
                } catch (java.io.IOException e) {
                    throw new java.rmi.MarshalException("error marshalling return", e);
                }
            }
            break;

        case 1: // create(String, String)
            {
                // create variables for all arguments and read inputs
                java.lang.String $param_String_1;
                java.lang.String $param_String_2;
                try {
                    java.io.ObjectInput in = theCall.getInputStream();
                    $param_String_1 = (java.lang.String) in.readObject();
                    // The second argument may be null, in which case the new bean looks up its
                    // elements in the heartbeat system property.
                    $param_String_2 = (java.lang.String) in.readObject();
                } catch (java.io.IOException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } catch (java.lang.ClassNotFoundException e) {
                    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    theCall.releaseInputStream();
                }
                com.teldelor.util.heartbeat.PingManager ret = ((com.teldelor.util.heartbeat.PingManagerHome) server).create($param_String_1, $param_String_2);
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
        return (java.rmi.server.Operation[]) operations.clone();
    }
}
