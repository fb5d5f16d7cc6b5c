package com.teldelor.util.log;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Vector;

/**
* Represent an individual debug trace Log record.
* <p><b>IMPORTANT - </b><ul>
* <li>finalize() calls super.finalize().  Be sure to call
* finalize() for your derived class.
* <li>The constructor writes toString() to STDOUT <i>if</i>
* isToOutput is set TRUE.
* </ul>
*/
public class LogItemTrace extends LogItem
{
	private int	level			= 0;	// Level of the debug trace
	private String className	= null;	// Class name
	private String methodName	= null;	// Method name
	private String threadName	= null;	// Current thread name
	private String hostName		= null;	// Host name
	private String appID		= null;	// Application identifier
	
	private String content		= null;	// Additional comments

	/**
	 * Read only by the argument constructor. The vector constructor never prints.
	 */
	private boolean isToOutput 	= false; 	// true:  output the attributes of this LogItem
										// 			as a string to STDOUT on construction
										// false: don't output the attributes of this LogItem
	/** unique serial version */
	static final long serialVersionUID = 4285473553833812868L;
	
	/**
	* Default constructor.<br>
	* NOTE: This is NOT a public constructor!
	*/
	LogItemTrace(){ }
	
	/**
	* Constructor.
	* @param aLevel		Level of the debug trace.
	* @param anAppID	Application identifier
	* @param aClassName	Class name
	* @param aMethodName	Method name
	* @param aContent	Additional comments
	* @param isOutput	true - write the content of this LogItem to STDOUT
	*					false - do not write to STDOUT
	*/
	public LogItemTrace(	int aLevel,
							String anAppID,
							String aClassName,
							String aMethodName,
							String aContent,
							boolean isOutput)
	{
		// Set application identifier
		if ( (anAppID == null) || (anAppID.trim().length()==0) ){
			appID = "UNKNOWN_VALU";
		}
		else{
			appID = anAppID;
		}
		
		// Set class name
		if ( (aClassName == null) || (aClassName.trim().length()==0) ){
			className = "UNKNOWN_VALU";
		}
		else{
			className = aClassName;
		}
		
		// Set method name
		if ( (aMethodName == null) || (aMethodName.trim().length()==0) ){
			methodName = "UNKNOWN_VALU";
		}
		else{
			methodName = aMethodName;
		}
		
		level = aLevel;
		content = aContent;
		isToOutput = isOutput;
		
		// Retrieve current threadName
		threadName = Thread.currentThread().getName();
		// The placeholder keeps the thread column from holding null.
		if (threadName == null) {
			threadName = "UNKNOWN_THREAD";
		}

		// Retrieve the host name
		try {
			// Resolved for every item built with this constructor. Only UnknownHostException is
			// mapped to the placeholder; anything else propagates out of the constructor.
			hostName = InetAddress.getLocalHost().getHostName();
		}
		catch (UnknownHostException hostExcept) {
			hostName = "UNKNOWN_HOST";
		}

		if (isToOutput) {
			// Printed last, so the output includes the thread and host names set above.
			System.out.println(toString());
		}
	}

	/**
	* Construct a LogItemTrace object from a vector.
	* @param objAttributes	Object attributes of LogItemTrace
	*/
	public LogItemTrace	(	Vector objAttributes ) throws Exception

	{
	 	// This constructor reads no transaction context. Indexes 2 to 7 hold level, host,
	 	// application id, thread, class and method, and an optional index 8 holds the content.
	 	// Errors, including a short vector, are rethrown unchanged.
	 	try {
		 	// Retrieve common attributes from the vector
		 	setCommonAttributes( objAttributes );
		
			// Retrieve module LogItemTrace attributes
			
			String strLevel = (String) objAttributes.elementAt(2);
			// A blank level becomes 0. Any other text goes to Integer.parseInt, which does not
			// trim: " 3" throws NumberFormatException, while "3" gives 3.
			if (strLevel == null || strLevel.trim().length() == 0) {
				level = 0;
			} 
			else {
				level = Integer.parseInt((String) objAttributes.elementAt(2));
			}
			
			// Set host name
			hostName = (String) objAttributes.elementAt(3);
			if (hostName == null) {
				hostName = "UNKNOWN_HOST";
			} else if (hostName.trim().length() == 0) {
				hostName = "UNKNOWN_HOST";
			}
		
			// Set application identifier
			appID = (String) objAttributes.elementAt(4);
			if (appID == null) {
				appID = "UNKNOWN_VALU";
			} else if (appID.trim().length() == 0) {
				appID = "UNKNOWN_VALU";
			}
		
			// Set thread name
			threadName = (String) objAttributes.elementAt(5);
			if (threadName == null) {
				threadName = "UNKNOWN_THREAD";
			} else if (threadName.trim().length() == 0) {
				threadName = "UNKNOWN_THREAD";
			}
			
			// Set class name
			className = (String) objAttributes.elementAt(6);
			if (className == null) {
				className = "UNKNOWN_VALU";
			} else if (className.trim().length() == 0) {
				className = "UNKNOWN_VALU";
			}
		
			// Set method name
			methodName = (String) objAttributes.elementAt(7);
			if (methodName == null) {
				methodName = "UNKNOWN_VALU";
			} else if (methodName.trim().length() == 0) {
				methodName = "UNKNOWN_VALU";
			}
		
		 	
		 	// Not every record has content.  Retrieve it
		 	// only when it exists.
			if ( objAttributes.size() == 9 ) {
				// Content is read only when the size is exactly 9. A whitespace-only value is
				// treated as absent.
				content = (String) objAttributes.elementAt(8);
				if ( content!=null && content.trim().length()==0 ) content = null;
			}
			else {
				content = null;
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
	* Get the identifier of the application
	* @return appID
	*/
	String getAppID()
	{
		return appID;
	}

	/**
	* Get the class name information.
	* @return className
	*/
	String getClassName()
	{
		return className;
	}
	
	/**
	* Get the content information of the transaction.
	*/
	String getContent()
	{
		return content;
	}

	/**
	* Get the hostName
	* @return hostName
	*/
	String getHostName()
	{
		return hostName;
	}

	/**
	* Get the level information of the transaction.
	*/
	int getLevel()
	{
		return level;
	}

	/**
	* Get the method name information.
	* @return methodName
	*/
	String getMethodName()
	{
		return methodName;
	}
		
	/**
	* Get the thread name
	* @return threadName
	*/
	String getThreadName()
	{
		return threadName;
	}

	/**
	* Output the LogItemTrace values in SQL string format (as part of
	* INSERT INTO clause)
	* <p><b>Warning:<b>This method doesn't output the first part of the INSERT INTO
	* clause, nor it evaluates those values.
	* @return SQL string representation of the LogItem, excluding values
	*			from the parent class "LogItem".
	*/
	protected String nullableToSQLString()
	{
		StringBuffer tempBuffer = new StringBuffer();
							
		// A null content adds nothing, so the SQL string ends with the comma after the method
		// name.
		if (content == null)
			tempBuffer.append( "" );
		else {
			tempBuffer.append( "'" );
			tempBuffer.append( content );
			tempBuffer.append( "'" );
		}
							
		return tempBuffer.toString();
	}
	
	/**
	* Return this LogItemTrace as a single substring, in SQL insert string
	* format, without the overall SQL "INSERT INTO" surrounding part.
	* The string is formatted as follows: Each of the fields are surrounded
	* by single quotes.  The fields are separated by comma.
	* 'timestamp','timestamp in millisecond','level','host name','app identifier',
	* 'thread name', 'class name', 'method name', 'content'
	* @return String in SQL format (without the overall "INSERT INTO" part).
	*/
	public String toAsciiString()
	{
		StringBuffer tempBuffer = new StringBuffer();
		
		tempBuffer.append( "'" );	tempBuffer.append( logTime.getTimeStampUpToSec() );
		tempBuffer.append( "'," );	tempBuffer.append( logTime.getMillisOfTime() );
		// The level is written inside quotes even though it is an int, for example '3'.
		tempBuffer.append( ",'" );	tempBuffer.append( level );
		tempBuffer.append( "','" );	tempBuffer.append( hostName );
		tempBuffer.append( "','" );	tempBuffer.append( appID );
		tempBuffer.append( "','" );	tempBuffer.append( threadName );
		tempBuffer.append( "','" );	tempBuffer.append( className );
		tempBuffer.append( "','" );	tempBuffer.append( methodName );
		tempBuffer.append( "'," );	tempBuffer.append( nullableToSQLString() );
		
		return tempBuffer.toString();
	}
	
	/**
	* Public method that return a comma separated formatted string.
	*/
	public String toString()
	{
		String tempString = super.toString();
		tempString = tempString + "," + level + ",";
		tempString = tempString + hostName + ",";
		tempString = tempString + appID + ",";
		tempString = tempString + threadName + ",";
		tempString = tempString + className + ",";
		// The text form appends "()" to the method name, for example run(). The SQL form stores
		// the bare name.
		tempString = tempString + methodName + "()" + ",";
		if ( content==null )
			tempString = tempString + "";
		else {
			tempString = tempString + content; 
		}
		return tempString;
	}
}
