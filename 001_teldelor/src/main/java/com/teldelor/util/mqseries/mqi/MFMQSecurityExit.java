package com.teldelor.util.mqseries.mqi;

import com.ibm.mq.MQChannelDefinition;
import com.ibm.mq.MQChannelExit;
import com.ibm.mq.MQSecurityExit;

/**
 * MFMQSecurityExit is an implementation of the MQSecurityExit interface
 * which delegates the security message exchange to a native library.
 */
public class MFMQSecurityExit implements MQSecurityExit {
    /**
     * Each exit builds its own bridge, and the first one created loads the native library.
     */
    private MFMQNativeSecurityExitInterface nativeSecurityExit = new MFMQNativeSecurityExitInterface();
    /**
     * Creates the exit with no initialization data.
     */
    public MFMQSecurityExit() {}

	/**
	 * Creates the exit with the given initialization data.  The initialization
	 * data is ignored.
	 */
	public MFMQSecurityExit(String exitData) {}

	/**
	 * Handles a security exit event when triggered by channel processing. 
	 * channelExitParms contains the exit parameters against which the exit
	 * executes. channelDefinition contains the channel definition against
	 * which the exit executes. agentBuffer contains a byte array containing
	 * remote security identity data. 
	 */
    public synchronized byte[] securityExit(MQChannelExit channelExitParms, 
		MQChannelDefinition channelDefinition, byte[] agentBuffer) {

		byte[] exitBuffer = null;
	
		// Exit reasons other than the two handled here get response 0 and a null buffer.
		switch (channelExitParms.exitReason) {
			case 11: // MQXR_INIT
				nativeSecurityExit.initResponse();
				channelExitParms.exitResponse = 0;
				break;
			case 15: // MQXR_SEC_MSG
			    byte[] nativeExitBuffer = nativeSecurityExit.secMsgResponse(agentBuffer);
				// A null or empty native reply suppresses the function and sends nothing back. A
				// reply with at least one byte is returned to be sent.
				if (nativeExitBuffer == null || nativeExitBuffer.length == 0) {
					channelExitParms.exitResponse = -1; // MQXCC_SUPPRESS_FUNCTION
				} else {
					channelExitParms.exitResponse = -4; // MQXCC_SEND_SEC_MSG
					exitBuffer = nativeExitBuffer;
				}
				break;
			default:
				channelExitParms.exitResponse = 0;
				break;
		}

		// Stays null unless the native side gave a non-empty reply.
		return exitBuffer;
	}
}
