/*
 * Starts one AIS server per class from a temporary property directory that selects MQ binding
 * connections to queue manager TESTQM. That directory defines two request/reply pools, a send pool
 * and a receive pool, and MQMessagingManager is then driven through them. The answering side is
 * steered by the system properties mq.responder.queue and mq.responder.rc, which host() sets
 * before each exchange. The tests cover a plain request and reply, a reply in a two-byte character
 * set, a ping through the RMI PingManager, a one-way send with a later reply, and a queue
 * listener. All of these share the static server and manager, and the JVM properties are swapped
 * at class start and restored at class end.
 */
package com.teldelor.util.mqseries.mqi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.teldelor.ais.AISSystemBean;
import com.teldelor.util.heartbeat.PingManagerHome;
import com.teldelor.util.heartbeat.PingMessage;
import com.teldelor.util.heartbeat.PingMessageList;
import com.teldelor.util.mqseries.msgs.PingRequestMessage;
import com.teldelor.util.mqseries.msgs.PingResponseMessage;
import com.teldelor.util.mqseries.parser.Message;
import com.teldelor.util.web.session.TransactionContext;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * An AIS server started with MF.MQConnType=binding builds the MQ messaging manager; requests go
 * through its pools and the in-memory queue manager to the host stand-in and back.
 */
public class MQMessagingManagerTest
{
    /**
     * Kept so stopServer can put back the JVM-wide properties that this class changes.
     */
    private static Properties savedProperties;
    /**
     * Stays null when port 1099 already had a registry; stopServer then leaves that registry
     * alone.
     */
    private static Registry registry;
    private static AISSystemBean server;
    private static MQMessagingManager manager;

    /** The smallest AIS server: the MQ and RMI set-up of AISSystemBean only. */
    static class MQTestSystem extends AISSystemBean
    {
        MQTestSystem() throws RemoteException
        {
            // Uses the same name as the MF.MQTest.* keys written in startServer.
            super("MQTest");
        }

        /**
         * The empty body means the base class's start() work is not run for this server.
         */
        protected void start()
        {
        }
    }

    @BeforeClass
    public static void startServer() throws Exception
    {
        savedProperties = System.getProperties();
        // The new Properties object takes the saved one as its defaults, so every later
        // setProperty lands in the new object and the saved originals stay unchanged for
        // restoring.
        System.setProperties(new Properties(savedProperties));
        File dir = Files.createTempDirectory("mqtest").toFile();
        // The path is relative, so the test must run from a directory one level below the config
        // folder.
        Files.copy(new File("../config/DefaultRuntimeParms.properties").toPath(), new File(dir, "DefaultRuntimeParms.properties").toPath());
        File app = new File(dir, "MQTest.properties");
        write(new File(dir, "PropertiesConfiguration.properties"),
                "MF.MQTest.propertiesPath=" + app.getAbsolutePath().replace('\\', '/') + "\nMF.MQTest.configName=LOCAL\n");
        // Pool 0 pairs PING.REQUEST with PING.REPLY. Pool 1 pairs the UNICODE queues and uses
        // field character set 1200. The send pool writes to ONEWAY.REQUEST, and the receive pool
        // reads ONEWAY.REPLY with up to two connectors. Each pool takes the PING, PING message
        // range, a get wait of 1, at least one connector and a monitor cycle of 1.
        write(app, "MF.STD.applicationName=MQTest\nMF.STD.applicationID=MQTest\n"
                + "MF.STD.MQConnType=binding\nMF.STD.MQQueueManagerName=TESTQM\n"
                + "MF.STD.MQRequestQueueName0=PING.REQUEST\nMF.STD.MQReplyQueueName0=PING.REPLY\n"
                + "MF.STD.MQMessageRange0=PING, PING\nMF.STD.MQMaxGetWait0=1\nMF.STD.MQMinConnectors0=1\nMF.STD.MQMonitorCycle0=1\n"
                + "MF.STD.MQRequestQueueName1=UNICODE.REQUEST\nMF.STD.MQReplyQueueName1=UNICODE.REPLY\nMF.STD.MQFieldCharacterSet1=1200\n"
                + "MF.STD.MQMessageRange1=PING, PING\nMF.STD.MQMaxGetWait1=1\nMF.STD.MQMinConnectors1=1\nMF.STD.MQMonitorCycle1=1\n"
                + "MF.STD.MQSendRequestQueueName0=ONEWAY.REQUEST\nMF.STD.MQSendMessageRange0=PING, PING\n"
                + "MF.STD.MQSendMinConnectors0=1\nMF.STD.MQSendMonitorCycle0=1\n"
                + "MF.STD.MQReceiveReplyQueueName0=ONEWAY.REPLY\nMF.STD.MQReceiveMaxGetWait0=1\n"
                + "MF.STD.MQReceiveMinConnectors0=1\nMF.STD.MQReceiveMaxConnectors0=2\nMF.STD.MQReceiveMonitorCycle0=1\n");
        System.setProperty("mrl.property.path", dir.getAbsolutePath());
        System.setProperty("java.security.policy", new File("../config/java.policy").getAbsolutePath());
        // Names all six queues that the properties refer to, in one comma-separated list.
        System.setProperty("mq.queues", "PING.REQUEST,PING.REPLY,UNICODE.REQUEST,UNICODE.REPLY,ONEWAY.REQUEST,ONEWAY.REPLY");
        try
        {
            // 1099 is the default RMI registry port, which Naming.lookup with //localhost/ uses.
            registry = LocateRegistry.createRegistry(1099);
        }
        catch (java.rmi.server.ExportException e)
        {
            // a registry started by ./run already listens on this machine: bind there
        }
        server = new MQTestSystem();
        manager = MQMessagingManager.getInstance();
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        // The server is quiesced first, then unexported forcibly, and the registry is unexported
        // only if this class created it; properties are restored last.
        server.quiesce();
        UnicastRemoteObject.unexportObject(server, true);
        if (registry != null)
            UnicastRemoteObject.unexportObject(registry, true);
        System.setProperties(savedProperties);
    }

    private static void write(File file, String text) throws Exception
    {
        FileWriter writer = new FileWriter(file);
        writer.write(text);
        writer.close();
    }

    /**
     * Points the answering side at one request queue and sets the return code it puts in replies;
     * a null queue clears the setting so no reply comes. The 300 ms sleep lets the new settings
     * take effect before the test sends.
     */
    private static void host(String queue, int rc) throws InterruptedException
    {
        if (queue == null)
            System.clearProperty("mq.responder.queue");
        else System.setProperty("mq.responder.queue", queue);
        System.setProperty("mq.responder.rc", String.valueOf(rc));
        Thread.sleep(300);
    }

    @Test
    public void requestGetsTheHostsReply() throws Exception
    {
        host("PING.REQUEST", 0);
        PingResponseMessage reply = new PingResponseMessage(manager.sendRequestAndGetResponse(new PingRequestMessage(), 0));
        assertEquals(0, reply.getRc());
        // The reply echoes the reply-to queue manager and queue of the request in padded fields,
        // hence trim(); they must be TESTQM and PING.REPLY.
        assertEquals("TESTQM", reply.getOriginalReplyToQueueManager().trim());
        assertEquals("PING.REPLY", reply.getOriginalReplyToQueue().trim());
    }

    @Test
    public void replyInTwoByteCharacterSetIsReadWhole() throws Exception
    {
        host("UNICODE.REQUEST", 0);
        TransactionContext context = new TransactionContext("Test", 1, "thread", "Unknown");
        // The last argument must route the request over the UNICODE queues selected by host(), so
        // the whole two-byte reply has to be read back for the rc to parse.
        String reply = manager.sendRequestAndGetResponse(new PingRequestMessage(), 0, context, 1);
        assertEquals(0, new PingResponseMessage(reply).getRc());
    }

    @Test
    public void mqPingThroughThePingManagerReportsTheHostsResult() throws Exception
    {
        // The AIS server bound this home under MQTestPingManagerHome in the registry; each
        // create() below builds a fresh manager for the MQ heartbeat.
        PingManagerHome home = (PingManagerHome) Naming.lookup("//localhost/MQTestPingManagerHome");

        host("PING.REQUEST", 0);
        PingMessage ok = (PingMessage) home.create("MQTest", "util.heartbeat.MQ").ping().elementAt(0);
        assertTrue(ok.getComment(), ok.getSuccess());

        // A nonzero host rc turns the ping into a failure whose comment carries the code, here 12.
        host("PING.REQUEST", 12);
        PingMessage failed = (PingMessage) home.create("MQTest", "util.heartbeat.MQ").ping().elementAt(0);
        assertFalse(failed.getSuccess());
        assertEquals("MQ ping failed with return code 12", failed.getComment());

        host(null, 0);
        // With no queue selected nothing answers; the list itself reports failure, and its first
        // entry names NoMQResponseException.
        PingMessageList noHost = home.create("MQTest", "util.heartbeat.MQ").ping();
        assertFalse(noHost.getSuccess());
        assertTrue(((PingMessage) noHost.elementAt(0)).getComment().startsWith("NoMQResponseException"));
    }

    @Test
    public void oneWayRequestAndLaterReply() throws Exception
    {
        host("ONEWAY.REQUEST", 0);
        // The returned id is later given to getResponse, which must pick up the matching reply
        // from the receive side.
        MQMessageId sent = manager.sendRequest(new PingRequestMessage(), 0, 0, 0);
        assertEquals(0, new PingResponseMessage(manager.getResponse(sent, 0)).getRc());

        host(null, 0);
        // No responder is set, so this request stays on ONEWAY.REQUEST; the null argument must
        // leave its reply-to queue name empty.
        manager.sendRequest(new PingRequestMessage(), null, 0, 0);
        com.ibm.mqbind.MQMessage request = new com.ibm.mqbind.MQMessage();
        // A separate TESTQM connection takes the message straight off the queue, which also
        // removes it before any later test runs.
        new com.ibm.mqbind.MQQueueManager("TESTQM").accessQueue("ONEWAY.REQUEST", 2)
                .get(request, new com.ibm.mqbind.MQGetMessageOptions());
        // Reads exactly the total message length as text and parses it as an ML message, so the
        // request's type can be checked.
        Message sentMessage = new Message(request.readStringOfByteLength(request.getTotalMessageLength()));
        assertEquals("PING", sentMessage.getMessageTypeIdMajor());
        assertEquals("", request.replyToQueueName);
    }

    @Test
    public void listenerReceivesMessagesArrivingOnItsQueue() throws Exception
    {
        host("ONEWAY.REQUEST", 0);
        // The listener runs on another thread; the one-slot array carries its event back and the
        // latch bounds the wait to ten seconds.
        final MessageEvent[] received = new MessageEvent[1];
        final CountDownLatch arrived = new CountDownLatch(1);
        MessageListener listener = new MessageListener() {
            public void messageReceived(MessageEvent event)
            {
                received[0] = event;
                arrived.countDown();
            }
        };
        // Registered before sending so that the reply cannot arrive unseen.
        manager.addMessageListener(listener, 0);
        try
        {
            MQMessageId sent = manager.sendRequest(new PingRequestMessage(), 0, 0, 0);
            assertTrue(arrived.await(10, TimeUnit.SECONDS));
            assertNotNull(received[0].getMessage());
            assertEquals("PING", received[0].getMessage().getMessageTypeIdMajor());
        }
        finally
        {
            // Removed in finally so the listener cannot catch replies meant for later tests, even
            // when an assertion fails.
            manager.removeMessageListener(listener, 0);
        }
    }
}
