package com.teldelor.util.systemavailability;

import com.teldelor.util.dbmgr.DBConnMgr;
import com.teldelor.util.dbmgr.DBConnection;
import com.teldelor.util.dbmgr.SqlExceptOut;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

/*
Provides System Availability with its memory resident list of system uptime
and/or downtime scheduling information from the System Availability database.
*/
class CurrentSystemSchedule
{

   /**
    * Static, so every instance shares it. It is set only after all three lists load without an
    * exception, so a failed refresh leaves the old day value in place.
    */
   private static int dayOfBuild = 0; // "dayOfBuild" is the number of the day of the week on which the current
                                      // list of system availability schedules were loaded into memory.
                                      // It's value is 0 if the schedule was never loaded into memory.

   private SystemAvailabilityProperties saProperties = null;
   private DBConnection dbConn = null;
   private Connection conn = null;
   /**
    * The three lists stay null until refreshCurrentSystemSchedule has run, so
    * checkSystemAvailability throws a NullPointerException before the first refresh.
    */
   private Vector basicSch = null;                   // A vector of "normal" Uptime information beans.
   private Vector schExSch = null;                   // A vector of "scheduled" Downtime information beans.
   private Vector unexSch = null;                    // A vector of "unexpect" Downtime information beans.




/*
The following is an internal class holding one "normal" (daily) uptime      *
entry of a system.                                                           *
*/ 
   class NormalUptime
   {
      String systemName = null;            // Name of the system.
      int dayOfTheWeek = 0;                // Day of the week (numeric).
      GregorianCalendar startTime = null;  // The time at which the system becomes available.
      GregorianCalendar endTime   = null;  // The time at which the system becomes unavailable.

      public String toString()
      {
         return "Normal uptime information: "
                + "System Name = " + systemName
                + " Day Of The Week = " + dayOfTheWeek
                + " Start Time = " + startTime.getTime()
                + " End Time = " + endTime.getTime();
      }
   }



/*
The following is an internal class holding one scheduled downtime entry of a  *
system.                                                                        *
*/ 
   class ScheduledDowntime
   {
      String systemName = null;                 // Name of the system.
      GregorianCalendar downTime = null;        // The time at which downtime occurs.
      int downTimeDuration = 0;                 // The scheduled number of seconds the system is unavailable.

      public String toString()
      {
         return "Scheduled Downtime information: "
                + "System Name = " + systemName
                + " Down Time = " + downTime.getTime()
                + " Down Time Duration = " + downTimeDuration;
      }
   }



/*
The following is an internal class holding one unexpected downtime entry of a *
system.                                                                        *
*/ 
   class UnexpectedDowntime
   {
      String systemName = null;                 // Name of the system.
      GregorianCalendar downTime = null;        // The time at which downtime occurs.

      public String toString()
      {
         return "Unexpected Downtime information: "
                + "System Name = " + systemName
                + " Down Time = " + downTime.getTime();
      }
   }

      


/*The CurrentSystemSchedule constructor is the "current configuration" system         *      
availability scheduling information bean.  It has all the normal, scheduled and  *
unexpected downtime information internal classes and methods to check availability.*/
   protected CurrentSystemSchedule() // constructor
   {
      saProperties = SystemAvailabilityProperties.getInstance();
   }



/*
The "checkSystemAvailability" method checks and returns the system availability  *
for any scheduling type for the system provided in "aSystemName" at the moment   *
specified in "aDateTime".  The method searches the current system scheduling     *
information that is memory resident to this CurrentSystemSchedule bean.  No      *
scheduling information is loaded by this method.                                 */

protected StatusResponse checkSystemAvailability(String aSystemName, GregorianCalendar aDateTime)
{

      // The checks run in a fixed order: unexpected downtime, then scheduled downtime, then normal
      // uptime. The first match wins, so an unexpected downtime overrides any scheduled or normal
      // entry for the same system.
      int vectorSize = unexSch.size();  // Size of the "unexpect unavailable" schedule vector, &
                                        // size of other vectors
      if (vectorSize > 0)
      {
         UnexpectedDowntime unexEntry = new UnexpectedDowntime(); // "Unexpected Unavailable" schedule information

         for (int i = 0; i < vectorSize; i++) // This loop searches the "unexSch" vector to see if any of the entries match
                                              // "aSystemName" & we're "aftertime" of their "downTime" fields.  If so, the system is unavailable.
         {
            unexEntry = (UnexpectedDowntime) unexSch.elementAt(i);

            if (unexEntry.systemName.equals(aSystemName))
            {
               // An unexpected downtime has no end. Any moment strictly after "downTime" is
               // unavailable, and a moment equal to "downTime" does not match.
               if (aDateTime.after(unexEntry.downTime))
               {
                  StatusResponse response = new StatusResponse();
                  response.setFromSchedule(StatusResponse.UNEXPECTED_DOWNTIME);
                  response.setIsSystemAvailable(false);
                  response.setSysState(-1);
                  return response;
               }
            }
         }
      }

      vectorSize  = schExSch.size();
      if (vectorSize > 0) // There are entries in the "schExSch" vector; check for a schedule match
      {
         ScheduledDowntime schExEntry = new ScheduledDowntime();  // "Scheduled Exception" schedule information
         GregorianCalendar endOfDownTime = null;                  // The end time (date) of the schEx schedule

         for (int i = 0; i < vectorSize; i++) // This loop searches the "schExSch" vector for schedule records that match "aSystemName".
                                              // If "aSystemName" is located & "aDateTime" is between the "downTime" date & "downTime"
                                              // date + "downTimeDuration" seconds (the endOfDownTime), the system is unavailable.
         {
            schExEntry = (ScheduledDowntime) schExSch.elementAt(i);

            // Cloned so that adding the duration leaves the stored "downTime" unchanged. For
            // example, a downtime at 02:00:00 with 5400 seconds ends at 03:30:00.
            endOfDownTime = (GregorianCalendar)schExEntry.downTime.clone();
            endOfDownTime.add(Calendar.SECOND,schExEntry.downTimeDuration);

            if (schExEntry.systemName.equals(aSystemName))
            {
               // Both bounds are exclusive. A moment exactly at "downTime" or exactly at the end
               // is not counted as scheduled downtime.
               if (aDateTime.after(schExEntry.downTime) & aDateTime.before(endOfDownTime))
               {
                  StatusResponse response = new StatusResponse();
                  response.setFromSchedule(StatusResponse.SCHEDULED_DOWNTIME);
                  response.setIsSystemAvailable(false);
                  response.setSysState(-1);
                  return response;
               }
            }
         }
      }

      // The start and end times here carry the calendar date of the refresh, not of "aDateTime",
      // so the comparisons only make sense for moments on the day the lists were built.
      vectorSize  = basicSch.size();
      if (vectorSize > 0) // There are entries in the "basicSch" vector; check for a schedule match
      {
         NormalUptime basicEntry = new NormalUptime();  // "Basic" schedule information

         for (int i = 0; i < vectorSize; i++) // This loop searches the "basicSch" vector for schedule records that match "aSystemName".
                                              // If "aDateTime" is "beforetime" of "startTime", the system is not available yet.
                                              // If "aDateTime" is between "startTime" and "endTime", the system is available.
         {
            basicEntry = (NormalUptime) basicSch.elementAt(i);

            if (basicEntry.systemName.equals(aSystemName))
            {
               // Entries are scanned in database row order. When a system has several entries, the
               // first one that matches decides the result.
               if (aDateTime.before(basicEntry.startTime))
               {
                  StatusResponse response = new StatusResponse();
                  response.setFromSchedule(StatusResponse.NORMAL_UPTIME);
                  response.setIsSystemAvailable(false);
                  response.setSysState(0);
                  return response;
               }

               else if (aDateTime.after(basicEntry.startTime) & aDateTime.before(basicEntry.endTime))
               {
                  StatusResponse response = new StatusResponse();
                  response.setFromSchedule(StatusResponse.NORMAL_UPTIME);
                  response.setIsSystemAvailable(true);
                  response.setSysState(1);
                  return response;
               }

            }
         }
      }

      // This is reached when no entry names the system, when the moment falls after every matching
      // end time, or when it lands exactly on a boundary.
      StatusResponse response = new StatusResponse();
      response.setFromSchedule(StatusResponse.NORMAL_UPTIME);
      response.setIsSystemAvailable(false);
      response.setSysState(-1);

      return response;  // If we get here without returning earlier, the system isn't available.

}



/*
The closeDatabaseConnection method returns the database connection   *
"dbConn" to the connection manager.                                   */
   private void closeDatabaseConnection() throws SQLException
   {
      // This runs inside finally blocks. An SQLException thrown here replaces any exception
      // already on its way to the caller.
      try
      {
   	     DBConnMgr.getInstance(saProperties).returnConnection(dbConn);
      }
      catch(SQLException e)
      {
         SqlExceptOut.output(e);
         e.printStackTrace();
   	     throw e;
      }
   } // end of closeDatabaseConnection method



/*
The "getDayOfBuild" method returns the day of the week (numeric) that the        *
CurrentSystemSchedule bean memory resident schedule information data was last    *
built.  It returns the value of the static (internal) variable "dayOfBuild".     */
    protected int getDayOfBuild()
    {
       return dayOfBuild;
    }



/*
The "getLastScheduleFor" method reads the normal uptime records of the system        *
provided in "sysName" for the day of the week of "theDate" from the database and     *
returns a Schedule built from the latest start time and latest end time on the       *
date of "theDate".  Null is returned by this method if no normal uptime record is    *
found.  Database problems are thrown to the caller.                                  */
    protected Schedule getLastScheduleFor(String sysName, GregorianCalendar theDate) throws Exception
    {
       int keyDay = Utilities.getDayOfWeek(theDate);
       
       try
       {
          setDatabaseConnection();
          // MAX is taken on STARTTIME and ENDTIME separately, so the two can come from different
          // rows. Rows 08:00-18:00 and 13:00-17:00 give a start of 13:00 and an end of 18:00.
          String sqlStmt1 = "select SYSTEMNAME,STARTDAY,MAX(STARTTIME),MAX(ENDTIME) from "
             + dbConn.getDbaseName() + ".SA_BASICSYSSCH ";
          // Grouping by one system and one day yields at most one row, so only the first row is
          // read.
          String sqlStmt2 = "where SYSTEMNAME = ?  and  STARTDAY = " + keyDay + " ";
          String sqlStmt3 = "group by SYSTEMNAME,STARTDAY ";
          String sqlString = sqlStmt1 + sqlStmt2 + sqlStmt3;
          PreparedStatement stmt = conn.prepareStatement(sqlString);
          stmt.setString(1, sysName);
          ResultSet rs = stmt.executeQuery();
          
          if (rs.next() == false) // Cursor initialization; if the ResultSet has no records, we bail
             return null;
             
          Schedule aSch = new Schedule();
          
          // The time column is read as text in "HH:mm:ss" form: characters 0-1 are the hour, 3-4
          // the minute, and 6 onward the second. "07:30:05" gives 7, 30 and 5. A null or shorter
          // value throws.
          String timeString = rs.getString(3);
          // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based,
          // which is what the GregorianCalendar constructor expects.
          int year = theDate.get(1);
          int month = theDate.get(2);
          int day = theDate.get(5);
          int hour = new Integer(timeString.substring(0,2)).intValue();
          int minute = new Integer(timeString.substring(3,5)).intValue();
          int second = new Integer(timeString.substring(6)).intValue(); 
          GregorianCalendar tmpCal = new GregorianCalendar(year,month,day,hour,minute,second);
          
          aSch.setStartCalendar(tmpCal);
          
          timeString = rs.getString(4);
          hour = new Integer(timeString.substring(0,2)).intValue();
          minute = new Integer(timeString.substring(3,5)).intValue();
          second = new Integer(timeString.substring(6)).intValue(); 
          tmpCal = new GregorianCalendar(year,month,day,hour,minute,second);
          
          aSch.setEndCalendar(tmpCal);
          
          rs.close();
          stmt.close();
          return aSch;
       }
       catch (Exception Ex)
       {
          throw Ex;
       }
       finally
       {
          // The connection goes back to the manager whether the query returned a row, returned
          // none, or threw.
          closeDatabaseConnection();
       }
    }        



/*
The refreshCurrentSystemSchedule method reloads the normal uptime, scheduled   *
downtime and unexpected downtime vectors (basicSch, schExSch & unexSch) from   *
the database.  It returns "true" on success; any exception is thrown to the    *
caller.                                                                         */
    protected boolean refreshCurrentSystemSchedule(GregorianCalendar aDateTime) throws Exception
    {

       // This never returns false; a failed load shows up only as an exception.
       try
       {
          saveSQLDataToVectors(aDateTime);
          return true;
       }
       
       catch (Exception Ex) // Re-throw the exception for the caller to deal with.
       {
          throw Ex;
       }


    }



/*
Private "saveSQLDataToVectors" method for SystemAvailability CurrentSystemSchedule bean.*/
    private void saveSQLDataToVectors(GregorianCalendar aDateTime) throws Exception
    {

       String sqlStatement = null;                              // The SQL statement to access the database tables

       int numDayOfWeek = Utilities.getDayOfWeek(aDateTime);              
       
       // Announce the scheduling refresh procedure on standard output
       System.out.println("Current System Schedule refresh occurred on day "
          + numDayOfWeek + " ("
          + aDateTime.getTime() + ")");

       // Fill the "basicSch" vector with normal (daily) uptime scheduling information from
       // the database, unless some SQL or DB problem occurred
       try
       {
          NormalUptime normalUptime = null; // A "Basic" schedule information bean. required
                                            // to hold & add to the "basicSch" vector.

          basicSch = new Vector();

          // One connection serves all three queries. It is returned in the catch blocks of the
          // first two loads or in the final finally block.
          setDatabaseConnection();  // Open a connection to the database
       
          sqlStatement = "Select SYSTEMNAME, STARTDAY, STARTTIME, ENDTIME from "
             + dbConn.getDbaseName()
             + ".SA_BASICSYSSCH where STARTDAY = "
             + numDayOfWeek;

          Statement stmt = conn.createStatement();
          ResultSet rs = stmt.executeQuery(sqlStatement);
          int hour = 0;
          int minute = 0;
          int second = 0;
          String timeString = null;

          while (rs.next())
          {
             normalUptime = new NormalUptime();  // A "Basic" schedule information bean. required
                                                 // to hold & add to the "basicSch" vector.

             normalUptime.systemName = rs.getString(1);
             normalUptime.dayOfTheWeek = new Integer(rs.getString(2)).intValue();
             
             timeString = rs.getString(3);
             hour = new Integer(timeString.substring(0,2)).intValue();
             minute = new Integer(timeString.substring(3,5)).intValue();
             second = new Integer(timeString.substring(6)).intValue();
             // A new GregorianCalendar holds the current date and time. Only hour, minute and
             // second are replaced, so the date and milliseconds stay from the moment of loading.
             normalUptime.startTime = new GregorianCalendar();
             normalUptime.startTime.set(Calendar.HOUR_OF_DAY,hour);
             normalUptime.startTime.set(Calendar.MINUTE,minute);
             normalUptime.startTime.set(Calendar.SECOND,second);

             timeString = rs.getString(4);
             hour = new Integer(timeString.substring(0,2)).intValue();
             minute = new Integer(timeString.substring(3,5)).intValue();
             second = new Integer(timeString.substring(6)).intValue();
             normalUptime.endTime = new GregorianCalendar();
             normalUptime.endTime.set(Calendar.HOUR_OF_DAY,hour);
             normalUptime.endTime.set(Calendar.MINUTE,minute);
             normalUptime.endTime.set(Calendar.SECOND,second);

             basicSch.addElement(normalUptime);
          }

          rs.close();
          stmt.close();
       } // End of try block

       catch (Exception Ex) // Catch any SQL or DB problem
       {
          // The connection must be returned here because the rethrow skips the later loads and
          // their finally block.
          closeDatabaseConnection();
          throw Ex; // Re-throw the SQL exception to the caller
       }

       finally // Finally, print the contents of the "basicSch" vector on standard output
       {
          // This runs on success and failure alike, printing whatever rows were loaded before any
          // error.
          int vectorSize = basicSch.size();

          for (int i = 0; i < vectorSize; i++)
          {
            System.out.println(basicSch.elementAt(i).toString());
          }
       }


       // Fill the "schExSch" vector with scheduled downtime scheduling information from
       // the database, unless some SQL or DB problem occurred
       // Schedule entries will include those downtimes from the start of the day of
       // "aDateTime" up to the start of the following day.

       String lbYear = Integer.toString((aDateTime.get(Calendar.YEAR)));
       // MONTH is zero-based, so 1 is added, and single digits get a leading zero: month index 2
       // gives "03" and day 5 gives "05".
       String lbMonth = Integer.toString((aDateTime.get(Calendar.MONTH)+1));
       if (lbMonth.length() == 1)
       {
          lbMonth = "0" + lbMonth;
       }
       String lbDay = Integer.toString((aDateTime.get(Calendar.DAY_OF_MONTH)));
       if (lbDay.length() == 1)
       {
          lbDay = "0" + lbDay;
       }
       aDateTime = (GregorianCalendar) aDateTime.clone(); // the caller's calendar stays as it is
       // Adding a day rolls over month and year. Day 31 of month 12 becomes day 1 of month 1 of
       // the next year.
       aDateTime.add(Calendar.DAY_OF_MONTH,1);
       String ubYear = Integer.toString((aDateTime.get(Calendar.YEAR)));
       String ubMonth = Integer.toString((aDateTime.get(Calendar.MONTH)+1));
       if (ubMonth.length() == 1)
       {
         ubMonth = "0" + ubMonth;
       }
       String ubDay = Integer.toString((aDateTime.get(Calendar.DAY_OF_MONTH)));
       if (ubDay.length() == 1)
       {
          ubDay = "0" + ubDay;
       }
       
       // A JDBC tag containing "oracle" gets the bounds as to_date text; any other tag binds them
       // as parameters. Both select from midnight of the day up to, but not including, midnight of
       // the next day.
       if (dbConn.getJdbcTag().indexOf("oracle") == -1)
       {
          sqlStatement = "Select SYSTEMNAME, DOWNTIME, UPIN from "
               + dbConn.getDbaseName()
               + ".SA_SCHEXCEPTSCH where DOWNTIME >= ? "
               + "and DOWNTIME < ? ";
       }
       else
       {
          sqlStatement = "Select SYSTEMNAME, DOWNTIME, UPIN from "
               + dbConn.getDbaseName()
               + ".SA_SCHEXCEPTSCH where DOWNTIME >= "
               + "to_date('"+lbYear+lbMonth+lbDay+"000000', 'yyyymmddhh24miss') "
               + "and DOWNTIME < "
               + "to_date('"+ubYear+ubMonth+ubDay+"000000', 'yyyymmddhh24miss') ";
       }

       try
       {
          ScheduledDowntime schExInfo = null;  // New "Scheduled Exception" schedule information bean.
          schExSch = new Vector();

          ResultSet rs = null;
          PreparedStatement pstmt = null;
          Statement stmt = null;
          if (dbConn.getJdbcTag().indexOf("oracle") == -1)
          {
             pstmt = conn.prepareStatement(sqlStatement);
             // This Timestamp constructor takes the year minus 1900 and a zero-based month, so the
             // padded strings are turned back: month "03" becomes 2.
             pstmt.setTimestamp(1, new Timestamp(Integer.parseInt(lbYear) - 1900, Integer.parseInt(lbMonth) - 1, Integer.parseInt(lbDay), 0, 0, 0, 0));
             pstmt.setTimestamp(2, new Timestamp(Integer.parseInt(ubYear) - 1900, Integer.parseInt(ubMonth) - 1, Integer.parseInt(ubDay), 0, 0, 0, 0));
             rs = pstmt.executeQuery();
          }
          else
          {
             stmt = conn.createStatement();
             rs = stmt.executeQuery(sqlStatement);
          }
          while(rs.next())
          {
             schExInfo = new ScheduledDowntime();  // New "Scheduled Exception" schedule information bean. from
                                                   // declaration above

             schExInfo.systemName = rs.getString(1);
             schExInfo.downTime = Utilities.stringToGregorianCalendar(rs.getString(2));
             // The third column is parsed as the downtime length in seconds. A null or non-numeric
             // value throws NumberFormatException.
             schExInfo.downTimeDuration = new Integer(rs.getString(3)).intValue();
             schExSch.addElement(schExInfo);
          }

          rs.close();

          if (stmt != null)
          {
            stmt.close();
          }

          if (pstmt != null)
          {
            pstmt.close();
          }

       }  // End of try block

       catch (Exception Ex) // Re-throw the exception for the caller to deal with.
       {
          // The connection is returned here because the rethrow skips the unexpected-downtime
          // load, whose finally block would otherwise return it.
          closeDatabaseConnection();
          throw Ex;
       }

       finally // Finally, print the contents of the "schExSch" vector on standard output
       {
          int vectorSize = schExSch.size();
          for (int i = 0; i < vectorSize; i++)
          {
            System.out.println(schExSch.elementAt(i).toString());
          }
       }

       // Fill the "unexSch" vector with unexpected downtime scheduling information from
       // the database, unless some SQL or DB problem occurred
       if (dbConn.getJdbcTag().indexOf("oracle") == -1)
       {
          sqlStatement = "Select SYSTEMNAME, DOWNTIME from "
             + dbConn.getDbaseName()
             + ".SA_UNEXPECTSYSSCH where DOWNTIME >= ? "
             + "and DOWNTIME < ? ";
       }
       else
       {
          sqlStatement = "Select SYSTEMNAME, DOWNTIME from "
             + dbConn.getDbaseName()
             + ".SA_UNEXPECTSYSSCH where DOWNTIME >= "
             + "to_date('"+lbYear+lbMonth+lbDay+"000000', 'yyyymmddhh24miss') "
             + "and DOWNTIME < "
             + "to_date('"+ubYear+ubMonth+ubDay+"000000', 'yyyymmddhh24miss') ";
       }

       try
       {
          UnexpectedDowntime unexInfo = null;  // New "Unexpected Down" schedule information bean.
          unexSch = new Vector();

          ResultSet rs = null;
          PreparedStatement pstmt = null;
          Statement stmt = null;
          if (dbConn.getJdbcTag().indexOf("oracle") == -1)
          {
             pstmt = conn.prepareStatement(sqlStatement);
             pstmt.setTimestamp(1, new Timestamp(Integer.parseInt(lbYear) - 1900, Integer.parseInt(lbMonth) - 1, Integer.parseInt(lbDay), 0, 0, 0, 0));
             pstmt.setTimestamp(2, new Timestamp(Integer.parseInt(ubYear) - 1900, Integer.parseInt(ubMonth) - 1, Integer.parseInt(ubDay), 0, 0, 0, 0));
             rs = pstmt.executeQuery();
          }
          else
          {
             stmt = conn.createStatement();
             rs = stmt.executeQuery(sqlStatement);
          }
          while(rs.next())   // Retrieve every record to the end of the result set
          {
              unexInfo = new UnexpectedDowntime();  // New "Unexpected Down" schedule information bean. from
                                                    // declaration above

              unexInfo.systemName = rs.getString(1);
              unexInfo.downTime = Utilities.stringToGregorianCalendar(rs.getString(2));
              unexSch.addElement(unexInfo);
          }

          rs.close();

          if (stmt != null)
          {
            stmt.close();
          }

          if (pstmt != null)
          {
            pstmt.close();
          }

       } // End of try block

       catch (Exception Ex) // Re-throw the exception for the caller to deal with.
       {
          // No close here, since the finally block below returns the connection on both paths.
          throw Ex;
       }

       finally // Finally, release the connection and print the contents of the "unexSch" vector on standard output
       {
          closeDatabaseConnection();
          int vectorSize = unexSch.size();
          for (int i = 0; i < vectorSize; i++)
          {
            System.out.println(unexSch.elementAt(i).toString());
          }

       }

       // Here we put the day of the build into the static
       // variable called "dayOfBuild"
       dayOfBuild = numDayOfWeek;

    } // end of private "saveSQLDataToVectors" method
 


/*
Private method to open a database connection                          */
    private void setDatabaseConnection() throws Exception
    {
       try
       {
          // The connection is kept in fields. Each call overwrites them, and
          // closeDatabaseConnection returns whichever "dbConn" was set last.
          dbConn = DBConnMgr.getInstance(saProperties).getNextAvailConn();
          conn   = dbConn.getConnection();
          if(conn == null)
             throw new SQLException("Connection not available from DBConnection");
       }
       catch (Exception Ex)
       {
          throw Ex;
       }
    } 



}  // End of CurrentSystemSchedule class
