/*
 * Drives the controller servlet paths /controller/start, /controller/action and /controller/page
 * on one server shared by the class, and clears the cookie store before each test so every test
 * begins without a session. An action answers with a script that replaces the browser location
 * with the page to show. The test then fetches that page itself, because request follows no
 * redirects and a script is not an HTTP redirect anyway.
 */
package com.teldelor.example.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.teldelor.example.webapp.WebAppServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The MVC controller example in the web app: navigation, an action and its redirect, the error
 * page on an exception and the invalid-session page.
 */
public class ControllerTest
{
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static WebAppServer web;

    @BeforeClass
    public static void start() throws Exception
    {
        web = new WebAppServer(folder.getRoot());
        web.start();
    }

    @AfterClass
    public static void stop() throws Exception
    {
        web.stop();
    }

    @Before
    public void newSession()
    {
        web.newSession();
    }

    /**
     * Builds the script line the controller writes instead of an HTTP redirect; for "Greeting" it
     * yields self.location.replace("/controller/page?Page=Greeting").
     */
    private static String redirect(String page)
    {
        return "self.location.replace(\"/controller/page?Page=" + page + "\")";
    }

    @Test
    public void anActionIsRedirectedToThePageThatShowsItsResult() throws Exception
    {
        // The start request opens the controller session; without it the action below would get
        // the invalid-session page, as the last test shows.
        String[] start = web.request("/controller/start?Page=Greeting", null);
        assertEquals("200", start[0]);
        assertTrue(start[2], start[2].contains("<h1>Greeting</h1>"));

        String greet = web.request("/controller/action", "Page=Greeting&Name=Ann&GreetButton=Greet")[2];
        assertTrue(greet, greet.contains(redirect("Greeting")));
        String page = web.request("/controller/page?Page=Greeting", null)[2];
        // The count reads 1 because the session was made new for this test.
        assertTrue(page, page.contains("Hello, Ann (greeting 1)."));
    }

    @Test
    public void anExceptionLeadsToTheErrorPageAndOkBack() throws Exception
    {
        web.request("/controller/start?Page=Greeting", null);

        // An empty Name makes the action fail, and the controller turns that failure into a
        // redirect to the recoverable error page.
        String failed = web.request("/controller/action", "Page=Greeting&Name=&GreetButton=Greet")[2];
        assertTrue(failed, failed.contains(redirect("RecoverableErrorPage")));
        String error = web.request("/controller/page?Page=RecoverableErrorPage", null)[2];
        assertTrue(error, error.contains("Please enter a name."));
        // the greeting page is not shown while the error is not acknowledged
        assertTrue(web.request("/controller/page?Page=Greeting", null)[2].contains(redirect("RecoverableErrorPage")));

        // Pressing OK on the error page acknowledges it and sends the user back to the page the
        // action came from.
        String ok = web.request("/controller/action", "Page=RecoverableErrorPage&OKButton=OK")[2];
        assertTrue(ok, ok.contains(redirect("Greeting")));
    }

    @Test
    public void withoutASessionPagesAndActionsShowTheInvalidSessionPage() throws Exception
    {
        // No start request is made here, so neither the page nor the action has a controller
        // session.
        String page = web.request("/controller/page?Page=Greeting", null)[2];
        assertTrue(page, page.contains("Your session is no longer valid"));
        String action = web.request("/controller/action", "Page=Greeting&Name=Ann&GreetButton=Greet")[2];
        assertTrue(action, action.contains("Your session is no longer valid"));
    }
}
