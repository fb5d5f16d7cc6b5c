package com.teldelor.util.txncontrol;

import com.teldelor.util.log.LogTime;

/**
 * Allows a first run, then again once the recorded execution is older than expiryInSeconds.
 */
public class ExecuteOnExpiryRule extends ExecuteOnceRule {
  /**
   * Defaults to 0, so any positive time difference already allows a re-run.
   */
  private long expiryInSeconds = 0;


  public ExecuteOnExpiryRule() {
    super();

  }

  public boolean apply(TxnKey key, TxnExecutionTable table) {

    if (super.apply(key, table)) {
      //the transaction has not been executed, apply it

      return true;

    } else {
      //the transaction has been executed, determine whether
      //the current execution date is past the expiry date
      LogTime currentTime = new LogTime();

      // Strictly greater: a difference equal to expiryInSeconds still refuses.
      if (currentTime.getTimeDiffInSec(table.getExecutionTime(key)) > getExpiryInSeconds())
      {return true;
      } else {
        return false;
      }
    }

  }

  public long getExpiryInSeconds() {
    return expiryInSeconds;
  }

  public void setExpiryInSeconds(long newValue) {
    expiryInSeconds = newValue;
  }

}
