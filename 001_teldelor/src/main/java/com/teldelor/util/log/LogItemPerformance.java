package com.teldelor.util.log;

import com.teldelor.util.web.session.TransactionContext;

import java.util.Vector;

/**
* Represent an individual Performance Log record.
* <p><b>IMPORTANT - </b>finalize() calls super.finalize().  Be sure to call
* finalize() for your derived class.
*/
public class LogItemPerformance extends LogItem
{
	private String checkPointType	= null;	// Monitoring point type
	private String status			= null;	// Status of the check point:
											// -- Start, End, Error, etc.
	private String comment			= null;	// Additional comments
	private String perfInfoObject	= null;	// Performance information object
	
	private static final String NO_STATUS = "NO_STATUS" ;
	
	/** unique serial version */
	static final long serialVersionUID = -2722031780293794744L;
	
	/**
	* Default constructor.<br>
	* NOTE: This is NOT a public constructor!
	*/
	LogItemPerformance(){ }
	
	/**
	* Constructor.
	* @param aTransContext	TransactionContext object that contains common information
	*						about the current transaction.
	* @param aCheckPointType	Type of the check point; that is the identity if the user
	* 						defined point.
	* @param aStatus		User defined status; this can say anything that you like the
	*						status of this check point to be.
	* @param aComment		Additional comments.
	* @param aPerfInfoObj	Object that contains some customized information.
	*/
	public LogItemPerformance( TransactionContext aTransContext,
							   String aCheckPointType,
							   String aStatus,
							   String aComment,
							   String aPerfInfoObj )
	{
		if (aTransContext==null) {
			transContext = new TransactionContext( null, 0, null, null);
		}
		else {
			transContext = aTransContext;
		}
		
		// A null or whitespace-only check point type is stored as the placeholder, so the check
		// point column never receives an empty value.
		if ( (aCheckPointType == null) || (aCheckPointType.trim().length()==0) ){
			checkPointType = "UNKNOWN_VALU";
		}
		else{
			checkPointType = aCheckPointType;
		}
		// The same rule applies to status. A null or blank status becomes NO_STATUS;
		// this.NO_STATUS resolves to the static constant.
		if ( (aStatus == null) || (aStatus.trim().length()==0) ){
			status = this.NO_STATUS;
		}
		else{
			status = aStatus;
		}
		// Comment and performance object are kept exactly as passed, null and blank included. Only
		// the vector constructor turns a blank value into null.
		comment = aComment;
		perfInfoObject = aPerfInfoObj;
	}

	/**
	* Construct a LogItemPerformance object from a vector.
	* @param objAttributes	Object attributes of LogItemPerformance
	*/
	public LogItemPerformance( Vector objAttributes ) throws Exception
	{
	 	// The vector layout read here is: index 6 check point type, 7 status, 8 comment, and an
	 	// optional 9 for the performance object. A vector with fewer than 9 elements or a
	 	// non-String element throws, and the exception is passed on unchanged.
	 	try {
	 		// Retrieve common attributes from the vector
	 		setCommonAttributes( objAttributes );

	 		// Retrieve TransactionContext object
	 		setTransactionContext( objAttributes );
		
			// Retrieve module LogItemPerformance attributes
			checkPointType = (String) objAttributes.elementAt(6);
			if (checkPointType == null) {
				checkPointType = "UNKNOWN_VALU";
			} else if (checkPointType.trim().length() == 0) {
				checkPointType = "UNKNOWN_VALU";
			}
			
			status = (String) objAttributes.elementAt(7);
			if (status == null) {
				status = NO_STATUS;
			} else if (status.trim().length() == 0) {
				status = NO_STATUS;
			}
		 	
			comment = (String) objAttributes.elementAt(8);
			// A whitespace-only comment is read back as null, so it is written out the same way as
			// an absent one.
			if (comment!=null && comment.trim().length()==0) comment = null;
		 	
		 	// Not every record has a performance information object.  Retrieve it
		 	// only when it exists.
			if ( objAttributes.size() == 10 ) {
				// Retrieve module LogItemPerformance attributes
				perfInfoObject = (String) objAttributes.elementAt(9);
				if ( perfInfoObject!=null && perfInfoObject.trim().length()==0 ) perfInfoObject = null;
			}
			else {
				// Any size other than exactly 10, longer vectors included, leaves the performance
				// object null.
				perfInfoObject = null;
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
		// Only delegates, which keeps the parent's finalization running.
		super.finalize();
	}
	
	/**
	* Get the check point type information of the transaction.
	* @return Check point type.
	*/
	String getCheckPointType()
	{
		return checkPointType;
	}
	
	/**
	* Get the comment information of the transaction.
	*/
	String getComment()
	{
		return comment;
	}
	
	/**
	* Get the performance information object of the transaction.
	* @return The performance information object
	*/
	String getPerfInfoObject()
	{
		return perfInfoObject;
	}
	
	/**
	* Get the status information of the transaction.
	* @return Status.
	*/
	String getStatus()
	{
		return status;
	}
	
	/**
	* Output the LogItemPerformance values in SQL string format (as part of
	* INSERT INTO clause)
	* <p><b>Warning:<b>This method doesn't output the first part of the INSERT INTO
	* clause, nor it evaluates those values.
	* @return SQL string representation of the LogItemPerformance, excluding values
	*			from the parent class "LogItem".
	*/
	protected String nullableToSQLString()
	{
		// Builds the last two SQL columns. The caller has already written "'," after status. A
		// null comment still emits its comma so the performance object keeps its position.
		// Example: comment "ok" with no performance object gives 'ok', and both null gives a lone
		// ",".
		StringBuffer tempBuffer = new StringBuffer();
							
		if (comment == null)
			tempBuffer.append( "," );
		else {
			tempBuffer.append( "'" );
			tempBuffer.append( comment );
			tempBuffer.append( "'," );
		}
		if (perfInfoObject == null)
			tempBuffer.append( "" );
		else {
			tempBuffer.append( "'" );
			tempBuffer.append( perfInfoObject );
			tempBuffer.append( "'" );
		}
							
		return tempBuffer.toString();
	}
	
	/**
	* Return this LogItemPerformance as a single substring, in SQL insert string
	* format, without the overall SQL "INSERT INTO" surrounding part.
	* The string is formatted as follows:  Each of the fields are surrounded
	* by single quotes.  The fields are separated by comma.
	* 'timestamp','timestamp in millisecond','user identity','session identity',
	* 'application name', 'transcation id', 'check point type', 'status',
	* 'comment', 'performance information object'
	* @return String in SQL format (without the overall "INSERT INTO" part).
	*/
	public String toAsciiString()
	{
		StringBuffer tempBuffer = new StringBuffer();

		// Produces 'ts',millis,'user','session','app',txId,'checkpoint','status', followed by the
		// nullable part. Millis and transaction id are written without quotes.
		tempBuffer.append( "'" );	tempBuffer.append( logTime.getTimeStampUpToSec() );
		tempBuffer.append( "'," );	tempBuffer.append( logTime.getMillisOfTime() );
		tempBuffer.append( ",'" );	tempBuffer.append( transContext.getUserIdentity() );
		tempBuffer.append( "','" );	tempBuffer.append( transContext.getSessionId() );
		tempBuffer.append( "','" );	tempBuffer.append( transContext.getAppName() );
		tempBuffer.append( "'," );	tempBuffer.append( transContext.getTransactionId() );
		tempBuffer.append( ",'" );	tempBuffer.append( checkPointType );
		tempBuffer.append( "','" );	tempBuffer.append( status );
		tempBuffer.append( "'," );	tempBuffer.append( nullableToSQLString() );
		
		return tempBuffer.toString();
	}
	
	/**
	* Public method that return a comma separated formatted string.
	*/
	public String toString()
	{
		String tempString = super.toString();
		// A null value from the context is concatenated as the text null.
		tempString = tempString + "," + transContext.getUserIdentity() + ",";
		tempString = tempString + transContext.getSessionId() + ",";
		tempString = tempString + transContext.getAppName() + ",";
		tempString = tempString + transContext.getTransactionId() + ",";
		tempString = tempString + checkPointType + ",";
		tempString = tempString + status + ",";
		// A null comment still adds a separator, so the performance object always stays in the
		// last field.
		if ( comment==null ) {
			tempString = tempString + ",";
		}
		else {
			tempString = tempString + comment + ","; 
		}
		if ( perfInfoObject==null )
			;
		else {
			tempString = tempString + perfInfoObject;
		}
		return tempString;
	}
}
