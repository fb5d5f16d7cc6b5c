/*
 * Supplies a fixed fallback set of logger client settings through the RuntimeProperties interface.
 * The constructor fills one private Properties table with twelve "MF." keys and their default
 * values, and getProperty only reads from that table. Numbers and flags are stored as text, so
 * callers parse them themselves. getOwner reports the same client name that is stored as the
 * default application name.
 */
package com.teldelor.util.log;

import com.teldelor.util.properties.RuntimeProperties;

import java.util.Properties;

/**
 *
 *
 *	Class Description:
 *      A properties class that provides basic starter templates for Logger properties
 *      that are optional.
 *
 */

public class DefaultLoggerClientProperties implements RuntimeProperties {

    // Key Strings
    public static final String APPLICATION_NAME_KEY = "MF.applicationName";
    public static final String APPLICATION_ID_KEY = "MF.applicationId";
    public static final String LOGGER_URL_KEY = "MF.loggerURL";
    public static final String SECURED_LOGGER_KEY = "MF.securedLoggerComponent";
    public static final String LOG_FACILITY_KEY = "MF.logFacility";
    public static final String LOG_MAX_CACHE_SIZE_KEY = "MF.logMaxCacheSize";
    public static final String LOG_CACHE_FLUSH_PERIOD_KEY = "MF.logCacheFlushPeriod";
    public static final String LOG_MAX_TRACE_LEVEL_KEY = "MF.logMaxTraceLevel";
    public static final String LOG_ERRORS_KEY = "MF.logErrors";
    public static final String LOG_PERFORMANCE_ITEMS_KEY = "MF.logPerformanceItems";
    public static final String LOG_TRANSACTION_ITEMS_KEY = "MF.logTransactionItems";
    public static final String LOG_SECURITY_ITEMS_KEY = "MF.logSecurityItems";

    // Default Property Values, if no others provided
    public static final String LOGGER_URL = "rmi://localhost/LoggerComponent";
    public static final String SECURED_LOGGER = "LoggerComponent";
    public static final String LOG_FACILITY = "Console";
    public static final int LOG_MAX_CACHE_SIZE = 100;
    public static final int LOG_CACHE_FLUSH_PERIOD = 5000;
    public static final int LOG_MAX_TRACE_LEVEL = 5;
    /**
     * Its toString gives "true", which the constructor stores for the error, performance,
     * transaction and security flags.
     */
    public static final Boolean LOG_THIS_ITEM = new Boolean("true");

    public static final String DEFAULT_LOGGER_CLIENT = "DefaultLoggerClient";
    public static final String DEFAULT_LOGGER_CLIENT_ID = "DLC";

    // Internal Properties Object
    private Properties properties = new Properties();

    public DefaultLoggerClientProperties() {
        properties.put(APPLICATION_NAME_KEY, DEFAULT_LOGGER_CLIENT);
        properties.put(APPLICATION_ID_KEY, DEFAULT_LOGGER_CLIENT_ID);
        properties.put(LOGGER_URL_KEY, LOGGER_URL);
        properties.put(SECURED_LOGGER_KEY, SECURED_LOGGER);
        properties.put(LOG_FACILITY_KEY, LOG_FACILITY);
        // Integers are turned into strings such as "100" because Properties.getProperty returns
        // null for any value that is not a String.
        properties.put(LOG_MAX_CACHE_SIZE_KEY, Integer.toString(LOG_MAX_CACHE_SIZE));
        properties.put(LOG_CACHE_FLUSH_PERIOD_KEY, Integer.toString(LOG_CACHE_FLUSH_PERIOD));
        properties.put(LOG_MAX_TRACE_LEVEL_KEY, Integer.toString(LOG_MAX_TRACE_LEVEL));
        // All four item flags share the same "true" text, so every item category is logged unless
        // another property source overrides it.
        properties.put(LOG_ERRORS_KEY, LOG_THIS_ITEM.toString());
        properties.put(LOG_PERFORMANCE_ITEMS_KEY, LOG_THIS_ITEM.toString());
        properties.put(LOG_TRANSACTION_ITEMS_KEY, LOG_THIS_ITEM.toString());
        properties.put(LOG_SECURITY_ITEMS_KEY, LOG_THIS_ITEM.toString());
    }

    @Override
    public String getOwner() {
        // This is the same constant stored under APPLICATION_NAME_KEY.
        return DEFAULT_LOGGER_CLIENT;
    } // getOwner

    @Override
    public String getProperty(String key) {
        String value = null;

        // Keys the constructor did not set, including null-free unknown ones like
        // "MF.logFilePath", return null because the table has no defaults chained to it.
        value = properties.getProperty(key);

        return value;
    } // getProperty

}
