package com.teldelor.ais;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.UnknownHostException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.UnmarshalException;

/**
 * Shutdown of AIS on the machine where AISSystemBean is running
 * AISSystem.quiesce() and AISSystem.hardDown() are invoked to perform the shutdown.  They are typically in AISSystemBean
 *
 */
public class AISShutdown
{
	/*
	*  The minimum number of parameters required to run the <code>AISShutdown</code> program.
	*/
	private static final int MIN_NUMBER_OF_PARAMETERS = 1;
	/*
	*  The max number of parameters accepted by the <code>AISShutdown</code> program.
	*/
	private static final int MAX_NUMBER_OF_PARAMETERS = 2;
	/*
	*  AIS application name parameter index.
	*/
	private static final int AISSYSTEM_NAME_PARM = 0;
	/*
	 * The parameter for the name of the server hosting the AISSystem
	 * */
	private static final int SERVER_NAME_PARM = 1;
	/*
	* Parameters array zero element value
	*/
	private static final int ZERO_VALUE = 0;
	/*
	*  The <code>AISShutdown</code> URL prefix.
	*/
	private static final String URL_PREFIX = "rmi://";
	/*
	*  The <code>AISShutdown</code> URL slash.
	*/
	private static final String SLASH = "/";
	/*
	*  Suffix appended to the application name to form the registry name.
	*/
	private static final String AISSYSTEM_STD_SUFFIX = "AISSystem";
	/*
	*  User request for help value.
	*/
	private static final String USER_HELP_REQUEST = "?";
	/*
	*  Message when the shutdown did not complete.
	*/
	private static final String STD_ERROR_MSG = "The shut down of the AISSystem did not complete.";

	private static final String EXCEPTION_ERROR_PREFIX = "Exception specifics: ";
	/*
	* Help request flag
	*/
	private static boolean helpRequested = false;
	private static String localHost = null;

	private AISShutdown()
	{
	}

	/**
	 *  AISShutdown prompt to Help
	 */
	private static void displayHelp()
	{
		// Report the failed shutdown unless help was explicitly requested
		if (!helpRequested)
		{
			System.out.println(STD_ERROR_MSG);
		}
		System.out.println("usage:\tjava com.teldelor.ais.AISShutdown [parm1]");
		System.out.println("where parm1 is the value of applicationName property from the AIS applications property file");

	}

	/**
	 *	Edit parameters
	 *
	 * @exception IllegalArgumentException help requested, no parameters provided or local host unknown
	 * @param args parameter to validate
	 */
	private static void editParameter(String[] args) throws IllegalArgumentException
	{
		// A lone "?" marks help as requested, so displayHelp prints only the usage text and not
		// the failure message.
		if (args.length == 1 && args[0].equals(USER_HELP_REQUEST))
		{
			helpRequested = true;
			throw new IllegalArgumentException();
		}
		// The length check runs first, so args[0] is never read from an empty array; an empty
		// first argument is rejected as well.
		if (args.length == ZERO_VALUE || args[0].length() == ZERO_VALUE)
		{
			throw new IllegalArgumentException("No AIS applicationName property value supplied.");
		}
		try {
			//If the host was supplied, then use it
			if (args.length == MAX_NUMBER_OF_PARAMETERS) {
				localHost = args[SERVER_NAME_PARM];
			}
			else {
				//use our own address
				localHost = InetAddress.getLocalHost().getHostName();
			}
		}
		catch (UnknownHostException uhe) {
			throw new IllegalArgumentException("Cannot determine the IP address of the machine hosting AISShutDown");
		}
	}

	/**
	 *	AISShutdown validation method call.
	 *
	 *  @param args first parameter is the value of applicationName from the application property file
	 * 		second parameter is the host of the AISSystem; if omitted the local host is used
	 */
	public static void main(String args[])
	{
		try
		{
			editParameter(args);
		}
		catch (IllegalArgumentException iae)
		{
			// Reached for "?", a missing name or an unresolvable local host.
			displayHelp();
			return;
		}

		String systemName = URL_PREFIX + localHost + SLASH + args[AISSYSTEM_NAME_PARM] + AISSYSTEM_STD_SUFFIX;

		AISSystem system = null;
		// UnmarshalException is caught before RemoteException because it is a subclass. Here it
		// leads on to hardDown instead of ending the run; every other failure returns before
		// hardDown.
		try
		{
			system = (AISSystem) Naming.lookup(systemName);
			system.quiesce();
		}
		catch (MalformedURLException mue)
		{
			System.out.println("Unable to locate specified AISSystem " + systemName);
			System.out.println(EXCEPTION_ERROR_PREFIX + mue);
			System.out.println(STD_ERROR_MSG);
			return;
		}
		catch (java.rmi.UnknownHostException uhe)
		{
			System.out.println("Unable to locate specified AISSystem " + systemName);
			System.out.println(EXCEPTION_ERROR_PREFIX + uhe);
			System.out.println(STD_ERROR_MSG);
			return;
		}
		catch (NotBoundException nbe)
		{
			System.out.println("AISSystem not bound in the RMI registry of specified BOS machine " + systemName);
			System.out.println(EXCEPTION_ERROR_PREFIX + nbe);
			System.out.println(STD_ERROR_MSG);
			return;
		}
		catch (UnmarshalException ume)
		{
			// Ignored; the shutdown continues with hardDown
		}
		catch (RemoteException re)
		{
			System.out.println("Termination of AISSystem on BOS machine " + systemName + " failed with RemoteException");
			System.out.println(EXCEPTION_ERROR_PREFIX + re);
			System.out.println(STD_ERROR_MSG);
			return;
		}
		catch (Exception e)
		{
			System.out.println("Termination of AISSystem on BOS machine " + systemName + " failed with Exception");
			System.out.println(EXCEPTION_ERROR_PREFIX + e);
			System.out.println(STD_ERROR_MSG);
			return;
		}

		try
		{
			// system is still null when the UnmarshalException came from the lookup itself, so the
			// name is looked up again.
			AISSystem system2 = (system != null) ? system : (AISSystem) Naming.lookup(systemName);
			// The server calls System.exit inside hardDown, so this call is expected to fail on
			// the client side.
			system2.hardDown();
		}
		// Catch exception after hardDown() was called - it's ok to raise exception
		catch (Exception e) {}

		// Printed whether or not hardDown raised an exception.
		System.out.println("Termination of AISSystem on BOS machine " + systemName + " was successful");
	}
}
