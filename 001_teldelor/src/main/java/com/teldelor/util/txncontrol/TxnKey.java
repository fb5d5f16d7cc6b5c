package com.teldelor.util.txncontrol;

/**
 * TxnKey defines key that uniquely identifies transaction. At present uses txnId of TxnContext.
 *
 */

public abstract class TxnKey {
  /**
   * Keys are used for lookups, so changing the id after storing a key changes its hash.
   */
  private String txnId;

  public TxnKey(String txnId) {
    setTxnId(txnId);
  }

  /**
   * Any TxnKey subclass with the same id compares equal; the concrete class is ignored.
   */
  public boolean equals (Object obj) {
    // return true, if obj refers to the same instance
    if (this == obj) return true;

    // obj does not refer to the same instance
    // let it be considered unequal when it is not a suitable subclass
    if ( (obj == null) || !(obj instanceof TxnKey))
      return false;

    // obj refers to an instance of the same type
    TxnKey anotherKey = (TxnKey) obj;
    String anotherTxnId = anotherKey.getTxnId();
    // A key with a null id throws NullPointerException here and in hashCode.
    if (getTxnId().equals(anotherTxnId)) return true;

    return false;
  }

  public String getTxnId() {
    return txnId;
  }

  public int hashCode () {
    return getTxnId().hashCode();
  }

  public void setTxnId (String newValue) {
    txnId = newValue;
  }

  /** Answer a description of the form "Transaction Id:TXN_ID_VALUE, " */
  public String toString () {
    // For id ABC the result is "Transaction Id:ABC, ".
    final String TXN_PREFIX = "Transaction Id:";
    StringBuffer buffer = new StringBuffer ();
    buffer.append (TXN_PREFIX);
    buffer.append (getTxnId());
    buffer.append (", ");
    return buffer.toString();
  }
}
