package com.teldelor.util.mail.smtp;

import com.ibm.network.mail.smtp.encoder.MimeEncoderBean;
import com.ibm.network.mail.smtp.event.StatusEvent;
import com.ibm.network.mail.smtp.event.StatusListener;
import com.ibm.network.mail.smtp.protocol.CoreProtocolBean;
import com.ibm.network.mail.smtp.uisupport.SMTPUISupport;
import com.teldelor.util.properties.SystemProperties;

/**
 * SMTP Client
 * Utility class for sending E-Mail messages
 *
 */
public class SMTPClient implements StatusListener {
	public static final String DEFAULT_SERVER_NAME = "mail";
	public static final int DEFAULT_SERVER_PORT = 25;
	
    private SMTPUISupport smtpBean = null;
    private String serverName = null;
    private String status = null;
    private int serverPort = DEFAULT_SERVER_PORT;
    private long maxWaitTime = 60000;
    private boolean serverNameDetermined = false;
    private boolean serverPortDetermined = false;
    private boolean maxWaitTimeDetermined = false;
    /**
     * Starts true so the first send always pushes the host and port to the bean.
     */
    private boolean serverOptionsChanged = true;
    private boolean sendWasSuccessful;
	
    /**
     * Constructor
     */
    public SMTPClient() {
        smtpBean = new SMTPUISupport();
        CoreProtocolBean coreProtocol = new CoreProtocolBean();
        smtpBean.setCoreProtocolBean(coreProtocol);
        smtpBean.setMimeEncoderBean(new MimeEncoderBean());
        // sendMessage waits on this object and the status callbacks below wake it, so without this
        // registration every send runs to the full wait time.
        coreProtocol.addStatusListener(this);
    }

    /**
     * Configure server options
     */
    private void configureServerOptions() {
		String optionValue = null;
    	SystemProperties sysProp = null;

    	// Server options are pushed to the bean only after a setter has changed something. User
    	// options are pushed on every send.
    	if (serverOptionsChanged) {
			// If any server options have not been determined by the user via set methods,
			// get them from the system properties class.
			if (!serverNameDetermined || !serverPortDetermined || !maxWaitTimeDetermined) {
				// The properties are read only when the caller has left some option unset.
				// Otherwise sysProp stays null and no branch below uses it.
				sysProp = (SystemProperties)SystemProperties.getInstance();
			}
			
			if (!serverNameDetermined) {
				optionValue = sysProp.getProperty("MF.smtpServerName");
				// A missing property falls back to the host "mail".
				setServerName(optionValue == null ? DEFAULT_SERVER_NAME : optionValue);
			}
			
			if (!serverPortDetermined) {
				optionValue = sysProp.getProperty("MF.smtpPort");
				
				if (optionValue == null) {
					// Marking the port as set stops the property being read again on later sends.
					serverPortDetermined = true;  // keep the default
				}
				else {			
					// Non-numeric text throws NumberFormatException and a port outside 1..65535
					// throws IllegalArgumentException. Both reach the caller of sendMessage.
					setServerPort(Integer.parseInt(optionValue));
				}
			}
			
			if (!maxWaitTimeDetermined) {
				optionValue = sysProp.getProperty("MF.smtpMaxWaitTime");
				
				if (optionValue == null) {
					maxWaitTimeDetermined = true;  // keep the default
				}
				else {			
					// A value below 1 throws IllegalArgumentException. The wait time alone does
					// not mark the server options changed, because only wait() uses it.
					setMaxWaitTime(Integer.parseInt(optionValue));
				}
			}
			
	        smtpBean.setSmtpHostName(getServerName());
	        smtpBean.setSmtpPort(getServerPort());
	        smtpBean.setSocksified(false);
	        smtpBean.configureServerOptions();
	        
	        serverOptionsChanged = false;
    	}
    }
    
    /**
     * Configure user options
     */
    private void configureUserOptions(EMailMessage msg) {
        smtpBean.setName(msg.getName());
        smtpBean.setFromId(msg.getFromId());
        smtpBean.setOrganization(msg.getOrganization());
        smtpBean.setReplyTo(msg.getReplyTo());
        smtpBean.configureUserOptions();        
    }
	    
	/**
	 * @return the maxWaitTime
	 */
	public long getMaxWaitTime() {
		return this.maxWaitTime;
	}

	/**
	 * @return the serverName
	 */
	public String getServerName() {
		return this.serverName;
	}
	
	/**
	 * @return the serverPort
	 */
	public int getServerPort() {
		return this.serverPort;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return this.status;
	}

	/**
	 * Called to indicate the message has been sent successfully.
	 * @param sourceEvent StatusEvent object
	 */
	public synchronized void operationComplete(StatusEvent sourceEvent) {
		// The flag is set before notify so that the waiting sendMessage sees success when it
		// wakes.
		sendWasSuccessful = true;
		status = sourceEvent.getStatusString();
		notify();
	}
    
	/**
	 * Called to indicate a status update has occurred.
	 * If the status update indicates an error (e-mail was not sent), the "send email"
	 * method is notified that the e-mail was not sent successfully.
	 * @param sourceEvent StatusEvent object
	 */
	public synchronized void processStatus(StatusEvent sourceEvent) {
		status = sourceEvent.getStatusString();
		// Updates that are not errors only record the text and leave the sender waiting.
		if (sourceEvent.isError()) {
			notify();
		}
	}
	
    /**
     * Sends an E-Mail message with the specified characteristics and waits
     * up to the maximum wait time for the result.  Exceptions from the send
     * are not thrown to the calling routine; the status string can be read
     * with getStatus().
     * 
     * @param msg an EMailMessage containing the information required to build
     * 	the e-mail message.
     * @return true if the message was sent successfully, false otherwise
     */
	public synchronized boolean sendMessage(EMailMessage msg) {
		sendWasSuccessful = false;
		// Preset so that a wait which ends with no callback returns false and reports this text.
		status = "timeout occurred";
		configureServerOptions();
		configureUserOptions(msg);
		smtpBean.setTo(msg.getTo());
		smtpBean.setCc(msg.getCc());
        smtpBean.setBcc(msg.getBcc());
        smtpBean.setSubject(msg.getSubject());
        smtpBean.setMessageBody(msg.getText());
        smtpBean.setPriority(msg.getPriority());
        smtpBean.setAttachments(msg.getAttachments());
        smtpBean.sendMessage();
        
        try {
        	// wait releases the monitor so the synchronized callbacks can run. It ends on notify,
        	// on timeout or on interrupt, and an interrupt only cuts the wait short.
        	wait(maxWaitTime);
        }
        catch (InterruptedException e) {
        }

		return sendWasSuccessful;
	}
    
	/**
	 * @param waitTime sets the maximum wait time.  This is the maximum amount of time in milliseconds
	 * that the send will wait before assuming that sending the e-mail has timed out.
	 */
	public void setMaxWaitTime(long waitTime) {
		// Zero is rejected because wait(0) would block with no time limit.
		if (waitTime < 1) {
			throw new IllegalArgumentException("maxWaitTime must be greater than 0");
		}

		maxWaitTime = waitTime;
		maxWaitTimeDetermined = true;
	}
	
	/**
	 * @param name the serverName to set
	 */
	public void setServerName(String name) {
		// Null clears the name so that the next send reloads it from the properties or the
		// default.
		if (name == null) {
			serverName = null;
			serverNameDetermined = false;
			serverOptionsChanged = true;
		}
		else {
			if (!name.equals(serverName)) {
				// The name is stored trimmed, so " mail " becomes "mail".
				serverName = name.trim();
				serverOptionsChanged = true;
			}
			
			serverNameDetermined = true;
		}
	}
	
	/**
	 * @param port the serverPort to set
	 */
	public void setServerPort(int port) {
		if (port < 1 || port > 65535) {
			throw new IllegalArgumentException("serverPort must be in the range 1..65535");
		}

		// Only a different port forces the bean to be configured again.
		if (serverPort != port) {
			serverPort = port;
			serverOptionsChanged = true;
		}
		
		serverPortDetermined = true;
	}
	
}  // end of SMTPClient class
