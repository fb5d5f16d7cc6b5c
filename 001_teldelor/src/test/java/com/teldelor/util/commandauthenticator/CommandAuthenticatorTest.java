/*
 * Adds a "ReversedIdAuthenticator" application to the copied config whose command class is
 * ReversedIdCommand, starts a CommandAuthenticator for it, and authenticates over RMI. The command
 * sets message keys; the subject that comes back carries the matching text from the
 * AuthenticationMsgs bundle. A CommandException thrown by the command reaches the client as an
 * AuthenticationException. The server and its command processor are both unexported after the
 * class.
 */
package com.teldelor.util.commandauthenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teldelor.util.ConfigCopy;
import com.teldelor.util.authentication.AuthenticationException;
import com.teldelor.util.authentication.AuthenticationSubject;
import com.teldelor.util.authentication.AuthenticationSubjectImpl;
import com.teldelor.util.authentication.AuthenticatorInterface;
import com.teldelor.util.commandp.CommandException;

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
 * The command authenticator runs the configured command class through the configured command
 * processor and returns the subject the command updated, its message from the user messages.
 */
public class CommandAuthenticatorTest
{
    /** A caller's command: the password is the user id backwards; the id "broken" fails. */
    public static class ReversedIdCommand extends AuthenticationCommandBean
    {
        /**
         * Builds a new subject from the incoming one instead of changing it, and hands it back
         * through setUpdatedAuthenticationSubject.
         */
        public void execute() throws CommandException
        {
            AuthenticationSubject subject = getAuthenticationSubject();
            if ("broken".equals(subject.getPrincipal()))
            {
                // Thrown before any updated subject is set, so the failure is the command's only
                // result.
                throw new CommandException("user store unavailable");
            }
            // The password must equal the ID reversed: "alice" gives "ecila".
            boolean ok = new StringBuffer(subject.getPrincipal()).reverse().toString().equals(subject.getCredentials());
            AuthenticationSubjectImpl updated = new AuthenticationSubjectImpl(subject.getPrincipal(), subject.getCredentials(), subject.getLocale());
            // The status carries a message key, not text; the configured bundle turns
            // "SuccessMessage" into the sign-on text the tests expect.
            updated.setAuthenticationStatus(ok, ok ? "SuccessMessage" : "IncorrectPasswordMessage");
            setUpdatedAuthenticationSubject(updated);
        }
    }

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static ConfigCopy config;
    private static CommandAuthenticator server;

    @BeforeClass
    public static void startServer() throws Exception
    {
        config = new ConfigCopy(folder.getRoot());
        // Backslashes become forward slashes because a properties file reads a backslash as an
        // escape, which would spoil a Windows path.
        config.append("PropertiesConfiguration.properties",
                      "MF.ReversedIdAuthenticator.propertiesPath=" + new File(folder.getRoot(), "ReversedIdAuthenticator.properties").getAbsolutePath().replace('\\', '/')
                      + "\nMF.ReversedIdAuthenticator.configName=LOCAL");
        // Sets the application name, the registry name the server binds, the message bundle, the
        // command class and the processor class.
        config.append("ReversedIdAuthenticator.properties",
                      "MF.STD.applicationName=ReversedIdAuthenticator\nMF.STD.AuthenticatorURL=ReversedIdAuthenticator\n"
                      + "MF.STD.UserMsgsResourceBundle=com.teldelor.util.authentication.AuthenticationMsgs\n"
                      + "MF.STD.AuthenticatorCommandClass=" + ReversedIdCommand.class.getName() + "\n"
                      + "MF.STD.AuthenticatorCommandProcessorClass=com.teldelor.util.commandp.CommandProcessorBean");
        config.registry();
        // Binds under the AuthenticatorURL name set above, which authenticate then looks up.
        server = new CommandAuthenticator("ReversedIdAuthenticator");
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        server.shutdown();
        UnicastRemoteObject.unexportObject(server, true);
        // The command processor is a separate exported object, so it is unexported as well as the
        // server.
        UnicastRemoteObject.unexportObject(server.getCommandProcessor(), true);
        config.close();
    }

    private static AuthenticationSubject authenticate(String id, String password) throws Exception
    {
        AuthenticatorInterface remote = (AuthenticatorInterface) Naming.lookup("//localhost/ReversedIdAuthenticator");
        return remote.authenticateSubject(new AuthenticationSubjectImpl(id, password, Locale.ENGLISH));
    }

    @Test
    public void runsTheConfiguredCommandThroughTheConfiguredProcessor() throws Exception
    {
        AuthenticationSubject good = authenticate("alice", "ecila");
        assertTrue(good.isAuthenticated());
        assertEquals("You have been signed on successfully.", good.getAuthenticationMessage());

        // The password equal to the ID itself is not its reverse, so the same command reports a
        // wrong password.
        AuthenticationSubject bad = authenticate("alice", "alice");
        assertFalse(bad.isAuthenticated());
        assertEquals("The password you entered is incorrect. Please try again.", bad.getAuthenticationMessage());
    }

    @Test
    public void aFailingCommandBecomesAnAuthenticationException() throws Exception
    {
        try
        {
            // "nekorb" is the correct reversal, so only the exception thrown for "broken" can make
            // this fail.
            authenticate("broken", "nekorb");
            fail("the command's failure was lost");
        }
        catch (AuthenticationException e)
        {
            // The server's prefix comes first and the command's own text must still appear in the
            // message.
            assertTrue(e.getMessage(), e.getMessage().startsWith("Exception occured while processing authentication command"));
            assertTrue(e.getMessage(), e.getMessage().contains("user store unavailable"));
        }
    }
}
