package com.teldelor.util.log;

import com.teldelor.util.web.session.TransactionContext;

import java.util.Vector;

/**
 * The class represents individual Transaction Log records.
 * <p><b>IMPORTANT - </b>finalize() calls super.finalize().  Be sure to call
 * finalize() for your derived class.
 */
public class LogItemTransaction extends LogItem
{
	private String transResult		= null;	// Result of the transaction
	private String transData		= null;	// Transaction-specified data
	private String transName		= null;	// Transaction name (e.g., login, 
                                            //   logout, client list, etc)
	private String loggingPoint		= null;
	
	/** unique serial version */
	static final long serialVersionUID = 8931254578237314025L;
	
	/**
	 * Default constructor.
	 * NOTE: This is NOT a public constructor!
	 */
	LogItemTransaction(){ }

	/**
	* Constructor.
	* @param aTransContext	TransactionContext object that contains common information
	*						about the current transaction.
	* @param aTransResult	Result of the transaction.
	* @param aTransData		transaction-specified data.
	* @param aTransName		Name of the transaction.
	* @param aLoggingPoint	Logging point of the transaction.
	*/
	public LogItemTransaction( TransactionContext aTransContext,
							   String aTransResult,
							   String aTransData,
							   String aTransName,
							   String aLoggingPoint )
	{
		// Set the transaction context
		if (aTransContext == null) {
			// A null context is replaced by an empty one, so the output methods can call its
			// getters without checking for null.
			transContext = new TransactionContext(null, 0, null, null);
		}
		else {
			transContext = aTransContext;
		}
		
		// Set transaction name
		if ( (aTransName == null) || (aTransName.trim().length()==0) ){
			// Only the transaction name gets a placeholder. Result, data and logging point may
			// stay null.
			transName = "UNKNOWN_VALU";
		}
		else{
			transName = aTransName;
		}		
		
		// These are stored as passed. Whitespace-only values survive here but become null in the
		// vector constructor.
		transResult = aTransResult;
		transData = aTransData;		
		loggingPoint = aLoggingPoint;
	}

	/**
	* Construct a LogItemTransaction object from a vector.
	* @param objAttributes	Object attributes of LogItemTransaction
	*/
	public LogItemTransaction( Vector objAttributes ) throws Exception
	{
	 	// The vector layout read here is: index 6 name, 7 result, 8 data, and an optional 9 for
	 	// the logging point. At least 9 elements are required; any failure is rethrown unchanged.
	 	try {
	 		// Retrieve common attributes from the vector
	 		setCommonAttributes( objAttributes );

	 		// Retrieve TransactionContext object
	 		setTransactionContext( objAttributes );
					
			// Retrieve module LogItemTransaction attributes
			transName = (String) objAttributes.elementAt(6);
			if (transName == null) {
				transName = "UNKNOWN_VALU";
			} else if (transName.trim().length() == 0) {
				transName = "UNKNOWN_VALU";
			}
			
			transResult = (String) objAttributes.elementAt(7);
			if ( transResult!=null && transResult.trim().length()==0 ) transResult = null;
			
			transData = (String) objAttributes.elementAt(8);
			if ( transData!=null && transData.trim().length()==0 ) transData = null;
		 	
		 	// Not every record has a logging point.  Retrieve it
		 	// only when it exists.
			if ( objAttributes.size() == 10 ) {
				// Retrieve module LogItemTransaction attributes
				loggingPoint = (String) objAttributes.elementAt(9);
				if ( loggingPoint!=null && loggingPoint.trim().length()==0 ) loggingPoint = null;
			}
			else {
				// Any size other than exactly 10, longer vectors included, leaves the logging
				// point null.
				loggingPoint = null;
			}
	 	}
	 	catch ( Exception e )
	 	{
	 		// Throw the exception back
	 		throw e;
	 	}			
	}

	protected void finalize() throws Throwable
	{
		super.finalize();
	}		

	/**
	* Get the logging point information of the transaction.
	*/
	String getLoggingPoint()
	{
		return loggingPoint;
	}
	
	/**
	* Get the transaction data information of the transaction.
	* @return transData
	*/
	String getTransData()
	{
		return transData;
	}

	/**
	* Get the transaction name information of the transaction.
	* @return transName
	*/
	String getTransName()
	{
		return transName;
	}
	
	/**
	* Get the result information of the transaction.
	* @return Result of the transaction.
	*/
	String getTransResult()
	{
		return transResult;
	}
	
	/**
	* Output the LogItemTransaction values in SQL string format (as part of
	* INSERT INTO clause)
	* <p><b>Warning:<b>This method doesn't output the first part of the INSERT INTO
	* clause, nor it evaluates those values.
	* @return SQL string representation of the LogItemTransaction, excluding values
	*			from the parent class "LogItem".
	*/
	protected String nullableToSQLString()
	{
		// Builds the last three SQL columns. A null result or null data still writes its comma, so
		// each column keeps its position. Example: result "OK" with no data and no logging point
		// gives 'OK',, as the output.
		StringBuffer tempBuffer = new StringBuffer();
							
		if (transResult == null)
			tempBuffer.append( "," );
		else {
			tempBuffer.append( "'" );
			tempBuffer.append( transResult );
			tempBuffer.append( "'," );
		}
		if (transData == null)
			tempBuffer.append( "," );
		else {
			tempBuffer.append( "'" );
			tempBuffer.append( transData );
			tempBuffer.append( "'," );
		}
		if (loggingPoint == null)
			tempBuffer.append( "" );
		else {
			tempBuffer.append( "'" );
			tempBuffer.append( loggingPoint );
			tempBuffer.append( "'" );
		}
							
		return tempBuffer.toString();
	}
	
	/**
	* Return this LogItemTransaction as a single substring, in SQL insert string
	* format, without the overall SQL "INSERT INTO" surrounding part.  The string is
	* formatted as follows:  Each of the fields are surrounded by single quotes.
	* The fields are separated by comma.
	* 'timestamp','timestamp in millisecond','user identity','session identity',
	* 'application name', 'transcation id', 'transaction name','result of the transaction',
	* 'transaction-specified data', 'logging point'
	* @return String in SQL format (without the overall "INSERT INTO" part).
	*/
	public String toAsciiString()
	{
		StringBuffer tempBuffer = new StringBuffer();

		// Produces 'ts',millis,'user','session','app',txId,'name', followed by the three nullable
		// columns.
		tempBuffer.append( "'" );	tempBuffer.append( logTime.getTimeStampUpToSec() );
		tempBuffer.append( "'," );	tempBuffer.append( logTime.getMillisOfTime() );
		tempBuffer.append( ",'" );	tempBuffer.append( transContext.getUserIdentity() );
		tempBuffer.append( "','" );	tempBuffer.append( transContext.getSessionId() );
		tempBuffer.append( "','" );	tempBuffer.append( transContext.getAppName() );
		tempBuffer.append( "'," );	tempBuffer.append( transContext.getTransactionId() );
		tempBuffer.append( ",'" );	tempBuffer.append( transName );
		tempBuffer.append( "'," );	tempBuffer.append( nullableToSQLString() );
		
		return tempBuffer.toString();
	}

	/**
	* Public method that return a comma separated formatted string.
	*/
	public String toString()
	{
		String tempString = super.toString();
		tempString = tempString + "," + transContext.getUserIdentity() + ",";
		tempString = tempString + transContext.getSessionId() + ",";
		tempString = tempString + transContext.getAppName() + ",";
		tempString = tempString + transContext.getTransactionId() + ",";
		tempString = tempString + transName + ",";

		// Null result and null data each keep their separator, so the logging point stays in the
		// last field.
		if ( transResult==null )
			tempString = tempString + ",";
		else {
			tempString = tempString + transResult + ","; 
		}
		if ( transData==null )
			tempString = tempString + ",";
		else {
			tempString = tempString + transData + ","; 
		}
		if ( loggingPoint==null )
			tempString = tempString + "";
		else {
			tempString = tempString + loggingPoint;
		}
		return tempString;
	}
}
