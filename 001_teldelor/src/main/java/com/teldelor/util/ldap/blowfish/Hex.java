package com.teldelor.util.ldap.blowfish;

/**
 * Hexadecimal conversion Utility
 */
public class Hex {

	/**
	 * Convert char to byte
	 * 
	 * @param c
	 *            Character
	 * 
	 * @return Byte
	 */
	public static byte toByte(char c) {
		// fit into 2 hex (8 bit boundry)
		c = (char) (c & 255);
		// Keeps only the low 8 bits, so toChar(toByte(c)) returns c only for c up to 255.
		return (byte) c;
	}

	/**
	 * Convert char array to byte array
	 * 
	 * @param chars
	 *            Character Array
	 * @return Byte Array
	 */
	public static byte[] toByteArray(char[] chars) {
		// check for empty parameter
		if (chars == null) {
			return null;
		}

		byte[] out = new byte[chars.length];

		for (int i = 0; i < chars.length; i++) {
			out[i] = toByte(chars[i]);
		}

		return out;
	}

	/**
	 * Convert byte to char
	 * 
	 * @param b
	 *            Byte
	 * 
	 * @return char
	 */
	public static char toChar(byte b) {
		return (char) (b & 255);
	}

	/**
	 * Convert byte array to char array
	 * 
	 * @param bytes
	 *            Bytes
	 * 
	 * @return char Array
	 */
	public static char[] toCharArray(byte[] bytes) {
		// check for empty parameter
		if (bytes == null) {
			return null;
		}

		char[] out = new char[bytes.length];

		for (int i = 0; i < bytes.length; i++) {
			out[i] = toChar(bytes[i]);
		}

		return out;
	}

	/**
	 * Convert single digit short value to hex character
	 * 
	 * @param n
	 *            short value
	 * 
	 * @return Hex char
	 */
	private static char shortToHexChar(short n) {
		// n must be 0 to 15; letters come out uppercase, e.g. 11 gives 'B'.
		char ret = 0;

		// acceptable values are below 10
		if (n < 10) {
			ret = ((n + "")).charAt(0);
		} else {
			// else, part of A - F, below 16
			ret = (char) ('A' + (n - 10));
		}

		return ret;
	}

	/**
	 * Convert from a single hex character (0-F), to short value
	 * 
	 * @param c
	 *            Hex char
	 * 
	 * @return short value
	 */
	private static short hexCharToShort(char c) {
		short ret = 0;

		try {
			// Any character that does not parse as a digit is counted from 'A', so 'G' gives 16
			// and lowercase 'a' gives 42. This is why fromHexStringByte uppercases first.
			ret = Short.parseShort(c + "");
		} catch (NumberFormatException e) {
			ret = (short) (10 + (c - 'A'));
		}

		return ret;
	}

	/**
	 * Convert a single byte to hex string
	 * 
	 * @param byteValue
	 *            byte Value
	 * 
	 * @return Hex String
	 */
	public static String toHexString(byte byteValue) {
		// Masking the byte as an int keeps both nibbles non-negative. For example, byte 0xA5 (-91)
		// gives msw 0xA0, shifted to 10, and lsw 5, so "A5".
		short lsw = (short) (byteValue & 0xf);
		short msw = (short) (byteValue & 0xf0);
		msw = rightShift(msw, 4);

		StringBuffer sb = new StringBuffer();

		// translate to char
		sb.append(shortToHexChar(msw));
		sb.append(shortToHexChar(lsw));

		return sb.toString();
	}

	/**
	 * Convert byte array to hex string
	 * 
	 * @param bytes
	 *            Byte array
	 * 
	 * @return Hex String
	 */
	public static String toHexString(byte[] bytes) {
		// check for empty parameter
		if (bytes == null) {
			return null;
		}

		StringBuffer sb = new StringBuffer();

		// convert each byte to hex character
		for (int i = 0; i < bytes.length; i++) {
			sb.append(toHexString(bytes[i]));
		}

		return sb.toString();
	}

	/**
	 * Convert char to hex string
	 * 
	 * @param c
	 *            Character
	 * 
	 * @return Hex String
	 */
	public static String toHexString(char c) {
		return toHexString(toByte(c));
	}

	/**
	 * Convert char array to hex string
	 * 
	 * @param chars
	 *            Chaaracter Array
	 * 
	 * @return Hex String
	 */
	public static String toHexString(char[] chars) {
		// check for empty parameter
		if (chars == null) {
			return null;
		}

		StringBuffer sb = new StringBuffer();

		// convert each byte to hex character
		for (int i = 0; i < chars.length; i++) {
			sb.append(toHexString(Hex.toByte(chars[i])));
		}

		return sb.toString();
	}

	/**
	 * Convert String to hex string
	 * 
	 * @param s
	 *            String
	 * 
	 * @return Hex String
	 */
	public static String toHexString(String s) {
		if (s == null) {
			return null;
		}

		StringBuffer sb = new StringBuffer();

		int len = s.length();

		// convert each character in string to hex
		for (int i = 0; i < len; i++) {
			sb.append(Hex.toHexString(Hex.toByte(s.charAt(i))));
		}

		return sb.toString();
	}

	/**
	 * Convert Character String to Hex String
	 * 
	 * @param cstring
	 *            Character String
	 * 
	 * @return Hex String
	 */
	public static String toHexString(CString cstring) {
		// check for empty string
		if (cstring == null) {
			return null;
		}

		// always converts from the beginning
		return toHexString(cstring.toString());
	}

	/**
	 * Convert to Hex Character Array
	 * 
	 * @param chars
	 *            Character Array
	 * 
	 * @return Hex Character Array
	 */
	public static char[] toHexArray(char[] chars) {
		if (chars == null) {
			return null;
		}

		String hex = null;
		// Two hex characters per input char, high nibble first, taken from the low 8 bits only.
		char[] hexArray = new char[chars.length * 2];

		// convert each char into 2 hex chars
		for (int i = 0; i < chars.length; i++) {
			hex = toHexString(Hex.toByte(chars[i]));
			hexArray[2 * i] = hex.charAt(0);
			hexArray[2 * i + 1] = hex.charAt(1);
		}

		return hexArray;
	}

	/**
	 * Take two character string of hex and convert to Character byte
	 * 
	 * @param hexByte
	 *            Two Character Hex String
	 * 
	 * @return Byte
	 */
	public static byte fromHexStringByte(String hexByte) {
		// check for empty string
		if (hexByte == null) {
			return 0;
		}

		// all characters should be uppercase
		hexByte = hexByte.toUpperCase();
		// Needs at least two characters; any beyond the second are ignored. For example, "a5"
		// becomes "A5", then (10 << 4) + 5 = 165, stored as byte -91.
		short msw = hexCharToShort(hexByte.charAt(0));
		short lsw = hexCharToShort(hexByte.charAt(1));

		return (byte) ((msw << 4) + lsw);
	}

	/**
	 * Convert hex string to byte array
	 * 
	 * @param s
	 *            Hex String
	 * 
	 * @return Byte Array
	 */
	public static byte[] fromHexStringByteArray(String s) {
		// check for empty string
		if (s == null) {
			return null;
		}

		// An odd length drops the last character, e.g. "ABC" gives one byte 0xAB.
		byte[] bytes = new byte[(int) (s.length() / 2)];

		// convert 2 characters to bytes per iteration
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = Hex.fromHexStringByte(s.substring(2 * i, 2 * i + 2));
		}

		return bytes;
	}

	/**
	 * Convert two character string to Character value
	 * 
	 * @param s
	 *            Character String
	 * @return Character
	 */
	public static char fromHexStringChar(String s) {
		return toChar(fromHexStringByte(s));
	}

	/**
	 * Convert Character String to Character Array
	 * 
	 * @param s
	 *            Character String
	 * 
	 * @return Character Array
	 */
	public static char[] fromHexStringCharArray(String s) {
		// check for empty string
		if (s == null) {
			return null;
		}

		char[] chars = new char[(int) (s.length() / 2)];

		// convert 2 characters to bytes per iteration
		for (int i = 0; i < chars.length; i++) {
			chars[i] = Hex.fromHexStringChar(s.substring(2 * i, 2 * i + 2));
		}

		return chars;
	}

	/**
	 * Convert Hex String to Character String
	 * 
	 * @param s
	 *            Hex String
	 * 
	 * @return Character String
	 */
	public static String fromHexString(String s) {
		return new String(fromHexStringCharArray(s));
	}

	/**
	 * Convert to Character Array from Hex Character Array
	 * 
	 * @param chars
	 *            Hex Character Array
	 * 
	 * @return char Character Array
	 */
	public static char[] fromHexArray(char[] chars) {
		// check for empty string
		if (chars == null) {
			return null;
		}

		char[] out = new char[chars.length / 2];

		// convert hex chars in string to Character
		for (int i = 0; i < out.length; i++) {
			out[i] = Hex.fromHexStringChar(chars[2 * i] + "" + chars[2 * i + 1]);
		}

		return out;
	}

	/**
	 * Get Printable 8bit string
	 * 
	 * @param value
	 *            byte value
	 * 
	 * @return Binary String
	 */
	public static String printByte(byte value) {
		StringBuffer buf = new StringBuffer("");
		byte c = 0;

		for (int i = 0; i < 8; i++) {
			// get shortest bit in byte
			c = (byte) (value & 1);

			// Only the lowest bit is read each pass. The ones that rightShift brings into the top
			// of a negative byte never reach bit 0 within 8 passes, so the string still shows the
			// byte's own bits.
			if (c == 1) {
				buf.insert(0, "1");
			} else if (c == 0) {
				buf.insert(0, "0");
			} else {
				// error (should never get here)
				buf.insert(0, ";").insert(0, c).insert(0, "?");
			}

			// we encode 8 bits at a time, so shift
			value = Hex.rightShift(value, 1);
		}

		return buf.toString();
	}

	/**
	 * Convert long to Binary String
	 * 
	 * @param value
	 *            long
	 * 
	 * @return Binary String
	 */
	public static String printLongBin(long value) {
		return printLongBin(value, true);
	}

	/**
	 * Convert long to Binary String
	 * 
	 * @param value
	 *            long
	 * @param addDelimiter
	 *            separate the bytes with a space
	 * 
	 * @return Binary String
	 */
	public static String printLongBin(long value, boolean addDelimiter) {
		StringBuffer buf = new StringBuffer();
		byte c = 0;
		// For non-negative values this covers bits 31 down to 0, top byte first. For example,
		// 0x12345678 gives "00010010 00110100 01010110 01111000"; bits above 31 are ignored.
		int shift = 24;
		long words = 0xFF;

		for (int i = 0; i < 4; i++) {
			// get the most significant 8 bits first
			c = (byte) (Hex.rightShift((value), shift) & words);

			buf.append(printByte(c));

			if (addDelimiter) {
				buf.append(" ");
			}

			shift = shift - 0x8;
		}

		// return it trimmed
		return buf.toString().trim();
	}

	/**
	 * Convert long to Hex String
	 * 
	 * @param value
	 *            long
	 * 
	 * @return Hex String
	 */
	public static String printLongHex(long value) {
		// Goes through the 32-character bit string, so a non-negative value always yields 8
		// uppercase hex digits, e.g. 255 gives "000000FF".
		return fromBinStringHex(printLongBin(value, false));
	}

	/**
	 * Convert Binary String to Hex String
	 * 
	 * @param s
	 *            Binary String
	 * 
	 * @return Hex String
	 */
	public static String fromBinStringHex(String s) {
		if (s == null) {
			return null;
		}

		StringBuffer sb = new StringBuffer();
		String substr = "";

		// Get only bits
		for (int i = 0; i < s.length(); i = i + 0x8) {
			// Reads 8 bits per step, so the length must be a multiple of 8 or substring throws.
			substr = s.substring(i, i + 8);
			byte hex = 0x0;

			// strip off bits
			for (int j = 0; j < substr.length(); j++) {
				hex = (byte) (hex << 0x01);

				if (substr.charAt(j) == '1') {
					hex = (byte) (hex | 0x01);
				}
			}

			// convert to hex
			sb.append(toHexString(hex));
		}

		return sb.toString();
	}

	/**
	 * Right Shift of Blowfish long
	 * 
	 * @param value
	 *            long
	 * @param shiftAmount
	 *            amount to shift
	 * 
	 * @return right shifted long
	 */
	public static long rightShift(long value, int shiftAmount) {
		// handle sign. if negative, shift back
		if (value < 0) {
			// For negative values each step also clears everything above bit 30, so the result
			// keeps at most 31 bits. For example, -16 shifted by 4 gives 0x0FFFFFFF, and a shift
			// of 0 returns the value unchanged.
			for (int i = 0; i < shiftAmount; i++) {
				value = value >>> 1;
				value = value & 0x7FFFFFFF;
			}
		} else {
			// Non-negative values take a plain unsigned shift.
			value = value >>> shiftAmount;
		}

		return value;
	}

	/**
	 * Right Shift of Blowfish long
	 * 
	 * @param value
	 *            short
	 * @param shiftAmount
	 *            amount to shift
	 * 
	 * @return right shifted short
	 */
	public static short rightShift(short value, int shiftAmount) {
		// handle sign. if negative, shift back
		return (short) rightShift((long) value, shiftAmount);
	}

	/**
	 * Right Shift of Blowfish long
	 * 
	 * @param value
	 *            byte
	 * @param shiftAmount
	 *            amount to shift
	 * 
	 * @return right shifted byte
	 */
	public static byte rightShift(byte value, int shiftAmount) {
		// handle sign. if negative, shift back
		return (byte) rightShift((long) value, shiftAmount);
	}
}
