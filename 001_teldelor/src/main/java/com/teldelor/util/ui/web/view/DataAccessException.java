/*
 * A BeanTableException signalling a data access failure, created with or without a message.
 */
package com.teldelor.util.ui.web.view;

public class DataAccessException extends BeanTableException
{

    /**
     * @param message
     */
    public DataAccessException(String message)
    {
        super(message);
    }

    public DataAccessException()
    {
        super();
    }

}
