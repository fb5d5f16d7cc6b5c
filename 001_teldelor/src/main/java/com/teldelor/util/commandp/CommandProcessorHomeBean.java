/*
 * Remote factory whose create builds a new processor on every call; UnicastRemoteObject exports
 * each one as it is constructed, so the caller gets a remote reference.
 */
package com.teldelor.util.commandp;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class CommandProcessorHomeBean extends UnicastRemoteObject implements CommandProcessorHome
{
	public CommandProcessorHomeBean() throws RemoteException
	{

	}

	public CommandProcessor create() throws RemoteException
	{
		return new CommandProcessorBean();
	}

}
