package com.teldelor.util.mqseries.parser;

/**
 * Thrown when a message string does not follow the message format, or when a
 * message object cannot be built from it.
 */
public class InvalidMessageException extends Exception
{
    /**
     * Class constructor.
     *
     * @param message description of the error
     */
    public InvalidMessageException( String message )
    {
        super( message );
    }

    /**
     * Class constructor.
     *
     * @param message description of the error
     * @param cause the exception that caused this one
     */
    public InvalidMessageException( String message, Throwable cause )
    {
        // Keeps the cause, such as the NumberFormatException of a non-numeric length, so the
        // original error shows in the stack trace.
        super( message, cause );
    }
}
