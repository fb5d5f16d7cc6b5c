/*
 * Starts one Domino authenticator for the whole class on a copied config and checks it through
 * RMI. The tests cover a good password with its groups and profile, wrong passwords and unknown
 * IDs, and a missing register view. They also cover a client that builds its lookup name from
 * properties, and a ping manager heartbeat. The server and folder are shared, so any test that
 * changes files must put them back.
 */
package com.teldelor.util.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teldelor.util.ConfigCopy;
import com.teldelor.util.heartbeat.PingManagerBean;
import com.teldelor.util.heartbeat.PingMessage;
import com.teldelor.util.heartbeat.PingMessageList;
import com.teldelor.util.properties.ApplicationProperties;

import java.io.File;
import java.rmi.Naming;
import java.rmi.server.UnicastRemoteObject;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Domino authenticator server, bound in the registry from the shipped settings, checks the
 * users of the shipped address book (config/notesdata) through its pool of Notes threads.
 */
public class DefaultDominoAuthenticatorTest
{
    /**
     * A class-level folder, because the server is started once and every test reads the same
     * copied address book.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static ConfigCopy config;
    private static DefaultDominoAuthenticator server;

    @BeforeClass
    public static void startServer() throws Exception
    {
        config = new ConfigCopy(folder.getRoot());
        config.registry();
        // The constructor binds the server under the given name; authenticate finds it there
        // without any rebind.
        server = new DefaultDominoAuthenticator("DefaultDominoAuthenticator");
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        // destroy runs while the object is still exported; the export is then forced off and the
        // copied config closed.
        server.destroy();
        UnicastRemoteObject.unexportObject(server, true);
        config.close();
    }

    private static AuthenticationSubject authenticate(String id, String password) throws Exception
    {
        // Each call looks the stub up again, so every request goes through the registry and RMI as
        // a separate client's would.
        AuthenticatorInterface remote = (AuthenticatorInterface) Naming.lookup("//localhost/DefaultDominoAuthenticator");
        // Locale.ENGLISH picks the English user messages the assertions compare against.
        return remote.authenticateSubject(new AuthenticationSubjectImpl(id, password, Locale.ENGLISH));
    }

    @Test
    public void goodPasswordGivesStatusMessageAccessListAndProfile() throws Exception
    {
        AuthenticationSubject subject = authenticate("jdoe", "notes4jdoe");

        assertTrue(subject.isAuthenticated());
        assertEquals("You have been signed on successfully.", subject.getAuthenticationMessage());
        assertTrue(subject.isAuthorized("Administrators"));
        assertFalse(subject.isAuthorized("Auditors"));
        // The profile is fetched by its key "DefaultDominoProfile" and cast to the Domino profile
        // type to reach the name fields.
        DefaultDominoSubjectProfile profile = (DefaultDominoSubjectProfile) subject.getProfile("DefaultDominoProfile");
        assertEquals("John", profile.getFirstName());
        assertEquals("Q", profile.getMiddleInitial());
        assertEquals("Doe", profile.getLastName());
        assertEquals("jdoe", profile.getSignOnID());
        // toString is what a log would show, so the credential must not appear in it.
        assertFalse("the subject as logged shows no password",
            new AuthenticationSubjectImpl("jdoe", "notes4jdoe", Locale.ENGLISH).toString().contains("notes4jdoe"));
    }

    @Test
    public void wrongPasswordAndUnknownIdsGetTheirMessages() throws Exception
    {
        // A known ID with another user's password gets the incorrect-password message and is in no
        // group.
        AuthenticationSubject wrong = authenticate("jdoe", "notes4asmith");
        assertFalse(wrong.isAuthenticated());
        assertEquals("The password you entered is incorrect. Please try again.", wrong.getAuthenticationMessage());
        assertFalse(wrong.isAuthorized("Employees"));

        // the register view is searched for the whole id: a beginning of one is not a user
        String[] unknown = {"nobody", "jdo"};
        // "jdo" is a prefix of "jdoe"; it must get the unknown-ID message rather than match jdoe.
        for (int i = 0; i < unknown.length; i++)
        {
            AuthenticationSubject subject = authenticate(unknown[i], "notes4jdoe");
            assertFalse(subject.isAuthenticated());
            assertEquals("The user ID you entered is not known. Please check it and try again.", subject.getAuthenticationMessage());
        }
    }

    @Test
    public void missingRegisterViewMakesTheSystemUnavailable() throws Exception
    {
        // The view file lives in the copied folder, so renaming it leaves the shipped config
        // untouched.
        File view = new File(folder.getRoot(), "notesdata/Domino/names.nsf/($Users).view");
        File moved = new File(view.getPath() + ".away");
        // Asserting the rename makes the test fail rather than pass vacuously if the view is not
        // where expected.
        assertTrue(view.renameTo(moved));
        try
        {
            AuthenticationSubject subject = authenticate("jdoe", "notes4jdoe");
            assertFalse(subject.isAuthenticated());
            assertEquals("The sign-on service is unavailable at the moment. Please try again later.", subject.getAuthenticationMessage());
        }
        finally
        {
            // Restored in finally because later tests use the same server and folder.
            moved.renameTo(view);
        }
    }

    @Test
    public void clientFindsTheServerByHostPortAndName() throws Exception
    {
        ApplicationProperties properties = new ApplicationProperties("DefaultDominoAuthenticator");
        properties.setProperty("MF.AuthenticatorHost", "localhost");
        // With the host set, the client builds the lookup name from host, port 1099 and the
        // application name, as the next assertion shows.
        Authenticator client = new Authenticator(properties);

        assertEquals("rmi://localhost:1099/DefaultDominoAuthenticator", client.getAuthenticatorLookupName());
        assertTrue(client.authenticateSubject(new AuthenticationSubjectImpl("asmith", "notes4asmith", Locale.ENGLISH)).isAuthenticated());

        // An unbound name makes the constructor's own lookup fail, so the error comes from new
        // Authenticator, not from a later call.
        properties.setProperty("MF.AuthenticatorURL", "NoSuchAuthenticator");
        try
        {
            new Authenticator(properties);
            fail("an unbound name was found");
        }
        catch (AuthenticationException e)
        {
            assertTrue(e.getMessage(), e.getMessage().startsWith("Exception encountered on authenticator lookup"));
        }
    }

    @Test
    public void pingManagerPingsTheAuthenticatorWithTheSuccessPrincipal() throws Exception
    {
        // Pings the configured authenticator; the first result carries the object name pinged and,
        // as its comment, the sign-on message.
        PingManagerBean manager = new PingManagerBean("Heartbeat", "util.authentication.DefaultDominoAuthenticator");
        try
        {
            PingMessageList results = manager.ping();
            PingMessage message = (PingMessage) results.elementAt(0);

            assertEquals("com.teldelor.util.authentication.DefaultDominoAuthenticatorPing", message.getObjectName());
            assertTrue(message.getComment(), message.getSuccess());
            assertEquals("Authentication complete : You have been signed on successfully.", message.getComment());
        }
        finally
        {
            // The ping manager is exported as an RMI object, so it is unexported here even when an
            // assertion fails.
            UnicastRemoteObject.unexportObject(manager, true);
        }
    }
}
