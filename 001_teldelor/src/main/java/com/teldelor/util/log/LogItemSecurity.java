package com.teldelor.util.log;

import com.teldelor.util.web.session.TransactionContext;

import java.util.Vector;

/**
 * Represent an individual security Log record.
 * <p><b>IMPORTANT - </b>finalize() calls super.finalize().  Be sure to call
 * finalize() for your derived class.
 */
public class LogItemSecurity extends LogItem
{
	private String eventType	= null;	// Event type identifer
	private String comment		= null;	// Comment about the transaction

	/** unique serial version */
	static final long serialVersionUID = 4002593442334321540L;
	
	/**
	 * Default constructor.<br>
	 */
	LogItemSecurity(){ }
	
	/**
	* Constructor.
	* @param aTransCont	TransactionContext object that contains common information
	*					about the current transaction.
	* @param anEventType		Event type identifier.
	* @param aComment	Comment about the transaction.
	*/
	public LogItemSecurity( TransactionContext aTransCont,
							String anEventType,
							String aComment )
	{	
		// A null context is replaced by an empty one, so toAsciiString and toString can call its
		// getters without checking for null.
		if (aTransCont == null) {
			transContext = new TransactionContext(null, 0, null, null);
		}
		else {
			transContext = aTransCont;
		}
		// A null or whitespace-only event type is stored as the placeholder.
		if ( (anEventType == null) || (anEventType.trim().length()==0) ){
			eventType = "UNKNOWN_VALU";
		}
		else{
			eventType = anEventType;
		}
		// The comment is stored as passed. A whitespace-only comment survives here, while the
		// vector constructor turns it into null.
		comment = aComment;
	}
	
	/**
	* Construct a LogItemSecurity object from a vector.
	* @param objAttributes	Object attributes of LogItemSecurity
	*/
	public LogItemSecurity( Vector objAttributes ) throws Exception
	{
	 	// The vector layout read here is: index 6 event type and an optional 7 for the comment.
	 	// Fewer than 7 elements or a non-String element throws, and the exception is rethrown as
	 	// is.
	 	try {
	 		// Retrieve common attributes from the vector
	 		setCommonAttributes( objAttributes );
	
	 		// Retrieve TransactionContext object
	 		setTransactionContext( objAttributes );
					
			// Retrieve module LogItemSecurity attributes
			eventType = (String) objAttributes.elementAt(6);
			if (eventType == null) {
				eventType = "UNKNOWN_VALU";
			} else if (eventType.trim().length() == 0) {
				eventType = "UNKNOWN_VALU";
			}
		 	
		 	// Not every record has a comment.  Retrieve it
		 	// only when it exists.
			if ( objAttributes.size() == 8 ) {
				// Retrieve module LogItemSecurity attributes
				comment = (String) objAttributes.elementAt(7);
				if ( comment!=null && comment.trim().length()==0 ) comment = null;
			}
			else {
				// Any size other than exactly 8 leaves the comment null.
				comment = null;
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
	* Get the comment information of the transaction.
	*/
	String getComment()
	{
		return comment;
	}
			
	/**
	* Get the event type information of the transaction.
	* @return eventType
	*/
	String getEventType()
	{
		return eventType;
	}

	/**
	* Output the LogItemSecurity values in SQL string format (as part of
	* INSERT INTO clause)
	* <p><b>Warning:<b>This method doesn't output the first part of the INSERT INTO
	* clause, nor it evaluates those values.
	* @return SQL string representation of the LogItemSecurity, excluding values
	*			from the parent class "LogItem".
	*/
	protected String	nullableToSQLString()
	{
		// A null comment contributes nothing. The SQL string then ends with the comma that
		// toAsciiString writes after the event type.
		StringBuffer tempBuffer = new StringBuffer();
					
		if (comment == null)
			tempBuffer.append( "" );
		else {
			tempBuffer.append( "'" );
			tempBuffer.append( comment );
			tempBuffer.append( "'" );
		}
					
		return tempBuffer.toString();
	}
	
	/**
	* Return this LogItem as a single substring, in SQL insert string format,
	* without the overall SQL "INSERT INTO" surrounding part.  The string is
	* formatted as follows:  Each of the fields are surrounded by single quotes.
	* The fields are separated by comma.
	* 'timestamp','timestamp in millisecond','user identity','session identity',
	* 'application name', 'transcation id', 'event type',
	* 'comment'
	* @return String in SQL format (without the overall "INSERT INTO" part).
	*/
	public String toAsciiString()
	{
		StringBuffer tempBuffer = new StringBuffer();

		// Produces 'ts',millis,'user','session','app',txId,'eventType', followed by the comment if
		// there is one.
		tempBuffer.append( "'" );	tempBuffer.append( logTime.getTimeStampUpToSec() );
		tempBuffer.append( "'," );	tempBuffer.append( logTime.getMillisOfTime() );
		tempBuffer.append( ",'" );	tempBuffer.append( transContext.getUserIdentity() );
		tempBuffer.append( "','" );	tempBuffer.append( transContext.getSessionId() );
		tempBuffer.append( "','" );	tempBuffer.append( transContext.getAppName() );
		tempBuffer.append( "'," );	tempBuffer.append( transContext.getTransactionId() );
		tempBuffer.append( ",'" );	tempBuffer.append( eventType );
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
		tempString = tempString + eventType + ",";
			
		// When the comment is null the text form ends with the comma after the event type.
		if ( comment==null )
			tempString = tempString + "";
		else {
			tempString = tempString + comment;
		}
		return tempString;
	}
}
