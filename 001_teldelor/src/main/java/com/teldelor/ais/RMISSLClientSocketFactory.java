/*
 * Opens client-side TLS sockets for RMI calls. Every createSocket call reloads the JKS trust store
 * named by the system properties, builds a TLS context whose trust managers come from it and opens
 * the socket to host and port. Because equals and hashCode depend only on the class, all instances
 * count as one factory.
 */
package com.teldelor.ais;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * The client side of RMISSLServerSocketFactory: SSL sockets that trust the
 * JKS key store named by the system properties MF.ssltrustStore and
 * MF.ssltrustStorePassword.
 */
public class RMISSLClientSocketFactory implements RMIClientSocketFactory, Serializable
{
	public Socket createSocket(String host, int port) throws IOException
	{
		String name = System.getProperty("MF.ssltrustStore");
		String password = System.getProperty("MF.ssltrustStorePassword");
		try
		{
			KeyStore ks = KeyStore.getInstance("JKS");
			FileInputStream ksIs = new FileInputStream(name);
			try
			{
				ks.load(ksIs, password.toCharArray());
			}
			finally
			{
				ksIs.close();
			}
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(ks);
			SSLContext sc = SSLContext.getInstance("TLS");
			sc.init(null, tmf.getTrustManagers(), null);
			SSLSocketFactory factory = sc.getSocketFactory();
			return factory.createSocket(host, port);
		}
		catch (IOException ex) {
			// IOExceptions, such as a trust store file that cannot be opened, pass through
			// unchanged; any other failure, including the NullPointerException from an unset
			// property, is wrapped.
			throw ex;
		}
		catch (Exception ex) {
			throw new IOException("Unable to create SSLSocket", ex);
		}
	}

	public int hashCode() {
		return getClass().hashCode();
	}

	public boolean equals(Object obj)
	{
		// any instance of the same class is equal
		return obj == this || (obj != null && getClass() == obj.getClass());
	}
}
