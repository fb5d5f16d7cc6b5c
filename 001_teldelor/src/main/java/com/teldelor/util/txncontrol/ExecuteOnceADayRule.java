package com.teldelor.util.txncontrol;

import com.teldelor.util.log.LogTime;

import java.util.Calendar;

/**
 * Allows a first run, then at most one run per calendar day.
 */
public class ExecuteOnceADayRule extends ExecuteOnceRule {

  public ExecuteOnceADayRule () {
    super();

  }

  public boolean apply(TxnKey key, TxnExecutionTable table) {

    if (super.apply(key, table)) {
      //The transaction has not been executed before, apply it

      return true;

    } else {
      //The transaction has been executed before, check whether
      //the current date differs from the execution date

      LogTime currentTime = new LogTime();
      // Both calendars use the default time zone and locale, so the day boundary follows the
      // server clock.
      Calendar currentDate = Calendar.getInstance();
      Calendar executionDate = Calendar.getInstance();
      currentDate.setTime(currentTime.getTimestamp());
      executionDate.setTime(table.getExecutionTime(key).getTimestamp());

      // Year and day of year must both match; comparing only the day would block a run exactly one
      // year later. An execution at 23:59 followed by a request at 00:01 counts as a new day.
      if (currentDate.get(Calendar.YEAR) == executionDate.get(Calendar.YEAR)
          && currentDate.get(Calendar.DAY_OF_YEAR) == executionDate.get(Calendar.DAY_OF_YEAR))  {
        return false;
      } else {
        return true;
      }
    }

  }
}
