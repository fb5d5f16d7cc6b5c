/*
 * Decides whether a transaction context should run by asking the registered rules, and records
 * runs in a table that the caller supplies. Subclasses supply the key factory. requiresExecution
 * and setExecuted both build the key from the context through that factory, so both address the
 * same table entry.
 */
package com.teldelor.util.txncontrol;

import java.util.Enumeration;
import java.util.Vector;

public abstract class TxnExecutionManager {
  public Vector registeredRules = new Vector();

  public TxnExecutionManager() {
  }

  public abstract TxnKeyFactory getKeyFactory();

  public int getRegisteredRuleCount() {
    return registeredRules.size();
  }

  public Vector getRegisteredRules() {
    // Returns a shallow copy, so callers can reorder or drop entries without touching the
    // registered list; the rule objects themselves are shared.
    return (Vector) registeredRules.clone();
  }

  public void registerRule(TxnExecutionRule rule) {
    registeredRules.addElement(rule);
  }

  public boolean requiresExecution(TxnContext context, TxnExecutionTable table) {
    boolean result = true;

    // Without a context or a table no check is possible, so execution is allowed by default.
    if ((context == null) || (table == null)) {
      return true;
    }

    TxnKey key = getKeyFactory().getKeyFor(context);

    for (Enumeration enumeration = registeredRules.elements();
         enumeration.hasMoreElements();)  {

      TxnExecutionRule rule = (TxnExecutionRule)enumeration.nextElement();

      // Only rules registered for this context's id take part, and the first one that allows
      // execution decides. Example: rules A and B are both registered for the id, A denies and B
      // allows, so the result is true. If no rule is registered for the id, the result stays true.
      if (rule.isTxnIdRegistered(context.getId())) {
        if (rule.apply(key,table)) {
          return true;
          // return is correct because we do not need to evaluate other rules
        } else {
          result = false;
        }
      }
    }

    return result;
  }

  public void setExecuted(TxnContext context, TxnExecutionTable table) {
    if ((context == null) || (table == null)) {
      return;
    }

    TxnKey key = getKeyFactory().getKeyFor(context);

    table.setExecuted(key);

  }

  public String toString() {
    StringBuffer sb = new StringBuffer();

    sb.append("[(registeredRules=");
    if (getRegisteredRuleCount() == 0) {
      sb.append("{}");
    } else {
      sb.append(registeredRules);
    }

    sb.append(")]");
    return sb.toString();
  }
}
