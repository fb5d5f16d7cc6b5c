package com.teldelor.util.heartbeat;

import java.io.Serializable;

/**
* This is the class which returns the results of a ping of an external system back to the PingManagerBean.
**/

public class PingResult implements Serializable{

/**
 * A new result defaults to failure with no comment or exception, so implementations must set
 * success explicitly.
 */
private boolean success = false;
private String comment = null;
private Exception exception = null;

    public PingResult(){
    }

    /**
     * Each argument goes through its setter and is stored as given, including null.
     */
    public PingResult(boolean success, String comment, Exception exception){
        setSuccess(success);
        setComment(comment);
        setException(exception);
    }

    public String getComment(){
        return comment;
    }

    public Exception getException(){
        return exception;
    }

    public boolean getSuccess(){
        return success;
    }

    public void setComment(String aComment){
        comment = aComment;
    }

    public void setException(Exception aException){
        exception = aException;
    }

    public void setSuccess(boolean pingSuccess){
        success = pingSuccess;
    }

}
