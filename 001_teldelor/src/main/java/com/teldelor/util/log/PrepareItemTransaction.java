/*
 * Builds the parameterized INSERT for the TRANSACTION table, binds one transaction log item to it,
 * and records the table's column widths so string values can be cut down later. The column list
 * and the widths are static and shared by all instances; the widths are read from database
 * metadata once per class. setStmtObjects checks the item, caches its strings in instance fields
 * and binds parameters 1 to 10, with the last three bound as SQL NULL when absent. truncateData
 * rebinds the string parameters from those cached fields, so it must follow setStmtObjects for the
 * same item.
 */
package com.teldelor.util.log;

import com.teldelor.util.dbmgr.SqlExceptOut;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class PrepareItemTransaction extends PrepareItem {
  private final static String TRANSACTION_TABLE = "TRANSACTION";
  protected final static int TRANSACTION_TABLE_ARRAY_SIZE = 10;
  /**
   * Position i here is parameter i+1 in the INSERT and slot i in prepTransactionColumnSize, so
   * TRANSACTION_NAME at index 6 is parameter 7 and its width is prepTransactionColumnSize[6].
   */
  private final static String [] transactionColArray =
    {"TS_DATE", "TS_MILLISEC", "USER_IDENTITY", 
    "SESSION_ID", "APPLICATION_NAME", "TRANSACTION_ID",
    "TRANSACTION_NAME", "TRANSACTION_RESULT", "TRANSACTION_DATA",
    "LOGGING_POINT"};
  private static int [] prepTransactionColumnSize = 
    new int[TRANSACTION_TABLE_ARRAY_SIZE];
  /**
   * Set only after all ten lookups finish without an SQLException; until then each getColumnSize
   * call queries the metadata again.
   */
  private static boolean haveTransactionColSize = false;

  private static String transactionColumns = null;

  private LogItemTransaction logItemTrans = null;
  private String userIdentity = null;
  private String sessionId = null;
  private String appName = null;
  private String transName = null;
  private String transResult = null;
  private String transData = null;
  private String loggingPoint = null;

  PrepareItemTransaction() {
  }


  protected synchronized void getColumnSize(DatabaseMetaData dmd, String schema) {
    if (haveTransactionColSize) {
      return;
    }

    try {
      ResultSet rs;
      // A column with no metadata row keeps width 0. schema must be non-null, since toUpperCase is
      // called on it.
      for (int cnt = 0; cnt < TRANSACTION_TABLE_ARRAY_SIZE; cnt++) {
        rs = dmd.getColumns(catalog, schema.toUpperCase(), TRANSACTION_TABLE,
                            transactionColArray[cnt]);
        if (rs.next()) {
          prepTransactionColumnSize[cnt] = rs.getInt("COLUMN_SIZE");
          rs.close();
        }
      }
      haveTransactionColSize = true;
    }
    catch (SQLException sqlExcept) {
      System.out.println("PrepareItemTransaction.getColumnSize:");
      SqlExceptOut.output(sqlExcept);
    }
  }


  /**
   * Builds the column list once, e.g. "(TS_DATE,TS_MILLISEC,...,LOGGING_POINT)", with commas only
   * between names.
   */
  private static synchronized void makeColumnStmt() {
    if (transactionColumns == null) {
      transactionColumns = "(";
      for (int i = 0; i < TRANSACTION_TABLE_ARRAY_SIZE; i++) {
        transactionColumns = transactionColumns + transactionColArray[i];
        if (i < TRANSACTION_TABLE_ARRAY_SIZE - 1) {  
          transactionColumns = transactionColumns + ",";
        }
      }
      transactionColumns = transactionColumns + ")";
    }
  }


  protected void makePrepStmt(String dbaseName)
    throws NullPointerException {
      // Runs before the null check, so the shared column list is built even when this call throws.
      makeColumnStmt();

      if (dbaseName == null) {
        throw new NullPointerException(
          "PrepareItemTransaction.makePrepStmt: null dbaseName is passed.");
      }

      // With dbaseName "LOGDB" this gives "INSERT INTO LOGDB.TRANSACTION
      // (TS_DATE,...,LOGGING_POINT) VALUES" and ten placeholders, with a space before the column
      // list.
      prepString =  "INSERT INTO "
        + dbaseName + "."
        + TRANSACTION_TABLE + " " + transactionColumns
	+ " VALUES (?,?,?,?,?,?,?,?,?,?)";
  }

  protected void setStmtNullableObjects()
    throws SQLException {
      // Cached so truncateData knows which of parameters 8 to 10 hold SQL NULL; a missing result
      // is bound as a CHAR NULL, the other two as VARCHAR NULL.
      transResult = logItemTrans.getTransResult();
      transData = logItemTrans.getTransData();
      loggingPoint = logItemTrans.getLoggingPoint();
      if (transResult == null) {
        prepStmt.setNull(8, Types.CHAR);
      }
      else {
        prepStmt.setObject(8, transResult);
      }
      if (transData == null) {
        prepStmt.setNull(9, Types.VARCHAR);
      }
      else {
        prepStmt.setObject(9, transData);
      }
      if (logItemTrans.getLoggingPoint() == null) {
        prepStmt.setNull(10, Types.VARCHAR);
      }
      else {
        prepStmt.setObject(10, loggingPoint);
      }
  }


  public void setStmtObjects(LogItem logItem)
    throws SQLException, NullPointerException, PrepItemException {

    // Validation comes first so the cast below cannot fail with a ClassCastException.
    validateItem(logItem);
    logItemTrans = (LogItemTransaction) logItem;
    // The item's transaction context must be non-null, since these values and the transaction id
    // are all read through it.
    userIdentity = logItemTrans.getTransactionContext().getUserIdentity();
    sessionId = logItemTrans.getTransactionContext().getSessionId();
    appName = logItemTrans.getTransactionContext().getAppName();
    transName = logItemTrans.getTransName();
    try {
     // Clears values left from the previous item bound through the same statement.
     prepStmt.clearParameters();
     prepStmt.setTimestamp(1, logItemTrans.getLogTime().getTimestamp());
     prepStmt.setInt(2, logItemTrans.getLogTime().getMillisOfTime());
     prepStmt.setObject(3, userIdentity);
     prepStmt.setObject(4, sessionId);
     prepStmt.setObject(5, appName);
     // The transaction id is bound as a long and not cached, so truncateData never rebinds it.
     prepStmt.setLong(6, logItemTrans.getTransactionContext().getTransactionId());
     prepStmt.setObject(7, transName);
     setStmtNullableObjects();
    }
    catch (SQLException sqlExcept) {
      System.out.println("PrepareItemTransaction.setStmtObjects:" 
                         + logItemTrans.toAsciiString());
      SqlExceptOut.output(sqlExcept);
      throw sqlExcept;
    }
  }


  /**
   * Rebinds parameters 3, 4, 5 and 7, and 8 to 10 when present, with values passed through
   * trimColumn and the matching width; parameters 1, 2 and 6 are left as bound. Any SQLException
   * is printed and not rethrown.
   */
  protected void truncateData() {
    try {
      prepStmt.setObject(3, trimColumn(userIdentity, 
                         prepTransactionColumnSize[2]));
      prepStmt.setObject(4, trimColumn(sessionId, 
                         prepTransactionColumnSize[3]));
      prepStmt.setObject(5, trimColumn(appName, 
                         prepTransactionColumnSize[4]));
      prepStmt.setObject(7, trimColumn(transName, 
                         prepTransactionColumnSize[6]));
      // A null value keeps the NULL binding made by setStmtNullableObjects.
      if (transResult != null) {
        prepStmt.setObject(8, trimColumn(transResult, 
                         prepTransactionColumnSize[7]));
      }
      if (transData != null) {
        prepStmt.setObject(9, trimColumn(transData, 
                         prepTransactionColumnSize[8]));
      }
      if (loggingPoint != null) {
        prepStmt.setObject(10, trimColumn(loggingPoint, 
                         prepTransactionColumnSize[9]));
      }
    }
    catch (SQLException sqlExcept) {
      System.out.println("PrepareItemTransaction.truncateData:" 
                          + logItemTrans.toAsciiString());
      SqlExceptOut.output(sqlExcept);
    }
  }


  protected void validateItem(LogItem logItem)
    throws PrepItemException, NullPointerException {
      if (logItem == null) {
        throw new NullPointerException(
          "PrepareItemTransaction.validateItem: null logItem is passed.");
      }
      if (!(logItem instanceof LogItemTransaction)) {
        throw new PrepItemException(
          "PrepareItemTransaction.validateItem:"
          + " The logItem is not of LogItemTransaction type.");
      }
  }

}
