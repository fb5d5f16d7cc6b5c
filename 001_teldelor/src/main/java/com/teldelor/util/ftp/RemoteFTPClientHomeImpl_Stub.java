/*
 * Client-side proxy for the remote home object. Each create call opens an RMI call on the held
 * RemoteRef, serialises its String arguments, invokes the remote method and reads back a
 * RemoteFTPClient, then releases the call. The method index and interface hash passed to newCall
 * tell the receiving side which method is meant, so both must agree with that side. Exceptions are
 * narrowed so callers only see the declared types.
 */
package com.teldelor.util.ftp;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class RemoteFTPClientHomeImpl_Stub
    extends RemoteStub
    implements RemoteFTPClientHome, Remote
{
    /**
     * Position in this array is the index passed to newCall: create(String) is 0 and the
     * three-argument create is 1, so reordering entries without changing those indexes would
     * invoke the wrong overload remotely.
     */
    private static final Operation[] operations = {
	new Operation("com.teldelor.util.ftp.RemoteFTPClient create(java.lang.String)"),
	new Operation("com.teldelor.util.ftp.RemoteFTPClient create(java.lang.String, java.lang.String, java.lang.String)")
    };
    
    /**
     * Sent with every call; the receiving side refuses the call if its own hash for the interface
     * differs.
     */
    private static final long interfaceHash = 2233883247546122802L;
    
    public RemoteFTPClientHomeImpl_Stub() {
	super();
    }
    public RemoteFTPClientHomeImpl_Stub(RemoteRef ref) {
	super(ref);
    }
    public RemoteFTPClient create(String hostname) throws FTPException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		out.writeObject(hostname);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    // invoke sends the call and waits for the reply; an exception thrown by the remote method
	    // is rethrown here, before any result is read.
	    ref.invoke(call);
	    RemoteFTPClient $result;
	    try {
		ObjectInput in = call.getInputStream();
		$result = (RemoteFTPClient) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// Releasing in finally frees the call even when reading the result fails.
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FTPException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    public RemoteFTPClient create(String hostname, String userid, String password) throws FTPException, RemoteException {
	try {
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    try {
		ObjectOutput out = call.getOutputStream();
		// Arguments are written in declaration order, and the receiving side must read them in the
		// same order.
		out.writeObject(hostname);
		out.writeObject(userid);
		out.writeObject(password);
	    } catch (java.io.IOException e) {
		throw new MarshalException("error marshalling arguments", e);
	    }
	    ref.invoke(call);
	    RemoteFTPClient $result;
	    try {
		ObjectInput in = call.getInputStream();
		$result = (RemoteFTPClient) in.readObject();
	    } catch (java.io.IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } catch (ClassNotFoundException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (FTPException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
