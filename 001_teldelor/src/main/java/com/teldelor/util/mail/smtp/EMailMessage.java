package com.teldelor.util.mail.smtp;

/**
 * E-Mail message class
 *
 */
public class EMailMessage {
    // message priority constants
    public static final String HIGHEST_PRIORITY = "Highest";
    public static final String HIGH_PRIORITY = "High";
    public static final String NORMAL_PRIORITY = "Normal";
    public static final String LOW_PRIORITY = "Low";
    public static final String LOWEST_PRIORITY = "Lowest";
    
    private String name = null;
    private String fromId = null;
    private String organization = null;
    private String replyTo = null;
    private String to = null;
    private String cc = null;
    private String bcc = null;
    /**
     * Starts at Normal, so a message whose priority is never set still passes a valid value to the
     * SMTP bean.
     */
    private String priority = NORMAL_PRIORITY;
    private String text = null;
    private String subject = null;
    private String[] attachments = null;

    /**
     * Constructor
     */
    public EMailMessage() {  
    }

	/**
	 * @return the attachments
	 */
	public String[] getAttachments() {
		// Returns the stored array itself, so changes by the caller show through here.
		return this.attachments;
	}

	/**
	 * @return the bcc
	 */
	public String getBcc() {
		return this.bcc;
	}

	/**
	 * @return the cc
	 */
	public String getCc() {
		return this.cc;
	}

	/**
	 * @return the fromId
	 */
	public String getFromId() {
		return this.fromId;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @return the organization
	 */
	public String getOrganization() {
		return this.organization;
	}

	/**
	 * @return the priority
	 */
	public String getPriority() {
		return this.priority;
	}

	/**
	 * @return the replyTo
	 */
	public String getReplyTo() {
		return this.replyTo;
	}

	/**
	 * @return the subject
	 */
	public String getSubject() {
		return this.subject;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * @return the to
	 */
	public String getTo() {
		return this.to;
	}

	/**
	 * @param value the attachments to set
	 */
	public void setAttachments(String[] value) {
		// The array is kept without copying, so later changes by the caller alter what is sent.
		this.attachments = value;
	}

	/**
	 * @param value the bcc to set
	 */
	public void setBcc(String value) {
		this.bcc = value;
	}

	/**
	 * @param value the cc to set
	 */
	public void setCc(String value) {
		this.cc = value;
	}

	/**
	 * @param value the fromId to set
	 */
	public void setFromId(String value) {
		this.fromId = value;
	}

	/**
	 * @param value the name to set
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * @param value the organization to set
	 */
	public void setOrganization(String value) {
		this.organization = value;
	}

	/**
	 * @param value the priority to set
	 */
	public void setPriority(String value) {
		// Matching ignores case and always stores one of the five constants, so "HIGH" becomes
		// "High". Null and unknown text such as "urgent" fall back to Normal, as does "normal"
		// itself, which has no branch of its own.
		if (value == null) {
			priority = NORMAL_PRIORITY;
		}
		else if (value.equalsIgnoreCase(HIGHEST_PRIORITY)) {
			priority = HIGHEST_PRIORITY;
		}
		else if (value.equalsIgnoreCase(HIGH_PRIORITY)) {
			priority = HIGH_PRIORITY;
		}
		else if (value.equalsIgnoreCase(LOW_PRIORITY)) {
			priority = LOW_PRIORITY;
		}
		else if (value.equalsIgnoreCase(LOWEST_PRIORITY)) {
			priority = LOWEST_PRIORITY;
		}
		else {
			priority = NORMAL_PRIORITY;
		}
	}

	/**
	 * @param value the replyTo to set
	 */
	public void setReplyTo(String value) {
		this.replyTo = value;
	}

	/**
	 * @param value the subject to set
	 */
	public void setSubject(String value) {
		this.subject = value;
	}

	/**
	 * @param value the text to set
	 */
	public void setText(String value) {
		this.text = value;
	}

	/**
	 * @param value the to to set
	 */
	public void setTo(String value) {
		this.to = value;
	}

}
