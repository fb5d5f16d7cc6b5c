/*
 * Client-side proxy for LoggerHome: create sends operation 0 with the interface hash through the
 * remote reference, then reads the returned Logger from the call's input stream. Its operation
 * table and hash match those the skeleton checks, so both sides must agree on them.
 */
package com.teldelor.util.log;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

public final class LoggerHomeBean_Stub
    extends RemoteStub
    implements LoggerHome, Remote
{
    private static final Operation[] operations = {
        new Operation("com.teldelor.util.log.Logger create()")
    };
    
    private static final long interfaceHash = -9188050832695114009L;
    
    public LoggerHomeBean_Stub() {
    }
    
    public LoggerHomeBean_Stub(RemoteRef ref) {
        super(ref);
    }
    
    public Logger create()
        throws Exception, RemoteException
    {
        // Index 0 selects create here and in the skeleton's switch.
        RemoteCall call = ref.newCall(this, operations, 0, interfaceHash);
        ref.invoke(call);
        Logger $result;
        try {
            ObjectInput in = call.getInputStream();
            // Both IOException and ClassNotFoundException are rethrown as UnmarshalException.
            $result = (Logger) in.readObject();
        } catch (IOException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } catch (ClassNotFoundException e) {
            throw new UnmarshalException("error unmarshalling return", e);
        } finally {
            // done runs in finally, so the call is released even when unmarshalling fails.
            ref.done(call);
        }
        return $result;
    }
}
