/*
 * Drives FileDownloadServlet over real HTTP. An embedded Jetty on a loopback port hosts the
 * servlet with sessions enabled, and the servlet reaches an in-process FTP server through the
 * RemoteFTPClient RMI service registered in this JVM. Every request is a form POST. Its outcome is
 * read from two response headers, a status code and a message that usually starts with the FTP
 * reply, plus the body for downloads. The session cookie from one answer can be sent with the
 * next, so UseSession requests go through the session the cookie names.
 */
package com.teldelor.util.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.rmi.registry.Registry;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * FileDownloadServlet in an embedded Jetty, at the path web.xml gives it, reading config/System.properties
 * (approved host localhost, prefix pub/, plain http allowed) and fetching through the RemoteFTPClient
 * service from an FTP server on port 21. Run under flock /tmp/rmi1099.lock: it creates the registry on 1099.
 */
public class FileDownloadServletTest
{
    private static final String PATH = "/servlet/com.teldelor.util.ftp.FileDownloadServlet";
    /**
     * These are the shared login fields, and each test appends Request and any other fields it
     * needs.
     */
    private static final String LOGIN = "Version=1&Hostname=localhost&Userid=" + FtpTestServer.USER
        + "&Password=" + FtpTestServer.PASSWORD + "&APPLID=7";

    private static FtpTestServer ftpServer;
    private static Registry registry;
    private static Server jetty;
    private static String url;

    /** Status header, message header, body and session cookie of one answer. */
    private static class Answer
    {
        /**
         * This holds the value of FileDownloadServlet.STATUS_HEADER, which the tests expect to be
         * "0" when a request succeeds.
         */
        String status;
        String message;
        String body;
        /**
         * Only the name=value part of Set-Cookie is kept, ready to be sent back in a Cookie
         * header.
         */
        String cookie;
    }

    @BeforeClass
    public static void start() throws Exception
    {
        // This runs first, so config read later by the RMI service or the servlet comes from the
        // rewritten copies.
        FtpTestServer.useRepoConfig();
        ftpServer = new FtpTestServer(21, null, null);
        // Binds the RemoteFTPClient service on the registry at port 1099, through which the
        // servlet reaches the FTP server.
        registry = FtpTestServer.startRemoteService();
        jetty = new Server();
        ServerConnector connector = new ServerConnector(jetty);
        // Only the host is set, so Jetty picks a free loopback port, and getLocalPort gives its
        // number once start has run.
        connector.setHost("127.0.0.1");
        jetty.addConnector(connector);
        // SESSIONS turns on HttpSession support, which UseSession=yes needs to keep state between
        // requests and hand out a session cookie.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setContextPath("/");
        context.addServlet(FileDownloadServlet.class, PATH);
        jetty.setHandler(context);
        jetty.start();
        url = "http://127.0.0.1:" + connector.getLocalPort() + PATH;
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Jetty is stopped before the registry is unexported, so no request can still be using the
        // service when it goes.
        if (jetty != null)
        {
            jetty.stop();
        }
        FtpTestServer.stopRegistry(registry);
        if (ftpServer != null)
        {
            ftpServer.stop();
        }
    }

    private static Answer post(String form, String cookie) throws Exception
    {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        if (cookie != null)
        {
            http.setRequestProperty("Cookie", cookie);
        }
        try (OutputStream out = http.getOutputStream())
        {
            out.write(form.getBytes(StandardCharsets.US_ASCII));
        }
        Answer answer = new Answer();
        // HttpURLConnection throws here for HTTP error codes, so even the refused requests in
        // these tests depend on the servlet reporting failure through the status header while the
        // HTTP code stays successful.
        try (InputStream in = http.getInputStream())
        {
            answer.body = new String(in.readAllBytes(), StandardCharsets.US_ASCII);
        }
        answer.status = http.getHeaderField(FileDownloadServlet.STATUS_HEADER);
        answer.message = http.getHeaderField(FileDownloadServlet.MESSAGE_HEADER);
        String setCookie = http.getHeaderField("Set-Cookie");
        // When no new cookie is set, the caller's cookie is kept, so a chain of calls stays in one
        // session. Splitting on ";" drops attributes such as Path.
        answer.cookie = setCookie == null ? cookie : setCookie.split(";")[0];
        return answer;
    }

    @Test
    public void pingConnectGetAndLogout() throws Exception
    {
        // A ping needs no login, only a host, and the message carries the server's 220 greeting.
        Answer ping = post("Version=1&Request=ping&Hostname=localhost", null);
        assertEquals(ping.message, "0", ping.status);
        assertTrue(ping.message, ping.message.startsWith("220"));

        Answer connect = post(LOGIN + "&Request=connect", null);
        assertEquals(connect.message, "0", connect.status);
        assertTrue(connect.message, connect.message.startsWith("230"));

        // The first get sends no cookie, so the servlet starts a session, and get.cookie is reused
        // for the repeat and the logout.
        Answer get = post(LOGIN + "&Request=get&Type=binary&File=pub/hello.txt&UseSession=yes", null);
        assertEquals(get.message, "0", get.status);
        assertEquals(FtpTestServer.HELLO, get.body);
        assertTrue(get.message, get.message.startsWith("226"));

        // The second download sends the cookie from the first one and must return the same body.
        Answer again = post(LOGIN + "&Request=get&Type=binary&File=pub/hello.txt&UseSession=yes", get.cookie);
        assertEquals(again.message, "0", again.status);
        assertEquals(FtpTestServer.HELLO, again.body);

        // The logout carries only the session cookie, with no credentials.
        Answer logout = post("Version=1&Request=logout", get.cookie);
        assertEquals(logout.message, "0", logout.status);
    }

    @Test
    public void refusesUnapprovedHostsPrefixesAndParentPaths() throws Exception
    {
        // A host outside the approved set gets status 15 even for a ping.
        assertEquals("15", post("Version=1&Request=ping&Hostname=ftp.example.com", null).status);
        String get = "Version=1&Request=get&Hostname=localhost&Userid=" + FtpTestServer.USER
            + "&Password=" + FtpTestServer.PASSWORD + "&APPLID=7&Type=text&File=";
        // etc/passwd lacks the pub/ prefix, while the next two have it but climb out with "..",
        // once with a slash and once with a backslash, and all three get 16.
        assertEquals("16", post(get + "etc/passwd", null).status);
        assertEquals("16", post(get + "pub/../etc/passwd", null).status);
        assertEquals("16", post(get + "pub/..\\hello.txt", null).status);
        // Version 2 gets status 3, and a put with no other fields gets 1.
        assertEquals("3", post("Version=2&Request=ping&Hostname=localhost", null).status);
        assertEquals("1", post("Version=1&Request=put", null).status);
    }

    @Test
    public void badLoginAndMissingFileAreReported() throws Exception
    {
        Answer badLogin = post("Version=1&Request=get&Hostname=localhost&Userid=" + FtpTestServer.USER
            + "&Password=wrong&APPLID=7&Type=text&File=pub/hello.txt", null);
        // A refused login gives status 10 with reply 530, while a missing file after a good login
        // gives 12 with reply 550 (file unavailable).
        assertEquals("10", badLogin.status);
        assertTrue(badLogin.message, badLogin.message.startsWith("530"));

        Answer missing = post(LOGIN + "&Request=get&Type=text&File=pub/missing.txt", null);
        assertEquals("12", missing.status);
        assertTrue(missing.message, missing.message.startsWith("550"));
    }

    @Test
    public void sessionConnectionServesOnlyItsOwnUser() throws Exception
    {
        Answer first = post(LOGIN + "&Request=get&Type=text&File=pub/hello.txt&UseSession=yes", null);
        assertEquals(first.message, "0", first.status);

        // This sends the first user's cookie with another user's credentials, and the servlet must
        // not lend that session's connection, so it answers 10, the same status as a refused
        // login.
        Answer other = post("Version=1&Request=get&Hostname=localhost&Userid=intruder&Password=guess"
            + "&APPLID=7&Type=text&File=pub/hello.txt&UseSession=yes", first.cookie);
        assertEquals(other.message, "10", other.status);
    }
}
