/*
 * Starts the logger service process. main builds the system object, whose constructor takes the
 * shared LogFile, then start calls register, which creates a LoggerHomeBean and binds it as
 * LoggerComponent, either in a new SSL registry or through Naming. main then blocks in
 * waitForStopCommand. If construction or start fails, the trace is printed and main returns
 * without waiting. quiesce runs stop, which closes the log files and unbinds the name, then exits
 * with status 1.
 */
package com.teldelor.util.log;

import com.teldelor.ais.AISSystemBean;
import com.teldelor.ais.RMISSLClientSocketFactory;
import com.teldelor.ais.RMISSLServerSocketFactory;

import java.io.IOException;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Date;
import java.util.Objects;

/**
 * Wrapper class that starts up Logger component 
 */
public class LoggerSystem 
	extends AISSystemBean 
{

    private final static String LOGGER_COMP_RMI_NAME = "LoggerComponent";
    /**
     * Key of the system property giving the registry port; when unset, 0 is used.
     */
    private final static String LOGGER_SERVICE_RMI_PORT = "MF.serviceRMIPort";
    private final static String APPNAME = "Logger";
	
	/**
	 * Remote home object bound by register; null until register runs.
	 */
	private LoggerHome loggerComp = null; 
	LogFile logFile = null; 

	/**
	 * Constructor
	 * 
	 * @param appName
	 * @throws IOException
	 */
	private LoggerSystem(String appName)
		throws IOException 	
	{
		super( appName );
		logFile = LogFile.getInstance();
    }

    /**
     * Runs Logger Service
     *
     * @param args
     */
	public static void main(String[] args) 
	{
		LoggerSystem loggerSys = null;
		try {
			loggerSys = new LoggerSystem( APPNAME );
			loggerSys.start();
		} catch (Exception except) {
			except.printStackTrace();
			// loggerSys is still null when the constructor itself threw, so stop is skipped in
			// that case.
			if (loggerSys != null)
				loggerSys.stop();
			return; 
		}
		loggerSys.waitForStopCommand();		
    }
		
	/** 
	 * Quiesces the system, stops the Logger component and exits.
	 */
	public void quiesce() {
		super.quiesce();
		stop();
		System.exit( 1 );
	}


    /** 
     *  Register the Logger Component with a name in the registry 
     * 
     *  @exception MalformedURLException 
     *  @exception RemoteException 
     */
    protected void register() 
		throws MalformedURLException, RemoteException {
			try {

				loggerComp = new LoggerHomeBean();

                // The mode is read from JVM system properties; only "secured", in any case,
                // selects SSL.
                final String RMI_TYPE = System.getProperty( "MF.RMIType" );

                // The port is used only by the secured branch; a non-numeric value throws
                // NumberFormatException, which the catches below do not handle.
                int port = Integer.parseInt(System.getProperty( LOGGER_SERVICE_RMI_PORT, "0" ));
                
                if ( Objects.nonNull( RMI_TYPE ) && "secured".equalsIgnoreCase( RMI_TYPE ) ) {
                    

                    // Secured mode creates a registry in this JVM with SSL socket factories for
                    // both clients and server.
                    Registry registry = LocateRegistry.createRegistry(port, new RMISSLClientSocketFactory(),
                            new RMISSLServerSocketFactory());
                    registry.rebind( LOGGER_COMP_RMI_NAME, loggerComp );
                    System.out.println(new LogItemTrace(1, 
										 "LoggerSystem",
										 getClass().getName(), 
										 "register", 
										 "Logger Component is open securely and ready for clients.", 
										 false));
                } else {                            
                    // Plain mode binds in the default registry through Naming, replacing any
                    // earlier binding of the name.
                    Naming.rebind("LoggerComponent", loggerComp);
                    System.out.println(new LogItemTrace(1, 
										 "LoggerSystem",
										 getClass().getName(), 
										 "register", 
										 "Logger Component is open and ready for clients.", 
										 false));
                }
            } catch (RemoteException remoteExcept) {
				System.out.println("LoggerSystem.LoggerSystem: RemoteException");
				System.out.println(remoteExcept.getMessage());

				// The failure is written to the log file before being rethrown to start's caller.
				logFile.writeException(remoteExcept,
									   this);

				
				throw remoteExcept;
			} catch (MalformedURLException malFormedUrlExcept) {
				System.out.println("LoggerSystem.start: MalformedURLException");
				System.out.println(malFormedUrlExcept.getMessage());

                logFile.writeException(malFormedUrlExcept,
                                       this);

				throw malFormedUrlExcept;
			}
	}
	
	protected void start() 
		throws RemoteException, MalformedURLException, Exception 
	{
		register();
	}

	private void stop() {
		try {
			logFile.closeDiagnosticFile();
    		logFile.closeAll();
			

            // Any Throwable from these steps is caught below and printed, so stop itself never
            // throws.
            Naming.unbind( LOGGER_COMP_RMI_NAME);

			this.finalize();
			System.out.println("Termination of LoggerAISSystem completed on " +
   						   new Date());
		} catch (Throwable throwable) {
			throwable.printStackTrace();
		}
	}
}
