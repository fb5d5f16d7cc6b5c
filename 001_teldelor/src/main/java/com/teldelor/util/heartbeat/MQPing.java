package com.teldelor.util.heartbeat;

import com.teldelor.util.mqseries.mqi.MQMessagingManager;
import com.teldelor.util.mqseries.mqi.NoMQResponseException;
import com.teldelor.util.mqseries.msgs.PingRequestMessage;
import com.teldelor.util.mqseries.msgs.PingResponseMessage;
import com.teldelor.util.mqseries.parser.InvalidMessageException;

/**
* This class is the messaging (MQ) ping component of the BOS Heartbeat utility. This
* class pings the MQ messaging process by calling sendRequestAndGetResponse on the MQMessagingManager class.
* A return code of 0 in the ping response indicates success.
**/

public class MQPing implements Pingable{

public MQPing(){

}

/**
 * Only NoMQResponseException and InvalidMessageException are caught here. Any other exception
 * reaches the caller, and PingManagerBean records it as a component failure.
 */
public PingResult ping(){


PingResponseMessage pingResponse;
PingResult pingResult = new PingResult();

    // Validate message formats: request and response
    // to be formatted and parsed correctly
    try{
        // Build and send the request message, then parse the response.
        pingResponse = new PingResponseMessage(MQMessagingManager.getInstance().sendRequestAndGetResponse(new PingRequestMessage(), 0));
        // A return code of 0 is the only success. Any other code is reported in the comment.
        if (pingResponse.getRc() == 0){
            pingResult.setSuccess(true);
        }else{
            pingResult.setSuccess(false);
            pingResult.setComment("MQ ping failed with return code " + pingResponse.getRc());
        }
    }catch(NoMQResponseException nomqx){
        pingResult.setSuccess(false);
        pingResult.setComment("NoMQResponseException from MQ ping due to previous error: " + nomqx.toString());
        pingResult.setException(nomqx);    
    }catch(InvalidMessageException inmx){
        pingResult.setSuccess(false);
        pingResult.setComment("InvalidMessageException from MQ ping due to message-formatting error " + inmx.toString());
        pingResult.setException(inmx);
    }
    
return pingResult;

}

}
