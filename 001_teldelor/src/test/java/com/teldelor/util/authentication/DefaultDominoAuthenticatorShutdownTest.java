/*
 * Checks that quiescing the Domino authenticator through its AIS system binding ends a thread
 * blocked in waitForStop and unbinds both registry names. Each test gets a fresh copied config and
 * registry, and a new authenticator bound under a second, AIS name. After each test the
 * authenticator is unexported and the copy closed.
 */
package com.teldelor.util.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.teldelor.ais.AISSystem;
import com.teldelor.util.ConfigCopy;

import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * AISShutdown stops the Domino authenticator through its AIS system binding: quiesce unbinds
 * both of its names and releases the main thread waiting for the stop.
 */
public class DefaultDominoAuthenticatorShutdownTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ConfigCopy config;
    private DefaultDominoAuthenticator server;

    @Before
    public void startServer() throws Exception
    {
        config = new ConfigCopy(folder.getRoot());
        config.registry();
        // The constructor binds "DefaultDominoAuthenticator" itself, since the assertions below
        // expect that name gone after quiesce; the AIS name is bound here by hand.
        server = new DefaultDominoAuthenticator("DefaultDominoAuthenticator");
        Naming.rebind("DefaultDominoAuthenticatorAISSystem", server);
    }

    @After
    public void stopServer() throws Exception
    {
        // force=true takes the object out of RMI even if a call is still running, so a hung
        // quiesce cannot keep it exported past the test.
        UnicastRemoteObject.unexportObject(server, true);
        config.close();
    }

    @Test(timeout = 30000)
    public void quiesceUnbindsBothNamesAndEndsTheWait() throws Exception
    {
        // waitForStop blocks until a stop is signalled, so it runs on its own thread; an interrupt
        // just ends that thread.
        Thread main = new Thread()
        {
            public void run()
            {
                try
                {
                    server.waitForStop();
                }
                catch (InterruptedException e)
                {
                }
            }
        };
        main.start();

        AISSystem system = (AISSystem) Naming.lookup("rmi://localhost/DefaultDominoAuthenticatorAISSystem");
        system.quiesce();
        // join returns only once quiesce has released the wait; the 30 s timeout turns a missed
        // release into a failure instead of a hang.
        main.join();

        String[] names = {"DefaultDominoAuthenticatorAISSystem", "DefaultDominoAuthenticator"};
        for (int i = 0; i < names.length; i++)
        {
            try
            {
                Naming.lookup("//localhost/" + names[i]);
                // Listing the names still bound shows in the failure what quiesce left behind.
                fail(names[i] + " is still bound: " + Arrays.asList(Naming.list("//localhost/")));
            }
            catch (NotBoundException e)
            {
                // The NotBoundException message is checked to be the very name looked up, so only
                // a missing binding counts as a pass.
                assertEquals(names[i], e.getMessage());
            }
        }
    }
}
