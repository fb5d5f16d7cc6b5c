package com.teldelor.util.heartbeat;

import com.teldelor.util.log.LogInserter;

/**
* This class is the logger ping component of the BOS Heartbeat utility. This
* class pings the logger by doing an isAlive() test.
**/

public class LoggerPing implements Pingable{

public LoggerPing(){

}

public PingResult ping(){

LogInserter logInserter;
PingResult retResult = new PingResult();
// The comment prefix records the stage reached, so an exception message shows whether it came from
// fetching the LogInserter or from the isAlive call.
String constructedComment = "Getting LogInserter...";

    try{
        logInserter = LogInserter.getInstance();
        if (logInserter != null){
            constructedComment = "During isAlive...";
        }
        if (logInserter.isAlive()){
            retResult.setSuccess(true);
        }else{
            retResult.setSuccess(false);
            retResult.setComment("Ping to Logger indicates it is down.");
        }
    }catch(Exception ex){
        retResult.setSuccess(false);
        // The stage prefix is joined to the message with no separating space.
        retResult.setComment(constructedComment + "Ping to Logger has caught an exception.");
        retResult.setException(ex);
    }

    return retResult;

}
  
}
