/*
 * Exercises the example web app end to end, with the server started with HTTPS and with an
 * authenticator and a heartbeat ping manager exported over RMI. The setup appends heartbeat
 * settings to the copied configuration before start, and binds the ping manager in the registry
 * that start made or found. Teardown unexports both before stopping the server. Each test begins
 * with a fresh cookie store, asserts the status and Location the servlets answer with, and then
 * fetches the target pages itself.
 */
package com.teldelor.example.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldelor.util.authentication.DefaultDominoAuthenticator;
import com.teldelor.util.heartbeat.PingManagerHomeBean;

import java.rmi.Naming;
import java.rmi.server.UnicastRemoteObject;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The web app as a browser uses it: page gating, login through the Domino authenticator over RMI,
 * an action and logout, the encryption check, and the heartbeat page.
 */
public class WebAppTest
{
    private static final String LOGIN = "/servlet/com.teldelor.util.ui.web.webapp.authentication.WebAppAuthenticationServlet";
    private static final String GATEKEEPER = "/servlet/com.teldelor.util.ui.web.webapp.Gatekeeper";
    private static final String PING = "/servlet/com.teldelor.util.heartbeat.PingServlet";

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static WebAppServer web;
    private static DefaultDominoAuthenticator authenticator;
    private static PingManagerHomeBean pingHome;

    @BeforeClass
    public static void start() throws Exception
    {
        web = new WebAppServer(folder.getRoot());
        // Appended before start so they are in place when the web app reads its settings; the
        // heartbeat file is created if the copy lacks it.
        web.append("PropertiesConfiguration.properties",
                   "MF.Heartbeat.propertiesPath=" + folder.getRoot().getAbsolutePath() + "/Heartbeat.properties\n"
                   + "MF.Heartbeat.configName=LOCAL");
        web.append("Heartbeat.properties", "MF.STD.BOSRMIURL=rmi://localhost/");
        // Set after the server object is made, so it lands in the system properties copy and is
        // dropped again at stop.
        System.setProperty("MF.HBProcess", "Heartbeat:util.heartbeat.Logger");
        web.start(true);
        authenticator = new DefaultDominoAuthenticator("DefaultDominoAuthenticator");
        pingHome = new PingManagerHomeBean();
        // Naming with a bare name binds in the registry on localhost port 1099, the one start
        // created or found.
        Naming.rebind("HeartbeatPingManagerHome", pingHome);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Each check guards against a setup that failed midway.
        if (pingHome != null)
        {
            UnicastRemoteObject.unexportObject(pingHome, true);
        }
        if (authenticator != null)
        {
            authenticator.destroy();
            UnicastRemoteObject.unexportObject(authenticator, true);
        }
        web.stop();
    }

    @Before
    public void newSession()
    {
        web.newSession();
    }

    private static String[] login(String user, String password) throws Exception
    {
        return web.request(LOGIN, "WebAppId=Example&UserId=" + user + "&Password=" + password);
    }

    @Test
    public void pagesAreServedUnderTheirRule() throws Exception
    {
        String[] login = web.request("/login.jsp", null);
        assertEquals("200", login[0]);
        assertTrue(login[2], login[2].contains("WebAppAuthenticationServlet"));
        // no <pageserverule>: Always
        assertEquals("200", web.request("/messages.jsp", null)[0]);

        // A protected page asked for without a login answers 302 with the login page as Location.
        String[] start = web.request("/index.jsp", null);
        assertEquals("302", start[0]);
        assertEquals(web.url("/login.jsp"), start[1]);
        assertEquals(web.url("/login.jsp"), web.request("/account.jsp", null)[1]);

        // This page is refused with 403 instead of being sent to the login page.
        assertEquals("403", web.request("/unregistered.jsp", null)[0]);
    }

    @Test
    public void loginFailsWithTheAuthenticatorsMessageThenSucceedsToTheSavedPage() throws Exception
    {
        // This unauthenticated request saves account.jsp as the page a successful login returns
        // to.
        web.request("/account.jsp", null);

        String[] wrong = login("jdoe", "guess");
        // A failed login redirects to loginfail.jsp, which shows the authenticator's message.
        assertEquals(web.url("/loginfail.jsp"), wrong[1]);
        String failed = web.request("/loginfail.jsp", null)[2];
        assertTrue(failed, failed.contains("The password you entered is incorrect."));

        String[] right = login("jdoe", "notes4jdoe");
        assertEquals(web.url("/account.jsp"), right[1]);
        String account = web.request("/account.jsp", null)[2];
        assertTrue(account, account.contains("Logged in as jdoe"));
    }

    @Test
    public void loginForAnUnregisteredWebAppIsABadRequest() throws Exception
    {
        // An unknown WebAppId and a missing one are both answered with 400.
        assertEquals("400", web.request(LOGIN, "WebAppId=Nowhere&UserId=jdoe&Password=notes4jdoe")[0]);
        assertEquals("400", web.request(LOGIN, "UserId=jdoe&Password=notes4jdoe")[0]);
    }

    @Test
    public void anActionReachesTheFacadeAndLogoutEndsTheSession() throws Exception
    {
        String[] unauthenticated = web.request(GATEKEEPER, "WebAppId=Example&WebsiteId=Main&RequestedSubmitAction=Greet");
        assertEquals(web.url("/login.jsp"), unauthenticated[1]);

        // Starts a fresh session so nothing from the refused action carries into the login, which
        // then lands on index.jsp.
        web.newSession();
        assertEquals(web.url("/index.jsp"), login("jdoe", "notes4jdoe")[1]);
        // Name is the form-encoded text <b>Ann, and the messages page shows it HTML-escaped.
        String[] greet = web.request(GATEKEEPER, "WebAppId=Example&WebsiteId=Main&RequestedSubmitAction=Greet&Name=%3Cb%3EAnn");
        assertEquals(web.url("/messages.jsp"), greet[1]);
        String message = web.request("/messages.jsp", null)[2];
        assertTrue(message, message.contains("Hello, &lt;b&gt;Ann."));

        // An action with no handler still redirects to the messages page, which names the missing
        // handler method.
        String[] unknown = web.request(GATEKEEPER, "WebAppId=Example&WebsiteId=Main&RequestedSubmitAction=Nope");
        assertEquals(web.url("/messages.jsp"), unknown[1]);
        message = web.request("/messages.jsp", null)[2];
        assertTrue(message, message.contains("handle_Action_Nope"));

        String[] logout = web.request(GATEKEEPER, "WebAppId=Example&WebsiteId=Main&RequestedSubmitAction=Logout");
        assertEquals(web.url("/index.jsp"), logout[1]);
        // After logout the same cookie no longer counts as logged in, so index.jsp sends the user
        // to the login page again.
        assertEquals(web.url("/login.jsp"), web.request("/index.jsp", null)[1]);
    }

    @Test
    public void aWebAppRequiringEncryptionRefusesPagesAndActionsOnAPlainOrWeakConnection() throws Exception
    {
        // Over plain HTTP, pages and actions of the Secure web app answer with the encryption
        // failure page.
        String secure = web.request("/secure/index.jsp", null)[2];
        assertTrue(secure, secure.contains("Encryption Failed."));
        String login = web.request("/secure/login.jsp", null)[2];
        assertTrue(login, login.contains("Encryption Failed."));
        String action = web.request(GATEKEEPER, "WebAppId=Secure&WebsiteId=Main&RequestedSubmitAction=Greet")[2];
        assertTrue(action, action.contains("Encryption Failed."));

        // The weak connector offers only its single TLS 1.2 suite, which this web app refuses; the
        // strong connector is accepted and shows the login form for Secure.
        String weak = web.request(web.httpsUrl(false, "/secure/login.jsp"), null)[2];
        assertTrue(weak, weak.contains("Encryption Failed."));
        String strong = web.request(web.httpsUrl(true, "/secure/login.jsp"), null)[2];
        assertTrue(strong, strong.contains("WebAppId\" value=\"Secure\""));
        // the page asked for over HTTPS is redirected to the login page over HTTPS
        assertEquals(web.httpsUrl(true, "/secure/login.jsp"), web.request(web.httpsUrl(true, "/secure/index.jsp"), null)[1]);
    }

    @Test
    public void theHeartbeatPagePingsTheApplicationWithTheDaysPassword() throws Exception
    {
        GregorianCalendar today = new GregorianCalendar();
        // The password is PING followed by the day of the month and the month, each in two digits;
        // Calendar months start at 0, hence the +1, so day 7 of month index 2 gives PING0703.
        String password = String.format("PING%02d%02d", today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.MONTH) + 1);
        String form = "PingServletURL=localhost&Applications=Heartbeat&Process=Heartbeat&pw=";

        String pinged = web.request(PING, form + password)[2];
        assertTrue(pinged, pinged.contains("com.teldelor.util.heartbeat.LoggerPing"));

        // PING0000 can never match because no day is 0, so the ping is refused and no ping result
        // appears.
        String refused = web.request(PING, form + "PING0000")[2];
        assertTrue(refused, refused.contains("Wrong password."));
        assertTrue(refused, !refused.contains("LoggerPing"));
    }
}
