/*
 * Remote factory from which clients obtain command processors, plus a fixed name constant for it.
 */
package com.teldelor.util.commandp;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface CommandProcessorHome extends Remote
{
	public static final String REGISTRY_NAME="CommandProcessorHome";
	public CommandProcessor create() throws RemoteException;
}
