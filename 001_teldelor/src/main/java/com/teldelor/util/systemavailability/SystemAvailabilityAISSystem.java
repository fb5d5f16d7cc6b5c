/*
 * Runs the System Availability service as an AIS system bean. The constructor passes the RMI name
 * to the superclass, start() creates a SystemAvailabilityBean and binds it under that name, and
 * main then waits for the stop command. quiesce() unbinds the name, calls the superclass quiesce
 * and ends the process.
 */
package com.teldelor.util.systemavailability;

import com.teldelor.ais.AISSystemBean;
import com.teldelor.ais.RMISSLClientSocketFactory;
import com.teldelor.ais.RMISSLServerSocketFactory;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Objects;

/*The SystemAvailabilityAISSystem class implements the running of the   *
"SystemAvailability" program.  It's main function is to open the     *
remote interface for this program.                                   */


public class SystemAvailabilityAISSystem extends AISSystemBean
{
    private static final String RMI_APP_NAME = "SystemAvailability";
    private static final String RMI_APP_PORT_NUMBER = "MF.serviceRMIPort";

    private SystemAvailabilityAISSystem() throws RemoteException
    {
        super(RMI_APP_NAME);
    }


    /**
     * Any exception from construction, start or waiting is written to the SA log and printed, and
     * main then returns.
     */
    public static void main(String[] args) {
        try {
            SystemAvailabilityAISSystem SaAISSystem = new SystemAvailabilityAISSystem();



            SaAISSystem.start();

            SaAISSystem.waitForStopCommand();
        } catch (Exception e) {
            Utilities.writeSALogRecord("main", "SystemAvailabilityAISSystem", e.toString());
            e.printStackTrace();
        }
    }

    public void quiesce()
    {
        try
        {
             Naming.unbind(RMI_APP_NAME);
             super.quiesce();
        }
        catch (Exception e)
        {
             Utilities.writeSALogRecord("stop", getClass().getName(), e.toString());
             e.printStackTrace();
        }
        // Exits with status 1 even when unbinding or the superclass quiesce threw, since those
        // exceptions are only logged.
        System.exit(1);
    }


    protected void start() throws Exception
    {
        try
        {
            // Create the SystemAvailability object and bind it, over SSL when "MF.RMIType" is "secured".

            SystemAvailability SA = new SystemAvailabilityBean();

            String RMIType=System.getProperty("MF.RMIType");
            // An unset port property gives "0"; a non-numeric value makes parseInt throw, so
            // nothing gets bound.
            int port=Integer.parseInt(System.getProperty(RMI_APP_PORT_NUMBER,"0"));

            // Only a case-insensitive "secured" picks the SSL registry; an absent or other value
            // binds through Naming.
            if ((Objects.nonNull(RMIType)) && "secured".equalsIgnoreCase(RMIType)){
                Registry registry =
                    LocateRegistry.createRegistry(port,new RMISSLClientSocketFactory(),
                        new RMISSLServerSocketFactory());
                registry.rebind(RMI_APP_NAME, SA);
                System.out.println(RMI_APP_NAME + " is open securely and ready for customers.");
            }
            else
            {
                Naming.rebind(RMI_APP_NAME, SA);
                System.out.println(RMI_APP_NAME + " is open and ready for customers.");
            }
        }
        catch (Exception e)
        {
            // Rethrown so that main logs it.
            throw(e);
        }
    }

}
