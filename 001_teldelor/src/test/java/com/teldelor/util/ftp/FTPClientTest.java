/*
 * Tests FTPClient's transfers of local files against an in-process FtpTestServer bound to port 21
 * on the loopback address. One server is started before all the tests in the class and stopped
 * after them. Each test opens its own client and logs out in finally, so a failed assertion does
 * not leave the session open. Uploads are checked by reading the file straight from the server's
 * home directory, and downloads by comparing temporary local files.
 */
package com.teldelor.util.ftp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * FTPClient used directly, with local files, against an FTP server on port 21 of this machine.
 */
public class FTPClientTest
{
    private static FtpTestServer ftpServer;

    @BeforeClass
    public static void start() throws Exception
    {
        // With no key store and no password, the server offers plain FTP only.
        ftpServer = new FtpTestServer(21, null, null);
    }

    @AfterClass
    public static void stop()
    {
        // Guards against a second exception here when start failed before the server existed.
        if (ftpServer != null)
        {
            ftpServer.stop();
        }
    }

    @Test
    public void putsAndGetsLocalFiles() throws Exception
    {
        File local = File.createTempFile("local", ".bin");
        // Filling 40000 bytes with (byte) i cycles through every byte value many times, so a
        // binary transfer that altered any value, such as CR or LF, breaks the comparison.
        byte[] data = new byte[40000];
        for (int i = 0; i < data.length; i++)
        {
            data[i] = (byte) i;
        }
        Files.write(local.toPath(), data);

        FTPClient ftp = new FTPClient("localhost", FtpTestServer.USER, FtpTestServer.PASSWORD);
        try
        {
            assertTrue(ftp.putBinaryFile("pub/data.bin", local.getPath()));
            assertArrayEquals(data, Files.readAllBytes(new File(ftpServer.getHome(), "pub/data.bin").toPath()));

            File copy = File.createTempFile("copy", ".bin");
            assertTrue(ftp.getBinaryFile("pub/data.bin", copy.getPath()));
            assertArrayEquals(data, Files.readAllBytes(copy.toPath()));

            File text = File.createTempFile("copy", ".txt");
            assertTrue(ftp.getAsciiFile("pub/hello.txt", text.getPath()));
            // Line ends are reduced to LF on both sides because an ASCII-mode download may store
            // lines with this machine's line ends.
            assertEquals(FtpTestServer.HELLO.replace("\r\n", "\n"),
                new String(Files.readAllBytes(text.toPath()), StandardCharsets.US_ASCII).replace("\r\n", "\n"));
        }
        finally
        {
            ftp.logout();
        }
    }

    @Test
    public void putStringKeepsCharactersBeyondAscii() throws Exception
    {
        FTPClient ftp = new FTPClient("localhost", FtpTestServer.USER, FtpTestServer.PASSWORD);
        try
        {
            assertTrue(ftp.putString("pub/umlaut.txt", "Gr\u00fc\u00dfe"));
            // The stored bytes must equal the string encoded in the platform default charset, so
            // the characters beyond ASCII must arrive unchanged rather than being dropped or
            // replaced.
            assertArrayEquals("Gr\u00fc\u00dfe".getBytes(), Files.readAllBytes(new File(ftpServer.getHome(), "pub/umlaut.txt").toPath()));
        }
        finally
        {
            ftp.logout();
        }
    }

    @Test
    public void missingLocalFileIsAnFTPException() throws Exception
    {
        FTPClient ftp = new FTPClient("localhost", FtpTestServer.USER, FtpTestServer.PASSWORD);
        try
        {
            // The path points into the server's home, where no nothere.txt is ever created, so the
            // upload fails before any data is sent.
            ftp.putAsciiFile("pub/x.txt", new File(ftpServer.getHome(), "nothere.txt").getPath());
            fail("put a missing local file");
        }
        catch (FTPException e)
        {
            // Passing the message as the assertion text shows the actual code when it does not
            // start with 606.
            assertTrue(e.getMessage(), e.getMessage().startsWith("606"));
        }
        finally
        {
            ftp.logout();
        }
    }
}
