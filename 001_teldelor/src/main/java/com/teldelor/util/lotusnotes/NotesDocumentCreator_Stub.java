/*
 * Client-side proxy for RemoteNotesDocCreator. Each method opens a call through the remote
 * reference with its operation number and interfaceHash, writes its arguments, invokes the call,
 * reads any result and then frees the call. The operation order and the hash must match the
 * skeleton's, since the number alone picks the server method.
 */
package com.teldelor.util.lotusnotes;

import java.rmi.server.Operation;

public final class NotesDocumentCreator_Stub
    extends java.rmi.server.RemoteStub
    implements RemoteNotesDocCreator, java.rmi.Remote
{
    private static final Operation[] operations = {
	new Operation("com.teldelor.util.lotusnotes.CommandContainer createNotesDocument(com.teldelor.util.lotusnotes.CommandContainer)"),
	new Operation("void terminate()")
    };
    
    private static final long interfaceHash = 2883909705876887326L;
    
    public NotesDocumentCreator_Stub() {
	super();
    }
    public NotesDocumentCreator_Stub(java.rmi.server.RemoteRef ref) {
	super(ref);
    }
    public com.teldelor.util.lotusnotes.CommandContainer createNotesDocument(com.teldelor.util.lotusnotes.CommandContainer $param_CommandContainer_1)
	throws com.teldelor.util.lotusnotes.CreateNotesDocumentException, java.rmi.RemoteException
    {
	try {
	    // Operation number 0 must line up with case 0 in the skeleton's dispatch.
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	    try {
		java.io.ObjectOutput out = call.getOutputStream();
		out.writeObject($param_CommandContainer_1);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling arguments", e);
	    }
	    // invoke sends the call and waits for the reply, and an exception raised on the server
	    // comes back out of this call.
	    ref.invoke(call);
	    com.teldelor.util.lotusnotes.CommandContainer $result;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$result = (com.teldelor.util.lotusnotes.CommandContainer) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling return", e);
	    } finally {
		// done runs in finally, so the call is freed even when reading the result fails.
		ref.done(call);
	    }
	    return $result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (com.teldelor.util.lotusnotes.CreateNotesDocumentException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void terminate()
	throws java.rmi.RemoteException
    {
	try {
	    java.rmi.server.RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    ref.invoke(call);
	    // No result is read for the void terminate, so done follows invoke directly.
	    ref.done(call);
	} catch (RuntimeException e) {
	    throw e;
	} catch (java.rmi.RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new java.rmi.UnexpectedException("undeclared checked exception", e);
	}
    }
}
