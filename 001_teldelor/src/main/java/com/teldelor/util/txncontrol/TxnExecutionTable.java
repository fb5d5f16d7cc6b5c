package com.teldelor.util.txncontrol;

import com.teldelor.util.log.LogTime;

/**
 * TxnExecutionTable represents database of records of transactions already executed
 *
 */

public interface TxnExecutionTable {

  /**
   * Rules that allow a re-run read this for a key that is already executed.
   */
  LogTime getExecutionTime (TxnKey key);

  boolean isExecuted (TxnKey key);

  /**
   * Once a key is recorded, later queries on it should report it as executed.
   */
  void setExecuted (TxnKey key);

}
