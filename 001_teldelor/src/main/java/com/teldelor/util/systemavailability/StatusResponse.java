package com.teldelor.util.systemavailability;

import java.io.Serializable;

/*The StatusResponse class describes the system availability, the state of *
the system (available, not available, available at a later time) and the *
name of the schedule that determined the state.                           */


public class StatusResponse implements Serializable

{

    //These constants define the type(s) of source schedules
    public static final String UNEXPECTED_DOWNTIME = "UnexpectedSysSchedule";
    /**
     * These names are stored in "fromSchedule" to record which check decided the status.
     */
    public static final String SCHEDULED_DOWNTIME = "ScheduledExceptionSysSchedule";
    public static final String NORMAL_UPTIME ="BasicSystemSchedule";

    //These constants values define the SysStates available
    public static final int AVAILABLE = 1;
    /**
     * CurrentSystemSchedule sets the literals -1, 0 and 1, which must stay equal to these
     * constants.
     */
    public static final int NOT_AVAILABLE = -1;
    public static final int NOT_AVAILABLE_YET= 0;

    //These instance fields are used to describe the system status information
    private String fromSchedule;
    private boolean isSystemAvailable;
    /**
     * Before any setter runs, sysState is 0 (NOT_AVAILABLE_YET), isSystemAvailable is false and
     * fromSchedule is null.
     */
    private int sysState;


    //Returns the name of the schedule that determined the status.
    public String getFromSchedule()
    {
        return fromSchedule;
    }

    /*This method can be called to ask if the system is Available; returns true if it is, otherwise it returns a false   */
    public boolean getIsSystemAvailable()
    {
        return isSystemAvailable;
    }


    /*This method can be called to ascertain the sysState of a specific  situation; returns -1 if unavailable, 0 if not here but will be and 1 if available   */
   public int getSysState()
    {
    return sysState;
    }

    /*This method is called to flag the schedule from which this given system status was determined   */
   protected void setFromSchedule(String aScheduleName)
    {
    fromSchedule = aScheduleName;
    }


    /*This method is called to change the status variable in response to a systemAvailable query; set to True, system is available else to False   */
    protected void setIsSystemAvailable(boolean systemAvailabilityBoolean)
    {
    isSystemAvailable = systemAvailabilityBoolean;
    }


    /*This method is called to change the sysState variable in response to a systemAvailable query; set to -1, if unavailable, 0 if not here but will be and 1 if available   */
    protected void setSysState(int anInt)
    {
    sysState = anInt;
    }

    //Standard Object toString method
    public String toString()
    {
        // A null fromSchedule prints as "null".
        return fromSchedule + " " + isSystemAvailable + " " + sysState;
    }

}  // End of StatusResponse class
