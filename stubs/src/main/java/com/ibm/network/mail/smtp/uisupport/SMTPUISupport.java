/*
 * Stand-in for IBM's SMTP bean front end (com.ibm.network.mail.smtp.uisupport.SMTPUISupport), which no
 * registry serves. It builds the MIME message with JavaMail and has the CoreProtocolBean send it on a thread
 * of its own, so that sendMessage() returns at once and the outcome reaches the status listeners later.
 */
package com.ibm.network.mail.smtp.uisupport;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import com.ibm.network.mail.smtp.encoder.MimeEncoderBean;
import com.ibm.network.mail.smtp.protocol.CoreProtocolBean;

public class SMTPUISupport {

    // X-Priority values for the priority names, 1 (highest) to 5 (lowest)
    private static final String[] PRIORITIES = {"Highest", "High", "Normal", "Low", "Lowest"};

    private CoreProtocolBean coreProtocolBean;
    private MimeEncoderBean mimeEncoderBean;
    private String smtpHostName;
    private int smtpPort = 25;
    private boolean socksified;
    private Session session;

    private String name;
    private String fromId;
    private String organization;
    private String replyTo;
    private InternetAddress from;
    private InternetAddress[] replyToAddresses;
    private String userOptionsError;

    private String to;
    private String cc;
    private String bcc;
    private String subject;
    private String messageBody;
    private String priority;
    private String[] attachments;

    public void setCoreProtocolBean(CoreProtocolBean bean) {
        coreProtocolBean = bean;
    }

    public void setMimeEncoderBean(MimeEncoderBean bean) {
        mimeEncoderBean = bean;
    }

    public void setSmtpHostName(String host) {
        smtpHostName = host;
    }

    public void setSmtpPort(int port) {
        smtpPort = port;
    }

    /** Only a direct connection is made: there is no SOCKS proxy here. */
    public void setSocksified(boolean value) {
        socksified = value;
    }

    /** Puts the host and port set so far into force for the next sends. */
    public void configureServerOptions() {
        Properties props = new Properties();
        if (smtpHostName != null) {
            props.put("mail.smtp.host", smtpHostName);
        }
        props.put("mail.smtp.port", String.valueOf(smtpPort));
        session = Session.getInstance(props);
    }

    public void setName(String value) {
        name = value;
    }

    public void setFromId(String value) {
        fromId = value;
    }

    public void setOrganization(String value) {
        organization = value;
    }

    public void setReplyTo(String value) {
        replyTo = value;
    }

    /** Puts the sender's name, address, organisation and reply-to set so far into force. */
    public void configureUserOptions() {
        userOptionsError = null;
        try {
            from = isEmpty(fromId) ? null : new InternetAddress(fromId, name);
            replyToAddresses = isEmpty(replyTo) ? null : InternetAddress.parse(replyTo);
        } catch (IOException | MessagingException e) {
            userOptionsError = e.toString();
        }
    }

    public void setTo(String value) {
        to = value;
    }

    public void setCc(String value) {
        cc = value;
    }

    public void setBcc(String value) {
        bcc = value;
    }

    public void setSubject(String value) {
        subject = value;
    }

    public void setMessageBody(String value) {
        messageBody = value;
    }

    public void setPriority(String value) {
        priority = value;
    }

    public void setAttachments(String[] paths) {
        attachments = paths;
    }

    /**
     * Builds the message from the options in force and sends it on a new thread. The status listeners of
     * the CoreProtocolBean hear how it went; a message that cannot be built is reported as an error.
     */
    public void sendMessage() {
        Message message = null;
        String error = userOptionsError;
        if (error == null) {
            try {
                message = buildMessage();
            } catch (IOException | MessagingException e) {
                error = e.toString();
            }
        }
        final Message toSend = message;
        final String buildError = error;
        final String host = session.getProperty("mail.smtp.host");
        Thread sender = new Thread("SMTPUISupport sender") {
            @Override
            public void run() {
                if (buildError != null) {
                    coreProtocolBean.status(buildError, true);
                } else {
                    coreProtocolBean.send(toSend, host, smtpPort);
                }
            }
        };
        sender.setDaemon(true);
        sender.start();
    }

    private Message buildMessage() throws IOException, MessagingException {
        MimeMessage message = new MimeMessage(session);
        if (from != null) {
            message.setFrom(from);
        }
        if (replyToAddresses != null) {
            message.setReplyTo(replyToAddresses);
        }
        if (!isEmpty(organization)) {
            message.setHeader("Organization", organization);
        }
        addRecipients(message, Message.RecipientType.TO, to);
        addRecipients(message, Message.RecipientType.CC, cc);
        addRecipients(message, Message.RecipientType.BCC, bcc);
        message.setSubject(subject);
        for (int i = 0; i < PRIORITIES.length; i++) {
            if (PRIORITIES[i].equalsIgnoreCase(priority)) {
                message.setHeader("X-Priority", String.valueOf(i + 1));
            }
        }
        String text = messageBody == null ? "" : messageBody;
        if (attachments == null || attachments.length == 0) {
            message.setText(text);
        } else {
            MimeMultipart parts = new MimeMultipart();
            MimeBodyPart body = new MimeBodyPart();
            body.setText(text);
            parts.addBodyPart(body);
            for (String path : attachments) {
                MimeBodyPart attachment = new MimeBodyPart();
                attachment.attachFile(new File(path));
                parts.addBodyPart(attachment);
            }
            message.setContent(parts);
        }
        message.saveChanges();
        return message;
    }

    private static void addRecipients(Message message, Message.RecipientType type, String list)
            throws MessagingException {
        if (!isEmpty(list)) {
            message.addRecipients(type, InternetAddress.parse(list));
        }
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
