package com.teldelor.util.log;

import com.teldelor.util.dbmgr.SqlExceptOut;

import java.sql.DatabaseMetaData;
import java.sql.SQLException;

/**
 * Sets LogItemBusinessTransaction instances in the instance of this class' 
 * PreparedStatement instance.
 *
 **/
public class PrepareItemBusTrans extends PrepareItem {
	/**
	 * Matches the four names in TRANSACTION_COLUMNS and the four placeholders in the INSERT.
	 */
	protected final static int BUSTRANS_TABLE_ARRAY_SIZE = 4;
	private static final String TRANSACTION_COLUMNS = "(TS_DATE,TS_MILLISEC,APPLICATION_ID,TRAN_TYPE_ID)";
	private static final String TRANSACTION_TABLE = "BL_ACTIVITY";
	private LogItemBusinessTransaction logItemBusiness = null;
	
	/**
	 * Constructor method is package scope so that other
	 * classes within the package can use.
	 */
	PrepareItemBusTrans() {
		super();
	}
		
	/**
	 * No column sizes are needed for this table; does nothing.
	 *
	 * @param md Database metadata.
	 * @param dbNameString Valid dbase name.
	 */
	public void getColumnSize(DatabaseMetaData md, String dbNameString) {
		// This insert has no string columns, so nothing is read here. executeStmt's retry then
		// runs again with the same parameters.
		return;
	}
	
	/**
	 * Builds the "prepared" String instance of SQL.
	 *
	 * @param dbNameString: Valid dbase name.
	 * @exception NullPointerException: When dbase name is null.
	 *
	 */
	protected void makePrepStmt(String dbNameString) throws NullPointerException {
	
		/*
		 * Check for null DB name.
		 */
		if (dbNameString == null) {
			// The message text is kept as it stands; callers see it only through the exception.
			throw new NullPointerException("PrepareItemError.makePrepStmt: null dbaseName is passed.");
		}
	
		// With schema LOGGING this builds "INSERT INTO
		// LOGGING.BL_ACTIVITY(TS_DATE,TS_MILLISEC,APPLICATION_ID,TRAN_TYPE_ID) VALUES (?,?,?,?)".
		// Parameter numbers follow this column order.
		prepString = "INSERT INTO "
				   + dbNameString + "."
				   + TRANSACTION_TABLE
				   + TRANSACTION_COLUMNS
				   + " VALUES (?,?,?,?)";
	}
	
	
	/**
	 * This table has no nullable fields; does nothing.
	 *
	 */
	protected void setStmtNullableObjects() throws SQLException {
		return;
	}
	
	/**
	 * Sets objects within a LogItemBusinessTransaction instance.  A non-null instance of 
	 * LogItemBusinessTransaction is passed.
	 *
	 * <p>
	 * This method should always be called within a try-catch block
	 * when it is used.  Errors always need to be handled in all cases.
	 *
	 * @param item A LogItemBusinessTransaction instance, which is non-null.
	 * @exception SQLException When something unusual has occured in
	 * the program running.
	 * @exception NullPointerException When null LogItemBusinessTransaction is passed
	 * @exception PrepItemException When the LogItem is not instance of LogItemBusinessTransaction type.
	 */
	public void setStmtObjects(LogItem item) throws NullPointerException, PrepItemException, SQLException {
	
		// Runs before the cast, so a wrong type raises PrepItemException instead of
		// ClassCastException.
		validateItem(item);
		
		// Kept in a field so the catch block below can print the item.
		logItemBusiness = (LogItemBusinessTransaction)item;
		try {
			/* Need to clear the parameter in case previous data exists for some reason. */
			prepStmt.clearParameters();
			prepStmt.setTimestamp(1, logItemBusiness.getLogTime().getTimestamp());
			prepStmt.setInt(2, logItemBusiness.getLogTime().getMillisOfTime());
			// Both int fields are bound as Integer objects through setObject, not through setInt.
			prepStmt.setObject(3, new Integer(logItemBusiness.intApplicationId));
			prepStmt.setObject(4, new Integer(logItemBusiness.intTransactionId));
			setStmtNullableObjects();
		} catch (SQLException sqlExcept) {
			System.out.println("PrepareItemBusTrans.setStmtObjects:"
								+ logItemBusiness.toAsciiString());
			SqlExceptOut.output(sqlExcept);
			throw sqlExcept;
		}
	}
	
	/**
	 * This table has no string fields to truncate; does nothing.
	 *
	 */
	protected void truncateData() {
		return;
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
	protected void validateItem(LogItem item) throws NullPointerException, PrepItemException {
		if (item == null) {
			throw new NullPointerException("PrepareItemError.validateItem: null logItem is passed.");
		}
		/*
		 * The logItem instance should be instance of LogItemBusinessTransaction class instance.
		 */
		if (!(item instanceof LogItemBusinessTransaction)) {
			throw new PrepItemException("PrepareItemError.validateItem: The logItem is not of LogItemError type.");
		}
	}
}
