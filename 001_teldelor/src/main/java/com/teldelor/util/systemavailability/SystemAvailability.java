package com.teldelor.util.systemavailability;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.GregorianCalendar;

/*
This is the SystemAvailability Remote (RMI) interface that specifies the
methods with which clients retrieve system availability information.
*/
public interface SystemAvailability extends Remote

{


/*isSystemAvailableNow checks the availability of the system named in *     
"sysName" at the present moment.                                     */
    StatusResponse isSystemAvailableNow(String sysName) throws  RemoteException, IllegalArgumentException, Exception;


/*setSANeedsRefreshing () method marks the schedule information as  *
needing a refresh.                                                */
    void setSANeedsRefreshing() throws RemoteException, IllegalArgumentException;




/*isSystemAvailableAt checks the availability of the system named in *
"sysName" at a time given in hours by "aHoursAtOrNow".              */

    StatusResponse isSystemAvailableAt(String sysName, int aHoursAtOrNow) throws RemoteException, IllegalArgumentException, Exception;




/*isNotClosedIn checks whether the system named in "sysName" is not  *
closed within the given number of hours.                            */

   StatusResponse isNotClosedIn(String sysName, int x) throws RemoteException, IllegalArgumentException, Exception;





    /* isAlive checks the system availability service for the system named in "sysName". */

    StatusResponse isAlive(String sysName) throws RemoteException, IllegalArgumentException, Exception;


   
    /**
     * Schedule and StatusResponse implement Serializable because RMI must copy return values to
     * the client. Every method here declares RemoteException, as RMI requires of a Remote
     * interface. A null Schedule comes back from the server side when no normal uptime row exists
     * for that day.
     */
    Schedule getLastScheduleFor(String sysName, GregorianCalendar aDateTime, String userContext) throws RemoteException, IllegalArgumentException, Exception;

    /*getSAState returns the current state of the System Availability server.*/
    public int getSAState() throws RemoteException;

}  // end of SystemAvailability
