package com.teldelor.util.ui.web.view;

/**
 * Indicates a problem occurred while accessing a BeanTable.
 */
public class BeanTableException extends Exception {

	public BeanTableException ()
	{
		super();
	}

	public BeanTableException (String pMsg)
	{
		super(pMsg);
	}
}
