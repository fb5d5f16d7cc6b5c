/*
 * Tests the RemoteFTPClient RMI service end to end. The registry is created in this JVM,
 * RemoteFTPClientHomeImpl.main binds the home, and the home is looked up once for the class. Each
 * test creates a remote client from that home, which connects to the in-process FTP server on port
 * 21. Results are checked against files in the server's home directory. Errors reach the caller as
 * FTPException whose message starts with the FTP reply or another code, and every client is logged
 * out in finally.
 */
package com.teldelor.util.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.registry.Registry;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The RemoteFTPClient RMI service, bound by RemoteFTPClientHomeImpl.main, driving FTPClient against an
 * FTP server on port 21 of this machine. Run under flock /tmp/rmi1099.lock: it creates the registry on 1099.
 */
public class RemoteFTPClientServiceTest
{
    private static FtpTestServer ftpServer;
    private static Registry registry;
    private static RemoteFTPClientHome home;

    @BeforeClass
    public static void start() throws Exception
    {
        ftpServer = new FtpTestServer(21, null, null);
        // startRemoteService already confirms the binding, and this lookup gets the stub the tests
        // call.
        registry = FtpTestServer.startRemoteService();
        home = (RemoteFTPClientHome) Naming.lookup("//localhost/" + RemoteFTPClientHome.RMI_REGISTRY_NAME);
    }

    @AfterClass
    public static void stop() throws Exception
    {
        // Unexporting with force set releases port 1099 even if calls are in progress, so another
        // class can create its own registry there.
        FtpTestServer.stopRegistry(registry);
        if (ftpServer != null)
        {
            ftpServer.stop();
        }
    }

    @Test
    public void remoteClientListsGetsPutsAndManagesFiles() throws Exception
    {
        RemoteFTPClient ftp = home.create("localhost", FtpTestServer.USER, FtpTestServer.PASSWORD);
        File homeDir = ftpServer.getHome();
        try
        {
            // A fresh login starts in the user's home, which the server shows as "/".
            assertEquals("/", ftp.getCurrentDirectory());
            assertTrue(ftp.setCurrentDirectory("pub"));
            String[] listing = ftp.getDirectoryListing();
            // At this point pub holds only hello.txt, so the listing must have exactly one entry
            // ending with that name.
            assertTrue(Arrays.toString(listing), listing.length == 1 && listing[0].endsWith("hello.txt"));

            assertTrue(ftp.useImageTransferMode());
            // In image (binary) mode the bytes arrive as stored, CRLF included, so both the byte
            // and the String forms equal HELLO exactly.
            assertArrayEquals(FtpTestServer.HELLO.getBytes(StandardCharsets.US_ASCII), ftp.getFile("hello.txt"));
            assertEquals(FtpTestServer.HELLO, ftp.getString("hello.txt"));

            // The file is 1300 bytes, more than two 512-byte buffers, so the loop below must
            // gather several chunks until getNextBuffer returns null.
            assertTrue(ftp.setBufferSize(512));
            byte[] big = new byte[1300];
            Arrays.fill(big, (byte) 'x');
            // The file is written straight into the server's home, so the remote client sees it
            // without an upload.
            Files.write(new File(homeDir, "pub/big.dat").toPath(), big);
            ftp.useImageTransferMode();
            assertTrue(ftp.startBufferedGet("big.dat"));
            ByteArrayOutputStream got = new ByteArrayOutputStream();
            byte[] chunk;
            while ((chunk = ftp.getNextBuffer()) != null)
            {
                got.write(chunk);
            }
            assertTrue(ftp.endBufferedGet());
            assertArrayEquals(big, got.toByteArray());

            assertTrue(ftp.startBufferedPut("buffered.dat"));
            // Only the first 3 of the 6 bytes are sent, so the stored file must hold "abc".
            ftp.putNextBuffer("abcdef".getBytes(StandardCharsets.US_ASCII), 3);
            assertTrue(ftp.endBufferedPut());
            assertEquals("abc", new String(Files.readAllBytes(new File(homeDir, "pub/buffered.dat").toPath()),
                StandardCharsets.US_ASCII));

            assertTrue(ftp.putString("note.txt", "a note"));
            // The rename and the delete are each confirmed on disk, not just by their true return.
            assertTrue(ftp.renameFile("note.txt", "renamed.txt"));
            assertEquals("a note", new String(Files.readAllBytes(new File(homeDir, "pub/renamed.txt").toPath()),
                StandardCharsets.US_ASCII));
            assertTrue(ftp.deleteFile("renamed.txt"));
            assertFalse(new File(homeDir, "pub/renamed.txt").exists());

            // made is created and removed inside pub, the current directory.
            assertTrue(ftp.makeDirectory("made"));
            assertTrue(new File(homeDir, "pub/made").isDirectory());
            assertTrue(ftp.removeDirectory("made"));
            assertFalse(new File(homeDir, "pub/made").exists());
            // After all these commands, the same control connection must still answer.
            assertTrue(ftp.isConnectionHealthy());
        }
        finally
        {
            ftp.logout();
        }
    }

    @Test
    public void badLoginComesBackAsFTPException() throws Exception
    {
        try
        {
            // The FTPException raised behind the remote call reaches the caller through RMI with
            // its 530 message intact.
            home.create("localhost", FtpTestServer.USER, "wrong");
            fail("logged in with a wrong password");
        }
        catch (FTPException e)
        {
            assertTrue(e.getMessage(), e.getMessage().startsWith("530"));
        }
    }

    @Test
    public void clientWithoutLoginLogsInLater() throws Exception
    {
        // Creating a client with only a host connects without logging in, and the 220 greeting is
        // kept as the last reply.
        RemoteFTPClient ftp = home.create("localhost");
        try
        {
            assertTrue(ftp.getLastFTPReply(), ftp.getLastFTPReply().startsWith("220"));
            // login reports a refusal by returning false, whereas create with credentials throws.
            assertFalse(ftp.login(FtpTestServer.USER, "wrong"));
            assertTrue(ftp.login(FtpTestServer.USER, FtpTestServer.PASSWORD));
            assertEquals("/", ftp.getCurrentDirectory());
        }
        finally
        {
            ftp.logout();
        }
    }

    @Test
    public void missingFileAndUnknownHostAreFTPExceptions() throws Exception
    {
        RemoteFTPClient ftp = home.create("localhost", FtpTestServer.USER, FtpTestServer.PASSWORD);
        try
        {
            // The path is relative to the home directory, and the missing file must give reply
            // 550.
            ftp.getFile("pub/missing.txt");
            fail("got a missing file");
        }
        catch (FTPException e)
        {
            assertTrue(e.getMessage(), e.getMessage().startsWith("550"));
        }
        finally
        {
            ftp.logout();
        }

        try
        {
            // Names under .invalid are reserved and never resolve, so the connection fails, and
            // the test expects a message starting with 601.
            home.create("no-such-host.invalid");
            fail("connected to an unknown host");
        }
        catch (FTPException e)
        {
            assertTrue(e.getMessage(), e.getMessage().startsWith("601"));
        }
    }
}
