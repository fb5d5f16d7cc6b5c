/*
 * Tests FTPSConnectionManager over explicit TLS against an in-process FtpTestServer on a free
 * port. One self-signed key store is both the server's key store and the client's trust store, so
 * the handshake succeeds only when the client is given that same file. Each test logs in through
 * connect() and moves data through in-memory streams, checking the results in the server's home
 * directory. Failed transfers show up as false returns, while refused logins and untrusted
 * certificates show up as FTPException from the constructor.
 */
package com.teldelor.util.ftp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * FTPSConnectionManager against an FTP server on this machine offering explicit TLS with a key store
 * made by the JDK's keytool; the same key store is the client's trust store.
 */
public class FTPSConnectionManagerTest
{
    private static final String STORE_PASSWORD = "changeit";

    private static FtpTestServer ftpServer;
    private static File keyStore;
    private static String port;

    @BeforeClass
    public static void start() throws Exception
    {
        keyStore = FtpTestServer.makeKeyStore("ftps", STORE_PASSWORD);
        // Port 0 asks the system for any free port, and try-with-resources closes this socket
        // before the FTP server binds the same number.
        try (ServerSocket free = new ServerSocket(0))
        {
            // The port is kept as text because FTPSConnectionManager takes it as a String, and the
            // server constructor parses it back.
            port = String.valueOf(free.getLocalPort());
        }
        ftpServer = new FtpTestServer(Integer.parseInt(port), keyStore, STORE_PASSWORD);
    }

    @AfterClass
    public static void stop()
    {
        if (ftpServer != null)
        {
            ftpServer.stop();
        }
    }

    private static FTPSConnectionManager connect() throws FTPException
    {
        // The constructor connects and logs in, throwing FTPException otherwise, so every test
        // that calls this starts with a live session.
        return new FTPSConnectionManager("localhost", port, keyStore.getPath(), STORE_PASSWORD,
            FtpTestServer.USER, FtpTestServer.PASSWORD);
    }

    @Test
    public void putsAndGetsFilesOverExplicitTls() throws Exception
    {
        FTPSConnectionManager ftps = connect();
        assertTrue(ftps.putAsciiFile("upload.txt",
            new ByteArrayInputStream("uploaded\nline 2\n".getBytes(StandardCharsets.US_ASCII))));
        // ASCII mode: the lines go as CRLF on the wire and are stored with this machine's line ends
        assertEquals("uploaded\nline 2\n", new String(Files.readAllBytes(new File(ftpServer.getHome(), "upload.txt").toPath()),
            StandardCharsets.US_ASCII).replace("\r\n", "\n"));

        // After this change, hello.txt in the next call resolves inside pub.
        ftps.setCurrentDirectory("pub");
        ByteArrayOutputStream got = new ByteArrayOutputStream();
        assertTrue(ftps.getFile("hello.txt", got));
        // HELLO is written with CRLF, and both sides are reduced to LF so the check does not
        // depend on how the ASCII download ends lines.
        assertEquals(FtpTestServer.HELLO.replace("\r\n", "\n"), got.toString("US-ASCII").replace("\r\n", "\n"));
        ftps.logout();
    }

    @Test
    public void failedTransfersReportFalse() throws Exception
    {
        FTPSConnectionManager ftps = connect();
        // missing.txt does not exist and nodir is never created, so both transfers fail on the
        // server and come back as false rather than as an exception.
        assertFalse(ftps.getFile("missing.txt", new ByteArrayOutputStream()));
        assertFalse(ftps.putAsciiFile("nodir/upload.txt", new ByteArrayInputStream(new byte[] {'x'})));
        ftps.logout();
    }

    @Test
    public void badLoginAndUntrustedServerAreRefused() throws Exception
    {
        try
        {
            // A wrong password is refused with FTP reply 530 (not logged in), carried at the start
            // of the exception message.
            new FTPSConnectionManager("localhost", port, keyStore.getPath(), STORE_PASSWORD, FtpTestServer.USER, "wrong");
            fail("logged in with a wrong password");
        }
        catch (FTPException e)
        {
            assertTrue(e.getMessage(), e.getMessage().startsWith("530"));
        }

        // This is a second, separately generated key pair, so the server's certificate is not in
        // this trust store and the TLS handshake must fail.
        File otherStore = FtpTestServer.makeKeyStore("other", STORE_PASSWORD);
        try
        {
            new FTPSConnectionManager("localhost", port, otherStore.getPath(), STORE_PASSWORD,
                FtpTestServer.USER, FtpTestServer.PASSWORD);
            fail("trusted a server certificate that is not in the trust store");
        }
        catch (FTPException e)
        {
            // A handshake failure is reported during connection set-up with this fixed prefix
            // rather than an FTP reply code.
            assertTrue(e.getMessage(), e.getMessage().startsWith("establishConnection Exception"));
        }
    }
}
