/*
 * Receives remote calls on the server side and routes them to a NotesDocumentCreator by operation
 * number. It checks the interface hash, reads the arguments from the call's input stream, invokes
 * the matching method and writes the result to the call's result stream. Operation 0 is
 * createNotesDocument and 1 is terminate, the same order as the operations array the stub uses.
 */
package com.teldelor.util.lotusnotes;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class NotesDocumentCreator_Skel implements Skeleton {
    private static final Operation[] operations = {
	new Operation("com.teldelor.util.lotusnotes.CommandContainer createNotesDocument(com.teldelor.util.lotusnotes.CommandContainer)"),
	new Operation("void terminate()")
    };
    
    private static final long interfaceHash = 2883909705876887326L;
    
    public void dispatch(Remote obj, RemoteCall call, int opnum, long hash)
	throws Exception
    {
	// A different hash means the caller was built against another interface, so dispatch stops
	// before reading any arguments.
	if (hash != 2883909705876887326L) {
	    throw new SkeletonMismatchException("interface hash mismatch");
	}
	
	NotesDocumentCreator server = (NotesDocumentCreator) obj;
	switch (opnum) {
	case 0:	// createNotesDocument(CommandContainer)
	{
	    com.teldelor.util.lotusnotes.CommandContainer $param_CommandContainer_1;
	    try {
		java.io.ObjectInput in = call.getInputStream();
		$param_CommandContainer_1 =
		    (com.teldelor.util.lotusnotes.CommandContainer) in.readObject();
	    } catch (java.io.IOException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } catch (java.lang.ClassNotFoundException e) {
		throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
	    } finally {
		// The input stream is released whether or not the argument was read, and before
		// createNotesDocument runs.
		call.releaseInputStream();
	    }

	    // Exceptions from createNotesDocument are not caught here and leave dispatch as they are.
	    com.teldelor.util.lotusnotes.CommandContainer $result = server.createNotesDocument($param_CommandContainer_1);

	    try {
		java.io.ObjectOutput out = call.getResultStream(true);
		out.writeObject($result);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }

	    break;
	}
	    
	case 1:	// terminate()
	{
	    call.releaseInputStream();
	    server.terminate();
	    try {
		// terminate returns void, so the result stream is opened only to mark a normal return, and
		// nothing is written to it.
		java.io.ObjectOutput out = call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	}
	    
	default:
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
    
    public Operation[] getOperations() {
	// A clone keeps callers from changing the shared static array.
	return (Operation[]) operations.clone();
    }
}
