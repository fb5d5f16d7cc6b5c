/*
 * Runs SMTPClient against a GreenMail SMTP server that is started on a free local port before each
 * test and stopped after it. One test sends a message with headers, to, cc and bcc recipients and
 * a file attachment, then reads back what the server stored. The other points the client at a port
 * with no listener and checks the false result and the status text. Both tests also require the
 * send to return within ten seconds, so a call that only ends at the client's wait limit of 20000
 * fails.
 */
package com.teldelor.util.mail.smtp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * SMTPClient sends through the SMTP bean stand-in to a GreenMail SMTP server on this machine.
 */
public class SMTPClientTest
{
    private GreenMail greenMail;
    private int port;

    /**
     * Binding to port 0 makes the system choose an unused port; the socket is closed on return so
     * the caller can bind that port itself.
     */
    private static int freePort() throws Exception
    {
        try (ServerSocket free = new ServerSocket(0))
        {
            return free.getLocalPort();
        }
    }

    @Before
    public void start() throws Exception
    {
        port = freePort();
        greenMail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        greenMail.start();
    }

    @After
    public void stop()
    {
        greenMail.stop();
    }

    private SMTPClient client(int serverPort)
    {
        SMTPClient client = new SMTPClient();
        client.setServerName("127.0.0.1");
        client.setServerPort(serverPort);
        client.setMaxWaitTime(20000);
        return client;
    }

    @Test
    public void mailWithAttachmentReachesTheServer() throws Exception
    {
        File attachment = File.createTempFile("report", ".txt");
        Files.write(attachment.toPath(), "attached text".getBytes(StandardCharsets.US_ASCII));

        EMailMessage msg = new EMailMessage();
        msg.setName("Report Robot");
        msg.setFromId("robot@example.com");
        msg.setOrganization("Teldelor");
        msg.setReplyTo("desk@example.com");
        msg.setTo("ann@example.com");
        msg.setCc("bob@example.com");
        msg.setBcc("carl@example.com");
        msg.setSubject("Monthly report");
        msg.setText("See the attached report.");
        msg.setPriority(EMailMessage.HIGH_PRIORITY);
        msg.setAttachments(new String[] {attachment.getPath()});

        SMTPClient client = client(port);
        long started = System.currentTimeMillis();
        assertTrue(client.getStatus(), client.sendMessage(msg));
        // The limit is 10000 ms of wall time, half the wait set in client(), so returning true is
        // not enough if the send first ran into the client's wait limit.
        assertTrue("waited for the timeout", System.currentTimeMillis() - started < 10000);

        MimeMessage[] received = greenMail.getReceivedMessages();
        // GreenMail stores one copy for each delivered recipient, so to, cc and bcc give three
        // copies with the same content, and received[0] stands for all of them.
        assertEquals("one for each of to, cc and bcc", 3, received.length);
        MimeMessage mail = received[0];
        assertEquals("Monthly report", mail.getSubject());
        assertEquals("Report Robot <robot@example.com>", mail.getFrom()[0].toString());
        assertEquals("desk@example.com", mail.getReplyTo()[0].toString());
        assertEquals("Teldelor", mail.getHeader("Organization", null));
        // The test expects EMailMessage.HIGH_PRIORITY to come out as the X-Priority value "2".
        assertEquals("2", mail.getHeader("X-Priority", null));
        assertEquals("ann@example.com", mail.getRecipients(Message.RecipientType.TO)[0].toString());
        assertEquals("bob@example.com", mail.getRecipients(Message.RecipientType.CC)[0].toString());
        // The bcc address is a delivery recipient, yet no Bcc header may appear in the delivered
        // text.
        assertNull(mail.getHeader("Bcc"));

        // The content must be a multipart with exactly two parts: the text body first, then the
        // attachment carrying the temp file's name and its bytes unchanged.
        Multipart parts = (Multipart) mail.getContent();
        assertEquals(2, parts.getCount());
        assertEquals("See the attached report.", GreenMailUtil.getBody(parts.getBodyPart(0)));
        Part attached = parts.getBodyPart(1);
        assertEquals(attachment.getName(), attached.getFileName());
        assertEquals("attached text", new String(attached.getInputStream().readAllBytes(), StandardCharsets.US_ASCII));
    }

    @Test
    public void unreachableServerGivesFalseAndTheError() throws Exception
    {
        EMailMessage msg = new EMailMessage();
        msg.setFromId("robot@example.com");
        msg.setTo("ann@example.com");
        msg.setSubject("lost");
        msg.setText("nobody listens");

        // A second free port that has no server on it, so the connection is refused instead of
        // reaching GreenMail.
        SMTPClient client = client(freePort());
        long started = System.currentTimeMillis();
        assertFalse(client.sendMessage(msg));
        assertTrue("waited for the timeout", System.currentTimeMillis() - started < 10000);
        // The status is also the assertion message, so a failure shows the client's actual error
        // text.
        assertTrue(client.getStatus(), client.getStatus().contains("Couldn't connect to host"));
        // The GreenMail server from start() is still running on its own port and must have
        // received nothing.
        assertEquals(0, greenMail.getReceivedMessages().length);
    }
}
