package com.teldelor.util.log;

import com.teldelor.util.dbmgr.SqlExceptOut;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * An abstract class for all PrepareItem instances.
 *
 **/
public abstract class PrepareItem {
	/**
	 * The property key of the catalog name of the databases.
	 */
	private static final String MF_DB_CATALOG = "MF.dbCatalog";			
	/**
	 * Guards the one-time catalog read. Every subclass constructor passes through here, so the
	 * property is read once for all instances, not once per instance.
	 */
	private static Object synchObject = new Object();		// static variables should be locked.
	private static LoggerProperties loggerProp = null;
	/**
	 * Shared by every subclass and passed as the catalog argument of DatabaseMetaData.getColumns.
	 * A null value there means the catalog is not used to narrow the lookup.
	 */
	protected static String catalog = null;					// Database catalog name
	private static boolean haveCatalog = false;
	private String dbNameString = null;					// Store the dbase name string.
														// Used when the column size is needed.
	private DatabaseMetaData md = null;
	protected String prepString = null;					// Store the PreparedStatement string.
	
	protected PreparedStatement prepStmt = null;
	
	/**
	 * Constructor method is package scope so that other
	 * classes within the package can use.
	 */
	PrepareItem() {
		// haveCatalog is set even when the property is absent, so a null catalog is kept and the
		// property is never read again.
		synchronized (synchObject) {
			if (!haveCatalog) {
				loggerProp = LoggerProperties.getInstance();
				catalog = loggerProp.getProperty(MF_DB_CATALOG);
				haveCatalog = true;
			}
		}
	}
	
	/**
	 * Close the PreparedStatement instance.
	 *
	 * <p>
	 * The PreparedStatement instance must not be null.
	 * An SQLException on closing is ignored.
	 */
	protected void closePrepStmt() { 
		// If prepareStmt was never called, prepStmt is null and this throws NullPointerException.
		// Only SQLException is swallowed.
		try {
			prepStmt.close(); 
		} catch (SQLException sqlExcept) {}
	}
	
	/**
	 * Executes the prepared INSERT statement of the LogItem table.
	 * If it fails, the string data are truncated to the column sizes
	 * and the statement is executed once more.
	 *
	 * <p>
	 * This method should always be called within a try-catch block
	 * when it is used.  Errors always need to be handled in all cases.
	 *
	 * @exception SQLException When the second execution fails as well.
	 *
	 */
	public void executeStmt() throws SQLException {
	
		// clearParameters runs only after a successful update. On failure every bound value stays
		// in place for the retry, and truncateData then overwrites just the string parameters.
		try {
			prepStmt.executeUpdate();
			prepStmt.clearParameters();
		} catch (SQLException sqlExcept) {
			/* Truncate field data if data length exceeded */
			getColumnSize(md, dbNameString);
			truncateData();
			try {
				prepStmt.executeUpdate();
				prepStmt.clearParameters();
			} catch (SQLException sqlExcept2) {
				// The second failure is printed and rethrown; there is no third attempt.
				System.out.print(getClass().getName().toString() + ".executeStmt:");
				SqlExceptOut.output(sqlExcept2);
				throw sqlExcept2;
			}
		}
	}
	
	/**
	 * Overriding method: finalize().
	 */
	protected void finalize() throws Throwable {
		super.finalize();
	}
	
	/**
	 * Reads the column size of the corresponding fields in the table.
	 *
	 * <p>
	 * This method should be used when the data length is exceeded.
	 * All data except the dates of each field are stored as local metadata.
	 *
	 * @param md Database metadata.
	 * @param dbNameString Valid dbase (schema) name.
	 */
	protected abstract void getColumnSize(DatabaseMetaData md, String dbNameString);
	
	/**
	 * Builds the "prepared" String instance of SQL.
	 *
	 * @param dbNameString Valid dbase name.
	 *
	 */
	protected abstract void makePrepStmt(String dbNameString);
	
	/**
	 * Creates the PreparedStatement instance which is "ready" to update.
	 *
	 * <p>
	 * Other set methods will need to be called using the PreparedStatement.setxxx
	 * interface.
	 *
	 * @param dbNameString Valid dbase name string.
	 * @param conn Valid Connection instance.
	 * @exception SQLException When something unusual has occured in 
	 * the program running.
	 * @exception NullPointerException When null dbase name or connection is passed.
	 *
	 */
	public void prepareStmt(String dbNameString, Connection conn) 
		throws IOException, NullPointerException, SQLException {
	
		/*
		 * String and Connection must not be null.
		 */
		if (dbNameString == null || conn == null) {
			// Checked before any field is assigned, so a rejected call leaves the earlier
			// metadata, name and statement untouched.
			throw new NullPointerException("PrepareItem.prepareStmt: null dbaseName/conn is passed.");
		}
		
		// Keep the metadata for getColumnSize(), which also needs the dbase name.
		// The column sizes are used only in truncateData() when the data length is exceeded.
		md = conn.getMetaData();
		
		// The dbNameString is set as a data field so that other methods in this class
		// can use it when it needs to.
		this.dbNameString = dbNameString;
		
		// Build the PreparedStatement string.
		makePrepStmt(dbNameString);
		
		// makePrepStmt must have set prepString by this point; the statement is prepared from
		// whatever it built.
		prepStmt = conn.prepareStatement(prepString);
	}
	
	/**
	 * Sets the nullable fields, or null values for them, in the PreparedStatement.
	 *
	 * <p>
	 * The valid PreparedStatement must be shared and should not be "closed."
	 *
	 * @exception SQLException When setting a parameter fails.
	 *
	 */
	protected abstract void setStmtNullableObjects() throws SQLException;
	
	/**
	 * Sets the valid log items within an instance of this class.
	 *
	 * <p>
	 * The valid PreparedStatement must be shared and should not be "closed."
	 *
	 * @param item LogItem: Must not be null.
	 * @exception NullPointerException: When null LogItem is passed.
	 * @exception PrepItemException: When the LogItem is not of the expected type.
	 * @exception SQLException: When setting a parameter fails.
	 *
	 */
	public abstract void setStmtObjects(LogItem item) throws SQLException, NullPointerException, PrepItemException;
	
	/**
	 * Returns the PreparedStatement string.
	 *
	 * @return PreparedStatement string.
	 */
	public String toString() {
		// Null until prepareStmt has run.
		return prepString;
	}
	
	/**
	 * For the given String-type value, if the length of the value exceeds that in the
	 * database, the excess value will be trimmed before being sent.
	 *
	 * <p>
	 * This method is called inside the truncateData() method.
	 *
	 * @param columnVal: data value in String, or null object.
	 * @param columnLen: data length of the corresponding column.
	 * @return the trimmed value, or columnVal itself if it is null or short enough.
	 *
	 */
	public String trimColumn(String columnVal, int columnLen) {
		// Example: ("ABCDEFG", 5) returns "ABCDE". A value exactly columnLen long comes back with
		// the same content, and a null value comes back as null.
		String truncatedOutput = columnVal;
		
		/*
		 * Truncate the columnnVal if its length is larger than the columnLen.
		 */
		if (columnVal != null && (columnLen <= truncatedOutput.length()))
			truncatedOutput = columnVal.substring(0, columnLen);
		
		return truncatedOutput;
	}
	
	/**
	 * Truncates String data values if data length exceeds specified lengths.
	 *
	 */
	protected abstract void truncateData();
	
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
	protected abstract void validateItem(LogItem item) throws NullPointerException, PrepItemException;
}
