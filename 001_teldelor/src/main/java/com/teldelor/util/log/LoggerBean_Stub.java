/*
 * Client-side RMI proxy for the Logger interface: each method opens a RemoteCall on the inherited
 * RemoteRef, writes any argument to the call's output stream, invokes it and releases it with
 * done. The operations table and interfaceHash are passed together on every newCall, and the index
 * chosen per method selects the remote method. Marshalling faults become MarshalException, and
 * unmarshalling faults become UnmarshalException. Only isActive reads a reply from the call.
 */
package com.teldelor.util.log;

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
import java.sql.SQLException;
import java.util.Vector;

public final class LoggerBean_Stub
    extends RemoteStub
    implements Logger, Remote
{
    /**
     * Position in this array is the operation number passed to newCall: 0 addItem, 1
     * cleanOutTextFiles, 2 deleteTempFiles, 3 flushLogCache, 4 isActive. Reordering entries
     * without updating the indices would invoke the wrong remote method.
     */
    private static final Operation[] operations = {
	new Operation("void addItem(com.teldelor.util.log.LogItem)"),
	new Operation("void cleanOutTextFiles()"),
	new Operation("void deleteTempFiles()"),
	new Operation("void flushLogCache(java.util.Vector)"),
	new Operation("boolean isActive()")
    };
    
    private static final long interfaceHash = 2892990329596130668L;
    
    public LoggerBean_Stub() {
	super();
    }
    
    public LoggerBean_Stub(RemoteRef ref) {
	super(ref);
    }
    
    public void addItem(LogItem item)
	throws Exception, IllegalArgumentException, RemoteException, SQLException
    {
	// newCall sits outside the try, and the method declares Exception, so any failure from
	// newCall, invoke or done reaches the caller unwrapped. Only IOException while writing the
	// argument is converted.
	RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
	
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(item);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	
	// invoke sends the marshalled call and waits for completion; done then releases the call's
	// resources.
	ref.invoke(call);
	ref.done(call);
    }
    
    public void cleanOutTextFiles()
	throws RemoteException
    {
	// This method declares only RemoteException, so runtime and remote exceptions are rethrown as
	// they are. Any other checked exception is wrapped in UnexpectedException.
	try {
	    RemoteCall call = ref.newCall(this, operations, 1, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	    return;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void deleteTempFiles()
	throws RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 2, interfaceHash);
	    ref.invoke(call);
	    ref.done(call);
	    return;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
    
    public void flushLogCache(Vector logCache)
	throws Exception, IllegalArgumentException, RemoteException, SQLException
    {
	RemoteCall call = ref.newCall(this, operations, 3, interfaceHash);
	
	try {
	    ObjectOutput out = call.getOutputStream();
	    out.writeObject(logCache);
	} catch (IOException e) {
	    throw new MarshalException("error marshalling arguments", e);
	}
	
	ref.invoke(call);
	ref.done(call);
    }
    
    public boolean isActive()
	throws RemoteException
    {
	try {
	    RemoteCall call = ref.newCall(this, operations, 4, interfaceHash);
	    ref.invoke(call);
	    
	    boolean result;
	    
	    try {
		ObjectInput in = call.getInputStream();
		// The remote result is a primitive boolean read straight from the call's input stream.
		result = in.readBoolean();
	    } catch (IOException e) {
		throw new UnmarshalException("error unmarshalling return", e);
	    } finally {
		// done runs in finally, so the call is released whether the read succeeds or throws
		// UnmarshalException.
		ref.done(call);
	    }
	    
	    return result;
	} catch (RuntimeException e) {
	    throw e;
	} catch (RemoteException e) {
	    throw e;
	} catch (Exception e) {
	    throw new UnexpectedException("undeclared checked exception", e);
	}
    }
}
