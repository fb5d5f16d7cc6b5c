package com.teldelor.util.mqseries.mqi;

/**
 * Native MQ Security Interface class
 * 
 * The native bridge library is loaded when this class is first used.
 */
public class MFMQNativeSecurityExitInterface {
    static {
        // If the library cannot be found, first use throws UnsatisfiedLinkError and later uses
        // throw NoClassDefFoundError.
        System.loadLibrary("MQJNISecurityExitBridge");
    }
    /**
     * Both methods lock the same instance, so native calls never overlap.
     */
    public synchronized native void   initResponse();
    public synchronized native byte[] secMsgResponse(byte[] buffer);
}
