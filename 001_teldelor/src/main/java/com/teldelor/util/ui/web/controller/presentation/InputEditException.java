package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.exception.GeneralApplicationException;

/**
 * This exception is thrown to occur on a page in order to display
 * errors and notes to the user for correction. Usually these errors are input
 * related. <p>
 * 
 */
public class InputEditException extends GeneralApplicationException
{
	/**
	 * The no-argument and code-only constructors always mark the exception recoverable. Only the
	 * two-argument form takes the flag from the caller.
	 */
	public InputEditException()
	{
		super();
        setRecoverable(true);
	}
	public InputEditException(int code)
    {
        super(code);
        setRecoverable(true);
    }
	public InputEditException(int code, boolean recoverable)
	{
		super(code, recoverable);
	}
}
