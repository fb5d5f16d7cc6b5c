/*
 * An empty interface that only extends Serializable and declares no methods of its own.
 */
package com.teldelor.util.commandauthenticator;

import java.io.Serializable;

public interface Principal extends Serializable {
}
