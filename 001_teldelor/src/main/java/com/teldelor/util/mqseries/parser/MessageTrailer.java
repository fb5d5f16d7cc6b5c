package com.teldelor.util.mqseries.parser;

import java.io.IOException;
import java.io.Serializable;
import java.io.StringReader;

/**
 * A trailer is written as "9993", its items, then "9997". It is left out when empty or under
 * version 1, so an absent trailer parses back as an empty one.
 */
public class MessageTrailer extends MessagePart implements Serializable {
	// Trailer Start Segment
	protected final static String START_TAG = "9993";

	// Trailer End Segment
	protected final static String END_TAG = "9997";

	public static MessageTrailer fromString(StringReader reader)
	        throws InvalidMessageException {
		MessageTrailer result = new MessageTrailer();

		try {
			// Mark the position so the tag can be read again
			int ignoredValue = 999;
			// StringReader ignores the read-ahead limit, so the value passed to mark has no
			// effect.
			reader.mark(ignoredValue);

			// Get Segment Identifier
			String tag = readString(reader, START_TAG.length());

			if (tag.equals(START_TAG)) {
				// Mark the position so the tag can be read again
				reader.mark(ignoredValue);

				// Get Segment Identifier
				String checkTag = readString(reader, START_TAG.length());

				// Parse data fields, end when the trailer end tag is
				// encountered
				MessageItemFactory factory = new MessageItemFactory();

				while (!checkTag.equals(END_TAG)) {
					// Reset to before the tag was read in
					reader.reset();

					MessageItem item = factory.newMessageItem(reader);

					result.addItem(item);

					reader.mark(ignoredValue);

					// Get Segment Identifier
					checkTag = readString(reader, START_TAG.length());
				}
			} else {
				// No Trailer tag, reset the tag
				reader.reset();
			}
		} catch (IOException exc) {
			InvalidMessageException exception = new InvalidMessageException(
			        "IO error on String Reader.  This exception should never happen.");
			throw exception;
		}

		return result;
	}

	public String toString(Float version) {
		if (version.equals(VERSION_1) || isEmpty())
			return "";

		return START_TAG + super.toString(version) + END_TAG;
	}
}
