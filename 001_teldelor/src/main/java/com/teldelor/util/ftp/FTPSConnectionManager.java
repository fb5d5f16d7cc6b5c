package com.teldelor.util.ftp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;

import javax.net.ssl.X509TrustManager;

import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.net.ftp.FTPReply;
import org.apache.commons.net.ftp.FTPSClient;
import org.apache.commons.net.io.Util;
import org.apache.commons.net.util.TrustManagerUtils;

/**
 * Functionality to initiate a secure ftp connection and work with it. 
 * 
 * Uses Apache FTPS API
 *
 */
public class FTPSConnectionManager
{
	private static final String PROTOCOL = "TLS";
	private static final int    DEFAULT_BUFFER_SIZE = 1024 * 16;
	
	private boolean loggingEnabled = false;
	private FTPSClient ftps;
	private String rplyMessage = "";
	
	private static final String ERROR_CANT_FIND_LOCAL_FILE = "606 Can't find local file '";
	private static final String ERROR_CANT_CREATE_DATA_CONNECTION = "Server closed connection ";
	
	/**
	 * Constructs a new FTPSConnectionManager on which commands to a server can be
	 * executed.
	 */

	public FTPSConnectionManager(String hostName,String port, String certLocation,String certPass, String userName,String password) throws FTPException{
		establishConnection(hostName, Integer.parseInt(port), certLocation, certPass);
		try{
			if(!ftps.login(userName, password)){
				showServerReply(ftps);
				ftps.disconnect();
				throw new FTPException(rplyMessage);
			}
		}catch(IOException ex){
			throw new FTPException("establish Connection Exception, user: "+userName+" :Error: "+ex.getMessage()+":Status:"+rplyMessage);
		}
	}
	
	/**
	 * This method connects to the FTPS server
	 * @param hostName name of host
	 * @param port port no
	 * @param certLocation certificate location
	 * @param certPass cetificate Password
	 * @throws FTPException an exception specific to this class
	 */
	private void establishConnection(String hostName, Integer port, String certLocation, String certPass) throws FTPException  {
		ftps = new FTPSClient(PROTOCOL, false);
		try{
			KeyStore keyStore = loadStore("JKS", new File(certLocation), certPass);
			X509TrustManager trustManager = TrustManagerUtils.getDefaultTrustManager(keyStore);
			ftps.setTrustManager(trustManager);
			
			ftps.connect(hostName,port);
			showServerReply(ftps);
			int reply = ftps.getReplyCode();
			if (!FTPReply.isPositiveCompletion(reply)) {
				ftps.disconnect();
				showServerReply(ftps);
				throw new FTPException(rplyMessage);
			}
			ftps.execPBSZ(0);
			ftps.execPROT("P");
			ftps.setBufferSize(DEFAULT_BUFFER_SIZE);
		}catch(GeneralSecurityException ex){
			throw new FTPException( "establishConnection Exception : "+ex.getMessage());
		}catch(IOException ex)	{
			throw new FTPException( "establishConnection Exception : "+ex.getMessage());
		}
	}
	
	
	/**
	 * load keystore object
	 * @param storeType type of store
	 * @param storePath path where certificate is stored
	 * @param storePass passwor dfor the certificate
	 * @return the loaded keystore
	 * @throws KeyStoreException
	 * @throws IOException
	 * @throws GeneralSecurityException
	 */
	private static KeyStore loadStore(final String storeType, final File storePath, final String storePass)
			throws KeyStoreException, IOException, GeneralSecurityException {

		final KeyStore ks = KeyStore.getInstance(storeType);
		InputStream stream = null;
		try {
			stream = new FileInputStream(storePath);
			ks.load(stream, storePass.toCharArray());
		} finally {
			Util.closeQuietly(stream);
		}
		return ks;
	}
	
	/**
	 * Sets the logging mode 
	 * @param isFtpClientLoggingEnabled true - displays the FTPSClient transaction
	 */
	public void setLoggingMode(boolean isFtpClientLoggingEnabled)
	{
		this.loggingEnabled = isFtpClientLoggingEnabled;
	}

	/**
	 * Sends a CWD command to the FTP server to set the current directory.
	 * @param ftpDirectory FTP Server directory path
	 */
	public void setCurrentDirectory(String ftpDirectory) throws IOException
	{
		boolean changed = ftps.changeWorkingDirectory(ftpDirectory);
		showServerReply(ftps);
		if (!changed) {
			throw new IOException(rplyMessage);
		}
	}
	
	/**
	 * Stores a file using an InputStream in ASCII data transfer mode.
	 * @param filenamePrefix Target location to store the contents on the FTP server	
	 * @param financeStream InputStream of contents to be stored at the given target location on the server		
	 */
	public boolean putAsciiFile( String filenamePrefix , InputStream financeStream )throws FTPException
	{
		try
		{	

			System.out.println("Remote system is " + ftps.getSystemName());
         ftps.setFileType(FTPSClient.ASCII_FILE_TYPE);
         ftps.enterLocalPassiveMode();
         boolean stored = ftps.storeFile(filenamePrefix, financeStream);			
         showServerReply(ftps);
         System.out.println("Status for File copy : " + filenamePrefix +" ::" + rplyMessage);
         financeStream.close();         
         return stored;
		} catch( FTPConnectionClosedException e ) {
			throw new FTPException( ERROR_CANT_CREATE_DATA_CONNECTION + " : " + e.getMessage() );
		} catch(IOException e){
			throw new FTPException(
					ERROR_CANT_FIND_LOCAL_FILE + filenamePrefix + "': " + e.getMessage());
		}
	}

	/**
	 * Gets a file and writes it to an OutputStream.
	 * @param filenamePrefix Remote file to retrieve from the FTP server	
	 * @param response OutputStream the retrieved contents are written to
	 */
	public boolean getFile( String filenamePrefix , OutputStream response )throws FTPException
	{
		try
		{	

			System.out.println("Remote system is " + ftps.getSystemName());
         ftps.setFileType(FTPSClient.ASCII_FILE_TYPE);
         ftps.enterLocalPassiveMode();
         boolean retrieved = ftps.retrieveFile(filenamePrefix, response);			
         showServerReply(ftps);
         System.out.println("Status for File retrive : " + filenamePrefix +" ::" + rplyMessage);
         return retrieved;
		} catch( FTPConnectionClosedException e ) {
			throw new FTPException( ERROR_CANT_CREATE_DATA_CONNECTION + " : " + e.getMessage() );
		} catch(IOException e){
			throw new FTPException(
					ERROR_CANT_FIND_LOCAL_FILE + filenamePrefix + "': " + e.getMessage());
		}
	}

	/**
	 * Sends the QUIT command to the FTP server and releases all network
	 * connections related to this session.
	 * @throws FTPException an exception specific to this class
	 */
	
	public void logout()throws FTPException
	{
		try{
			if(ftps.isConnected()){
				ftps.logout();
				ftps.disconnect();
			}
		}catch(IOException e){
			throw new FTPException("logout:FTP Logout :"+e.getMessage());
		}
	}
	
	/**
	 * Displays the status of current operation on FTP server
	 * @param ftpClient client whose last reply strings are printed
	 */
	private void showServerReply(org.apache.commons.net.ftp.FTPClient ftpClient) {
		String[] replies = ftpClient.getReplyStrings();
		if (replies != null && replies.length > 0) {
			for (String aReply : replies) {
				rplyMessage = aReply;
				System.out.println("SERVER: " + aReply);
			}
		}
	}
	
}
