package com.teldelor.util.ftp;

/**
 * An exception signaling a problem with the FTP communication between
 * client-server or a general IO problem.
 */

public class FTPException extends Exception
{
	/**
	 * Package-private: only this package creates these; messages are reply lines.
	 */
	FTPException()
	{
		super();
		}

	FTPException( String s )
	{
		super( s );
		}
}
