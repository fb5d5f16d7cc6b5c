/*
 * Serves remote calls for a LoggerBean. It checks the caller's interface hash, reads the call's
 * arguments from the input stream, invokes the matching server method and writes any result to the
 * result stream. The operation number indexes the operations array, from 0 for addItem to 4 for
 * isActive. In every case the input stream is released before the server method runs, and the
 * result stream is opened only after that method returns, so an exception from the server
 * propagates out of dispatch with no result written.
 */
package com.teldelor.util.log;

/**
 * RMI skeleton that unmarshals remote calls and dispatches them to a LoggerBean.
 * @see Logger 
 */
public final class LoggerBean_Skel implements java.rmi.server.Skeleton {
    /**
     * Entry order must match the opnum cases in dispatch; reordering would route calls to the
     * wrong method.
     */
    @SuppressWarnings("deprecation")
    private static final java.rmi.server.Operation[] operations = {
	new java.rmi.server.Operation("void addItem(com.teldelor.util.log.LogItem)"),
	new java.rmi.server.Operation("void cleanOutTextFiles()"),
	new java.rmi.server.Operation("void deleteTempFiles()"),
	new java.rmi.server.Operation("void flushLogCache(java.util.Vector)"),
	new java.rmi.server.Operation("boolean isActive()")
    };
    
    private static final long interfaceHash = 2892990329596130668L;
    
    public java.rmi.server.Operation[] getOperations() {
	// A clone is returned so callers cannot replace entries in the shared static array.
	return (java.rmi.server.Operation[]) operations.clone();
    }
    
    public void dispatch(java.rmi.Remote obj, java.rmi.server.RemoteCall call, int opnum, long hash)
	throws java.lang.Exception
    {
	// A caller built against a different interface is rejected before any argument is read.
	if (hash != interfaceHash)
	    throw new java.rmi.server.SkeletonMismatchException("interface hash mismatch");
	
	// The cast throws ClassCastException if obj is not a LoggerBean.
	LoggerBean server = (LoggerBean) obj;
	switch (opnum) {
	case 0: // addItem(LogItem)
	    {
		// unmarshal arguments
		com.teldelor.util.log.LogItem $param_LogItem_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_LogItem_1 = (com.teldelor.util.log.LogItem) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    // Released in finally so the stream is freed even when unmarshalling fails.
		    call.releaseInputStream();
		}
		
		// invoke the server method
		server.addItem($param_LogItem_1);
		
		// send back the return (void - nothing to write)
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	case 1: // cleanOutTextFiles()
	    // The call has no arguments, so the input stream is released at once.
	    call.releaseInputStream();
	    server.cleanOutTextFiles();
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	case 2: // deleteTempFiles()
	    call.releaseInputStream();
	    server.deleteTempFiles();
	    try {
		call.getResultStream(true);
	    } catch (java.io.IOException e) {
		throw new java.rmi.MarshalException("error marshalling return", e);
	    }
	    break;
	case 3: // flushLogCache(Vector)
	    {
		// unmarshal arguments
		java.util.Vector $param_Vector_1;
		try {
		    java.io.ObjectInput in = call.getInputStream();
		    $param_Vector_1 = (java.util.Vector) in.readObject();
		} catch (java.io.IOException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} catch (java.lang.ClassNotFoundException e) {
		    throw new java.rmi.UnmarshalException("error unmarshalling arguments", e);
		} finally {
		    call.releaseInputStream();
		}
		
		// invoke the server method
		server.flushLogCache($param_Vector_1);
		
		// send back the return (void - nothing to write)
		try {
		    call.getResultStream(true);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	case 4: // isActive()
	    {
		call.releaseInputStream();
		boolean $result = server.isActive();
		try {
		    java.io.ObjectOutput out = call.getResultStream(true);
		    // isActive is the only operation that writes a value; the void cases open the result
		    // stream and write nothing.
		    out.writeBoolean($result);
		} catch (java.io.IOException e) {
		    throw new java.rmi.MarshalException("error marshalling return", e);
		}
		break;
	    }
	    
	default:
	    // Any opnum outside 0 to 4 is rejected.
	    throw new java.rmi.UnmarshalException("invalid method number");
	}
    }
}
