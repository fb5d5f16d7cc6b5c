package com.teldelor.util.poolmanager;

/**
 * This interface specifies the functionalities of a Pool Manager
 */
public interface PoolManager {

	/**
	 *	The interface is simplified to cover three major functional areas 
	 *	-- create the pool and initialize it, release one of the pool items to
	 *  be used and destroy the whole pool when it is no longer used.
	 */

	/**
	 *	Create the pool and initialize to be a minimum size configured by the pool options. Note
	 *  that this method might fail due to a few reasons including that the pool configuration
	 *  is invalid, not able to load the class or instantiate the class and not able to initialize
	 *  a pool item that is just created. So if failed, the applicaion should check to see which one of 
	 *  the above is the cause.
	 */
	public void createPool() throws PoolManagerException;

	/**
	 *  Destroy the pool and release resources. The application needs to destroy the pool when it
	 *  is no longer used. Otherwise, it might cause some resource being held by the pool manager,
	 *  for example, the timer thread running in the background. Moreover, when the pool manager
	 *  is being destroyed, it is going to see if any threads hold the pool item. If so, it gives up 
	 *  those pool items. The application should avoid to use the pool items after it has issued the
	 *  destroyPool(). 
	 */
	public void destroyPool();

	/**
	 *  Get a pool item from the pool. If no pool item is available, a PoolManagerException is thrown.
	 */
	public PoolItem getPoolItem() throws PoolManagerException;

	/**
	 * release this pool item back to the pool so other may use this pool item. 
	 * 
	 * @param releasedItem to be released back to the pool.
	 */
	public void releasePoolItem(PoolItem  releasedItem);
}
