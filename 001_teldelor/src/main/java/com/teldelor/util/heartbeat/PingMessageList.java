package com.teldelor.util.heartbeat;

import java.util.Vector;

/**
 * This class is a vector of Ping messages.
 * Note that it is assumed that any PingMessage entries in the vector are ordered by time of call.
 **/

public class PingMessageList extends Vector{

	private String processName = null;

	public String getProcessName(){
		return processName;
	}

    public long getRoundTripTimeMilliseconds(){
		// The span runs from the first send to the last reply, e.g. a first send of 1000 and a
		// last reply of 1900 give 900. On an empty list firstElement and lastElement throw
		// NoSuchElementException.
		return ((PingMessage)lastElement()).getReplyTime() - ((PingMessage)firstElement()).getSendTime();
	}

	public boolean getSuccess() {
		// the logical Anding of the success values in the list determines the result of this method.
        boolean success = true;
        int listSize = size();
        for (int i = 0; i < listSize; i++){
            success &= ((PingMessage)elementAt(i)).getSuccess();
        }
        return success;
	}

	void setProcessName(String processName){
		this.processName = processName;
	}

}
