/*
 * Serializable command base whose undo does nothing; subclasses supply only execute.
 */
package com.teldelor.util.commandp;

import java.io.Serializable;

public abstract class CommandBean implements Command,Serializable
{
	public void undo()
	{

	}
}
