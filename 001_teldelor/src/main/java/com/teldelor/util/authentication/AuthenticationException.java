package com.teldelor.util.authentication;

/**
 * This class is a class specific Exception indicating Exception conditions
 * Authentication implementations.
 */
public class AuthenticationException extends java.lang.Exception
{
    // Class Constructor
    /**
     * Constructor, no parameters.
     */
    public AuthenticationException()
    {
        // With no message, getMessage() returns null. The shown callers in this package always
        // pass a message.
        super();
    }
    
    // Class Constructor
    /**
     * Constructor, normal.
     * 
     * @param message The String message constructor parameter.
     */
    public AuthenticationException(String message)
    {
        super(message);
    }
}
