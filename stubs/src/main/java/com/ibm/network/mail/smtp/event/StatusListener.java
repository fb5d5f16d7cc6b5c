/*
 * Stand-in for IBM's SMTP bean status listener (com.ibm.network.mail.smtp.event.StatusListener), which no
 * registry serves.
 */
package com.ibm.network.mail.smtp.event;

import java.util.EventListener;

public interface StatusListener extends EventListener {

    /** Called once the message has been handed to the SMTP server. */
    void operationComplete(StatusEvent event);

    /** Called for each step of a send, and with an error event when the send fails. */
    void processStatus(StatusEvent event);
}
