/*
 * Stand-in for IBM's SMTP bean protocol engine (com.ibm.network.mail.smtp.protocol.CoreProtocolBean), which no
 * registry serves. It talks SMTP through JavaMail and tells its status listeners how the send went.
 */
package com.ibm.network.mail.smtp.protocol;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Transport;

import com.ibm.network.mail.smtp.event.StatusEvent;
import com.ibm.network.mail.smtp.event.StatusListener;

public class CoreProtocolBean {

    private final List<StatusListener> listeners = new CopyOnWriteArrayList<StatusListener>();

    public void addStatusListener(StatusListener listener) {
        listeners.add(listener);
    }

    /**
     * Sends the message on the calling thread; the outcome goes to the listeners: operationComplete
     * when the server took it, processStatus with an error event when it did not.
     */
    public void send(Message message, String host, int port) {
        status("Connecting to " + host + ":" + port, false);
        try {
            Transport.send(message);
        } catch (MessagingException e) {
            status(e.toString(), true);
            return;
        }
        StatusEvent done = new StatusEvent(this, "Message sent to " + host + ":" + port, false);
        for (StatusListener listener : listeners) {
            listener.operationComplete(done);
        }
    }

    /** Tells the listeners of a step of the send, or of the error that ended it. */
    public void status(String text, boolean error) {
        StatusEvent event = new StatusEvent(this, text, error);
        for (StatusListener listener : listeners) {
            listener.processStatus(event);
        }
    }
}
