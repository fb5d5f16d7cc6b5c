/*
 * Base for execution rules. Each rule holds the transaction ids it governs, and subclasses
 * implement apply to decide from the key and the execution table whether that transaction may run.
 */
package com.teldelor.util.txncontrol;

import java.util.Vector;

/**
 * TxnExecutionRule controls whether a transaction can be executed or not.
 *
 */

public abstract class TxnExecutionRule {

  protected Vector registeredTxnIds = new Vector();

  public TxnExecutionRule() {
  }

  public abstract boolean apply(TxnKey key, TxnExecutionTable table);

  public int getRegisteredTxnIdCount() {
    return registeredTxnIds.size();
  }

  public boolean isTxnIdRegistered(String txnId) {
    // Matching uses String equals through Vector.contains. registerTxnId accepts duplicates, and
    // they do not change the answer.
    if (registeredTxnIds.contains(txnId)) {
      return true;
    } else {
      return false;
    }
  }

  public void registerTxnId(String txnId) {
    registeredTxnIds.addElement(txnId);
  }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("[" + this.getClass().getName() + "(txnIds=");
    if (getRegisteredTxnIdCount() == 0) {
      sb.append("{}");
    } else {
      sb.append(registeredTxnIds);
    }

    sb.append(")]\n");

    return sb.toString();
  }

}
