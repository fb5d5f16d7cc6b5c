package com.teldelor.util.ldap.blowfish;

/**
 * Encapsulates a Blowfish Key
 */
public class BlowfishKey {

	/**
	 * Later Key Schedule
	 */
	private long[] P = null;

	/**
	 * Later Key Schedule
	 */
	private long[] S = null;

	/**
	 * Constructor
	 * 
	 * @param P
	 *            Later Key Schedule
	 * @param S
	 *            Later Key Schedule
	 */
	BlowfishKey(long[] P, long[] S) {
		this.P = (long[]) P.clone();
		this.S = (long[]) S.clone();
	}

	/**
	 * Get Later Key Schedule
	 * 
	 * @return Later Key Schedule
	 */
	final long[] getP() {
		// Returns the stored array, not a copy, so writes by the caller change this key. The
		// constructor and both setters clone their input instead.
		return P;
	}

	/**
	 * Get Later Key Schedule
	 * 
	 * @return Later Key Schedule
	 */
	final long[] getS() {
		return S;
	}

	/**
	 * Set Later Key Schedule
	 * 
	 * @param S
	 *            Later Key Schedule
	 */
	final void setS(long[] S) {
		this.S = (long[]) S.clone();
	}

	/**
	 * Set Later Key Schedule
	 * 
	 * @param P
	 *            Later Key Schedule
	 */
	final void setP(long[] P) {
		this.P = (long[]) P.clone();
	}
}
