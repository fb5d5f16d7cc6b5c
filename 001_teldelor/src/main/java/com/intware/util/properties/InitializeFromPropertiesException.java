package com.intware.util.properties;

/**
 * Thrown when a properties resource cannot be found or read, or a bean cannot be
 * initialized from its properties.
 */
public class InitializeFromPropertiesException extends Exception
{
    public InitializeFromPropertiesException(String message)
    {
        super(message);
    }

    /**
     * Keeps the underlying failure as the cause, so its stack trace reaches the caller.
     */
    public InitializeFromPropertiesException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
