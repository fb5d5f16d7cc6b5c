package com.teldelor.util.poolmanager;

import java.util.Date;

/**
 *	The internal object of PoolManager to store a pool item and its attributes in the pool.
 */
class PoolItemEntry {
	private PoolItem item;
	private Date lastAllocatedTime;
	/**
	 * Constructor for PoolItemEntry.
	 */
	public PoolItemEntry(PoolItem newItem) {
		super();
		item = newItem;
		// Starts at creation, so an item never allocated ages from when it was built. Shrinking
		// and expiry both measure from this time.
		lastAllocatedTime = new Date();
	}

	/**
	 * Returns the item.
	 * @return PoolItem
	 */
	public PoolItem getItem() {
		return item;
	}

	/**
	 * Returns the lastAllocatedTime.
	 * @return Date
	 */
	public Date getLastAllocatedTime() {
		return lastAllocatedTime;
	}


	/**
	 * Sets the lastAllocatedTime.
	 */
	public void setAllocatedTime() {
		// Refreshed on every allocation. Releasing an item does not touch it.
		this.lastAllocatedTime = new Date();
	}

}
