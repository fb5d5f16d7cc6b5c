/*
 * Exports a transaction context as a remote copy, works on it through its RMI stub and checks that
 * changes made there stay in that copy. The exported object is unexported in finally, so a failed
 * assertion does not leave it exported.
 */
package com.teldelor.util.web.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.rmi.server.RemoteObject;
import java.rmi.server.UnicastRemoteObject;

import org.junit.Test;

/**
 * A transaction context crosses VMs as an exported remote copy, reached through its stub.
 */
public class TransactionContextTest
{
    @Test
    public void cloneRemoteExportsACopyWorkedThroughItsStub() throws Exception
    {
        TransactionContext context = new TransactionContext("jdoe", 42L, "session-1", "Gatekeeper");
        // cloneRemote returns an exported remote object holding a copy of the context's four
        // values.
        TransactionContextRemoteBean remote = context.cloneRemote();
        try
        {
            // toStub gives the stub RMI uses for the exported object, and calls on it go through
            // the remote interface.
            TransactionContextRemote stub = (TransactionContextRemote) RemoteObject.toStub(remote);
            assertTrue(stub instanceof TransactionContextRemoteBean_Stub);
            // compare checks all four values, in the order the context was built with.
            assertTrue(stub.compare("jdoe", 42L, "session-1", "Gatekeeper"));

            stub.setAppName("Example");
            stub.setTransactionId(43L);
            TransactionContext local = stub.cloneLocal();
            // dump lists the fields in a fixed order, each with a leading space; the copy shows
            // the app name and transaction id set through the stub.
            assertEquals(" UserIdentity = jdoe,  TransactionId = 43,  SessionId = session-1,  AppName = Example", local.dump());
            // The original context keeps its app name, so the remote object worked on a copy.
            assertEquals("Gatekeeper", context.getAppName());
        }
        finally
        {
            // Forced unexport removes the object from the RMI runtime even if a call is still
            // running.
            UnicastRemoteObject.unexportObject(remote, true);
        }
    }
}
