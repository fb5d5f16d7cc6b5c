/*
 * Stand-in for the mainframe host that answers the project's MQ requests (another machine, not here).
 * One daemon thread per in-memory queue manager. While the system property mq.responder.queue names a
 * queue, it takes each request from that queue and puts the answer on the request's reply-to queue
 * with the request's message id as correlation id: the request text itself, with the error code of
 * its ML-V2 fixed header (4 characters at offset 53) set to mq.responder.rc (default 0).
 */
package com.ibm.mq;

final class HostResponder implements Runnable {

    private static final int ERROR_CODE_OFFSET = 53;

    private final String queueManagerName;

    private HostResponder(String queueManagerName) {
        this.queueManagerName = queueManagerName;
    }

    static void start(String queueManagerName) {
        Thread thread = new Thread(new HostResponder(queueManagerName), "MQ host responder " + queueManagerName);
        thread.setDaemon(true);
        thread.start();
    }

    public void run() {
        MQQueueManager manager;
        try {
            manager = new MQQueueManager(queueManagerName);
        } catch (MQException e) {
            return;
        }
        while (true) {
            String queueName = System.getProperty("mq.responder.queue");
            try {
                if (queueName == null || queueName.trim().isEmpty()) {
                    Thread.sleep(100);
                    continue;
                }
                MQGetMessageOptions options = new MQGetMessageOptions();
                options.options = 1;
                options.waitInterval = 100;
                MQMessage request = new MQMessage();
                manager.accessQueue(queueName, 2, null, null, null).get(request, options);
                answer(manager, request);
            } catch (MQException e) {
                if (e.reasonCode != 2033) {
                    sleep();
                }
            } catch (InterruptedException e) {
                return;
            } catch (Exception e) {
                System.err.println("MQ host responder: " + e);
            }
        }
    }

    private void answer(MQQueueManager manager, MQMessage request) throws Exception {
        StringBuilder text = new StringBuilder(request.text());
        if (text.length() >= ERROR_CODE_OFFSET + 4 && text.substring(0, 6).equals("000200")) {
            String rc = "0000" + Integer.parseInt(System.getProperty("mq.responder.rc", "0").trim());
            text.replace(ERROR_CODE_OFFSET, ERROR_CODE_OFFSET + 4, rc.substring(rc.length() - 4));
        }
        MQMessage reply = new MQMessage();
        reply.correlationId = request.messageId;
        reply.characterSet = request.characterSet;
        reply.expiry = request.expiry;
        if (reply.characterSet == 1208) {
            reply.writeUTF(text.toString());
        } else {
            reply.writeString(text.toString());
        }
        manager.accessQueue(request.replyToQueueName, 16, null, null, null).put(reply, new MQPutMessageOptions());
    }

    private static void sleep() {
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
