package com.teldelor.util.log;

import com.teldelor.util.dbmgr.SqlExceptOut;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Sets LogItemError instances in the instance of this class' 
 * PreparedStatement instance.
 *
 **/
public class PrepareItemError extends PrepareItem {
	/**
	 * Must equal the length of errorColArray and the number of placeholders. It sizes
	 * prepErrorColumnSize and bounds makeColumnStmt.
	 */
	protected final static int ERROR_TABLE_ARRAY_SIZE = 11;
	private static final String ERROR_TABLE = "ERROR";
	private static String[] errorColArray = {"TS_DATE",						// 0
											 "TS_MILLISEC",
											 "USER_IDENTITY",
											 "SESSION_ID",
											 "APPLICATION_NAME",
											 "TRANSACTION_ID",
											 "EXCEPTION_NAME",
											 "CLASS_NAME",
											 "METHOD_NAME",
											 "ERROR_TEXT",
											 "DUMP"};						// 10
	
	/**
	 * Entry i holds the size of errorColArray[i], which is statement parameter i+1. The array is
	 * shared by all instances and filled once. A column whose lookup finds no row keeps 0.
	 */
	private static int[] prepErrorColumnSize = new int[ERROR_TABLE_ARRAY_SIZE];
	private static String errorColumns = null;
	private static boolean haveErrorColSize = false;
	
	private LogItemError logItemError = null;
	private String userIdentity = null;
	private String sessionId = null;
	private String appName = null;
	private String exceptName = null;
	private String className = null;
	private String methodName = null;
	private String errorText = null;
	private String dump = null;	
	
	/**
	 * Constructor method is package scope so that other
	 * classes within the package can use.
	 */
	PrepareItemError() {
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
	 */
	protected synchronized void getColumnSize(DatabaseMetaData md, String dbNameString) {
		ResultSet rs;
		/*
		 * Once created, there is no need to create next time.
		 */
		if (haveErrorColSize) {
			// Once every size has been read, later calls return here and the metadata is not
			// queried again.
			return;
		}
		
		/*
		 * At this point a non-null MetaData instance must be passed.
		 */
		try {
			for (int cnt = 0; cnt < prepErrorColumnSize.length; cnt++) {
				// The schema name is upper-cased only for this lookup; the INSERT uses the name as
				// passed.
				rs = md.getColumns(catalog, dbNameString.toUpperCase(), ERROR_TABLE, errorColArray[cnt]);
				if (rs.next()) {
					prepErrorColumnSize[cnt] = rs.getInt("COLUMN_SIZE");
					// Close the ResultSet if it is not needed anymore.
					rs.close();
				}
			}
			// Set only after every lookup succeeds. An SQLException leaves it false, so the next
			// failed insert tries again; sizes read before the exception stay in the array.
			haveErrorColSize = true;
		} catch (SQLException sqlExcept) {
			System.out.println("PrepareItemError.getColumnSize:");
			SqlExceptOut.output(sqlExcept);
		}
	}
	
	/**
	 * Create a column string of Error table's fields.
	 * For example ...
	 * (TS_DATE,
	 * TS_MILLISEC,
	 * USER_IDENTITY,
	 * ...
	 * )
	 *
	 */	
	private static synchronized void makeColumnStmt() {
		// Built on the first call and shared. Being static synchronized, two first calls cannot
		// interleave their appends.
		if (errorColumns == null) {
			errorColumns = "(";
			for (int i=0; i < PrepareItemError.ERROR_TABLE_ARRAY_SIZE; i++) {
				errorColumns = errorColumns + errorColArray[i];
				if (i < (PrepareItemError.ERROR_TABLE_ARRAY_SIZE -1)) {
					errorColumns = errorColumns + ",";
				}
			}
			errorColumns = errorColumns + ")"; 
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
	
		// The column list is built before the null check, so it exists even when this call throws.
		makeColumnStmt();
		
		/*
		 * Check for null DB name.
		 */
		if (dbNameString == null) {
			throw new NullPointerException("PrepareItemError.makePrepStmt: null dbaseName is passed.");
		}
		
		/*
		 * For example ...
		 * "INSERT INTO LOGGING.ERROR(TS_DATE,TS_MILLISEC,...) VALUES (val1,val2,...)"
		 */
		prepString = "INSERT INTO "
				   + dbNameString + "."
				   + ERROR_TABLE
				   + errorColumns
				   + " VALUES (?,?,?,?,?,?,?,?,?,?,?)";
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
		
		// These fields are re-read from the item here and read again by truncateData. This must
		// therefore run after setStmtObjects has set logItemError.
		className = logItemError.getClassName();
		methodName = logItemError.getMethodName();
		errorText = logItemError.getErrorText();
		dump = logItemError.getDump();
		
		/*
		 * Now set the nullable data fields.
		 *
		 */
		if (className == null) {
			// Parameters 8 to 11 are CLASS_NAME, METHOD_NAME, ERROR_TEXT and DUMP. A null value is
			// bound as SQL NULL of type VARCHAR.
			prepStmt.setNull(8, Types.VARCHAR);
		} else {
			prepStmt.setObject(8, className);
		}
		if (methodName == null) {
			prepStmt.setNull(9, Types.VARCHAR);
		} else {
			prepStmt.setObject(9, methodName);
		}
		if (errorText == null) {
			prepStmt.setNull(10, Types.VARCHAR);
		} else {
			prepStmt.setObject(10, errorText);
		}
		if (dump == null) {
			prepStmt.setNull(11, Types.VARCHAR);
		} else {
			prepStmt.setObject(11, dump);
		}
	}
	
	/**
	 * Sets objects within a LogItemError instance.  A non-null instance of 
	 * LogItemError is passed.
	 *
	 * <p>
	 * This method should always be called within a try-catch block
	 * when it is used.  Errors always need to be handled in all cases.
	 *
	 * @param item A LogItemError instance, which is non-null.
	 * @exception SQLException When something unusual has occured in
	 * the program running.
	 * @exception NullPointerException When null LogItemError is passed
	 * @exception PrepItemException When the LogItem is not instance of LogItemError type.
	 */
	public void setStmtObjects(LogItem item) throws SQLException, NullPointerException, PrepItemException {
	
		validateItem(item);
		
		// validateItem has already rejected null and every other type, so this cast cannot fail.
		logItemError = (LogItemError)item;
		userIdentity = logItemError.getTransactionContext().getUserIdentity();
		sessionId = logItemError.getTransactionContext().getSessionId();
		appName = logItemError.getTransactionContext().getAppName();
		exceptName = logItemError.getExceptName();
		try {
			/* Need to clear the parameter in case previous data exists for some reason. */
			prepStmt.clearParameters();
			prepStmt.setTimestamp(1, logItemError.getLogTime().getTimestamp());
			prepStmt.setInt(2, logItemError.getLogTime().getMillisOfTime());
			prepStmt.setObject(3, userIdentity);
			prepStmt.setObject(4, sessionId);
			prepStmt.setObject(5, appName);
			prepStmt.setLong(6, logItemError.getTransactionContext().getTransactionId());
			prepStmt.setObject(7, exceptName);
			setStmtNullableObjects();
		} catch (SQLException sqlExcept) {
			System.out.println("PrepareItemError.setStmtObjects:"
								+ logItemError.toAsciiString());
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
			// The array index is the parameter index minus one: parameter 3 (USER_IDENTITY) uses
			// prepErrorColumnSize[2]. Parameters 1, 2 and 6 are not strings and keep their bound
			// values.
			prepStmt.setObject(3, trimColumn(userIdentity, prepErrorColumnSize[2]));
			prepStmt.setObject(4, trimColumn(sessionId, prepErrorColumnSize[3]));
			prepStmt.setObject(5, trimColumn(appName, prepErrorColumnSize[4]));
			prepStmt.setObject(7, trimColumn(exceptName, prepErrorColumnSize[6]));
			
			/*
			 * For the following nullable data values, check for null to prevent
			 * SQLException.
			 */ 
			if (className != null) {
				// When a nullable value is null, the setNull from setStmtNullableObjects stays
				// bound.
				prepStmt.setObject(8, trimColumn(className, prepErrorColumnSize[7]));
			}
			if (methodName != null) {
				prepStmt.setObject(9, trimColumn(methodName, prepErrorColumnSize[8]));
			}
			if (errorText != null) {
				prepStmt.setObject(10, trimColumn(errorText, prepErrorColumnSize[9]));
			}
			if (dump != null) {
				prepStmt.setObject(11, trimColumn(dump, prepErrorColumnSize[10]));
			}
		} catch (SQLException sqlExcept) {
			// The failure is only printed. executeStmt still retries with whatever parameters were
			// set before the exception.
			System.out.println("PrepareItemError.truncateData:"
								+ logItemError.toAsciiString());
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
			throw new NullPointerException("PrepareItemError.validateItem: null logItem is passed.");
		}
		/*
		 * The logItem instance should be instance of LogItemError class instance.
		 */
		if (!(item instanceof LogItemError)) {
			throw new PrepItemException("PrepareItemError.validateItem: The logItem is not of LogItemError type.");
		}
	}
}
