package com.teldelor.util.systemavailability;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Calendar;
import java.util.GregorianCalendar;

/*The SystemAvailabilityBean class is the remote SystemAvailability object.   *
It answers from one CurrentSystemSchedule, which is reloaded from the       *
database when it is marked as needing a refresh or when the day changes.    */


public class SystemAvailabilityBean extends UnicastRemoteObject implements SystemAvailability
{
    private CurrentSystemSchedule currentSchedule = new CurrentSystemSchedule();
    private boolean needsRefreshing = true;
    private boolean loadFailed = false;

    public SystemAvailabilityBean() throws RemoteException
    {
        super();
    }


    /*Answers the availability of "sysName" at the moment "aDateTime", after   *
    reloading the schedule when it is flagged or was built on another day.    */
    private StatusResponse checkAt(String sysName, GregorianCalendar aDateTime, String methodName) throws Exception
    {
        // Null or blank names are refused before the schedule is touched, so they never cause a
        // reload.
        if (sysName == null || sysName.trim().length() == 0)
        {
            throw new IllegalArgumentException("No system name passed to " + methodName);
        }
        try
        {
            GregorianCalendar now = new GregorianCalendar();
            // The schedule is reloaded when flagged, when the last load failed, or when it was
            // built on a weekday other than today's.
            if (needsRefreshing || loadFailed || currentSchedule.getDayOfBuild() != Utilities.getDayOfWeek(now))
            {
                // Set before the load and cleared after it. If refreshCurrentSystemSchedule
                // throws, loadFailed stays true and needsRefreshing keeps its value. getSAState
                // then reports NOT_AVAILABLE and the next check tries the load again.
                loadFailed = true;
                currentSchedule.refreshCurrentSystemSchedule(now);
                loadFailed = false;
                needsRefreshing = false;
            }
            return currentSchedule.checkSystemAvailability(sysName, aDateTime);
        }
        catch (Exception e)
        {
            // Logged with the caller's method name, then rethrown unchanged.
            Utilities.writeSALogRecord(methodName, getClass().getName(), e.toString());
            throw e;
        }
    }

    public synchronized StatusResponse isSystemAvailableNow(String sysName) throws Exception
    {
        return checkAt(sysName, new GregorianCalendar(), "isSystemAvailableNow");
    }

    public synchronized void setSANeedsRefreshing()
    {
        needsRefreshing = true;
    }

    public synchronized StatusResponse isSystemAvailableAt(String sysName, int aHoursAtOrNow) throws Exception
    {
        GregorianCalendar at = new GregorianCalendar();
        // The offset can cross midnight: at 22:00 with 3, the moment checked is 01:00 of the next
        // day. A negative offset looks back in time.
        at.add(Calendar.HOUR_OF_DAY, aHoursAtOrNow);
        return checkAt(sysName, at, "isSystemAvailableAt");
    }

    /*The system is not closed in "x" hours when it is available now and in "x" hours. */
    public synchronized StatusResponse isNotClosedIn(String sysName, int x) throws Exception
    {
        StatusResponse response = checkAt(sysName, new GregorianCalendar(), "isNotClosedIn");
        if (!response.getIsSystemAvailable())
        {
            return response;
        }
        // Re-enters a synchronized method of this bean; the lock is reentrant. The schedule check
        // runs a second time.
        return isSystemAvailableAt(sysName, x);
    }

    public synchronized StatusResponse isAlive(String sysName) throws Exception
    {
        return checkAt(sysName, new GregorianCalendar(), "isAlive");
    }

    public synchronized Schedule getLastScheduleFor(String sysName, GregorianCalendar aDateTime, String userContext) throws Exception
    {
        if (sysName == null || sysName.trim().length() == 0)
        {
            throw new IllegalArgumentException("No system name passed to getLastScheduleFor");
        }
        try
        {
            // Answers from the schedule as it stands, without the reload that checkAt does.
            return currentSchedule.getLastScheduleFor(sysName, aDateTime);
        }
        catch (Exception e)
        {
            Utilities.writeSALogRecord("getLastScheduleFor", getClass().getName(), e.toString());
            throw e;
        }
    }

    /*Returns AVAILABLE when the schedule is loaded, NOT_AVAILABLE_YET when it  *
    waits for a refresh and NOT_AVAILABLE when its last load failed.          */
    public synchronized int getSAState()
    {
        if (loadFailed)
        {
            return StatusResponse.NOT_AVAILABLE;
        }
        if (needsRefreshing)
        {
            return StatusResponse.NOT_AVAILABLE_YET;
        }
        return StatusResponse.AVAILABLE;
    }

}  // End of SystemAvailabilityBean class
