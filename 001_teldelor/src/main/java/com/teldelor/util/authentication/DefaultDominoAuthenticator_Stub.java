/*
 * Client-side RMI proxy for DefaultDominoAuthenticator. Each method opens a call on the remote
 * reference with its operation number and the interface hash, writes any argument, invokes the
 * call, reads any result and then calls done. Operation numbers index the operations table and
 * must match the skeleton's switch. RuntimeException and RemoteException pass through unchanged,
 * as does AuthenticationException for authenticateSubject, while any other checked exception is
 * wrapped in UnexpectedException.
 */
package com.teldelor.util.authentication;

public final class DefaultDominoAuthenticator_Stub extends java.rmi.server.RemoteStub implements com.teldelor.util.authentication.AuthenticatorInterface, com.teldelor.ais.AISSystem, java.rmi.Remote {
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("com.teldelor.util.authentication.AuthenticationSubject authenticateSubject(com.teldelor.util.authentication.AuthenticationSubject)"),
	new java.rmi.server.Operation("void hardDown()"),
	new java.rmi.server.Operation("void quiesce()")
    };
    
    /**
     * Must equal the skeleton's value, or the server throws SkeletonMismatchException.
     */
    private static final long interfaceHash = -7482347170638491539L;
    
    public DefaultDominoAuthenticator_Stub() {
    	super();
    }
    
    public DefaultDominoAuthenticator_Stub(java.rmi.server.RemoteRef ref) {
    	super(ref);
    }

	public AuthenticationSubject authenticateSubject(AuthenticationSubject arg1) throws com.teldelor.util.authentication.AuthenticationException, java.rmi.RemoteException {
	    try {
		// Operation number 0 selects authenticateSubject in both operation tables.
		java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 0, interfaceHash);
		try {
		    java.io.ObjectOutput out = call.getOutputStream();
		    out.writeObject(arg1);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling arguments", e);
		}
		// Sends the call and waits for the reply; an exception raised on the server comes back out
		// of this call.
		ref.invoke(call);
		AuthenticationSubject $result;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $result = (com.teldelor.util.authentication.AuthenticationSubject) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling return", e);
		} finally {
		    // done runs in a finally block, so the call is finished even when the reply cannot be
		    // read.
		    ref.done(call);
		}
		return $result;
	    } catch (RuntimeException e) { throw e;
	    } catch (java.rmi.RemoteException e) {  throw e;
	    } catch (com.teldelor.util.authentication.AuthenticationException e) {  throw e;
	    } catch (java.lang.Exception e) { throw new java.rmi.UnexpectedException("undeclared checked exception", e); }
	}

	public void hardDown() throws java.rmi.RemoteException {
	    try {
		// Operation number 1 takes no argument and returns nothing, so no stream is opened.
		java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 1, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    } catch (RuntimeException e) { throw e;
	    } catch (java.rmi.RemoteException e) {  throw e;
	    } catch (java.lang.Exception e) { throw new java.rmi.UnexpectedException("undeclared checked exception", e); }
	}

	public void quiesce() throws java.rmi.RemoteException {
	    try {
		// Operation number 2, quiesce, likewise opens no stream.
		java.rmi.server.RemoteCall call = ref.newCall((java.rmi.server.RemoteObject) this, operations, 2, interfaceHash);
		ref.invoke(call);
		ref.done(call);
	    } catch (RuntimeException e) { throw e;
	    } catch (java.rmi.RemoteException e) {  throw e;
	    } catch (java.lang.Exception e) { throw new java.rmi.UnexpectedException("undeclared checked exception", e); }
	}

}
