/*
 * Builds the parameterized INSERT for the TRACE table, binds one trace log item to it, and records
 * the table's column widths so string values can be cut down later. makePrepStmt forms prepString
 * from a column list shared by all instances. getColumnSize fills the per-column widths from
 * database metadata once per class. setStmtObjects checks the item, caches its strings in instance
 * fields and binds parameters 1 to 9. truncateData then rebinds the string parameters from those
 * cached fields, so it only makes sense after setStmtObjects has run for the same item.
 */
package com.teldelor.util.log;

import com.teldelor.util.dbmgr.SqlExceptOut;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class PrepareItemTrace extends PrepareItem {
  private final static String TRACE_TABLE = "TRACE";
  protected final static int TRACE_TABLE_ARRAY_SIZE = 9;
  /**
   * Order matters: position i here is parameter i+1 in the INSERT and slot i in
   * prepTraceColumnSize, so HOST_NAME at index 3 is parameter 4 and its width is
   * prepTraceColumnSize[3].
   */
  private final static String [] traceColArray =
    {"TS_DATE", "TS_MILLISEC", "LEVELX", "HOST_NAME",
    "APP_ID", "THREAD_NAME", "CLASS_NAME", "METHOD_NAME", "CONTENT"};
  private static String traceColumns = null;
  private static int [] prepTraceColumnSize = new int[TRACE_TABLE_ARRAY_SIZE];
  /**
   * Set only after every column lookup finishes without an SQLException; until then each
   * getColumnSize call queries the metadata again.
   */
  private static boolean haveTraceColSize = false;

  private LogItemTrace logItemTrace = null;
  private String hostName = null;
  private String appId = null;
  private String threadName = null;
  private String className = null;
  private String methodName = null;
  private String content = null;

  PrepareItemTrace() {
  }

  protected synchronized void getColumnSize(DatabaseMetaData dmd, String schema) {
    if (haveTraceColSize) {
      return;
    }

    try {
      ResultSet rs;
      // A column with no metadata row keeps width 0 in its slot. schema must be non-null, since
      // toUpperCase is called on it.
      for (int cnt = 0; cnt < TRACE_TABLE_ARRAY_SIZE; cnt++) {
        rs = dmd.getColumns(catalog, schema.toUpperCase(), TRACE_TABLE,
                            traceColArray[cnt]);
        if (rs.next()) {
          prepTraceColumnSize[cnt] = rs.getInt("COLUMN_SIZE");
          rs.close();
        }
      }
      haveTraceColSize = true;
    }
    catch (SQLException sqlExcept) {
      System.out.println("PrepareItemTrace.getColumnSize:");
      SqlExceptOut.output(sqlExcept);
    }
  }

  /**
   * Builds the column list once and keeps it in a static field, e.g.
   * "(TS_DATE,TS_MILLISEC,...,CONTENT)", with commas between names but none after the last.
   */
  private static synchronized void makeColumnStmt() {
    if (traceColumns == null) {
      traceColumns = "(";
      for (int i = 0; i < TRACE_TABLE_ARRAY_SIZE; i++) {
        traceColumns = traceColumns + traceColArray[i];
        if (i < TRACE_TABLE_ARRAY_SIZE - 1) {  
          traceColumns = traceColumns + ",";
        }
      }
      traceColumns = traceColumns + ")";
    }
  }

  protected void makePrepStmt(String dbaseName)
    throws NullPointerException {
      // Runs before the null check, so the shared column list is built even when this call throws.
      makeColumnStmt();

      if (dbaseName == null) {
        throw new NullPointerException(
          "PrepareItemTrace.makePrepStmt: null dbaseName is passed.");
      }

      // With dbaseName "LOGDB" this gives "INSERT INTO LOGDB.TRACE(TS_DATE,...,CONTENT) VALUES"
      // followed by nine placeholders, one per entry of traceColArray.
      prepString =  "INSERT INTO "
        + dbaseName + "."
        + TRACE_TABLE + traceColumns + " VALUES (?,?,?,?,?,?,?,?,?)";
  }


  protected void setStmtNullableObjects()
    throws SQLException {
      // Kept in a field so truncateData can tell whether parameter 9 was bound as SQL NULL.
      content = logItemTrace.getContent();
      if (content == null) {
        prepStmt.setNull(9, Types.VARCHAR);
      }
      else {
        prepStmt.setObject(9, content);
      }
  }


  public void setStmtObjects(LogItem logItem)
    throws SQLException, NullPointerException, PrepItemException {

    // Validation comes first so the cast below cannot fail with a ClassCastException.
    validateItem(logItem);
    logItemTrace = (LogItemTrace) logItem;
    hostName = logItemTrace.getHostName();
    appId = logItemTrace.getAppID();
    threadName = logItemTrace.getThreadName();
    className = logItemTrace.getClassName();
    methodName = logItemTrace.getMethodName();

    try {
      // Clears values left from the previous item bound through the same statement.
      prepStmt.clearParameters();
      prepStmt.setTimestamp(1, logItemTrace.getLogTime().getTimestamp());
      prepStmt.setInt(2, logItemTrace.getLogTime().getMillisOfTime());
      prepStmt.setInt(3, logItemTrace.getLevel());
      prepStmt.setObject(4, hostName);
      prepStmt.setObject(5, appId);
      prepStmt.setObject(6, threadName);
      prepStmt.setObject(7, className);
      prepStmt.setObject(8, methodName);
      setStmtNullableObjects();
    }
    catch (SQLException sqlExcept) {
      System.out.println("PrepareItemTrace.setStmtObjects:"
                         +  logItemTrace.toAsciiString());
      SqlExceptOut.output(sqlExcept);
      // The item is printed for diagnosis and the exception is still passed on to the caller.
      throw sqlExcept;
    }

  }


  protected void truncateData() {
    try {
      // Timestamp, milliseconds and level (parameters 1 to 3) stay as setStmtObjects bound them;
      // any SQLException here is printed and not rethrown.
      prepStmt.setObject(4, trimColumn(hostName, prepTraceColumnSize[3]));
      prepStmt.setObject(5, trimColumn(appId, prepTraceColumnSize[4]));
      prepStmt.setObject(6, trimColumn(threadName, prepTraceColumnSize[5]));
      prepStmt.setObject(7, trimColumn(className, prepTraceColumnSize[6]));
      prepStmt.setObject(8, trimColumn(methodName, prepTraceColumnSize[7]));
      // A null content keeps the NULL binding made by setStmtNullableObjects.
      if (content != null) {
        prepStmt.setObject(9, trimColumn(content, prepTraceColumnSize[8]));
      }
    }
    catch (SQLException sqlExcept) {
      System.out.println("PrepareItemTrace.truncateData:" 
                         +  logItemTrace.toAsciiString());
      SqlExceptOut.output(sqlExcept);
    }
  }


  protected void validateItem(LogItem logItem)
    throws PrepItemException, NullPointerException {
      if (logItem == null) {
        throw new NullPointerException(
          "PrepareItemTrace.validateItem: null logItem is passed.");
      }
      if (!(logItem instanceof LogItemTrace)) {
        throw new PrepItemException(
          "PrepareItemTrace.validateItem:"
          + " The logItem is not of LogItemTrace type.");
      }
  }

}
