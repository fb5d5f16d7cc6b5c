/*
 * Holds the property key strings, character set numbers, mode flags and default values for the MQ
 * classes in this package. The keys form a shared connection block and three parallel groups, in
 * which the send and receive sets repeat the base names with Send or Receive inserted after the
 * MF.MQ prefix.
 */
package com.teldelor.util.mqseries.mqi;

/**
 * Declares no methods; as an interface, each field is implicitly public, static and final, and an
 * implementing class sees the fields without qualification.
 */
public interface MQIConstants {

    // Connection Properties
    public static final String MQI_HOST = "MF.MQHost";
    public static final String MQI_PORT = "MF.MQPort";
    public static final String MQI_CHANNEL = "MF.MQChannel";
    public static final String MQI_QUEUE_MANAGER_NAME = "MF.MQQueueManagerName";

    /**
     * Unlike the other keys, this one is spelled with a lowercase applicationID and has no MQ in
     * it.
     */
    public static final String MQI_APPLICATION_ID = "MF.applicationID";
    public static final String MQI_CONNECTION_TYPE = "MF.MQConnType";
    public static final String MQI_LOGGING = "MF.MQLogging";

    /**
     * Character set numbers are kept as plain ints under the names shown; nothing here converts
     * between them.
     */
    public static final int MQI_CHARACTER_SET_IBM819 = 819;
    public static final int MQI_CHARACTER_SET_UNICODE = 1200;
    public static final int MQI_CHARACTER_SET_UTF = 1208;

    /**
     * Access mode values; 0 and 1 must stay distinct for any comparison against them to tell the
     * modes apart.
     */
    public static final int MQI_INQUIRY_ONLY = 0;
    public static final int MQI_UPDATE = 1;

    /**
     * Lowercase literals, so a case-sensitive equals against a configured value matches only this
     * exact spelling.
     */
    public static final String MQI_BINDING = "binding";
    public static final String MQI_CLIENT = "client";

    // MQ E-A Properties
    public static final String MQI_REQUEST_QUEUE_NAME = "MF.MQRequestQueueName";
    public static final String MQI_REPLY_QUEUE_NAME = "MF.MQReplyQueueName";
    public static final String MQI_MIN_CONNECTORS = "MF.MQMinConnectors";
    public static final String MQI_MONITOR_CYCLE = "MF.MQMonitorCycle";
    public static final String MQI_SELF_MONITORING = "MF.MQSelfMonitoring";
    public static final String MQI_GUARANTEEING = "MF.MQGuaranteeing";
    public static final String MQI_MESSAGE_RANGE = "MF.MQMessageRange";
    public static final String MQI_MAX_GET_WAIT = "MF.MQMaxGetWait";
    public static final String MQI_MAX_CONNECTORS = "MF.MQMaxConnectors";
    public static final String MQI_EXPIRY = "MF.MQExpiry";
    public static final String MQI_CONN_EXPIRED_TIME = "MF.MQConnExpiredTime";
    public static final String MQI_FIELD_CHARACTER_SET = "MF.MQFieldCharacterSet";
    /**
     * The constant name ends in TIME but the key string ends in Period, as do the Send and Receive
     * variants; a configuration must use the key string, not the constant name.
     */
    public static final String MQI_CONN_INACTIVITY_TIME = "MF.MQConnInactivityPeriod";
    public static final String MQI_RAMP_UP_COUNT = "MF.MQRampUpCount";
    /**
     * Likewise, DELAY maps to a key ending in RampUpPeriod.
     */
    public static final String MQI_RAMP_UP_DELAY = "MF.MQRampUpPeriod";
    public static final String MQI_GET_BUFFER_SIZE = "MF.MQGetBufferSize";

    // Send Only Properties
    public static final String MQI_SEND_REQUEST_QUEUE_NAME = "MF.MQSendRequestQueueName";
    public static final String MQI_SEND_MIN_CONNECTORS = "MF.MQSendMinConnectors";
    public static final String MQI_SEND_MONITOR_CYCLE = "MF.MQSendMonitorCycle";
    public static final String MQI_SEND_SELF_MONITORING = "MF.MQSendSelfMonitoring";
    public static final String MQI_SEND_GUARANTEEING = "MF.MQSendGuaranteeing";
    public static final String MQI_SEND_MESSAGE_RANGE = "MF.MQSendMessageRange";
    public static final String MQI_SEND_REPLY_QUEUE_NAME = "MF.MQSendReplyQueueName";
    public static final String MQI_SEND_MAX_CONNECTORS = "MF.MQSendMaxConnectors";
    public static final String MQI_SEND_EXPIRY = "MF.MQSendExpiry";
    public static final String MQI_SEND_CONN_EXPIRED_TIME = "MF.MQSendConnExpiredTime";
    public static final String MQI_SEND_FIELD_CHARACTER_SET = "MF.MQSendFieldCharacterSet";
    public static final String MQI_SEND_CONN_INACTIVITY_TIME = "MF.MQSendConnInactivityPeriod";
    public static final String MQI_SEND_RAMP_UP_COUNT = "MF.MQSendRampUpCount";
    public static final String MQI_SEND_RAMP_UP_DELAY = "MF.MQSendRampUpPeriod";

    // Receive Only Properties
    public static final String MQI_RECEIVE_REPLY_QUEUE_NAME = "MF.MQReceiveReplyQueueName";
    public static final String MQI_RECEIVE_MIN_CONNECTORS = "MF.MQReceiveMinConnectors";
    public static final String MQI_RECEIVE_MONITOR_CYCLE = "MF.MQReceiveMonitorCycle";
    public static final String MQI_RECEIVE_SELF_MONITORING = "MF.MQReceiveSelfMonitoring";
    public static final String MQI_RECEIVE_GUARANTEEING = "MF.MQReceiveGuaranteeing";
    public static final String MQI_RECEIVE_MESSAGE_RANGE = "MF.MQReceiveMessageRange";
    public static final String MQI_RECEIVE_MAX_GET_WAIT = "MF.MQReceiveMaxGetWait";
    public static final String MQI_RECEIVE_MAX_CONNECTORS = "MF.MQReceiveMaxConnectors";
    public static final String MQI_RECEIVE_EXPIRY = "MF.MQReceiveExpiry";
    public static final String MQI_RECEIVE_CONN_EXPIRED_TIME = "MF.MQReceiveConnExpiredTime";
    public static final String MQI_RECEIVE_FIELD_CHARACTER_SET = "MF.MQReceiveFieldCharacterSet";
    public static final String MQI_RECEIVE_CONN_INACTIVITY_TIME = "MF.MQReceiveConnInactivityPeriod";
    public static final String MQI_RECEIVE_RAMP_UP_COUNT = "MF.MQReceiveRampUpCount";
    public static final String MQI_RECEIVE_RAMP_UP_DELAY = "MF.MQReceiveRampUpPeriod";
    public static final String MQI_RECEIVE_GET_BUFFER_SIZE = "MF.MQReceiveGetBufferSize";

    /**
     * The numeric defaults carry no unit in their names; both boolean defaults are false.
     */
    public static final int MQI_DEFAULT_CONN_EXPIRY_TIME = 120;
    public static final int MQI_DEFAULT_RETRY_NUMBER = 60;
    public static final int MQI_DEFAULT_RETRY_INTERVAL = 1000;
    public static final boolean MQI_DEFAULT_SELF_MONITORING = false;
    public static final boolean MQI_DEFAULT_GUARANTEEING = false;

    /**
     * Unlike every other key constant, this one has no MF. prefix.
     */
    public static final String MQI_RUNTIME_PROPERTIES_KEY = "RuntimeProperties";

    /**
     * Sleep interval key, paired with its default on the next line.
     */
    public static final String MQI_SLEEP_INTERVAL_KEY = "MF.MQQueueMonitorSleepInterval";
    public static final int MQI_SLEEP_INTERVAL_DEFAULT = 500;

    }
