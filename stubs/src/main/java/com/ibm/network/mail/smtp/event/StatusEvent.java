/*
 * Stand-in for IBM's SMTP bean status event (com.ibm.network.mail.smtp.event.StatusEvent), which no
 * registry serves.
 */
package com.ibm.network.mail.smtp.event;

import java.util.EventObject;

public class StatusEvent extends EventObject {

    private final String statusString;
    private final boolean error;

    public StatusEvent(Object source, String statusString, boolean error) {
        super(source);
        this.statusString = statusString;
        this.error = error;
    }

    public String getStatusString() {
        return statusString;
    }

    public boolean isError() {
        return error;
    }
}
