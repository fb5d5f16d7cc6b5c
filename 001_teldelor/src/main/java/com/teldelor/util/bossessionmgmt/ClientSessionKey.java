/*
 * Serializable session key whose subclasses must define equals and hashCode, since these keys
 * index the session Hashtable.
 */
package com.teldelor.util.bossessionmgmt;

import java.io.Serializable;

public abstract class ClientSessionKey implements Serializable {
	final static String mlcopyright = "Copyright 2000 Example Holdings Corp";

	public abstract boolean equals(Object obj);

	public abstract int hashCode();

	public abstract String toString();
}
