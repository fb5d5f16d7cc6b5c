package com.teldelor.util.log;

import com.teldelor.util.dbmgr.SqlExceptOut;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Sets LogItemSecurity instances in the instance of this class' 
 * PreparedStatement instance.
 *
 **/
public class PrepareItemSecurity extends PrepareItem {
	/**
	 * Equals the eight names in securityColArray and the eight placeholders in the INSERT.
	 */
	protected final static int SECURITY_TABLE_ARRAY_SIZE = 8;
	private static final String SECURITY_TABLE = "SECURITY";
	private static final String[] securityColArray = {"TS_DATE",
													  "TS_MILLISEC",
													  "USER_IDENTITY",
													  "SESSION_ID",
													  "APPLICATION_NAME",
													  "TRANSACTION_ID",
													  "EVENT_TYPE",
													  "COMMENT_TEXT"};
	
	private static String securityColumns = null;
	/**
	 * Entry i is the size of securityColArray[i], used for parameter i+1. It is static, filled
	 * once for all instances, and left at 0 where no metadata row exists.
	 */
	private static int[] prepSecurityColumnSize = new int[SECURITY_TABLE_ARRAY_SIZE];
	private static boolean haveSecurityColSize = false;
	private LogItemSecurity logItemSecurity = null;
	private String userIdentity = null;
	private String sessionId = null;
	private String appName = null;
	private String eventType = null;
	
	
	/**
	 * Constructor method is package scope so that other
	 * classes within the package can use.
	 */
	PrepareItemSecurity() {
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
		if (haveSecurityColSize) {
			// Sizes already read are reused; the metadata is queried only until one full pass
			// succeeds.
			return;
		}
		
		try {
			for (int cnt = 0; cnt < prepSecurityColumnSize.length; cnt++) {
				// The schema is upper-cased only for this lookup, while the INSERT keeps the name
				// as passed.
				rs = md.getColumns(catalog, dbNameString.toUpperCase(), SECURITY_TABLE, securityColArray[cnt]);
				if (rs.next()) {
					prepSecurityColumnSize[cnt] = rs.getInt("COLUMN_SIZE");
					// Close the ResultSet if it is not needed anymore.
					rs.close();
				}
			}
			// Set after the whole loop, so an SQLException leaves it false and the next overflow
			// retries the lookups.
			haveSecurityColSize = true;
		} catch (SQLException sqlExcept) {
			System.out.println("PrepareItemSecurity.getColumnSize:");
			SqlExceptOut.output(sqlExcept);
		}
	}
	
	/**
	 * Create a column string of security table's fields.
	 * For example ...
	 * (TS_DATE,
	 * TS_MILLISEC,
	 * USER_IDENTITY,
	 * SESSION_ID,
	 * APPLICATION_NAME,
	 * TRANSACTION_ID,
	 * EVENT_TYPE,
	 * COMMENT_TEXT
	 * )
	 *
	 */	
	private static synchronized void makeColumnStmt() {
		// Built once for all instances. The result is
		// "(TS_DATE,TS_MILLISEC,USER_IDENTITY,SESSION_ID,APPLICATION_NAME,TRANSACTION_ID,EVENT_TYPE,COMMENT_TEXT)".
		if (securityColumns == null) {
			securityColumns = "(";
			for (int i=0; i < PrepareItemSecurity.SECURITY_TABLE_ARRAY_SIZE; i++) {
				securityColumns = securityColumns + securityColArray[i];
				if (i < (PrepareItemSecurity.SECURITY_TABLE_ARRAY_SIZE -1)) {
					securityColumns = securityColumns + ",";
				}
			}
			securityColumns = securityColumns + ")";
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
	
		// Runs before the null check, so the shared column list exists even when this call throws.
		makeColumnStmt();
		
		/*
		 * Check for null DB name.
		 */
		if (dbNameString == null) {
			throw new NullPointerException("PrepareItemSecurity.makePrepStmt: null dbaseName is passed.");
		}
		
		/*
		 * For example ...
		 * INSERT INTO LOGGING.SECURITY(TS_DATE,TS_MILLISEC,...)
		 * VALUES (val1,val2,val3,val4,val5,val6,...)
		 */
		prepString = "INSERT INTO "
				   + dbNameString + "."
				   + SECURITY_TABLE
				   + securityColumns
				   + " VALUES (?,?,?,?,?,?,?,?)";
	}
		
						      
	/**
	 * Sets the nullable comment field, or a null value for it, within an instance of this class.
	 *
	 * <p>
	 * The valid PreparedStatement must be shared and should not be "closed."
	 *
	 * @exception SQLException: When setting a parameter fails.
	 *
	 */
	protected void setStmtNullableObjects() throws SQLException {
		// The comment is read from the item on each use rather than kept in a field. truncateData
		// reads it again, so logItemSecurity must still hold the current item. Parameter 8 is
		// COMMENT_TEXT.
		if (logItemSecurity.getComment() == null) {
			prepStmt.setNull(8, Types.VARCHAR);
		} else {
			prepStmt.setObject(8, logItemSecurity.getComment());
		}
	}
	
	/**
	 * Sets objects within a LogItemSecurity instance.  A non-null instance of 
	 * LogItemSecurity is passed.
	 *
	 * <p>
	 * This method should always be called within a try-catch block
	 * when it is used.  Errors always need to be handled in all cases.
	 *
	 * @param item A LogItemSecurity instance, which is non-null.
	 * @exception SQLException When something unusual has occured in
	 * the program running.
	 * @exception NullPointerException When null LogItemSecurity is passed
	 * @exception PrepItemException When the LogItem is not instance of LogItemSecurity type.
	 */
	public void setStmtObjects(LogItem item) throws SQLException, NullPointerException, PrepItemException {
	
		validateItem(item);
		
		// validateItem has already rejected null and other types, so this cast cannot fail.
		logItemSecurity = (LogItemSecurity)item;
		userIdentity = logItemSecurity.getTransactionContext().getUserIdentity();
		sessionId = logItemSecurity.getTransactionContext().getSessionId();
		appName = logItemSecurity.getTransactionContext().getAppName();
		// eventType is kept in a field because truncateData needs it after this method returns.
		eventType = logItemSecurity.getEventType();
		
		try {
			/* Need to clear the parameter in case previous data exists for some reason. */
			prepStmt.clearParameters();
			prepStmt.setTimestamp(1, logItemSecurity.getLogTime().getTimestamp());
			prepStmt.setInt(2, logItemSecurity.getLogTime().getMillisOfTime());
			prepStmt.setObject(3, userIdentity);
			prepStmt.setObject(4, sessionId);
			prepStmt.setObject(5, appName);
			prepStmt.setLong(6, logItemSecurity.getTransactionContext().getTransactionId());
			prepStmt.setObject(7, eventType);
			setStmtNullableObjects();
		} catch (SQLException sqlExcept) {
			System.out.println("PrepareItemsSecurity.setStmtObjects:"
								+ logItemSecurity.toAsciiString());
			SqlExceptOut.output(sqlExcept);
			throw sqlExcept;
		}
	}
	
	/**
	 * Truncates each string data value to its column size and sets it again.
	 * An SQLException is logged, not thrown.
	 *
	 */
	public void truncateData() {
		try {
			// Parameter n uses prepSecurityColumnSize[n-1]. Parameters 1, 2 and 6 keep their bound
			// values.
			prepStmt.setObject(3, trimColumn(userIdentity, prepSecurityColumnSize[2]));
			prepStmt.setObject(4, trimColumn(sessionId, prepSecurityColumnSize[3]));
			prepStmt.setObject(5, trimColumn(appName, prepSecurityColumnSize[4]));
			prepStmt.setObject(7, trimColumn(eventType, prepSecurityColumnSize[6]));
			
			/*
			 * For the following nullable data value, check for null to prevent
			 * SQLException.
			 */ 
			if (logItemSecurity.getComment() != null) {
				// A null comment is skipped, leaving the setNull from setStmtNullableObjects in
				// place.
				prepStmt.setObject(8, trimColumn(logItemSecurity.getComment(),
						  prepSecurityColumnSize[7]));
			}
		} catch (SQLException sqlExcept) {
			// The failure is only printed, and executeStmt's retry runs with the parameters set so
			// far.
			System.out.println("PrepareItemSecurity.truncateData:"
								+ logItemSecurity.toAsciiString());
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
			throw new NullPointerException("PrepareItemSecurity.validateItem: null logItem is passed.");
		}
		/*
		 * The logItem instance should be instance of LogItemSecurity class instance.
		 */
		if (!(item instanceof LogItemSecurity)) {
			throw new PrepItemException("PrepareItemSecurity.validateItem: The logItem is not of LogItemSecurity type.");
		}
	}
}
