/*
 * Exports one FTPClient over RMI. Each constructor builds the client, from a host name alone or
 * with a user id and password, and every remote method forwards to it and returns its result
 * unchanged. The wrapped client is the only state, shared by every caller holding a reference to
 * this object, so whatever session state it keeps is shared too. After logout the field is null,
 * so logout must be the last call made on an instance.
 */
package com.teldelor.util.ftp;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Extending UnicastRemoteObject makes the implicit superclass constructor export the object, which
 * is why each constructor declares RemoteException.
 */
public class RemoteFTPClientImpl extends UnicastRemoteObject implements RemoteFTPClient {
    /**
     * The single FTP session behind every method; assigned in the constructors and cleared by
     * logout.
     */
    private FTPClient ftp;
    
    /**
     * An FTPException raised while building the client propagates out of the constructor, so no
     * instance is returned.
     */
    public RemoteFTPClientImpl(String hostname) throws RemoteException, FTPException {
        ftp = new FTPClient(hostname);
    }
    
    public RemoteFTPClientImpl(String hostname, String userid, String password) throws RemoteException, FTPException {
        ftp = new FTPClient(hostname, userid, password);
    }
    
    public boolean deleteFile(String filename) throws RemoteException, FTPException {
        return ftp.deleteFile(filename);
    }
    
    public boolean endBufferedGet() throws RemoteException, FTPException {
        return ftp.endBufferedGet();
    }
    
    public boolean endBufferedPut() throws RemoteException, FTPException {
        return ftp.endBufferedPut();
    }
    
    public String getCurrentDirectory() throws RemoteException, FTPException {
        return ftp.getCurrentDirectory();
    }
    
    public String[] getDirectoryListing() throws RemoteException, FTPException {
        return ftp.getDirectoryListing();
    }
    
    /**
     * The returned array is serialised into a single RMI reply, so its full size travels in one
     * response.
     */
    public byte[] getFile(String remoteFile) throws RemoteException, FTPException {
        return ftp.getFile(remoteFile);
    }
    
    public String getLastFTPReply() throws RemoteException {
        return ftp.getLastFTPReply();
    }

    public byte[] getNextBuffer() throws RemoteException, FTPException {
        return ftp.getNextBuffer();
    }
    
    public String getString(String remoteFile) throws RemoteException, FTPException {
        return ftp.getString(remoteFile);
    }
    
    public boolean isConnectionHealthy() throws RemoteException {
        return ftp.isConnectionHealthy();
    }
    
    public boolean login(String userid, String password) throws RemoteException, FTPException {
        return ftp.login(userid, password);
    }
    
    public void logout() throws RemoteException {
        // The client is logged out first, then dropped, so the logout still reaches the open
        // session.
        ftp.logout();
        // With the reference cleared, any later method on this instance dereferences null and
        // throws NullPointerException instead of reaching an FTP client.
        ftp = null;
    }
    
    public boolean makeDirectory(String directory) throws RemoteException, FTPException {
        return ftp.makeDirectory(directory);
    }
    
    /**
     * The buffer arrives as a serialised copy, so nothing the FTP client does to it affects the
     * caller's array.
     */
    public void putNextBuffer(byte[] buffer, int len) throws RemoteException, FTPException {
        ftp.putNextBuffer(buffer, len);
    }
    
    public boolean putString(String remoteFile, String contents) throws RemoteException, FTPException {
        return ftp.putString(remoteFile, contents);
    }
    
    public boolean removeDirectory(String directory) throws RemoteException, FTPException {
        return ftp.removeDirectory(directory);
    }

    public boolean renameFile(String from, String to) throws RemoteException, FTPException {
        return ftp.renameFile(from, to);
    }

    public boolean setBufferSize(int size) throws RemoteException {
        return ftp.setBufferSize(size);
    }
    
    public boolean setCurrentDirectory(String directory) throws RemoteException, FTPException {
        return ftp.setCurrentDirectory(directory);
    }
    
    public void setLoggingMode(boolean enabled) throws RemoteException {
        ftp.setLoggingMode(enabled);
    }
    
    public boolean startBufferedGet(String remoteFile) throws RemoteException, FTPException {
        return ftp.startBufferedGet(remoteFile);
    }
    
    public boolean startBufferedPut(String remoteFile) throws RemoteException, FTPException {
        return ftp.startBufferedPut(remoteFile);
    }
    
    public boolean useAsciiTransferMode() throws RemoteException, FTPException {
        return ftp.useAsciiTransferMode();
    }

    public boolean useImageTransferMode() throws RemoteException, FTPException {
        return ftp.useImageTransferMode();
    }
}
