/*
 * Remote interface through which a client hands over a command to be run.
 */
package com.teldelor.util.commandp;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface CommandProcessor extends Remote
{
	public Command processCommand(Command command) throws RemoteException,CommandException;
}
