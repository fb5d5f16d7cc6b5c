/*
 * Execution rule that allows a transaction only while the table reports its key as not yet
 * executed.
 */
package com.teldelor.util.txncontrol;

public class ExecuteOnceRule extends TxnExecutionRule {

  public ExecuteOnceRule () {
    super ();

  }

  public boolean apply(TxnKey key, TxnExecutionTable table) {
    boolean result;

    if (table.isExecuted(key)) {
      result = false;
    } else {
      result = true;
    }
    return result;
  }
}
