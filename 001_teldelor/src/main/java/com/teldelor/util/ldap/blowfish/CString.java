package com.teldelor.util.ldap.blowfish;

/**
 * Expands on StringBuffer, to allow for direct binary manipulation
 */
public class CString {

	/**
	 * StringBuffer
	 */
	private StringBuffer sb = null;

	/**
	 * Current Position Index
	 */
	private int cur = 0;

	public CString() {
		this("");
	}

	/**
	 * Constructor, from Character Array
	 * 
	 * @param chars
	 *            Character Array Byte
	 */
	public CString(char[] chars) {
		sb = new StringBuffer();
		sb.append(chars);
		cur = 0;
	}

	/**
	 * Constructor, directly from String
	 * 
	 * @param s
	 *            String Line
	 */
	public CString(String s) {
		sb = new StringBuffer(s);
		cur = 0;
	}

	/**
	 * Get Character at the current position, without incrementing counter
	 * 
	 * @return Character at the current position
	 */
	public char getChar() {
		// Throws StringIndexOutOfBoundsException when the cursor is negative or at or past the
		// end. shift and setCurrent do not keep the cursor in range, so check hasMore first.
		return sb.charAt(cur);
	}

	/**
	 * Get Character at the current position, incrementing counter
	 * 
	 * @return Character at the current position
	 */
	public char getCharInc() {
		return sb.charAt(cur++);
	}

	/**
	 * Get byte form of Character at the current position, without incrementing
	 * counter
	 * 
	 * @return Character at the current position
	 */
	public byte getByte() {
		return Hex.toByte(getChar());
	}

	/**
	 * Get byte form of Character at the current position, incrementing counter
	 * 
	 * @return Character at the current position
	 */
	public byte getByteInc() {
		return Hex.toByte(getCharInc());
	}

	/**
	 * Length of character line
	 * 
	 * @return Length
	 */
	public int length() {
		return sb.length();
	}

	/**
	 * Boolean if there are more characters available in line
	 * 
	 * @return more characters available
	 */
	public boolean hasMore() {
		// Both bounds are checked because shift accepts negative amounts and setCurrent accepts
		// any value.
		return (cur >= 0 && cur < sb.length());
	}

	/**
	 * Get Position Index
	 * 
	 * @return Position Index
	 */
	public int getCurrent() {
		return cur;
	}

	/**
	 * Shift position index
	 * 
	 * @param i
	 *            Shift Amount
	 * @return CString (Self)
	 */
	public CString shift(int i) {
		cur = cur + i;
		return this;
	}

	/**
	 * Shift position index
	 * 
	 * @param i
	 *            Shift Amount
	 * @return CString (Self)
	 */
	public CString shift(long i) {
		// The sum is cast to int, so a result beyond int range wraps.
		cur = (int) (cur + i);
		return this;
	}

	/**
	 * Set Position Index
	 * 
	 * @param pos
	 *            Position Index
	 * @return CString (Self)
	 */
	public CString setCurrent(int pos) {
		cur = pos;
		return this;
	}

	/**
	 * Reset Position Index
	 * 
	 * @return CString (Self)
	 */
	public CString reset() {
		cur = 0;
		return this;
	}

	/**
	 * String representation
	 * 
	 * @return String representation
	 */
	public String toString() {
		return toString(false);
	}

	/**
	 * Partial String representation (starting at current index)
	 * 
	 * @return Partial String representation
	 */
	public String toPartialString() {
		return toPartialString(false);
	}

	/**
	 * String representation, optionally cut at the first nul character
	 * 
	 * @param trimTrailingNul
	 *            cut at the first nul character
	 * 
	 * @return String representation
	 */
	public String toString(boolean trimTrailingNul) {
		String out = sb.toString();

		// cut off from the first nul on
		int nul = 0;
		// indexOf with (byte) 0 searches for the char '\0'. Everything from the first one on is
		// dropped, including any non-nul text after it.
		if ((trimTrailingNul) && ((nul = out.indexOf((byte) 0)) != -1)) {
			out = out.substring(0, nul);
		}

		return out;
	}

	/**
	 * Partial String representation, optionally cut at the first nul character
	 * (starting at current index)
	 * 
	 * @param trimTrailingNul
	 *            cut at the first nul character
	 * 
	 * @return Partial String representation
	 */
	public String toPartialString(boolean trimTrailingNul) {
		// Throws when the cursor is negative or past the end. A cursor equal to the length gives
		// "".
		String out = sb.toString().substring(cur);

		// cut off from the first nul on
		int nul = 0;
		if ((trimTrailingNul) && ((nul = out.indexOf((byte) 0)) != -1)) {
			out = out.substring(0, nul);
		}

		return out;
	}

	/**
	 * Trim off unnecesarry characters
	 * 
	 * @return Trimmed CString (new)
	 */
	public CString trim() {
		// Removes '\0' from both ends only; nuls inside the text stay.
		return trim(0, sb.length() - 1, (String) "\0");
	}

	/**
	 * Partially Trim off unnecesarry characters, starting at current cursor
	 * position
	 * 
	 * @return Trimmed CString (new)
	 */
	public CString partialTrim() {
		return trim(cur, sb.length() - 1, (String) "\0");
	}

	/**
	 * Trim off unnecesarry characters
	 * 
	 * @param trim
	 *            Character to trim
	 * 
	 * @return Trimmed CString (new)
	 */
	public CString trim(char trim) {
		return trim(0, sb.length() - 1, (String) (trim + ""));
	}

	/**
	 * Partially Trim off unnecesarry characters, starting at current cursor
	 * position
	 * 
	 * @param trim
	 *            Character to trim
	 * 
	 * @return Trimmed CString (new)
	 */
	public CString partialTrim(char trim) {
		return trim(cur, sb.length() - 1, (String) (trim + ""));
	}

	/**
	 * Trim off unnecesarry characters
	 * 
	 * @param trim
	 *            List of chars to trim
	 * 
	 * @return Trimmed CString (new)
	 */
	public CString trim(String trim) {
		return trim(0, sb.length() - 1, trim);
	}

	/**
	 * Partially Trim off unnecesarry characters, starting at current cursor
	 * position
	 * 
	 * @param trim
	 *            List of chars to trim
	 * 
	 * @return Trimmed CString (new)
	 */
	public CString partialTrim(String trim) {
		return trim(cur, sb.length() - 1, trim);
	}

	/**
	 * Trim off unnecesarry characters
	 * 
	 * @param start
	 *            starting position index
	 * @param end
	 *            ending position index
	 * @param trim
	 *            List of chars to trim
	 * 
	 * @return Trimmed CString (new)
	 */
	private CString trim(int start, int end, String trim) {
		// trim at beginning
		while (start <= end && trim.indexOf((char) sb.charAt(start)) != -1) {
			start++;
		}

		// trim at the end
		while (end >= start && trim.indexOf((char) sb.charAt(end)) != -1) {
			end--;
		}

		// When every character is trimmed, start ends at end + 1 and the result is empty. An empty
		// buffer gives end = -1 and also "". The new CString's cursor is 0.
		return new CString(sb.toString().substring(start, end + 1));
	}

	/**
	 * Put a byte without incrementing position index pointer
	 * 
	 * @param in
	 *            input byte
	 * 
	 * @return (self)
	 */
	public CString putByte(byte in) {
		// if reached current length, append
		if (cur == sb.length()) {
			// A cursor equal to the length appends. A cursor past the length makes insert throw,
			// so the buffer can only grow one character at a time.
			sb.insert(cur, Hex.toChar(in));
		} else {
			sb.setCharAt(cur, Hex.toChar(in));
		}

		return this;
	}

	/**
	 * Put a byte while incrementing position index pointer
	 * 
	 * @param in
	 *            input byte
	 * 
	 * @return (self)
	 */
	public CString putByteInc(byte in) {
		// if reached current length, append
		if (cur == sb.length()) {
			// Same append-or-overwrite rule, then the cursor moves on, so repeated calls from the
			// end build the text in order.
			sb.insert(cur++, Hex.toChar(in));
		} else {
			sb.setCharAt(cur++, Hex.toChar(in));
		}

		return this;
	}

	/**
	 * Put a char without incrementing position index pointer
	 * 
	 * @param in
	 *            input char
	 * 
	 * @return (self)
	 */
	public CString putChar(char in) {
		// if reached current length, append
		if (cur == sb.length()) {
			sb.insert(cur, in);
		} else {
			sb.setCharAt(cur, in);
		}

		return this;
	}

	/**
	 * Put a char while incrementing position index pointer
	 * 
	 * @param in
	 *            input char
	 * 
	 * @return (self)
	 */
	public CString putCharInc(char in) {
		// if reached current length, append
		if (cur == sb.length()) {
			sb.insert(cur++, in);
		} else {
			sb.setCharAt(cur++, in);
		}

		return this;
	}
}
