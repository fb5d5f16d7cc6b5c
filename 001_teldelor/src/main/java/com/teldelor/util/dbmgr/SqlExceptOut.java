package com.teldelor.util.dbmgr;

import java.sql.SQLException;
import java.util.Date;

/**  The SqlExceptionOutputter provides a standard means of presenting the
  *  contents of an SQLException to an output device in useful format.
  *
  */
public final class SqlExceptOut
{
	/** Default Constructor for SqlExceptOut
	  *
	  */
	public SqlExceptOut()
	{
		super();
	}
	/** Output the contents of the passed SQLException (and chained exceptions) to the
	  *  standard output stream in a useful format.
	  *
	  * @param sqlExcept 	The SQLException
	  *
	  * @exception		IllegalArgumentException
	  *
	  */
	public static void output(final SQLException sqlExcept) throws IllegalArgumentException
	{
		SQLException exception = null;

		if(sqlExcept == null)
		{
			throw new IllegalArgumentException("SqlExceptOut: null SQLException is passed");
		}

		// This timestamp records when the output is printed, not when the failure happened.
		Date sqlExceptionDate = new Date();
		System.out.println(sqlExceptionDate.toString());
		System.out.println(sqlExcept.toString());
		System.out.print("SQL Error:" + sqlExcept.getErrorCode());
		System.out.println(" SQL State:" + sqlExcept.getSQLState());
		// Walks the getNextException chain. Chained entries print only error code and SQL state,
		// not their own toString text.
		exception = sqlExcept.getNextException();
		while(exception != null)
		{
			System.out.print("SQL Error:" + exception.getErrorCode());
			System.out.println(" SQL State:" + exception.getSQLState());
			exception = exception.getNextException();
		}
	}
}
