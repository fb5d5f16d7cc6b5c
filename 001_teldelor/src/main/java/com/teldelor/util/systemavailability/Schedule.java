package com.teldelor.util.systemavailability;

import java.io.Serializable;
import java.util.GregorianCalendar;

/*The Schedule class is the container of the value of the start and   *
end calendar times of the session during which a system is          *
available.                                                          */
public class Schedule implements Serializable
{
   /**
    * Both values are full date-times. getLastScheduleFor places them on the date that was asked
    * for.
    */
   private GregorianCalendar startCalendar;   // The date-time at which system availability begins
   private GregorianCalendar endCalendar; // The date-time at which the system availability ends



/*Method getEndCalendar() Returns the end time of the session during which *
the system is available.                                                   */
   public GregorianCalendar getEndCalendar()
   {
      // The stored calendar itself is returned, so changes made by the caller show up in this
      // Schedule.
      return endCalendar;
   }




/*Method getStartCalendar() Returns the start time of the session during    *     
which the system is available.                                             */
   public GregorianCalendar getStartCalendar()
   {
      return startCalendar;
   }




/*Method setEndCalendar(...)  The "set" method for "endCalendar".          */ 
   protected void setEndCalendar(GregorianCalendar aCal)
   {
      this.endCalendar = aCal;
   }



/*Method setStartCalendar(...)  The "set" method for "startCalendar".      */ 
   protected void setStartCalendar(GregorianCalendar aCal)
   {
      this.startCalendar = aCal;
   }



/*Forms a string of the startCalendar and endCalendar; null if either is missing.   */
    public String toString()
    {
       // Returns null rather than a partial string when either end is missing.
       if (startCalendar == null || endCalendar == null)
       {
          return null;
       }
       else
       {
       // The two calendar strings are joined with no separator.
       return startCalendar.toString() + endCalendar.toString();
       }

    }


} // End of Schedule class
