/*
 * Stand-in for IBM's SMTP bean MIME encoder (com.ibm.network.mail.smtp.encoder.MimeEncoderBean), which no
 * registry serves. The MIME encoding itself is done by JavaMail in SMTPUISupport.
 */
package com.ibm.network.mail.smtp.encoder;

public class MimeEncoderBean {
}
