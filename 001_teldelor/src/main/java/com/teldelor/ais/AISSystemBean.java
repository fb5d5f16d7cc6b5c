/*
 * Runs an AIS server process as a remote object. The constructor loads application properties,
 * optionally starts MQ, and registers itself and a ping manager home in the RMI registry under the
 * application name. appProps is filled by initProperties before initMQ reads it, and
 * mqMessagingManager is the shared state that quiesce releases. quiesce unbinds both names and
 * ends logging without exiting, while hardDown and the console stop path end the process with
 * status 2. Subclasses supply start and may call waitForStopCommand to block on console input.
 */
package com.teldelor.ais;

import com.teldelor.util.heartbeat.PingManagerHome;
import com.teldelor.util.heartbeat.PingManagerHomeBean;
import com.teldelor.util.log.LogInserter;
import com.teldelor.util.mqseries.mqi.MQConfigurationException;
import com.teldelor.util.mqseries.mqi.MQMessagingManager;
import com.teldelor.util.properties.ApplicationProperties;
import com.teldelor.util.properties.ConfigurationException;

import java.io.BufferedReader;
import java.io.CharArrayWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * This is AISSystemBean abstract class.
 */
public abstract class AISSystemBean extends UnicastRemoteObject implements AISSystem
{
    /**
     * Prefix for both registry names, e.g. "Foo" binds FooAISSystem and FooPingManagerHome;
     * AISShutdown looks up the same AISSystem name.
     */
    private String appName = null;
	private ApplicationProperties appProps = null;
	/**
	 * Stays null when MF.MQConnType is unset or not one of the accepted values, or when creating
	 * the manager failed; quiesce checks for that.
	 */
	MQMessagingManager mqMessagingManager = null;

    public AISSystemBean(String applicationName) throws RemoteException
    {
        super();
        appName = applicationName;
        // Runs inside the constructor, so a failed property load or registry bind exits the JVM
        // before the constructor returns.
        initialize();
    }


    /**
     * Hard Stop. This is the last resort. It does not quiesce;
     * it flushes the log and exits the process.
     */
    public void hardDown () {
        // Logs and exits without shutting down MQ or unbinding; a clean stop needs quiesce first,
        // which is the order AISShutdown uses.
        LogInserter.getInstance().addItem (3, appName, "AISSystem",
                                           "hardDown", "start of method", true);

        // Any failure ending the log is swallowed so System.exit is always reached.
        try {LogInserter.getInstance().endInsert();} catch (Exception ex) {;}
        System.exit (2);
    }

    /**
     * Initialize AIS. This requires initializing properties, MQ and the RMI references
     * to AISSystem.
     */
    private void initialize()
    {
		initProperties();
		LogInserter.getInstance().addItem(1, appName, "AISSystem", "initialize", " AIS is running on " + System.getProperty("os.name"), false);
        initMQ();
		initRMI();
    }

    /**
     * Initialize MQ Series
     */
	private void initMQ() {
		String mqConnType = System.getProperty ("MF.MQConnType");
		// With the property unset, MQ is skipped silently; any value other than the three accepted
		// ones is only logged. Matching is case-sensitive.
		if (mqConnType != null) {
			if (mqConnType.equals ("client") || mqConnType.equals ("binding") || mqConnType.equals ("auto")) {
				try
				{
					mqMessagingManager = MQMessagingManager.getInstance (appProps);
				}
				catch (MQConfigurationException ce)
				{
					// Construction failure is logged but not fatal; startup continues without MQ.
					ce.printStackTrace();
					LogInserter.getInstance().addItem (1, appName, "AISSystem", "initMQ", "MQSeries connections not initialized (Unable to instantiate Message Manager), reason: " + ce, false);
				}
			}
			else
				LogInserter.getInstance().addItem (1, appName, "AISSystem", "initMQ", "MQSeries connections not initialized (neither 'client', 'binding' nor 'auto' specified for MF.MQConnType)", false);
		}
    }

    /**
     * Initialize application properties
     */
    private void initProperties()
    {
		try
		{
			appProps = new ApplicationProperties(appName);
			appProps.mergeWithSystem();
			appProps.list();
		}
		catch (ConfigurationException ce)
		{
			ce.printStackTrace();
			// Without properties nothing else can start, so the process exits with status 1.
			System.exit(1);
		}
    }

    /**
     * Initialize RMI references
     */
    private void initRMI ()
    {
		// Keeps an existing security manager and installs an RMI one only when none is set.
		if (System.getSecurityManager() == null)
		{
			System.setSecurityManager(new RMISecurityManager());
		}

		try
		{
			// rebind replaces any earlier binding of the same name; a bare name like this is
			// resolved by Naming against the registry on the local host at the default port.
			Naming.rebind(appName + "AISSystem", this);
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
			LogInserter.getInstance().addItem(1, appName, "AISSystem", "initRMI", "AISSystem is terminating. AIS System registry binding failed with RemoteException, reason: " + e, false);
			// quiesce before exiting releases MQ connections; its unbind attempts will fail here
			// and only print traces.
			quiesce();
			System.exit(1);
		}
		catch (MalformedURLException e)
		{
			e.printStackTrace();
			LogInserter.getInstance().addItem(1, appName, "AISSystem", "initRMI", "AISSystem is terminating. AIS System registry binding failed with MalformedURLException, reason: " + e, true);
			quiesce();
			System.exit(1);
		}

        try
        {
            PingManagerHome cpHome = new PingManagerHomeBean();

            // Failure here is only logged, so the server stays up and bound as AISSystem but
            // without the ping manager.
            Naming.rebind(appName + "PingManagerHome", cpHome);
            LogInserter.getInstance().addItem(3, appName, "AISSystem", "initRMI", appName + "PingManagerHome is open and ready for clients", false);
        }
        catch (Exception ex)
        {
            // Renders the full stack trace into a string so it goes into the log entry.
            CharArrayWriter errorWriter = new CharArrayWriter();
            PrintWriter errorPrintWriter = new PrintWriter(errorWriter);
            ex.printStackTrace(errorPrintWriter);
            errorPrintWriter.flush();
            String eDump = errorWriter.toString();

            LogInserter.getInstance().addItem(1, appName, "AISSystem", "initRMI", "PingManagerHome initialization failed. System is running disabled. Error: " + eDump, true);
        }
    }

    /**
     * Stop AIS. This should perform all the shutdown
     * operations.
     */
    public void quiesce()
    {
		LogInserter.getInstance().addItem(3, appName, "AISSystem", "quiesce", "start of method", false);

		// Clearing the field makes a second quiesce skip the pool shutdown.
		if (mqMessagingManager != null)
		{
			mqMessagingManager.shutdownConnectionPool();
			mqMessagingManager = null;
		}

		// Each unbind has its own catch so a missing AISSystem binding does not stop the
		// PingManagerHome unbind.
		try
		{
			Naming.unbind(appName + "AISSystem");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

        try
        {
            Naming.unbind(appName + "PingManagerHome");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

		LogInserter.getInstance().addItem(3, appName, "AISSystem", "quiesce", "end of method", false);
    // quiesce does not exit; the process keeps running unless the caller exits, as
    // waitForStopCommand and initRMI do.
    try {LogInserter.getInstance().endInsert();} catch (Exception ex) {;}
    }

	/**
	 * Abstract hook each concrete server must implement; nothing in this class calls it.
	 */
	protected abstract void start() throws Exception;

	/**
	 * This is waiting for the stop command from console - only when running
	 * under Windows.
	 */
	protected void waitForStopCommand()
	{
		// On any other OS the method returns at once without reading input.
		if (System.getProperty("os.name").toLowerCase().startsWith("windows"))
		{
			BufferedReader brIn = new BufferedReader(new InputStreamReader(System.in));
			String sCommand = "";
			do
			{
				LogInserter.getInstance().addItem(2, appName, "AISSystem", "waitForStopCommand", "Only valid input command is stop. Enter stop to terminate application", true);
				try
				{
					String lineRead = brIn.readLine();
					// End of input returns without quiescing or exiting.
					if (lineRead == null)
						return;
					else
						sCommand = new String(lineRead);
				}
				catch (Exception e)
				{
					// After a read error sCommand keeps its last value, so the loop prompts again.
					e.printStackTrace();
					LogInserter.getInstance().addItem(2, appName, "AISSystem", "waitForStopCommand", "Exception while waiting for command input - retrying", true);
				}
			}
			while (!sCommand.equals("stop"));
			// Only an exact, case-sensitive "stop" line gets here; e.g. "Stop" or " stop" prompts
			// again.
			quiesce();
			System.exit(2);
		}
	}
}
