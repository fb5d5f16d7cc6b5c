package com.teldelor.util.mqseries.mqi;

/**
 * MQMessageId class
 *
 */
public class MQMessageId {
    byte[] id = null;
    String idString = null;
    
    /**
     * Constructor using a string message id
     */
    public MQMessageId(String stringId) {
        idString = stringId;
        // ISO-8859-1 maps chars 0..255 one-to-one to bytes, so the two forms match. A char above
        // 255 becomes '?', and a null id throws NullPointerException.
        this.id = stringId.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * Constructor using a byte array message id
     */
    public MQMessageId(byte[] byteId) {
        // The array is kept without copying. Later changes to it alter getByteId but not the
        // string built below.
        this.id = byteId;
        buildIdString();
    }

    
    /**
     * Builds the string message ID
     */
    private void buildIdString() {
        
        int length = id.length;
        StringBuffer buffer = new StringBuffer();
        for (int i=0; i<length; i++) {
            // The mask keeps bytes unsigned: byte -1 becomes char 255 and not a negative value.
            buffer.append((char)(id[i] & 0xFF));
        }

        idString = buffer.toString();
    }
    /**
     * Returns the message ID in byte array format
     */
    public byte[] getByteId() {
        return id;
    }
    
    /**
     * Returns the message ID in String format
     */
    public String getStringId() {
        return idString;
    }
}
