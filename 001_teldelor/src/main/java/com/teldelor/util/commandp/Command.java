/*
 * Contract for a unit of work that runs itself and can be reversed.
 */
package com.teldelor.util.commandp;

import java.rmi.RemoteException;

public interface Command
{
	public void execute() throws RemoteException, CommandException;

	public void undo();
}
