/*
 * Server-side RMI dispatcher for DefaultDominoAuthenticator. It checks the caller's interface
 * hash, picks the method by operation number, reads any argument from the call, invokes the server
 * object and writes the result back. The operation numbers 0 authenticateSubject, 1 hardDown and 2
 * quiesce must match the stub's table.
 */
package com.teldelor.util.authentication;

public final class DefaultDominoAuthenticator_Skel implements java.rmi.server.Skeleton {
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.teldelor.util.authentication.AuthenticationSubject authenticateSubject(com.teldelor.util.authentication.AuthenticationSubject)"),
	new java.rmi.server.Operation("void hardDown()"),
	new java.rmi.server.Operation("void quiesce()")
    };
    
    private static final long interfaceHash = -7482347170638491539L;
    
    public java.rmi.server.Operation[] getOperations() {
	// Returns a copy, so callers cannot reorder or replace entries in the shared static table that
	// fixes the operation numbers.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A stub built with a different interfaceHash value is rejected before any argument is read.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	
	DefaultDominoAuthenticator server = (DefaultDominoAuthenticator) obj;
	switch (opnum) {
	case 0:  // authenticateSubject(AuthenticationSubject)
	    {
		AuthenticationSubject $param_arg1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_arg1 = (AuthenticationSubject)
		    in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // In a finally block, so the input stream is released even when reading the argument
		    // fails.
		    call.releaseInputStream();
		}
		// An exception thrown by authenticateSubject is not caught here and leaves dispatch
		// unchanged.
		AuthenticationSubject $result = server.authenticateSubject($param_arg1);
		try {
		    // Passing true marks the reply as a normal return.
		    java.io.ObjectOutput out = call.getResultStream(true);
		    out.writeObject($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 1:  // hardDown()
	    {
		call.releaseInputStream();
		server.hardDown();
		try {
		    // A void operation still opens the result stream, which tells the caller the call
		    // succeeded with no value.
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	case 2:  // quiesce()
	    {
		call.releaseInputStream();
		server.quiesce();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	default:
	    // Any opnum outside 0 to 2 is refused.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
