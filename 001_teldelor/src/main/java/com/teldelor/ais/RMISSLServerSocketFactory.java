package com.teldelor.ais;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.rmi.server.RMIServerSocketFactory;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

public class RMISSLServerSocketFactory implements RMIServerSocketFactory
{
	private SSLServerSocketFactory sslServerSocketfactory = null;

	/**
	 * MF.ssltrustStore serves as both key store and trust store. If either MF property is unset,
	 * System.setProperty throws NullPointerException before the try, so it is not wrapped in a
	 * RemoteException.
	 */
	public RMISSLServerSocketFactory() throws RemoteException
	{
		// use system setting for trust store
		System.setProperty("javax.net.ssl.keyStore", System.getProperty("MF.ssltrustStore"));
		System.setProperty("javax.net.ssl.keyStorePassword", System.getProperty("MF.ssltrustStorePassword"));
		System.setProperty("javax.net.ssl.trustStore", System.getProperty("MF.ssltrustStore"));
		System.setProperty("javax.net.ssl.trustStorePassword", System.getProperty("MF.ssltrustStorePassword"));
		try
		{
			// Get a keystore object

			KeyStore ks  = KeyStore.getInstance("JKS");
			// Get the password of the keystore

			String  password = System.getProperty("javax.net.ssl.keyStorePassword");
     		// Get the filename of the keystore

			String name=System.getProperty("javax.net.ssl.keyStore");

			// load the keystore from the named file

			FileInputStream ksIs = new FileInputStream(name);
			try
			{
				// The same password unlocks the store and, in kmf.init, the private keys.
				ks.load(ksIs, password.toCharArray());
			}
			finally
			{
				if (ksIs != null)
				{
      				ksIs.close();
				}
   			}

			// now let's create a trust manager factory using the default algorithm
			KeyManagerFactory kmf=KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			TrustManagerFactory tmf=TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, password.toCharArray());
			// Trust comes from the same keystore, so only certificates held in that file are
			// accepted.
			tmf.init(ks);
			// get an array of TrustManagers's from the factory, backed by the keystore

			TrustManager[] tms=tmf.getTrustManagers();

			//An SSL Socket Context is required, i.e. something that configuration is attached to

			SSLContext sc=SSLContext.getInstance("TLS");
			//Most of the configuration can be done now.

			sc.init(kmf.getKeyManagers(), tms, null);
			//the server socket factory creates the listener sockets

			sslServerSocketfactory = sc.getServerSocketFactory();

		}
		catch (Exception ex) {
			// Any setup failure, including a missing keystore file, is reported as a
			// RemoteException.
			throw new RemoteException("Unable to create SSLServerSocketFactory", ex);
		}
	}

	public ServerSocket createServerSocket(int port) throws IOException {
        return sslServerSocketfactory.createServerSocket(port);
    }

	/**
	 * All instances share one hash, which matches equals.
	 */
	public int hashCode() {
        return getClass().hashCode();
    }

	/**
	 * Treating all instances as equal lets RMI share one listening socket among objects exported
	 * with different factory instances.
	 */
	public boolean equals(Object obj)
	{
		if (obj == this) {
            return true;

		// any instance of the same class is equal
		} else if (obj != null && getClass() == obj.getClass()) {
            return true;
		} else {
            return false;
        }
		}

}
