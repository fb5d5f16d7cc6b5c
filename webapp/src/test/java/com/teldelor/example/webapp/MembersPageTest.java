/*
 * Checks two JSP pages of the example as a logged-in user, using one session that is logged in
 * once for the whole class. The setup first asks for members.jsp so that the login redirects back
 * to it. Each scroll posts an action to the Gatekeeper servlet, checks that it redirects to
 * members.jsp, and then reads that page again. The table holds 23 records shown 5 at a time.
 */
package com.teldelor.example.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldelor.util.authentication.DefaultDominoAuthenticator;

import java.rmi.server.UnicastRemoteObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The example's view bean pages as a logged-in user sees them: members.jsp with the bean's properties,
 * its HtmlTableFormatter table and its scrolling table paged and selected through the action "Scroll",
 * and ssn.jsp with the SSN format tag.
 */
public class MembersPageTest
{
    /**
     * Posts the action Scroll for the web app and website the pages belong to; TABLE names the
     * view bean, its property and instance 1, whose table is scrolled.
     */
    private static final String SCROLL = "/servlet/com.teldelor.util.ui.web.webapp.Gatekeeper?RequestType=Action"
        + "&WebAppId=Example&WebsiteId=Main&RequestedSubmitAction=Scroll";
    private static final String TABLE = "ViewBeanName=members&PropertyName=members&InstanceId=1";

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static WebAppServer web;
    private static DefaultDominoAuthenticator authenticator;

    @BeforeClass
    public static void startAndLogin() throws Exception
    {
        web = new WebAppServer(folder.getRoot());
        web.start();
        authenticator = new DefaultDominoAuthenticator("DefaultDominoAuthenticator");
        // The session is cleared only here, so both tests share it and the scroll state left by
        // one test carries into the other.
        web.newSession();
        // Asking for the page while unauthenticated stores it as the page the login returns to,
        // which the Location check below relies on.
        web.request("/members.jsp", null);
        String[] login = web.request("/servlet/com.teldelor.util.ui.web.webapp.authentication.WebAppAuthenticationServlet",
                                     "WebAppId=Example&UserId=jdoe&Password=notes4jdoe");
        assertEquals(web.url("/members.jsp"), login[1]);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Guards against a setup that failed before the authenticator was made; it is unexported
        // so its RMI export ends with the class.
        if (authenticator != null)
        {
            authenticator.destroy();
            UnicastRemoteObject.unexportObject(authenticator, true);
        }
        web.stop();
    }

    private static String scroll(String buttons) throws Exception
    {
        String[] reply = web.request(SCROLL, TABLE + "&" + buttons);
        assertEquals(web.url("/members.jsp"), reply[1]);
        return web.request("/members.jsp", null)[2];
    }

    @Test
    public void membersPageShowsTheBeanAndPagesAndSelectsItsScrollingTable() throws Exception
    {
        String page = web.request("/members.jsp", null)[2];
        assertTrue(page, page.contains("Example Pension Plan") && page.contains("$340,722.00"));
        assertTrue(page, page.contains("$1,234.50") && page.contains("01/Jan") && page.contains("/1950") && page.contains("Yes"));
        assertTrue(page, page.contains("Showing records 1 through 5 of 23..."));

        page = scroll("ActionPgDn=Pg+Dn");
        assertTrue(page, page.contains("Showing records 6 through 10 of 23...") && page.contains("Finn Example"));
        // Bottom shows the last 5 of 23 records, so the range starts at 23 - 5 + 1 = 19.
        page = scroll("ActionBottom=Bottom");
        assertTrue(page, page.contains("Showing records 19 through 23 of 23...") && page.contains("Wes Example"));
        // Row 20 lies on the bottom page just shown, and selecting it names that member.
        page = scroll("SELECT=ROW:20&ActionSelect=Select");
        assertTrue(page, page.contains("Selected member:") && page.matches("(?s).*Selected member:.*Uma Example.*"));
        // Returning to the top leaves the shared session on the first page again.
        page = scroll("ActionTop=Top");
        assertTrue(page, page.contains("Showing records 1 through 5 of 23..."));
    }

    @Test
    public void ssnPageMasksEachSsnWithTheFormatTag() throws Exception
    {
        String page = web.request("/ssn.jsp", null)[2];
        // Splitting with limit -1 keeps trailing empty parts, so the part count minus one equals
        // the number of masks even when the page ends with one.
        assertEquals(page, 22, page.split("xxx-xx-xxxx", -1).length - 1);
        assertTrue(page, page.contains("not on file") && !page.contains("123450000"));
    }
}
