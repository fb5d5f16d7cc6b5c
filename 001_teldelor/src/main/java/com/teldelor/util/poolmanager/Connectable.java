package com.teldelor.util.poolmanager;

/**
 *	Interface Connectable provides connect and disconnect methods for an item that can be used in pooling.  
 */
public interface Connectable {
	/**
	 *	Connect to some resources.
	 *	This can be called in two ways.
	 *	1) Whem the item is built, the pool manager will call connect directly. 
	 *	2) When the item is ready to be used, the using object will call connect explicitly.
	 *	@exception Throwable 
	 */
	public void connect() throws Throwable;
	
	/**
	 *	Disconnect from some resources.
	 *	This can be called in two ways.
	 *	1) When the item is destroyed by the pool manager, the pool manager will call disconnect directly. 
	 *	2) When a item is ready to be return back to the pool, disconnect() is explicitly called to disconnect it.
	 *	@exception Throwable 
	 */
	public void disconnect() throws Throwable;
	
	/**
	 *	Indicates the connect() method should be called automatically after the item is created.  
	 *  This can be useful when the item is associated with a long-lived connection but needs
	 *  to be returned to the pool when it is not in use.
	 *	@return true or false	 
	 */
	public boolean isPreConnecting();
	
	/**
	 * Named return values for isPreConnecting. Interface fields are implicitly public static
	 * final.
	 */
	boolean PRE_CONNECT = true;
	
	boolean DO_NOT_PRE_CONNECT = false;

}
