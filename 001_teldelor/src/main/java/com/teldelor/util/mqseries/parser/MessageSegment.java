/*
 * Reads and writes one segment of a message: an id and data type handled by MessageItem, then a
 * six-digit version, a nine-digit length and that many characters of data. fromString consumes
 * these fields from the reader in this order and builds a segment. toString(Float) writes the same
 * fields in the same order. Version and data are bound properties, so setVersion and setData,
 * including the calls from the full constructor, fire property change events.
 */
package com.teldelor.util.mqseries.parser;

import java.io.Serializable;
import java.io.StringReader;

public class MessageSegment extends MessageItem implements Serializable {
	private Float fieldVersion = VERSION_1;
	private String fieldData = "";

	// Segment Version Field Size
	protected static final int SIZEOF_VERSION = 6;

	// Segment Length Field Size
	protected static final int SIZEOF_LENGTH = 9;

	public MessageSegment() {
		this("", 21);
	}

	public MessageSegment(String id) {
		super(id, 21);
	}

	public MessageSegment(String id, int dataType) {
		super(id, dataType);
	}

	public MessageSegment(String id, int dataType, Float version, String data) {
		super(id, dataType);

		setVersion(version);
		setData(data);
	}

	public static MessageItem fromString(StringReader reader)
	        throws InvalidMessageException {
		MessageSegment segment = null;

		// Read the segment id and data type
		MessageItem item = MessageItem.fromString(reader);

		try {
			String versionAsString = readString(reader, SIZEOF_VERSION);
			// The version field carries two implied decimals, so "000150" becomes "0001.50", which
			// parses as 1.5.
			String tmp = versionAsString.substring(0, 4) + "."
			        + versionAsString.substring(4, 6);

			Float version = new Float(tmp);
			// The length tells how many data characters follow; non-numeric version or length text
			// throws NumberFormatException, which is rethrown as InvalidMessageException.
			int length = new Integer(readString(reader, SIZEOF_LENGTH))
			        .intValue();

			String data = readString(reader, length);

			segment = new MessageSegment(item.getId(), item.getDataType(),
			        version, data);
		} catch (NumberFormatException exc) {
			InvalidMessageException exception = new InvalidMessageException(
			        "Invalid numeric field in segment");
			throw exception;
		}

		return segment;
	}

	public String getData() {
		if (fieldData == null) {
			try {
				fieldData = new String();
			} catch (Throwable exception) {
				System.err.println("Exception creating data property.");
			}
		}

		return fieldData;
	}

	public int getLength() {
		return getData().length();
	}

	public Float getVersion() {
		if (fieldVersion == null) {
			try {
				fieldVersion = new Float(0.0F);
			} catch (Throwable exception) {
				System.err.println("Exception creating version property.");
			}
		}

		return fieldVersion;
	}

	public void setData(String data) {
		String oldValue = fieldData;
		fieldData = data;
		firePropertyChange("data", oldValue, data);
	}

	public void setVersion(Float version) {
		Float oldValue = fieldVersion;
		fieldVersion = version;
		firePropertyChange("version", oldValue, version);
	}

	public String toString(Float version) {
		// Segments are written only for versions other than VERSION_1.
		if (version.equals(VERSION_1))
			return "";

		StringBuffer tmp = new StringBuffer(65535);

		tmp.append(super.toString(version));

		// Multiplying by 100 and truncating reverses the decimal point inserted in fromString, so
		// 1.5 is written as 150 padded with '0' to six characters.
		tmp
		        .append(MessageItem.padString(
		                new Integer(
		                        new Float(getVersion().floatValue() * 100)
		                                .intValue()).toString(), SIZEOF_VERSION,
		                '0', RIGHT_JUSTIFY));
		// The length is the data's character count, so a reader takes exactly that many
		// characters.
		tmp.append(MessageItem.padString(new Integer(getData().length())
		        .toString(), SIZEOF_LENGTH, '0', RIGHT_JUSTIFY));
		tmp.append(padString(getData(), getData().length()));

		return tmp.toString();
	}
}
