package com.teldelor.util.log;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
* Internal class for application logging that deals with time.
* <p>This class is a value object that stores a single point in time,
* both as a Date and as a Timestamp.
* @see	Date
* @see	Timestamp
*/
public class LogTime implements Serializable
{
	/**
	* Define the number of seconds in a day
	*/
	protected static final int DAY_IN_SECONDS = 86400;
		
	/**
	* Value containing the date
	*/
	private Date date = null;

	/**
	* Value containing the Timestamp of a log item
	*/
	private Timestamp time = null;

	/**
	* Value containing the timestamp in string format up to seconds.
	*/
	private String timeStamp = null;
	
	/**
	* Constructor.
	* Construct time values that correspond to the time returned
	* by the system clock.
	*/
	public LogTime()
	{
		date = new Date();
		// Both fields are built from the same millisecond value, so they always describe the same
		// instant.
		time = new Timestamp(date.getTime());
	}
	
	/**
	* Constructor.
	* Construct time values that correspond to the time in milliseconds
	* passed.
	* @param	timeValue	The milliseconds value
	*/
	public LogTime(long timeValue)
	{
		date = new Date(timeValue);
		time = new Timestamp(timeValue);
	}

	/**
	* Return the milliseconds of the time object.
	* @return	The milliseconds of this time
	* @see	Timestamp
	*/
	public int getMillisOfTime()
	{
		int milli = 0;
		Float milliFloat = null;
		// getNanos holds the fraction of the second in nanoseconds. Multiplying by 0.000001 and
		// truncating gives milliseconds, for example 123,456,789 ns gives 123.
		milliFloat = new Float( time.getNanos()*0.000001 );
		milli = milliFloat.intValue();
		return milli;
	}

	/**
	* Return the difference between this time and the passed time
	* in seconds.  For example, if this time is later than the
	* passed time by 34 seconds, it returns 34.
	* @return	The number of seconds between this time and the passed time
	* @throws	IllegalArgumentException	if the passed object is null
	* @see	Date#getTime
	*/
	public long getTimeDiffInSec( LogTime logTime ) throws IllegalArgumentException
	{
		// analyze input arguments

		if (logTime==null) throw new IllegalArgumentException("LogTime.getTimeDiffInSec: null LogTime is passed");

		long lDiffSec = 0;
		
		// Both sides are truncated to whole seconds before subtracting. Times 0.9 s apart give 0
		// or 1 depending on whether they cross a second boundary. The result is negative when the
		// passed time is later.
		lDiffSec = this.getTimeInSeconds() - logTime.getTimeInSeconds();
		
		return lDiffSec;
	}
	
	/**
	* Returns time value in seconds
	* @return	Time value in seconds
	* @see	Date#getTime
	*/
	public long getTimeInSeconds()
	{
		long lTime = 0;
		// Integer division drops the milliseconds, for example 1,500 ms gives 1.
		lTime = date.getTime();
		//milliseconds is not used
		lTime = lTime/1000;
		return lTime;
	}

	/**
	* Return a Java Timestamp object.
	* @return	Timestamp object
	* @see	Timestamp
	*/
	public Timestamp getTimestamp()
	{
		// Returns the stored Timestamp itself. Timestamp is mutable, so a caller that changes it
		// changes this LogTime.
		return time;
	}

	/**
	* Return a Java Timestamp object in string format up to seconds (without
	* the milliseconds).
	* @return	Timestamp object in string format
	*/
	public String getTimeStampUpToSec()
	{
		String aTime = toString();
		// Timestamp.toString starts with yyyy-mm-dd hh:mm:ss, which is exactly 19 characters, so
		// the cut drops the fractional part.
		timeStamp = aTime.substring( 0, 19); 
		return timeStamp;
	}
	
	/**
	* Returns the current time value.
	* @return	The time value in Timestamp.toString() format
	* @see		Timestamp#toString
	*/
	public String toString()
	{
		return time.toString();
	}
}
