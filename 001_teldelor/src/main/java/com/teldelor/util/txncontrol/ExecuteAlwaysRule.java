/*
 * Execution rule whose apply answers true for every key and table.
 */
package com.teldelor.util.txncontrol;

public class ExecuteAlwaysRule extends TxnExecutionRule {

  public ExecuteAlwaysRule () {
    super ();
    
  }

  public boolean apply(TxnKey key, TxnExecutionTable table) {
    boolean result = true;
    return result;
  }
}
