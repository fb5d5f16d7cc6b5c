package com.teldelor.util.heartbeat;

/**
 * This class is a simple Exception instance used to handle exceptions generated in the PingManagerBean.
 *
 */

public class PingManagerException extends Exception{

/**
 * A checked exception thrown when a PingManagerBean cannot be built, either because the process is
 * null or because no pingable elements were found.
 */
public PingManagerException() {
    super();
}

public PingManagerException(String s) {
    super(s);
}

}
