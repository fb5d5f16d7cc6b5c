/*
 * Runs a received command and returns that same command. Over RMI a serializable command arrives
 * as a copy, so returning it is how results set during execute reach the caller.
 */
package com.teldelor.util.commandp;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class CommandProcessorBean extends UnicastRemoteObject implements CommandProcessor
{
	public CommandProcessorBean() throws RemoteException
	{
		
	}

	public Command processCommand(Command command) throws RemoteException, CommandException
	{
		command.execute();
		return command;
	}
}
