/*
 * Part of the stand-in for IBM MQ classes for Java: the in-memory queue manager that no real one
 * can replace here. One store per queue manager name, shared by the whole JVM (com.ibm.mq and
 * com.ibm.mqbind alike). The queues a queue manager has are named by the system property
 * mq.queues (comma separated); any other queue name gives MQException reason 2085.
 */
package com.ibm.mq;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Puts and gets run under the store's monitor: put stamps putTime on the caller's message, queues
 * a copy and wakes waiters; get scans oldest first, dropping messages past putTime plus expiry
 * tenths of a second, and returns the first whose ids match, a null or all-zero id matching any.
 * Otherwise it waits until the deadline, then returns null, also when interrupted.
 */
final class QueueStore {

    private static final Map<String, QueueStore> MANAGERS = new HashMap<String, QueueStore>();

    private static final AtomicLong COUNTER = new AtomicLong(System.currentTimeMillis() << 16);

    private final String name;

    private final Map<String, LinkedList<MQMessage>> queues = new HashMap<String, LinkedList<MQMessage>>();

    private QueueStore(String name) {
        this.name = name;
    }

    /** The store of the named queue manager, made (with its host responder, see HostResponder) on first use. */
    static synchronized QueueStore forManager(String name) {
        QueueStore store = MANAGERS.get(name);
        if (store == null) {
            store = new QueueStore(name);
            MANAGERS.put(name, store);
            HostResponder.start(name);
        }
        return store;
    }

    synchronized void checkQueue(String queueName) throws MQException {
        queue(queueName);
    }

    synchronized void put(String queueName, MQMessage message) throws MQException {
        LinkedList<MQMessage> queue = queue(queueName);
        if (isZero(message.messageId)) {
            ByteBuffer id = ByteBuffer.allocate(24);
            id.put("AMQ ".getBytes(StandardCharsets.ISO_8859_1));
            id.put(Arrays.copyOf((name + "            ").getBytes(StandardCharsets.ISO_8859_1), 12));
            id.putLong(COUNTER.incrementAndGet());
            message.messageId = id.array();
        }
        MQMessage copy = new MQMessage();
        message.putTime = System.currentTimeMillis();
        message.copyTo(copy);
        queue.add(copy);
        notifyAll();
    }

    synchronized MQMessage get(String queueName, byte[] messageId, byte[] correlationId, long waitMillis)
            throws MQException {
        LinkedList<MQMessage> queue = queue(queueName);
        long end = waitMillis < 0 ? Long.MAX_VALUE : System.currentTimeMillis() + waitMillis;
        while (true) {
            long now = System.currentTimeMillis();
            for (Iterator<MQMessage> it = queue.iterator(); it.hasNext();) {
                MQMessage message = it.next();
                if (message.expiry > 0 && now > message.putTime + message.expiry * 100L) {
                    it.remove();
                } else if ((isZero(messageId) || Arrays.equals(messageId, message.messageId))
                        && (isZero(correlationId) || Arrays.equals(correlationId, message.correlationId))) {
                    it.remove();
                    return message;
                }
            }
            if (now >= end) {
                return null;
            }
            try {
                wait(end - now);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return null;
            }
        }
    }

    private LinkedList<MQMessage> queue(String queueName) throws MQException {
        LinkedList<MQMessage> queue = queues.get(queueName);
        if (queue == null) {
            if (!Arrays.asList(System.getProperty("mq.queues", "").trim().split("\\s*,\\s*")).contains(queueName)
                    || queueName.isEmpty()) {
                throw new MQException(2, 2085); // MQRC_UNKNOWN_OBJECT_NAME
            }
            queue = new LinkedList<MQMessage>();
            queues.put(queueName, queue);
        }
        return queue;
    }

    private static boolean isZero(byte[] id) {
        if (id == null) {
            return true;
        }
        for (byte b : id) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }
}
