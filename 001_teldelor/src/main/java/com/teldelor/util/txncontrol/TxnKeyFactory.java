package com.teldelor.util.txncontrol;

/**
 * TxnKeyFactory creates the keys for transaction contexts.
 *
 */

public interface TxnKeyFactory {

  /**
   * Keys for contexts with the same transaction should compare equal so that table lookups find
   * earlier runs.
   */
  TxnKey getKeyFor (TxnContext context);

}
