package com.teldelor.util.ftp;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
* Objects of this class provide remote FTP capabilities over RMI.
* The services performed by this class are straightforward and do not
* provide extensive tests of a return value.  Rather, most methods
* return a boolean value or throw an exception if the action was
* not possible.  However, the user can analyze the reply returned
* by the host system to troubleshoot any problems by using
* the <code>getLastFTPReply</code> method.
*/
public interface RemoteFTPClient
extends Remote
{
    /**
     * The servlet checks this before reusing a client kept in a session. A false result or a
     * RemoteException makes it create a new client.
     */
    public boolean isConnectionHealthy()
    throws RemoteException;


    /**
     * Intended for a client made by the one-argument create, which does not log in. The
     * three-argument create returns a client that has already logged in. A failed login may be
     * reported by the boolean result or by an FTPException, so callers should handle both.
     */
    public boolean login(String userid, String password)
    throws RemoteException, FTPException;


    /**
    * Logout from the FTP server and release this server object.
    * <b>CAUTION: do not call this server after calling logout.</b>
    */
    public void logout()
    throws RemoteException;


    /**
    * Set the response code logging mode of this server.
    *
    * @param log if <code>true</code>, then response code logging is turned
    *            on.  If <code>false</code>, turn it off.
    * @see #getLastFTPReply
    */
    public void setLoggingMode(boolean log)
    throws RemoteException;


    /**
    * Return the last FTP reply transmitted by the server.  This
    * allows for better debugging of potential FTP problems.
    */
    public String getLastFTPReply()
    throws RemoteException;


    /**
    * Set the size of the buffers used in buffered transfers.
    */
    public boolean setBufferSize(int size)
    throws RemoteException;


    /**
    * Change the remote FTP server's current directory.
    */
    public boolean setCurrentDirectory(String directory)
    throws RemoteException, FTPException;


    /**
    * Return the remote FTP server's current directory.
    */
    public String getCurrentDirectory()
    throws RemoteException, FTPException;


    /**
    * Remove a directory on the remote FTP server.
    */
    public boolean removeDirectory(String directory)
    throws RemoteException, FTPException;


    /**
    * Rename a file on the remote FTP server.
    */
    public boolean renameFile(String oldFilename, String newFilename)
    throws RemoteException, FTPException;


    /**
    * Delete a file on the remote FTP server.
    */
    public boolean deleteFile(String filename)
    throws RemoteException, FTPException;


    /**
    * Create a directory on the remote FTP server.
    */
    public boolean makeDirectory(String directory)
    throws RemoteException, FTPException;


    /**
    * Get and return an array of strings that corresponds to
    * the files found in the remote FTP server's current directory.
    */
    public String[] getDirectoryListing()
    throws RemoteException, FTPException;


    /**
    * Start a buffered file download.  Each subsequent call to
    * the <code>getNextBuffer()</code> method will return a
    * block of the file, until it returns <code>null</code>.
    *
    * @param filename the name of the remote file to download
    * @return true if the download was successfully started or false
              if it failed
    * @see #getNextBuffer
    * @see #endBufferedGet
    * @see #setBufferSize
    */
    public boolean startBufferedGet(String filename)
    throws RemoteException, FTPException;


    /**
    * Starts a buffered file upload.  When all buffers have been sent
    * with <code>putNextBuffer()</code>, the <code>endBufferedPut()</code>
    * method must be called.
    *
    * @param filename the name of the remote file to upload to
    * @return <code>true</code> if the upload was successfully started
    *                       or <code>false</code> otherwise
    * @see #startBufferedGet
    * @see #putNextBuffer
    * @see #endBufferedPut
    */
    public boolean startBufferedPut(String filename)
    throws RemoteException, FTPException;


    /**
    * End a buffered file download.
    *
    * @return <code>true</code> if the file was completely downloaded
    */
    public boolean endBufferedGet()
    throws RemoteException, FTPException;


    /**
    * Return the next block of a buffered download, or <code>null</code>
    * when no more data is available.
    */
    public byte[] getNextBuffer()
    throws RemoteException, FTPException;


    /**
    * Upload a buffer (array of data bytes) to the remote FTP server.
    *
    * @see #endBufferedPut
    */
    public void putNextBuffer(byte[] buffer, int len)
    throws RemoteException, FTPException;


    /**
    * End a buffered file upload.
    *
    * @return <code>true</code> if the file was successfully closed remotely
    *                       or <code>false</code> otherwise
    * @see #startBufferedPut
    * @see #putNextBuffer
    */
    public boolean endBufferedPut()
    throws RemoteException, FTPException;


    /**
    * Download a whole file without buffering.
    *
    * @param filename the name of the remote file to download
    * @return an array of the bytes of the file
    */
    public byte[] getFile(String filename)
    throws RemoteException, FTPException;


    /**
    * Returns the contents of the remote file specified by filename.
    *
    * @see #getFile
    * @see #putString
    */
    public String getString(String filename)
    throws RemoteException, FTPException;


    /**
    * Upload a string to the remote host with the name specified by filename.
    *
    * @param filename the name of the remote file to upload
    * @param strng the string of chars to send as <code>filename</code>.
    * @see #getString
    * @see #startBufferedPut
    */
    public boolean putString(String filename, String strng)
    throws RemoteException, FTPException;


    /**
    * Sets the current transfer mode to ASCII.
    *
    * @return <code>true</code> if the mode was successfully set
    *         or <code>false</code> otherwise
    * @see #useImageTransferMode
    */
    public boolean useAsciiTransferMode()
    throws RemoteException, FTPException;


    /**
    * Sets the current transfer mode to Image.
    *
    * @return <code>true</code> if the mode was successfully set
    *         or <code>false</code> otherwise
    * @see #useAsciiTransferMode
    */
    public boolean useImageTransferMode()
    throws RemoteException, FTPException;
}
