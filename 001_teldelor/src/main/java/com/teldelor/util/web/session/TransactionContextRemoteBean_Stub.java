/*
 * Client-side proxy for a remote TransactionContext: each method carries one call over the stub's
 * RemoteRef. Every call takes the same steps in order: newCall with the method's index into
 * operations and the interface hash, write the arguments, invoke, read the return value, then done
 * to release the call. Objects travel by Java serialization and primitives by writeLong, readLong
 * and readBoolean, so the server side must read and write them in exactly the same order. Callers
 * see only RemoteException or RuntimeException, because any other checked exception is wrapped in
 * UnexpectedException.
 */
package com.teldelor.util.web.session;

/**
 * RMI stub of TransactionContextRemoteBean (rmic 1.1 protocol), the client side of
 * TransactionContextRemoteBean_Skel: UnicastRemoteObject.exportObject(Object) needs it.
 */
public final class TransactionContextRemoteBean_Stub
    extends java.rmi.server.RemoteStub
    implements com.teldelor.util.web.session.TransactionContextRemote, java.rmi.Remote
{
    /**
     * Signatures of the remote methods. A method's position here is the operation number it sends,
     * so the order must match the one TransactionContextRemoteBean_Skel dispatches on; adding or
     * reordering entries changes which method the server runs.
     */
    private static final java.rmi.server.Operation operations[] = {
        new java.rmi.server.Operation("com.teldelor.util.web.session.TransactionContext cloneLocal()"),
        new java.rmi.server.Operation("boolean compare(java.lang.String, long, java.lang.String, java.lang.String)"),
        new java.rmi.server.Operation("java.lang.String dump()"),
        new java.rmi.server.Operation("boolean equals(com.teldelor.util.web.session.TransactionContext)"),
        new java.rmi.server.Operation("java.lang.String getAppName()"),
        new java.rmi.server.Operation("java.lang.String getSessionId()"),
        new java.rmi.server.Operation("long getTransactionId()"),
        new java.rmi.server.Operation("java.lang.String getUserIdentity()"),
        new java.rmi.server.Operation("void set(com.teldelor.util.web.session.TransactionContext)"),
        new java.rmi.server.Operation("void setAppName(java.lang.String)"),
        new java.rmi.server.Operation("void setSessionId(java.lang.String)"),
        new java.rmi.server.Operation("void setTransactionId(long)"),
        new java.rmi.server.Operation("void setUserIdentity(java.lang.String)")
    };

    /**
     * Sent with each call to identify the remote interface; the server side rejects calls whose
     * hash differs from its own.
     */
    private static final long interfaceHash = -235754468018524193L;

    /**
     * Builds a stub with no RemoteRef; every remote method reads ref, so one must be in place
     * before any call.
     */
    public TransactionContextRemoteBean_Stub() {
        super();
    }

    /**
     * Binds the stub to the reference that carries all of its calls to the exported object.
     */
    public TransactionContextRemoteBean_Stub(java.rmi.server.RemoteRef ref) {
        super(ref);
    }

    /**
     * Operation 0 takes no arguments, so it goes straight from newCall to invoke; the reply is
     * read as an object and cast.
     */
    public com.teldelor.util.web.session.TransactionContext cloneLocal()
        throws java.rmi.RemoteException
    {
        try {
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 0, interfaceHash);
            // Sends the request and waits for the reply, whose data are then read from the call's
            // input stream.
            ref.invoke(theCall);
            com.teldelor.util.web.session.TransactionContext ret;
            try {
                java.io.ObjectInput in = theCall.getInputStream();
                // A reply of another type fails the cast with ClassCastException, which as a
                // RuntimeException passes through the outer catch unchanged.
                ret = (com.teldelor.util.web.session.TransactionContext) in.readObject();
            } catch (java.io.IOException e) {
                // Read failures become UnmarshalException, a RemoteException, so the outer catch
                // rethrows them as they are.
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } catch (java.lang.ClassNotFoundException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                // Runs whether the read succeeded or failed, so the call is released in both
                // cases.
                ref.done(theCall);
            }
            return ret;
        } catch (java.lang.RuntimeException e) {
            // Unchecked exceptions pass through unwrapped.
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            // ref.invoke may throw any Exception; checked ones other than RemoteException are
            // wrapped so the method keeps to its throws clause.
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Writes its four arguments in signature order, the long as a primitive and the strings as
     * objects; the server must read them back in this same order.
     */
    public boolean compare(java.lang.String param_String_1, long param_long_2, java.lang.String param_String_3, java.lang.String param_String_4)
        throws java.rmi.RemoteException
    {
        try {
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 1, interfaceHash);
            try {
                java.io.ObjectOutput out = theCall.getOutputStream();
                out.writeObject(param_String_1);
                out.writeLong(param_long_2);
                out.writeObject(param_String_3);
                out.writeObject(param_String_4);
            } catch (java.io.IOException e) {
                // A write failure is thrown before ref.invoke, so invoke is never reached.
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(theCall);
            boolean ret;
            try {
                java.io.ObjectInput in = theCall.getInputStream();
                // The boolean comes back as a primitive, so no ClassNotFoundException can arise
                // here, unlike in the methods that read an object.
                ret = in.readBoolean();
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(theCall);
            }
            return ret;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Same steps as cloneLocal under operation 2, with the reply cast to String.
     */
    public java.lang.String dump()
        throws java.rmi.RemoteException
    {
        try {
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 2, interfaceHash);
            ref.invoke(theCall);
            java.lang.String ret;
            try {
                java.io.ObjectInput in = theCall.getInputStream();
                ret = (java.lang.String) in.readObject();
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
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * An overload that takes a TransactionContext, not Object.equals, so the comparison runs on
     * the server; the argument is sent as one serialized object.
     */
    public boolean equals(com.teldelor.util.web.session.TransactionContext param_TransactionContext_1)
        throws java.rmi.RemoteException
    {
        try {
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 3, interfaceHash);
            try {
                java.io.ObjectOutput out = theCall.getOutputStream();
                out.writeObject(param_TransactionContext_1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(theCall);
            boolean ret;
            try {
                java.io.ObjectInput in = theCall.getInputStream();
                ret = in.readBoolean();
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(theCall);
            }
            return ret;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 4: no arguments, and a String read back as an object.
     */
    public java.lang.String getAppName()
        throws java.rmi.RemoteException
    {
        try {
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 4, interfaceHash);
            ref.invoke(theCall);
            java.lang.String ret;
            try {
                java.io.ObjectInput in = theCall.getInputStream();
                ret = (java.lang.String) in.readObject();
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
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 5: the same steps as getAppName.
     */
    public java.lang.String getSessionId()
        throws java.rmi.RemoteException
    {
        try {
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 5, interfaceHash);
            ref.invoke(theCall);
            java.lang.String ret;
            try {
                java.io.ObjectInput in = theCall.getInputStream();
                ret = (java.lang.String) in.readObject();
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
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 6 reads its result with readLong; a primitive read can fail only with IOException.
     */
    public long getTransactionId()
        throws java.rmi.RemoteException
    {
        try {
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 6, interfaceHash);
            ref.invoke(theCall);
            long ret;
            try {
                java.io.ObjectInput in = theCall.getInputStream();
                ret = in.readLong();
            } catch (java.io.IOException e) {
                throw new java.rmi.UnmarshalException("error unmarshalling return", e);
            } finally {
                ref.done(theCall);
            }
            return ret;
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 7, the last getter: again a String read as an object.
     */
    public java.lang.String getUserIdentity()
        throws java.rmi.RemoteException
    {
        try {
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 7, interfaceHash);
            ref.invoke(theCall);
            java.lang.String ret;
            try {
                java.io.ObjectInput in = theCall.getInputStream();
                ret = (java.lang.String) in.readObject();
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
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Nothing is returned, so after invoke the call is released with done and its input stream is
     * never read.
     */
    public void set(com.teldelor.util.web.session.TransactionContext param_TransactionContext_1)
        throws java.rmi.RemoteException
    {
        try {
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 8, interfaceHash);
            try {
                java.io.ObjectOutput out = theCall.getOutputStream();
                out.writeObject(param_TransactionContext_1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(theCall);
            ref.done(theCall);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 9 sends one String as its only argument.
     */
    public void setAppName(java.lang.String param_String_1)
        throws java.rmi.RemoteException
    {
        try {
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 9, interfaceHash);
            try {
                java.io.ObjectOutput out = theCall.getOutputStream();
                out.writeObject(param_String_1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(theCall);
            ref.done(theCall);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 10 has the same shape as setAppName.
     */
    public void setSessionId(java.lang.String param_String_1)
        throws java.rmi.RemoteException
    {
        try {
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 10, interfaceHash);
            try {
                java.io.ObjectOutput out = theCall.getOutputStream();
                out.writeObject(param_String_1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(theCall);
            ref.done(theCall);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 11 sends the id as a primitive long through writeLong, matching readLong on the
     * server side.
     */
    public void setTransactionId(long param_long_1)
        throws java.rmi.RemoteException
    {
        try {
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 11, interfaceHash);
            try {
                java.io.ObjectOutput out = theCall.getOutputStream();
                out.writeLong(param_long_1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(theCall);
            ref.done(theCall);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Operation 12, the last entry in operations, so its index equals the array length minus one.
     */
    public void setUserIdentity(java.lang.String param_String_1)
        throws java.rmi.RemoteException
    {
        try {
            java.rmi.server.RemoteCall theCall = ref.newCall(this, operations, 12, interfaceHash);
            try {
                java.io.ObjectOutput out = theCall.getOutputStream();
                out.writeObject(param_String_1);
            } catch (java.io.IOException e) {
                throw new java.rmi.MarshalException("error marshalling arguments", e);
            }
            ref.invoke(theCall);
            ref.done(theCall);
        } catch (java.lang.RuntimeException e) {
            throw e;
        } catch (java.rmi.RemoteException e) {
            throw e;
        } catch (java.lang.Exception e) {
            throw new java.rmi.UnexpectedException("undeclared checked exception", e);
        }
    }

}
