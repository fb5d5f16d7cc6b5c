/*
 * Client-side proxy for the home object: each create call opens a remote call on the reference
 * with its operation number and the interface hash, writes its String arguments, invokes, reads
 * back a PingManager, and always calls done to finish the call. Runtime, remote and
 * PingManagerException failures pass through unchanged; any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.teldelor.util.heartbeat;

public final class PingManagerHomeBean_Stub
    extends java.rmi.server.RemoteStub
    implements com.teldelor.util.heartbeat.PingManagerHome, java.rmi.Remote
{
    /**
     * Position in this array is the operation number passed to newCall: 0 for the one-argument
     * create, 1 for the two-argument create, matching the server dispatcher.
     */
    private static final java.rmi.server.Operation operations[] = {
        new java.rmi.server.Operation("com.teldelor.util.heartbeat.PingManager create(java.lang.String)"),
        new java.rmi.server.Operation("com.teldelor.util.heartbeat.PingManager create(java.lang.String, java.lang.String)")
    };

    private static final long interfaceHash = 7643637353915743896L;

    public PingManagerHomeBean_Stub() {
        super();
    }

    /**
     * The ref passed here is the one both create methods use for newCall, invoke and done.
     */
    public PingManagerHomeBean_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }

    public com.teldelor.util.heartbeat.PingManager create(java.lang.String param_String_1)
        throws com.teldelor.util.heartbeat.PingManagerException, java.rmi.RemoteException
    {
        try {
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 0, interfaceHash);
            try {
                java.io.ObjectOutput out = theCall.getOutputStream();
                // A failure to write the argument becomes MarshalException before invoke is
                // called.
                out.writeObject(param_String_1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            // Sends the call and waits for the reply; a PingManagerException raised by the
            // server's create comes back through here and is rethrown by the catch below.
            ref.invoke(theCall);
            com.teldelor.util.heartbeat.PingManager ret;
            try {
                java.io.ObjectInput in = theCall.getInputStream();
                ret = (com.teldelor.util.heartbeat.PingManager) in.readObject();
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                // Runs even when reading the result fails, so the call is always finished on the
                // reference.
                ref.done(theCall);
            }
            return ret;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.teldelor.util.heartbeat.PingManagerException e) {
            throw e;
        } catch (java.lang.Exception e) {
            // Only checked exceptions not declared by create reach this branch, since the earlier
            // catches rethrow the declared ones and runtime exceptions as they are.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    public com.teldelor.util.heartbeat.PingManager create(java.lang.String param_String_1, java.lang.String param_String_2)
        throws com.teldelor.util.heartbeat.PingManagerException, java.rmi.RemoteException
    {
        try {
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 1, interfaceHash);
            try {
                java.io.ObjectOutput out = theCall.getOutputStream();
                out.writeObject(param_String_1);
                // Written in the same order the server reads them: process first, then elements.
                out.writeObject(param_String_2);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(theCall);
            com.teldelor.util.heartbeat.PingManager ret;
            try {
                java.io.ObjectInput in = theCall.getInputStream();
                ret = (com.teldelor.util.heartbeat.PingManager) in.readObject();
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(theCall);
            }
            return ret;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (com.teldelor.util.heartbeat.PingManagerException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }
}
