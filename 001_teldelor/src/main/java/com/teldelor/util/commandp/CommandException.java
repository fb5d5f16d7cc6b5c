package com.teldelor.util.commandp;

import com.teldelor.util.exception.BaseException;

/**
 * This is a generic application exception. 
 */

public class CommandException extends BaseException
{

	private Throwable fieldException;
	/**
	 * Default constructor for exception.
	 */

	public CommandException(	)
	{
	}


	/** Constructor to allow an exeption message to be specified
		@param msg - The exception message
	*/ 
	public CommandException( String msg )
	{
		super(msg); 
	}

	/**
	 * The message goes to the superclass; the cause is only reachable through getNestedException.
	 */
	public CommandException( String msg , Exception ex)
	{
		super(msg); 
		setNestedException(ex);

	}
	
	/**
	 * No message is set here, only the nested cause.
	 */
	public CommandException(Throwable t)
	{
		setNestedException(t);
	}

	public Throwable getNestedException()
	{
		return fieldException;
	}

	public void setNestedException(Throwable throwable)
	{
		fieldException = throwable;
	}

}
