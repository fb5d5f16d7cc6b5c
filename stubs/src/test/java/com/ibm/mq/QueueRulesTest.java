package com.ibm.mq;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules of the in-memory queues the project's MQ code rests on: message ids, correlation
 * matching, waiting, no message, unknown queues, text encodings.
 */
public class QueueRulesTest {

    private static MQQueue queue;

    @BeforeClass
    public static void open() throws Exception {
        System.setProperty("mq.queues", "RULES.Q");
        queue = new com.ibm.mqbind.MQQueueManager("RULESQM").accessQueue("RULES.Q", 2 | 16);
    }

    private static MQMessage put(String text, byte[] correlationId) throws Exception {
        MQMessage message = new MQMessage();
        message.correlationId = correlationId;
        message.writeString(text);
        queue.put(message, new MQPutMessageOptions());
        return message;
    }

    private static MQMessage get(byte[] correlationId, int options, int wait) throws Exception {
        MQMessage message = new MQMessage();
        message.correlationId = correlationId;
        MQGetMessageOptions gmo = new MQGetMessageOptions();
        gmo.options = options;
        gmo.waitInterval = wait;
        queue.get(message, gmo);
        return message;
    }

    private static int reason(Exception e) {
        return ((MQException) e).reasonCode;
    }

    @Test
    public void getMatchesCorrelationIdAndPutAssignsUniqueIds() throws Exception {
        byte[] first = put("first", new byte[24]).messageId;
        byte[] second = put("second", Arrays.copyOf(first, 24)).messageId;
        assertFalse(Arrays.equals(new byte[24], first));
        assertFalse(Arrays.equals(first, second));

        MQMessage reply = get(first, 0, 0);
        assertEquals("second", reply.readStringOfByteLength(reply.getTotalMessageLength()));
        assertArrayEquals(second, reply.messageId);
        assertEquals("first", get(new byte[24], 0, 0).readString(5));
    }

    @Test
    public void emptyQueueGives2033AtOnceOrAfterTheWait() throws Exception {
        try {
            get(new byte[24], 0, 5000);
            fail();
        } catch (MQException e) {
            assertEquals(2033, reason(e));
        }
        long start = System.currentTimeMillis();
        try {
            get(new byte[24], 1, 300);
            fail();
        } catch (MQException e) {
            assertEquals(2033, reason(e));
            assertTrue(System.currentTimeMillis() - start >= 300);
        }
    }

    @Test
    public void waitingGetReceivesALaterPut() throws Exception {
        final byte[] correlationId = "LATER".getBytes();
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(200);
                    put("later", Arrays.copyOf(correlationId, 24));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }.start();
        assertEquals("later", get(Arrays.copyOf(correlationId, 24), 1, 5000).readString(5));
    }

    @Test
    public void unknownQueueGives2085() throws Exception {
        try {
            new MQQueueManager("RULESQM").accessQueue("NO.SUCH.Q", 16, null, null, null);
            fail();
        } catch (MQException e) {
            assertEquals(2085, reason(e));
        }
    }

    @Test
    public void textIsReadInItsCharacterSet() throws Exception {
        MQMessage message = new MQMessage();
        message.characterSet = 1200;
        message.writeString("d\u00e9j\u00e0");
        assertEquals(8, message.getTotalMessageLength());
        assertEquals("d\u00e9j\u00e0", message.readStringOfByteLength(8));
        try {
            new MQMessage().readString(1);
            fail();
        } catch (java.io.EOFException e) {
            // nothing left to read
        }
    }
}
