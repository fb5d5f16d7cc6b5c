/*
 * Stand-in for IBM MQ classes for Java (com.ibm.mq.MQMessage), which no registry serves.
 * Only the members the project calls: the descriptor fields it sets or reads and a message
 * buffer written and read as text. Character sets: 819 = ISO-8859-1, 1208 = UTF-8,
 * 1200 = UTF-16; writeUTF/readUTF use the java.io.DataOutput format.
 */
package com.ibm.mq;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.StandardCharsets;

public class MQMessage {

    public byte[] messageId = new byte[24];

    public byte[] correlationId = new byte[24];

    public String replyToQueueName = "";

    public int characterSet = 819;

    /** Lifetime in tenths of a second; -1 = unlimited. */
    public int expiry = -1;

    public int persistence = 2;

    private ByteArrayOutputStream data = new ByteArrayOutputStream();

    private int readPosition;

    /** When the message was put (ms), for the expiry. */
    long putTime;

    public void writeString(String str) throws IOException {
        data.write(str.getBytes(charset()));
    }

    public void writeUTF(String str) throws IOException {
        new DataOutputStream(data).writeUTF(str);
    }

    /** Reads the given number of characters, decoded in the message's character set. */
    public String readString(int length) throws IOException {
        byte[] bytes = data.toByteArray();
        ByteBuffer in = ByteBuffer.wrap(bytes, readPosition, bytes.length - readPosition);
        CharBuffer out = CharBuffer.allocate(length);
        CharsetDecoder decoder = charset().newDecoder();
        decoder.decode(in, out, true);
        if (out.position() < length) {
            throw new EOFException("MQJE086: Only " + out.position() + " of " + length + " characters left in the message");
        }
        readPosition = in.position();
        return new String(out.array());
    }

    public String readUTF() throws IOException {
        byte[] bytes = data.toByteArray();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes, readPosition, bytes.length - readPosition);
        String str = new DataInputStream(in).readUTF();
        readPosition = bytes.length - in.available();
        return str;
    }

    /** Length of the message data in bytes. */
    public int getTotalMessageLength() {
        return data.size();
    }

    /** The buffer grows as needed, so there is nothing to do. */
    public void resizeBuffer(int size) throws IOException {
    }

    /** The whole message data as text, in the message's character set. */
    String text() throws IOException {
        if (characterSet == 1208) {
            readPosition = 0;
            return readUTF();
        }
        return new String(data.toByteArray(), charset());
    }

    /** Copies the descriptor and the data of this message into the given one, ready to be read. */
    void copyTo(MQMessage target) {
        target.messageId = messageId.clone();
        target.correlationId = correlationId.clone();
        target.replyToQueueName = replyToQueueName;
        target.characterSet = characterSet;
        target.expiry = expiry;
        target.persistence = persistence;
        target.putTime = putTime;
        target.data = new ByteArrayOutputStream();
        target.data.write(data.toByteArray(), 0, data.size());
        target.readPosition = 0;
    }

    private Charset charset() throws UnsupportedEncodingException {
        switch (characterSet) {
            case 819:
                return StandardCharsets.ISO_8859_1;
            case 1208:
                return StandardCharsets.UTF_8;
            case 1200:
                return StandardCharsets.UTF_16BE;
            default:
                throw new UnsupportedEncodingException("MQJE088: Unsupported character set " + characterSet);
        }
    }
}
