package com.teldelor.util.systemavailability;

import com.teldelor.util.log.LogInserter;
import com.teldelor.util.log.LogItem;
import com.teldelor.util.log.LogItemError;
import com.teldelor.util.web.session.TransactionContext;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * The order of DAY_OF_THE_WEEK matches Calendar.SUNDAY (1) through Calendar.SATURDAY (7), so index
 * i stands for day value i + 1.
 */
class Utilities {
   /**
    * This contain all the constants used to store the system availability time information.
    */
   public static final String[] DAY_OF_THE_WEEK = new String[] {
      "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"
   };
   
   /**
    * This method convert the int into String.  
    * If below 10, add "0" in front.
    */
   protected static String get2CharString(int value) {
      String str = Integer.toString(value);
      // Only values below 10 get a leading "0", so 7 becomes "07" and 12 stays "12".
      if (value < 10) {
         str = "0" + str;
      }
      return str;
   }
   
   /**
    * This method get the day of week based on a Calendar.
    */
   protected static int getDayOfWeek(GregorianCalendar aCal) {
      int rDay = aCal.get(Calendar.DAY_OF_WEEK);
      // DAY_OF_WEEK is normally 1 to 7. The fallback matches the first three characters of
      // Date.toString() against DAY_OF_THE_WEEK, so "Wed" at index 3 gives 4. If nothing matches,
      // 0 is returned.
      if (rDay == 0) {
         String tmp = aCal.getTime().toString();
         // get the first 3 characters
         tmp = tmp.substring(0, 3);
         for (int i = 0; i < DAY_OF_THE_WEEK.length; i++) {
            if (tmp.equals(DAY_OF_THE_WEEK[i])) {
               rDay = i + 1;
            }
         }
      }
      return rDay;
   }
   
   /**
    * This method convert String to GregorianCalendar.
    * 
    * Parameter:
    *    dateTimeStr - "yyyy-MM-dd HH:mm:ss" or "yyyyMMddHHmmss"
    */
   protected static GregorianCalendar stringToGregorianCalendar(String dateTimeStr) {
      try {
         int year = 0;
         int month = 0;
         int date = 0;
         int hour = 0;
         int minute = 0;
         int second = 0;
         // The format is chosen only by whether a dash is present. In the compact form the seconds
         // run from index 12 to the end of the string. The dashed form reads fixed offsets and
         // does not check the separators.
         if (dateTimeStr.indexOf("-") == -1) {
            year = new Integer(dateTimeStr.substring(0, 4)).intValue();
            // month, need to minus 1 (January is 0)
            month = new Integer(dateTimeStr.substring(4, 6)).intValue() -1;
            date = new Integer(dateTimeStr.substring(6, 8)).intValue();
            hour = new Integer(dateTimeStr.substring(8, 10)).intValue();
            minute = new Integer(dateTimeStr.substring(10, 12)).intValue();
            second = new Integer(dateTimeStr.substring(12)).intValue();
         } else {
            year = new Integer(dateTimeStr.substring(0, 4)).intValue();
            // month, need to minus 1 (January is 0)
            month = new Integer(dateTimeStr.substring(5, 7)).intValue() - 1;
            date = new Integer(dateTimeStr.substring(8, 10)).intValue();
            hour = new Integer(dateTimeStr.substring(11, 13)).intValue();
            minute = new Integer(dateTimeStr.substring(14, 16)).intValue();
            second = new Integer(dateTimeStr.substring(17, 19)).intValue();
         }
         // GregorianCalendar is lenient by default, so out-of-range fields roll over instead of
         // failing. Month 12 (input "13") becomes January of the next year. The default time zone
         // is used.
         GregorianCalendar cal = new GregorianCalendar(year, month, date, hour, minute, second);
         return cal;
      } catch (Exception e) {
         writeSALogRecord("stringToGregorianCalendar", "Utilities", e.toString());
         return null;
      }
   }
   
   /**
    * Static method to add an item to database
    */
   protected static synchronized void writeSALogRecord(String methodName, String className, String exceptionToString) {
      if (methodName == null)
         methodName = "UnknownSystemAvailabilityMethod";

      if (className == null)
         className = "UnknownSystemAvailabilityClass";

      if (exceptionToString == null)
         exceptionToString = "Unknown SystemAvailability exception";

      // Null arguments are replaced by placeholders above, so the log record always carries text.
      LogItem logItem = new LogItemError(new TransactionContext(null, 0L, null, "SystemAvailability"), "Exception", className, methodName, exceptionToString, null);

      LogInserter.getInstance().addItem(logItem);
   }
   
}
