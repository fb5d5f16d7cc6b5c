package com.teldelor.util.txncontrol;

/**
 * TxnContext represents object capable of responding to requests to execute them.
 * Therefore the object itself may determine whether it needs to be executed at all.
 *
 */

public interface TxnContext {


  /**
   * The object that the key factory may use to build a key.
   */
  Object getContext();

  /**
   * Rules are matched against this id.
   */
  String getId();

  void setContext(Object newValue);

  void setId(String newValue);

}
