package com.teldelor.util.log;

import com.teldelor.util.dbmgr.SqlExceptOut;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Sets LogItemPerformance instances in the instance of this class' 
 * PreparedStatement instance.
 *
 **/
public class PrepareItemPerformance extends PrepareItem {
	/**
	 * Equals the ten names in performanceColArray and the ten placeholders in the INSERT. It sizes
	 * the column-size array and bounds makeColumnStmt.
	 */
	protected final static int PERFORMANCE_TABLE_ARRAY_SIZE = 10;
	private static final String PERFORMANCE_TABLE = "PERFORMANCE";
	private static final String[] performanceColArray = {"TS_DATE",				// 0
											 			 "TS_MILLISEC",
											 			 "USER_IDENTITY",
											 			 "SESSION_ID",
											 			 "APPLICATION_NAME",
											 			 "TRANSACTION_ID",
											 			 "CHECK_POINT_TYPE",
											 			 "STATUS",
											 			 "COMMENT_TEXT",
											 			 "PERFINFO_OBJECT"};	// 9
	/**
	 * Entry i is the size of performanceColArray[i], used for parameter i+1. It is shared by all
	 * instances, filled once, and left at 0 where the lookup finds no row.
	 */
	private static int[] prepPerformanceColumnSize = new int[PERFORMANCE_TABLE_ARRAY_SIZE];
	private static boolean havePerformanceColSize = false;
	private static String performanceColumns = null;
	
	private LogItemPerformance logItemPerf = null;
	private String userIdentity = null;
	private String sessionId = null;
	private String appName = null;
	private String checkPointType = null;
	private String status = null;
	private String comment = null;
	private String perfInfoObject = null;
	
	/**
	 * Constructor method is package scope so that other
	 * classes within the package can use.
	 */
	PrepareItemPerformance() {
		super();
	}
	

	/**
	 * Reads the column size of the corresponding fields in the table.
	 *
	 * <p>
	 * This method should be used when the data length is exceeded.
	 * All data except the dates of each field are stored as local metadata.
	 *
	 * @param md Database metadata.
	 * @param dbNameString Valid dbase name.
	 *
	 */
	protected synchronized void getColumnSize(DatabaseMetaData md, String dbNameString) {
		
		ResultSet rs;
		/*
		 * Once created, there is no need to create next time.
		 */
		if (havePerformanceColSize) {
			// After one complete read, every instance reuses the cached sizes without another
			// metadata query.
			return;
		}
		
		try {
			for (int cnt = 0; cnt < prepPerformanceColumnSize.length; cnt++) {
				// The schema is upper-cased only for the metadata lookup. The catalog comes from
				// the base class and may be null.
				rs = md.getColumns(catalog, dbNameString.toUpperCase(), PERFORMANCE_TABLE, performanceColArray[cnt]);
				if (rs.next()) {
					prepPerformanceColumnSize[cnt] = rs.getInt("COLUMN_SIZE");
					// Close the ResultSet if it is not needed anymore.
					rs.close();
				}
			}
			// Reached only if every lookup succeeded. After an SQLException the flag stays false,
			// so a later overflow repeats all lookups.
			havePerformanceColSize = true;
		} catch (SQLException sqlExcept) {
			System.out.println("PrepareItemPerformance.getColumnSize:");
			SqlExceptOut.output(sqlExcept);
		}
	}
	
	/**
	 * Create a column string of Performance table's fields.
	 * For example ...
	 * (TS_DATE,
	 * TS_MILLISEC,
	 * USER_IDENTITY,
	 * ...
	 * )
	 *
	 */	
	private static synchronized void makeColumnStmt() {
		// Built once and shared. The result is "(TS_DATE,TS_MILLISEC,...,PERFINFO_OBJECT)", with a
		// comma after every name except the last.
		if (performanceColumns == null) {
			performanceColumns = "(";
			for (int i=0; i < PrepareItemPerformance.PERFORMANCE_TABLE_ARRAY_SIZE; i++) {
				performanceColumns = performanceColumns + performanceColArray[i];
				if (i < (PrepareItemPerformance.PERFORMANCE_TABLE_ARRAY_SIZE -1)) {
					performanceColumns = performanceColumns + ",";
				}
			}
			performanceColumns = performanceColumns + ")";
		}
	}
	
	/**
	 * Builds the "prepared" String instance of SQL.
	 *
	 * @param dbNameString: Valid dbase name.
	 * @exception NullPointerException: When dbase name is null.
	 *
	 */
	protected void makePrepStmt(String dbNameString) throws NullPointerException {
	
		// Runs before the null check, so the shared column list is built even when this call
		// throws.
		makeColumnStmt();
	
		/*
		 * Check for null DB name.
		 */
		if (dbNameString == null) {
			throw new NullPointerException("PrepareItemPerformance.makePrepStmt: null dbaseName is passed.");
		}
		
		/*
		 * For example ...
		 * INSERT INTO LOGGING.PERFORMANCE(TS_DATE,TS_MILLISEC...)
		 * VALUES (val1,val2,...)
		 */
		prepString = "INSERT INTO "
				   + dbNameString + "."
				   + PERFORMANCE_TABLE
				   + performanceColumns
				   + " VALUES (?,?,?,?,?,?,?,?,?,?)";
	}
	
	
	/**
	 * Sets the nullable fields, or null values for them, within an instance of this class.
	 *
	 * <p>
	 * The valid PreparedStatement must be shared and should not be "closed."
	 *
	 * @exception SQLException: When setting a parameter fails.
	 *
	 */
	protected void setStmtNullableObjects() throws SQLException {
		/*
		 * Get the string data of each field value.  Used for checking for null values.
		 */	
		comment = logItemPerf.getComment();
		// comment and perfInfoObject are read from the item here and used again by truncateData.
		// logItemPerf must already be set by setStmtObjects.
		perfInfoObject = logItemPerf.getPerfInfoObject();
	
		/*
		 * Now set the nullable data fields.
		 *
		 */
		if (comment == null) {
			// Parameters 9 and 10 are COMMENT_TEXT and PERFINFO_OBJECT. A null value is bound as
			// SQL NULL of type VARCHAR.
			prepStmt.setNull(9, Types.VARCHAR);
		} else {
			prepStmt.setObject(9, comment);
		}
		if (perfInfoObject == null) {
			prepStmt.setNull(10, Types.VARCHAR);
		} else {
			prepStmt.setObject(10, perfInfoObject);
		}
	}
	
	/**
	 * Sets objects within a LogItemPerformance instance.  A non-null instance of 
	 * LogItemPerformance is passed.
	 *
	 * <p>
	 * This method should always be called within a try-catch block
	 * when it is used.  Errors always need to be handled in all cases.
	 *
	 * @param item A LogItemPerformance instance, which is non-null.
	 * @exception SQLException When something unusual has occured in
	 * the program running.
	 * @exception NullPointerException When null LogItemPerformance is passed
	 * @exception PrepItemException When the LogItem is not instance of LogItemPerformance type.
	 */
	public void setStmtObjects(LogItem item) throws SQLException, NullPointerException, PrepItemException {
	
		validateItem(item);
		
		// validateItem has already rejected null and other types, so this cast cannot fail.
		logItemPerf = (LogItemPerformance)item;
		userIdentity = logItemPerf.getTransactionContext().getUserIdentity();
		sessionId = logItemPerf.getTransactionContext().getSessionId();
		appName = logItemPerf.getTransactionContext().getAppName();
		checkPointType = logItemPerf.getCheckPointType();
		status = logItemPerf.getStatus();
		try {
			/* Need to clear the parameter in case previous data exists for some reason. */
			prepStmt.clearParameters();
			prepStmt.setTimestamp(1, logItemPerf.getLogTime().getTimestamp());
			prepStmt.setInt(2, logItemPerf.getLogTime().getMillisOfTime());
			prepStmt.setObject(3, userIdentity);
			prepStmt.setObject(4, sessionId);
			prepStmt.setObject(5, appName);
			prepStmt.setLong(6, logItemPerf.getTransactionContext().getTransactionId());
			// CHECK_POINT_TYPE and STATUS go through setObject with no null check, unlike
			// parameters 9 and 10.
			prepStmt.setObject(7, checkPointType);
			prepStmt.setObject(8, status);
			setStmtNullableObjects();
		} catch (SQLException sqlExcept) {
			System.out.println("PrepareItemPerformance.setStmtObjects:"
								+ logItemPerf.toAsciiString());
			SqlExceptOut.output(sqlExcept);
			throw sqlExcept;
		}
	}
	
	/**
	 * Truncates each string data value to its column size and sets it again.
	 * An SQLException is logged, not thrown.
	 *
	 */
	protected void truncateData() {
		try {
			// Parameter n uses prepPerformanceColumnSize[n-1]. Parameters 1, 2 and 6 (dates and
			// the transaction id) are never trimmed.
			prepStmt.setObject(3, trimColumn(userIdentity, prepPerformanceColumnSize[2]));
			prepStmt.setObject(4, trimColumn(sessionId, prepPerformanceColumnSize[3]));
			prepStmt.setObject(5, trimColumn(appName, prepPerformanceColumnSize[4]));
			prepStmt.setObject(7, trimColumn(checkPointType, prepPerformanceColumnSize[6]));
			prepStmt.setObject(8, trimColumn(status, prepPerformanceColumnSize[7]));
			
			/*
			 * For the following nullable data values, check for null to prevent
			 * SQLException.
			 */ 
			if (comment != null) {
				// A null nullable value is skipped, so the setNull bound earlier remains.
				prepStmt.setObject(9, trimColumn(comment, prepPerformanceColumnSize[8]));
			}
			if (perfInfoObject != null) {
				prepStmt.setObject(10, trimColumn(perfInfoObject, prepPerformanceColumnSize[9]));
			}
		} catch (SQLException sqlExcept) {
			// The failure is printed, not thrown, and executeStmt's retry still runs.
			System.out.println("PrepareItemPerformance.truncateData:"
								+ logItemPerf.toAsciiString());
			SqlExceptOut.output(sqlExcept);
		}
	}
	
	/**
	 * Validates the LogItem instance.
	 *
	 * <p>
	 * It must not be null, and should be instanceof LogItemXxx type.
	 *
	 * @param item LogItem instance.
	 * @exception NullPointerException: When null LogItem is passed.
	 * @exception PrepItemException: When the LogItem is not instance of LogItemXxx type.
	 */
	protected void validateItem(LogItem item) throws PrepItemException, NullPointerException {
		if (item == null) {
			throw new NullPointerException("PrepareItemPerformance.validateItem: null logItem is passed.");
		}
		/*
		 * The logItem instance should be instance of LogItemPerformance class instance.
		 */
		if (!(item instanceof LogItemPerformance)) {
			throw new PrepItemException("PrepareItemPerformance.validateItem: The logItem is not of LogItemPerformance type.");
		}
	}
}
