package com.teldelor.util.ftp;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.util.Vector;

/**
 * A simple FTP client implementing common File Transfer Protocol (FTP)
 * commands from RFC #959, using passive mode for data connections.
 * 
 * A note about the transfer of text data: This class does not do any
 * translation of line terminators on the local machine. Any translation of
 * line delimiters in ASCII transfer mode is left to the FTP server.
 */
public class FTPClient
{
	/**
	 * Client-side errors use 6xx codes, outside the 1xx-5xx range of server replies, so callers
	 * reading getLastFTPReply() can tell them apart by the first digit.
	 */
	private static final String ERROR_CANT_CONNECT = "601 Can't connect to FTP server at '";
	private static final String ERROR_IOEXCEPTION = "602 IOException: ";
	private static final String ERROR_IOEXCEPTION_ON_DATAIN = "603 Can't read from data input stream: ";
	private static final String ERROR_IOEXCEPTION_ON_DATAOUT = "604 Can't write to data output stream: ";
	private static final String ERROR_CANT_CREATE_LOCAL_FILE = "605 Can't create local file '";
	private static final String ERROR_CANT_FIND_LOCAL_FILE = "606 Can't find local file '";
	private static final String ERROR_BAD_PASV_FORMAT = "607 Bad format for reply to PASV command";
	private static final String ERROR_CANT_CREATE_DATA_CONNECTION = "608 Can't create data connection to server: ";
	private static final String ERROR_IOEXCEPTION_ON_CONTROLOUT = "609 Can't write to control connection: ";
	private static final String ERROR_IOEXCEPTION_ON_CONTROLIN = "610 Can't read from control connection: ";
	private static final int FTP_CONTROL_PORT = 21;
	private static final int MIN_BUFFER_SIZE = 512;
	private static final int MAX_BUFFER_SIZE = 65536;
	private static final int DEFAULT_BUFFER_SIZE = 16384;
	
	private boolean loggingEnabled = false;
	
	private int bufferSize = DEFAULT_BUFFER_SIZE;

	private Socket controlConnection;
	private BufferedReader controlReader;
	private OutputStreamWriter controlWriter;

	private Socket dataConnection;
	private InputStream dataIn;
	private OutputStream dataOut;

	private boolean replyIsPending = false;
	/**
	 * Gives getLastFTPReply() a value before any server reply has been read.
	 */
	private String lastReply = "600 No connection to FTP server";
	/**
	 * Constructs a new FTP client on which commands to a server can be
	 * executed.
	 */

	public FTPClient( String hostname )
		throws FTPException
	{
		// Reads the server greeting; no login is sent.
		establishControlConnection( hostname );
		}
	
	/**
	 * Constructs a new FTP client on which commands to a server can be
	 * executed.
	 */

	public FTPClient( String hostname, String userid, String password )
		throws FTPException
	{
		establishControlConnection( hostname );
		
		// On a refused USER or PASS the exception carries the server's reply line.
		if ( !login( userid, password ) )
			throw new FTPException( lastReply );
		}

	/**
	 * Sends a DELE command to the FTP server to delete a file.
	 */

	public boolean deleteFile( String filename )
	throws FTPException
	{
		return sendCommand( "DELE " + filename );
		}

	/**
	 * Ends a file transfer that was started by startBufferedGet().
	 */
	public boolean endBufferedGet()
		throws FTPException
	{
		// The data connection is closed first so the server sees the transfer end and sends its
		// final reply. Returns false when no preliminary reply was outstanding.
		releaseDataConnection();
		return replyIsPending && getReply();
		}
	/**
	 * Ends a file transfer that was started by startBufferedPut().
	 */
	public boolean endBufferedPut()
		throws FTPException
	{
		// Closing the data stream marks end of file for the server; reading the final reply before
		// that would block.
		releaseDataConnection();
		return replyIsPending && getReply();
		}

	/**
	 * Connects to the FTP server. 
	 */

	private void establishControlConnection( String hostname )
		throws FTPException
	{
		try
		{
			controlConnection = new Socket( hostname, FTP_CONTROL_PORT );
			controlReader = new BufferedReader(
				new InputStreamReader( controlConnection.getInputStream()));
			controlWriter = new OutputStreamWriter(
				controlConnection.getOutputStream());
			}
		catch( IOException e )
		{
			throw new FTPException( ERROR_CANT_CONNECT + hostname + "', " + e.getMessage());
			}

		// A 1xx greeting also counts as success and leaves the final greeting pending for the next
		// command.
		if ( !getReply() )
		{
			releaseControlConnection();
			throw new FTPException( lastReply );
			}
		}

	/**
	 * Establishes a new data connection after getting host and port information
	 * from the FTP server by issuing a PASV command.
	 */

	private void establishDataConnection() throws FTPException
	{
		// Only one data connection exists at a time; a previous one is closed here.
		releaseDataConnection();

		if ( !sendCommand( "PASV" ))
			throw new FTPException( lastReply );
		else
		{
			int n;

			// Parse the reply. It will contain host and port
			// information in this general format: 
			// + <some text> (h1,h2,h3,h4,p1,p2) + <some text>

			int dataHostStart , dataHostEnd , dataPortPart1End , dataPortPart2End;

			// The +1 turns a missing '(' (indexOf -1) into 0, checked below.
			dataHostStart = lastReply.indexOf( '(' ) + 1;

			if ( dataHostStart == 0 )
				throw new FTPException( ERROR_BAD_PASV_FORMAT );

			// dataHostEnd is the 4th delimiter, the two port parts end
			// at the 5th delimiter and at the closing parenthesis.

			dataHostEnd =
			dataPortPart1End =
			dataPortPart2End = 0;
			n = 0;

			// Any comma or ')' after the closing parenthesis is also counted, so n then exceeds 6
			// and the reply is rejected.
			for( int i = dataHostStart , end = lastReply.length(); i < end; i++ )
			{
				switch( lastReply.charAt( i ))
				{
					case ','	:
					case ')'	:  n++;

								if ( n == 4 )
									dataHostEnd = i;
								else if ( n == 5 )
									dataPortPart1End = i;
								else if ( n == 6 )
									dataPortPart2End = i;

								break;
					}
				}

			if ( n != 6 )
				throw new FTPException( ERROR_BAD_PASV_FORMAT );

			// Form the host and port strings from the field values
			// and establish a new data connection to those
			// host and port coordinates.

			try
			{
				// The data host comes from the PASV reply, not from the control connection's host.
				String dataHostRaw = lastReply.substring( dataHostStart , dataHostEnd );
				String dataHost = dataHostRaw.replace( ',' , '.' );
				int dataPort =
					( Integer.parseInt( lastReply.substring( dataHostEnd + 1 , dataPortPart1End )) << 8 ) +
					Integer.parseInt( lastReply.substring( dataPortPart1End + 1 , dataPortPart2End ));

				dataConnection = new Socket( dataHost , dataPort );
				dataIn = dataConnection.getInputStream();
				dataOut = dataConnection.getOutputStream();
				}
			catch( NumberFormatException e )
				{ throw new FTPException( ERROR_BAD_PASV_FORMAT + ": " + e.getMessage()); }
			catch( IOException e )
				{ throw new FTPException( ERROR_CANT_CREATE_DATA_CONNECTION + e.getMessage()); }
			}
		}
	/**
	 * In the event the caller forgets to send the QUIT command before letting go
	 * of this object, this method will be called so we can try to clean up any
	 * open connections.
	 */
	@Override
	protected void finalize()
	{
		// Data connection is released before the control connection, matching logout().
		releaseDataConnection();
		releaseControlConnection();
		}
	
	/**
	 * Gets a file as ASCII data using an OutputStream.
	 */

	public boolean getAsciiFile( String remoteFile , OutputStream out )
	throws FTPException
	{
		useAsciiTransferMode();
		return getFile( remoteFile , out );
		}

	/**
	 * Gets a file with ASCII data and writes it to the specified local file.
	 */
	
	public boolean getAsciiFile( String remoteFile, String localFile )
		throws FTPException
	{
		try
		{
			BufferedOutputStream out =
				new BufferedOutputStream( new FileOutputStream( localFile ), bufferSize );
			// The local file is created or truncated before RETR is sent, so a refused transfer
			// leaves an empty local file.
			boolean reply = getAsciiFile( remoteFile , out );
			out.close();
			return reply;
			}
		catch( IOException e )
		{
			throw new FTPException( ERROR_CANT_CREATE_LOCAL_FILE + localFile + "'" + e.getMessage());
			}
		}

	/**
	 * Gets a file as binary data using an OutputStream
	 */
	
	public boolean getBinaryFile( String remoteFile , OutputStream out )
	throws FTPException
	{
		useImageTransferMode();
		return getFile( remoteFile, out );
		}
	
	/**
	 * Gets a file with binary (image) data and writes it to the specified local
	 * file.
	 */
	
	public boolean getBinaryFile( String remoteFile , String localFile )
		throws FTPException
	{
		try
		{
			BufferedOutputStream out =
				new BufferedOutputStream( new FileOutputStream( localFile ) , bufferSize );
			boolean reply = getBinaryFile( remoteFile , out );
			out.close();
			return reply;
			}
		catch( IOException e )
		{
			throw new FTPException(
				ERROR_CANT_CREATE_LOCAL_FILE + localFile + "': " + e.getMessage());
		}
	}

	/**
	 * Sends a PWD command to the FTP server to determine the current directory.
	 */

	public String getCurrentDirectory() throws FTPException
	{
		if ( !sendCommand( "PWD" ))
			throw new FTPException( lastReply );
		
		// Expects a 257 reply with the path in double quotes and returns the text between the
		// first two quotes.
		int firstQuotationMark = lastReply.indexOf( "\"" );
		int secondQuotationMark = lastReply.indexOf( "\"" , firstQuotationMark + 1 );
		
		return lastReply.substring( firstQuotationMark + 1, secondQuotationMark );
		}

	/**
	 * Gets the current directory listing as an array of string elements, with
	 * each element in the array representing one line of the LIST output.
	 */

	public String[] getDirectoryListing() throws FTPException
	{
		useAsciiTransferMode();
		// In passive mode the client connects before sending LIST; the server then writes the
		// listing on that connection.
		establishDataConnection();
		Vector list = new Vector();
	
		try
		{
			BufferedReader reader = new BufferedReader( new InputStreamReader( dataIn ));
	
			if ( !sendCommand( "LIST" ))
				throw new FTPException( lastReply );
	
			String line;
			
			// The listing ends when the server closes the data connection.
			while (( line = reader.readLine()) != null )
				list.addElement( line );
					
			reader.close();
			}
		catch( IOException e )
			{ throw new FTPException( ERROR_IOEXCEPTION_ON_DATAIN + e.getMessage()); }
		finally
			{ releaseDataConnection(); }					
	
		// The final reply of LIST is only read after the data connection is released.
		if ( !replyIsPending || !getReply() )
			throw new FTPException( lastReply );
		else
		{
			String[] result = new String[ list.size() ];
	
			for ( int i = 0; i < list.size(); i++ )
				result[ i ] = ( String )list.elementAt( i );
	
			return result;
			}
		}

	/**
	 * Gets a file and stores it as a byte[] array.
	 */
	
	public byte[] getFile( String remoteFile ) throws FTPException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		// The whole file is held in memory.
		if ( getFile( remoteFile , out ))
			return out.toByteArray();
		else
			throw new FTPException( lastReply );
		}
	
	/**
	 * Gets a file and writes it to an OutputStream.
	 */
	
	public boolean getFile( String remoteFile , OutputStream out )
	throws FTPException
	{
		if ( !startBufferedGet( remoteFile ))
			return false;
		else
		{
			try
			{
				byte[] buffer;
				
				// getNextBuffer() returns null at end of data.
				while (( buffer = getNextBuffer()) != null )
				out.write( buffer );
	
				out.flush();
				}
			catch( IOException e )
			{ throw new FTPException( ERROR_IOEXCEPTION + e.getMessage()); }

			return endBufferedGet();
			}
		}

	/**
	 * Gets the reply string of the last FTP command that was issued.
	 */
	
	public String getLastFTPReply()
	{
		return lastReply;
		}

	/**
	 * Get the next chunk (buffer) from a file that was started by startBufferedGet().
	 */
	
	public byte[] getNextBuffer() throws FTPException
	{
		try
		{
			// A new array each call, since full buffers are handed to the caller without copying.
			byte[] buffer = new byte[ bufferSize ];
			int len = dataIn.read( buffer );
			
			// With bufferSize 16384 and a read of 1000 bytes, a 1000-byte copy is returned.
			if ( len == bufferSize )
				return buffer;
			else if ( len == -1 )
				return null;
			else
			{
				byte[] partial = new byte[ len ];
	
				System.arraycopy( buffer , 0 , partial , 0 , len );
				return partial;
				}
			}
		catch( IOException e )
		{
			// replyIsPending stays set, so the next command first reads the transfer's final
			// reply.
			releaseDataConnection();
			throw new FTPException( ERROR_IOEXCEPTION_ON_DATAIN + e.getMessage());
			}
	}

	/**
	 * Reads and parses a reply string from the FTP server on the control
	 * connection and sets replyIsPending and lastReply accordingly.
	 */
	
	private boolean getReply() throws FTPException
	{
		try
		{
			lastReply = controlReader.readLine();

			if ( lastReply == null )
	
			throw new FTPException(
			   ERROR_IOEXCEPTION_ON_CONTROLIN
			 + "EOF encountered (unexpectedly).");
			// A multi-line reply starts with "XXX-<message>" and ends
			// with a line starting with "XXX <message>". The first line
			// is kept as the reply.

			if ( lastReply.length() >= 4 && lastReply.charAt( 3 ) == '-' )
			{
				// E.g. "150-" opens a block ended by a line starting "150 "; the lines in between
				// are discarded.
				String multiLineRC = lastReply.substring( 0 , 3 ) + " ";
				String line;
	
				do
					if (( line = controlReader.readLine()) == null )
				
				throw new FTPException(
				   ERROR_IOEXCEPTION_ON_CONTROLIN
				 + "EOF encountered (unexpectedly).");
				while ( line.length() < 4 ||
				 !line.startsWith( multiLineRC ));
				}
			}
		catch( IOException e )
			{ throw new FTPException( ERROR_IOEXCEPTION_ON_CONTROLIN + e.getMessage()); }
					
		if (loggingEnabled)
		System.out.println( "FTPClient:   Reply = " + lastReply );

		// Reset before each classification so a stale 1xx state never carries over.
		replyIsPending = false;
	
		// An empty reply line counts as failure.
		if ( lastReply.length() > 0 )
			switch ( lastReply.charAt( 0 ))
			{									
				// A preliminary reply means a final reply is still to come.
				case '1'	: replyIsPending = true;
	
				case '2'	:
				case '3'	: return true;

				// 4xx, 5xx and any other first character are failures.
				default		: return false;
				}
		else
			return false;
		}


	/**
	 * Gets a file and returns it as a String.
	 */
	
	public String getString( String remoteFile ) throws FTPException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		
		// Bytes are decoded with the platform default charset.
		if ( getAsciiFile( remoteFile , out ))
			return out.toString();
		else
			throw new FTPException( lastReply );
		}
					
		
	/**
	 * Determine if the control connection to the FTP server is still open and
	 * working without errors.
	 */
	
	public boolean isConnectionHealthy()
	{
		// Any FTPException, including EOF on the control connection, yields false.
		try
			{ return sendCommand( "NOOP" ); }
		catch( FTPException e )
			{ return false; }
		}
		
	/**
	 * Sends the USER and PASS commands to the FTP server for user validation.
	 */
	
	public boolean login( String userid , String password )
	throws FTPException
	{
		// PASS is sent after any 2xx or 3xx reply to USER, including 331 "need password".
		if ( sendCommand( "USER " + userid ))
			if ( sendCommand( "PASS " + password ))
				return true;
	
		return false;
		}
	
	/**
	 * Sends the QUIT command to the FTP server and releases all network
	 * connections related to this session.
	 */
	
	public void logout()
	{
		releaseDataConnection();
	
		// A failed QUIT is ignored so the control connection is still released.
		try
			{ sendCommand( "QUIT" ); }
		catch( FTPException e )
			{ }
	
		releaseControlConnection();
	}

	/**
	 * Sends a MKD command to the FTP server to make a new directory.
	 */

	public boolean makeDirectory( String directory ) throws FTPException
	{
		return sendCommand( "MKD " + directory );
		}

	/**
	 * Stores a file using an InputStream in ASCII data transfer mode.
	 */
	
	public boolean putAsciiFile( String remoteFile , InputStream in )
	throws FTPException
	{
		useAsciiTransferMode();
		return putFile( remoteFile , in );
		}
		
	/**
	 * Stores a local file to the server in ASCII data mode.
	 */
	
	public boolean putAsciiFile( String remoteFile , String localFile )
		throws FTPException
	{
		try
		{
			BufferedInputStream in =
				new BufferedInputStream( new FileInputStream( localFile ), bufferSize );
			boolean result = putAsciiFile( remoteFile , in );

			try
				{ in.close(); }
			catch( IOException e )
				{ }
				
			return result;
			}
		catch( FileNotFoundException e )
			{
				throw new FTPException(
					ERROR_CANT_FIND_LOCAL_FILE + localFile + "': " + e.getMessage());
				}
		}
	
	/**
	 * Stores a file using an InputStream in Binary data transfer mode.
	 */
	
	public boolean putBinaryFile( String remoteFile , InputStream in )
	throws FTPException
	{
		useImageTransferMode();
		return putFile( remoteFile , in );
		}
		
	/**
	 * Stores a local file to the server in Binary data mode.
	 */
	
	public boolean putBinaryFile( String remoteFile , String localFile )
		throws FTPException
	{
		try
		{
			BufferedInputStream in =
				new BufferedInputStream( new FileInputStream( localFile ), bufferSize );
			boolean result = putBinaryFile( remoteFile , in );

			try
				{ in.close(); }
			catch( IOException e )
				{ }
				
			return result;
			}
		catch( FileNotFoundException e )
			{
				throw new FTPException(
					ERROR_CANT_FIND_LOCAL_FILE + localFile + "': " + e.getMessage());
			}
		}
	
	/**
	 * Stores a file using an InputStream.
	 */
	
	public boolean putFile( String remoteFile , InputStream in )
		throws FTPException
	{
		if ( !startBufferedPut( remoteFile ))
			return false;
		else
		{
			try
			{
				byte[] buffer = new byte[ bufferSize ];
				int len;
				
				// read() returns -1 at end of stream; 0-byte reads just write nothing.
				while (( len = in.read( buffer )) >= 0 )
					putNextBuffer( buffer , len );
				}
			catch( IOException e )
						{ throw new FTPException( ERROR_IOEXCEPTION + e.getMessage()); }

			return endBufferedPut();
			}
		}
	
	/**
	 * Sends one buffer of file information to the server for a transfer that
	 * was started by startBufferedPut().
	 */

	public void putNextBuffer( byte[] buffer , int len ) throws FTPException
	{
		try
		{
			// Only the first len bytes are sent; the rest of the buffer is ignored.
			dataOut.write( buffer , 0 , len );
			}
		catch ( IOException e )
		{
			releaseDataConnection();
			throw new FTPException( ERROR_IOEXCEPTION_ON_DATAOUT + e.getMessage());
			}
		}
	
	/**
	 * Stores a file on the server using the contents of the given string.
	 */
	
	public boolean putString( String remoteFile , String in )
		throws FTPException
	{
		// String is encoded with the platform default charset.
		return putAsciiFile( remoteFile ,
			new ByteArrayInputStream( in.getBytes()));
		}
	/**
	 * Releases the control connection (if it hasn't already been)
	 */

	private void releaseControlConnection()
	{
		// Each close has its own try so one failure does not skip the rest; nulling the fields
		// makes repeated calls no-ops.
		try
			{ if ( controlWriter != null ) controlWriter.close(); }
		catch( IOException e )
			{ }

		try
			{ if ( controlReader != null ) controlReader.close(); }
		catch( IOException e )
			{ }

		try
			{ if ( controlConnection != null ) controlConnection.close(); }
		catch( IOException e )
			{ }

		controlWriter = null;
  		controlReader = null;
      controlConnection = null;
		}

	/**
	 * Releases the data connection (if it hasn't already been)
	 */

	private void releaseDataConnection()
	{
		try
			{ if ( dataOut != null ) dataOut.close(); }
		catch( IOException e )
			{ }

		try
			{ if ( dataIn != null ) dataIn.close(); }
		catch( IOException e )
			{ }

		try
			{ if ( dataConnection != null ) dataConnection.close(); }
		catch( IOException e )
			{ }

		dataOut = null;
		dataIn = null;
		dataConnection = null;
		}
	/**
	 * Sends a RMD command to the FTP server to remove a directory.
	 */

	public boolean removeDirectory( String directory ) throws FTPException
	{
		return sendCommand( "RMD " + directory );
		}
	
	/**
	 * Renames a file in the current directory. "from" represents the
	 * current file name to be changed.  "to" is the new file name to
	 * use.
	 */
	
	public boolean renameFile( String from , String to )
	throws FTPException
	{
		// RNTO is only sent when RNFR succeeds (a 350 reply is 3xx).
		return sendCommand( "RNFR " + from ) && sendCommand( "RNTO " + to );
		}
												
	/**
	 * Sends a command to an FTP server and throws an FTPException if a
	 * a communication error occurs. Returns whether the server's reply
	 * indicates success.
	 */
	 
	private boolean sendCommand( String cmd )
	throws FTPException
	{
		// Consumes an outstanding final reply so the reply read below belongs to this command.
		if ( replyIsPending )
			getReply();
	
		if (loggingEnabled)
			if ( cmd.length() > 4 && cmd.substring( 0 , 4 ).equalsIgnoreCase( "pass" ))
				System.out.println( "FTPClient: Command = PASS ****" );
			else
				System.out.println( "FTPClient: Command = " + cmd );
	
		try
		{
			// FTP commands end with CRLF.
			controlWriter.write( cmd + "\r\n" );
			controlWriter.flush();
			}
		catch( IOException e )
			{ throw new FTPException( ERROR_IOEXCEPTION_ON_CONTROLOUT + e.getMessage()); }
				
		return getReply();
		}
	
																
	/**
	 * Sets the buffer size for file transfers. Returns true if the buffer
	 * size is accepted, false otherwise.
	 */
	 
	public boolean setBufferSize( int size )
	{
		// Accepted range is 512 to 65536 inclusive; getNextBuffer() and putFile() use the new size
		// on their next allocation.
		if ( size < MIN_BUFFER_SIZE || size > MAX_BUFFER_SIZE )
			return false;
		else
		{
			bufferSize = size;
			return true;
			}
		}
	
	/**
	 * Sends a CWD command to the FTP server to set the current directory.
	 */

	public boolean setCurrentDirectory(String directory) throws FTPException
	{
		return sendCommand( "CWD " + directory );
		}
	
	/**
	 * Sets the logging mode which tells the FTPClient to send some output
	 * to STDOUT. This is more of an internal-debugging implementation than
	 * anything else
	 */
		
	public void setLoggingMode(boolean mode)
	{
		loggingEnabled = mode;
		}

	/**
	 * Starts getting a file from the server.
	 */

	public boolean startBufferedGet( String remoteFile ) throws FTPException
	{
		boolean reply = false;
		
		establishDataConnection();
			
		try
		{
			reply = sendCommand( "RETR " + remoteFile );
			}
		finally
		{
			// On a refused RETR or an exception the data connection is closed; on success it stays
			// open for getNextBuffer().
			if ( !reply )
				releaseDataConnection();
			}
		
		return reply;
		}

	/**
	 * Starts putting a file to the server.
	 */
	 
	public boolean startBufferedPut( String remoteFile ) throws FTPException
	{
		boolean reply = false;
	
		establishDataConnection();

		try
		{
			reply = sendCommand( "STOR " + remoteFile );
			}

		finally
		{
			// On success the data connection stays open for putNextBuffer().
			if ( !reply )
				releaseDataConnection();
			}

		return reply;
		}

	/**
	 * Sets up FTP in data transfer file mode for text (ASCII) data.
	 */

	public boolean useAsciiTransferMode() throws FTPException
	{
	  return sendCommand( "TYPE A" );
	  }

	/**
	 * Sets up FTP in data transfer file mode for binary (Image) data. 
	 */

	public boolean useImageTransferMode() throws FTPException
	{
	  return sendCommand( "TYPE I" );
	  }
}
