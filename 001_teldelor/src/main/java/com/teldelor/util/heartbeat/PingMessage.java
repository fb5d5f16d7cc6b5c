/*
 * Serializable record of one component ping, holding the ping class name, send and reply times,
 * success flag, comment and any exception; PingManagerBean fills one in per element and returns it
 * inside a PingMessageList.
 */
package com.teldelor.util.heartbeat;

import java.io.Serializable;

/**
 * This class is a wrapper for all of the elements in the ping message
 * describing a single component ping.
 **/

public class PingMessage implements Serializable{

	private String objectName = null;
    private long sendTime = 0;
	private long replyTime = 0;
	private boolean success = false;
	private String comment = null;
	private Exception exception = null;

	public String getComment(){
		return comment;
	}

	public Exception getException(){
		return exception;
	}

	public String getObjectName(){
		return objectName;
	}

    public long getReplyTime(){
		return replyTime;
	}

    /**
     * With times in milliseconds as PingManagerBean sets them, a send of 1000 and a reply of 1250
     * give 250; if neither was set, both are 0 and the result is 0.
     */
    public long getRoundTripTimeMilliseconds(){
		return getReplyTime() - getSendTime();
	}

    public long getSendTime(){
		return sendTime;
	}

	public boolean getSuccess() {
		return success;
	}


	public void setComment( String aString) {
		comment = aString;
	}

	public void setException(Exception anException) {
		exception = anException;
	}

	public void setObjectName( String aString) {
		objectName = aString;
	}

    public void setReplyTime( long time) {
		replyTime = time;
	}

    public void setSendTime(long time) {
		sendTime = time;
	}

    public void setSuccess(boolean aBoolean) {
		success = aBoolean;
	}
}
