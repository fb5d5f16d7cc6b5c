package com.teldelor.util.poolmanager;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Every item lives in pool keyed by its id, and its id sits in exactly one of availableQueue or
 * allocatedPool. Methods that change these are synchronized on this manager. checkSelf, called by
 * the monitor timer, takes the same lock.
 */
public class PoolManagerImpl implements PoolManager, SelfMonitor {
	// the factory to instantiate the pool item
	protected PoolItemFactory poolItemFactory;

	//the configuration of the pool 
	protected PoolManagerOptions myOptions;
	
	/**
	 * True before createPool and after destroyPool. While it is true, getAvailablePoolItem throws
	 * POOL_IS_SHUTDOWN and releasePoolItem ignores items.
	 */
	protected boolean isShutdown;
	
	//the storage of the pool item using a map
	protected Hashtable pool;
	
	//the available items
	protected Vector availableQueue;
	
	//the used items
	protected Vector allocatedPool;

	/**
	 * Only ever increases, even across resetPool, so ids stay unique. With name "conn", items
	 * conn_0 and conn_1 are followed by a replacement named conn_2.
	 */
	protected int poolItemNumber = 0;

	//Hold the self-monitoring Timer thread.
	protected SelfMonitorTimer poolManagerWatcher;
		
	
	/**
	 * Constructor for PoolManager.
	 */
	public PoolManagerImpl() {
		super();
	}
	
	/**
	 * Constructor for PoolManager.
	 * @param options PoolManagerOptions
	 */
	public PoolManagerImpl(PoolManagerOptions options) throws PoolManagerException {
		super();
		if (options == null) throw new PoolManagerException(PoolManagerException.INVALID_OPTIONS,
			"PoolManager options must be provided");
		setOptions(options);
		init();
	}

	/**
	 * Move the item from the available queue to the allocated pool. Set the allocated
	 * time to indicate when the item is allocated.
	 * @param item the item to be allocated.
	 */
	private void allocatePoolItem(PoolItem item) {
		String id = item.getId();
		// Only an id still in the available queue is moved, so allocating the same item twice has
		// no effect.
		if (getAvailableQueue().removeElement(id)){
			setPoolItemAllocatedTime(id);
			getAllocatedPool().addElement(id);
		}
	}
	
	/**
	 * checking pool manager is so that:
	 * - If any connected pool item has errors
	 * 		- remove such items
	 * 		- create as many items as removed so to keep the pool size at the same level.
	 * 
	 * - If shrink is allowed and eligable, remove pool items and make sure the pool size still equals or bigger than minimum size.
	 */
	private void checkAvailableQueue() {

		Date lastInactivityTime=null;
		int decrementNumber = 0;
		Vector eligibleRemovableEntries = null;
		
		// Shrink only if one batch of rampUpNumber can be removed and still leave the minimum.
		// Size 10, ramp-up 3, minimum 5: 7 >= 5, so shrink. At size 7, 4 < 5, so no shrink.
		boolean shrinking = (getOptions().isAllowingShrinking()) &&
		(getPoolSize() - getOptions().getRampUpNumber() >= getOptions().getMinimumPoolSize());
		
		if (shrinking) {
			// Items whose last allocation, or creation, is older than now minus the shrink period
			// are idle candidates.
			lastInactivityTime = new Date(new Date().getTime() - getOptions().getShrinkPeriod());
			decrementNumber = getOptions().getRampUpNumber();
			eligibleRemovableEntries = new Vector(decrementNumber);
		}
		
		int buildCount = 0;
		int rampUpNumber = myOptions.getRampUpNumber();
		String id;
		PoolItem item;
		for (int i=0;i<getAvailableCount();i++) {
			id = (String)getAvailableQueue().elementAt(i);
			item = getPoolItem(id);		
			if (item == null)
				continue;
			
			if (!item.isHealthy()) {
				logTrace(2,"checkAvailableQueue","self-checking found an un-healthy pool item "+item.getId());	
				replaceOnePoolItemWithNew (id);
				// At most rampUpNumber replacements per check. Returning here also skips shrinking
				// for this pass.
				if (++buildCount == rampUpNumber) return;

			} else if (shrinking && lastInactivityTime.after(getPoolItemAllocatedTime(id))) {				
				eligibleRemovableEntries.addElement(id);	
			}
		}
		
		// Shrinks only by a full batch. Fewer idle items than rampUpNumber means nothing is
		// removed.
		if (shrinking && eligibleRemovableEntries.size() >= decrementNumber) {
			logTrace(2,"checkAvailableQueue","self-checking is shrinking the pool by "+decrementNumber);		
			for (int i=0;i<decrementNumber;i++)
				destroyOnePoolItem((String)eligibleRemovableEntries.elementAt(i));	
		}	
	}

	/**
	 * If the checkTimeout option is checked, but a pool item has not been released back to the available pool
	 * for more than the time specified, force the pool manager to return that item and then build a new pool item
	 * to replace it.
	 */
	 //issue: If there is no proper loggine facility, how can I troble shoot this? for example, when building is 
	 // not successful?
	private void checkExpiredItemsInAllocatedPool(){
		String id;
		Date distantPastTime;
		
		// With an expire time of 60000 ms, any item allocated more than a minute ago is reclaimed.
		distantPastTime = new Date(new Date().getTime() - getOptions().getExpireTimeOfPoolItem());
		
		//make a clone so additional addition or removal while processing won't affect it.
		Vector allocatedPool = (Vector)getAllocatedPool().clone();
		
		Enumeration allocatedPoolEnumeration = allocatedPool.elements();
		int i=0;
		while (allocatedPoolEnumeration.hasMoreElements()) {
			id = (String) allocatedPoolEnumeration.nextElement();
			Date itemTime = getPoolItemAllocatedTime(id);
			if (itemTime != null && itemTime.before(distantPastTime)) {
				logTrace(2,"checkExpiredItemsInAllocatedPool","self-checking found one expired pool item " + id);	
				// The holder is not told. Its later releasePoolItem finds the id gone from
				// allocatedPool and does nothing.
				replaceOnePoolItemWithNew (id);
				logTrace(2,"checkExpiredItemsInAllocatedPool","self-checking replaced pool item " + id);	
			}
			i++;
		}	
	}	 

	/*
	 *	Check allocated and available queues of the pool manager for expired items and replace them.
	 */
	public synchronized void checkSelf(){
		String mName = "checkSelf";
		if (getPoolSize() == 0){
			logTrace(5,mName,"Pool is empty, checking is done");
			return;
		}

		//first, check the available queue to see if any one failed. Make sure only one who is checking self.
		logTrace(5,mName,"About to start self-checking");		
		checkAvailableQueue();

		//second, check the allocated queue to see if any one failed.
		if (getOptions().isCheckingExpiration()) checkExpiredItemsInAllocatedPool();

		logTrace(5,mName,"Self-Checking done");
	}

	/*
	 * Create only one pool item.
	 * 
	*/
	private void createOnePoolItem() throws PoolManagerException {

		logTrace(5,"createOnePoolItem","About to create one pool item");
		String id = getOptions().getPoolItemName() + "_" +poolItemNumber;
		PoolItem item = poolItemFactory.create(getOptions().getPoolItemClass(), 
			getOptions().getPoolItemParameters(), id);
		// The id is set before init so init and logging already see it.
		item.setId(id);
		try {
			item.init();
			logTrace(5,"createOnePoolItem","item " + item.getId()+" created and initialized");
		} catch (Throwable wildCard) {
			// A failed init leaves the item out of the pool and does not advance poolItemNumber,
			// so the next attempt reuses the same id.
			throw new PoolManagerException(PoolManagerException.POOL_ITEM_INTIALIAZATION_FAILED,wildCard);
		}	
		PoolItemEntry entry = new PoolItemEntry(item);
		getPool().put(item.getId(), entry);
		// New items join at the end, while releasePoolItem puts items at the front. Recently used
		// items are therefore handed out first, and idle ones drift back where shrinking finds
		// them.
		getAvailableQueue().addElement(item.getId());
		poolItemNumber++;
	}

	
	/**
	 * Try to create the pool, i.e. using the options associated with this pool manager to create
	 * PoolItems. If unsuccessful, it destroys the whole pool so that resources can be released
	 * (e.g. if some pool member cannot be created, the ones that has been created should be removed
	 * so that the resources like connections can be freed).
	 * 
	 * @throws PoolManagerException.
	 */
	public synchronized void createPool() throws PoolManagerException{
		String mName = "createPool";
		if (!isShutdown)  {
			logTrace(5,mName,"attempt to create pool when one is already in use");
			throw new PoolManagerException(PoolManagerException.POOL_IS_ALREADY_CREATED,""+
				"createPool: pool is aready created");
		}
		
		try {
			//Create a thread to check pool size and pool health periodically.
			if (getOptions().isSelfMonitoring()) {
				poolManagerWatcher = new SelfMonitorTimer(this, getOptions().getSelfMonitorPeriod());
				poolManagerWatcher.start();
			}		
			//fill out the pool until it reaches the minimum
			boolean building = getAvailableCount() < getOptions().getMinimumPoolSize();
			logTrace(5,mName,"creating a pool of minimum size "+getOptions().getMinimumPoolSize());
			while (building) {
				createSubPool();
				if(getAvailableCount() < getOptions().getMinimumPoolSize()) {
					doRampUpDelay();
				}	else {
					building = false;
				}
			}
			// Cleared only once the pool is built. createPool is synchronized, so getPoolItem
			// callers wait meanwhile.
			isShutdown = false;
			logTrace(5,mName,"finished building the pool, size "+getAvailableCount());		
			
		} catch (PoolManagerException e) {
			// Frees any items already built and sets isShutdown, so createPool can be called
			// again.
			destroyPool();
			throw e;
		}
	}

	/**
	 * build one subpool of numerous pool items at a time.
	 * Honor the rampUpNumber option and also honor the maximumPoolSize option and stops building when
	 * the pool reaches the maximum pool size specified.
	 */
	private void createSubPool() throws PoolManagerException {
		// Stops at rampUpNumber items or at the maximum, whichever comes first. Size 18, maximum
		// 20, ramp-up 4 builds 2.
		for ( int i=0; i<getOptions().getRampUpNumber() && getPoolSize() < getOptions().getMaximumPoolSize();i++) {
			createOnePoolItem();
		}		
	}	

	/*
	 * Destroy only one pool item.
	 * 
	*/
	private void destroyOnePoolItem(String id) {
		
		logTrace(5,"destroyOnePoolItem","destroy pool item " + id);
		// Exceptions from destroy are only logged, so the id is still removed from the map and
		// both lists.
		PoolItemEntry entry = (PoolItemEntry) getPool().remove(id);
		PoolItem item = entry.getItem();
		try {
			item.destroy();
			logTrace(5,"destroyOnePoolItem","item "+ id +" destroyed");
		} catch (Throwable wildCard) {
			logTrace(2,"destroyOnePoolItem","problem occured while destorying pool item "+id+" with exception: " + wildCard);
		}
		entry = null;
		item = null;
		getAllocatedPool().removeElement(id);
		getAvailableQueue().removeElement(id);	
	}

	/**
	 *  Destroy the pool. Doing this by destroying one pool item at a time. At last it clears away 
	 *  the data structure that holds the pool.
	 */
	public synchronized void destroyPool(){
		String mName = "destroyPool";
		logTrace(5,"destroyPool","destroy the pool...");
		
		// stopRunning, then a join bounded by the shutdown period, so destroyPool does not block
		// indefinitely on the timer thread.
		if (getOptions().isSelfMonitoring() && poolManagerWatcher != null) {
			logTrace(5,mName,"Stopping the self-monitoring of pool manager");
			poolManagerWatcher.stopRunning();
			try {
				if (poolManagerWatcher.isAlive())
					poolManagerWatcher.join(getOptions().getSelfMonitorShutdownPeriod());
			} catch (Exception e) { 
				//consume.
			}
		}	
		Enumeration ids = getPool().keys();
		
		while (ids.hasMoreElements()) {
			destroyOnePoolItem((String)ids.nextElement());
		}
		getPool().clear();
		getAvailableQueue().removeAllElements();
		getAllocatedPool().removeAllElements();
		// Marks the pool closed and lets createPool run again.
		isShutdown = true;
		logTrace(5,mName,"Pool is now empty");
	}	

	/*
	 * Delay the rampUp based on getOptions().getRampUpPeriod(), if it is positive.
	*/
	
	private void doRampUpDelay() {
		//delay based on configuration.
		int sleepTime = getOptions().getRampUpPeriod();
		// A zero or negative period disables the delay. An interrupt only cuts the sleep short.
		if (sleepTime > 0) {
			logTrace(5,"doRampUpDelay","sleeping for "+sleepTime+" milliseconds");
			try {
				Thread.sleep(sleepTime);
			} catch (InterruptedException ie) {
				//consume
			}
		}
	}

	public int getAllocatedCount() {
		return getAllocatedPool().size();

	}

	/**
	 * Return the allocated pool.
	 * @return
	 */
	private Vector getAllocatedPool() {
		return allocatedPool;
	}

	public int getAvailableCount() {
		return getAvailableQueue().size();
	}

	/**
	 * Return an available pool item. If none is available and the pool has not reached its
	 * maximum size, more items are built first.
	 * 
	 * @return PoolItem, or null if no item is available.
	 * @throws PoolManagerException if the pool is shut down or items cannot be built.
	 */
	private synchronized PoolItem getAvailablePoolItem() throws PoolManagerException {
		String mName = "getAvailablePoolItem";
		logTrace(5,mName,"about to start method");
	    PoolItem item = null;
	    if (isShutdown) {
			logTrace(5,mName,"pool manager is shut down");
	    	throw new PoolManagerException(PoolManagerException.POOL_IS_SHUTDOWN,""+
	    		"getAvailablePoolItem: pool manager is shut down");
	    }
	    item = getOneAvailablePoolItem();
		if (item == null) {
			// More items are built only below the maximum. When the pool is full and every item is
			// allocated, null is returned and getPoolItem decides whether to retry or throw.
			if (getPool().size()<getOptions().getMaximumPoolSize()) {
				logTrace(5,"getAvailablePoolItem","did not find any item available, try to build more items");
				//attempt to increase capacity by the rampup number or just max
				createSubPool();
				//get one again now.
				logTrace(5,"getAvailablePoolItem","try to find an available item again");
				item = getOneAvailablePoolItem();
			}
		}
		logTrace(5,"getAvailablePoolItem","returning pool item " +
		   item);
	    return item;
	}
			
	private Vector getAvailableQueue() {
		return availableQueue;
	}

	/**
	 * retrieve the first available pool item if any in the pool of available pool items.  
	 */
	private PoolItem getOneAvailablePoolItem() {
		PoolItem item = null;
		boolean healthy;
		for (int i=0;i<getAvailableQueue().size();i++) {
			item = getPoolItem((String)getAvailableQueue().elementAt(i));			
			healthy = true;			
			// With guaranteeing on, unhealthy items are passed over. Items not yet READY, such as
			// threaded items still starting, are skipped either way.
			if (getOptions().isGuaranteeing())				
				healthy = item.isHealthy();			
			if (
					(healthy)
				&&	
					(item.getState()==PoolItem.READY_STATE)) {
				logTrace(5,"getOneAvailablePoolItem","found available pool item "+item.getId());
				allocatePoolItem(item);
				return item;
			}	
		 	// Reset so the method returns null when no item qualifies.
		 	item = null;		
		}
		return item;
	}

	
	/**
	 * Return the options for the this pool.
	 * @return
	 */
	private PoolManagerOptions getOptions() {
		return myOptions;
	}

	/**
	 * Return the pool of all pool items instantiated from this pool.
	 * @return
	 */
	private Hashtable getPool() {
		return pool;
	}
	
	/**
	 *	Get only one pool item from the pool.
	 */
	public PoolItem getPoolItem()	throws PoolManagerException	{
		String mName = "getPoolItem";
		PoolItem item = null;
		logTrace(5,mName,"About to try to find an available item to use");
		
		// Not synchronized, so the sleep between attempts does not hold the manager lock and
		// releases can get in. numberOfRetrys is the total attempt count, and zero throws at once.
		if (getOptions().isRetrying()) {

			for (int t=0; t<getOptions().getNumberOfRetrys(); t++) {
			
				item = getAvailablePoolItem();
				
				if (item != null) return item;
				
				try  { 
					logTrace(5,mName,"Sleep for a bit before trying again...");
					Thread.sleep(getOptions().getWaitBetweenRetrys());
				} catch (InterruptedException ie) {
					//consume
				}
			}
		} else { 
			item = getAvailablePoolItem();
			if (item != null) return item;
		}

		//cannot get an item. throw pool manager exception.
		logTrace(3,mName,"There are no more pool item available");
		throw new PoolManagerException(PoolManagerException.NO_AVAILABLE_POOL_ITEM,
			"There are no more pool items available");
	
	}
	
	/**
	 * The id must be in the pool map.
	 */
	private PoolItem getPoolItem(String id) {
		return ((PoolItemEntry) getPool().get(id)).getItem();
	}

	/*
	 * Get the last allocated time of the pool item specified by the id.
	 * @return
	 */
	private Date getPoolItemAllocatedTime(String id) {
		return ((PoolItemEntry) getPool().get(id)).getLastAllocatedTime();
	}

	/*
	 * Get the pool size. 
	 */
	
	public int getPoolSize(){
		return getPool().size();
	}
		
	/**
	 *	Do some checing of the pool options. Create the pool data structure. 
	 */
	private void init() throws PoolManagerException{
		getOptions().validate();
		// Starts shut down, so createPool must run before items can be taken.
		isShutdown = true;
		setPool(new Hashtable());
		setAvailableQueue(new Vector());
		setAllocatedPool(new Vector());
		
		//when instansiate the poolItemFactory, make sure the addtional
		// parameters are passed along for logging purpose.
		if (getOptions().isLogging())
			poolItemFactory = new PoolItemFactory(getOptions().getLogger(), 
				getOptions().getApplicationId());
		else
		    poolItemFactory = new PoolItemFactory();
	}	

	/**
	 *	Log trace messages.
	 */	
	private void logTrace(int importance,String methodName, String traceMessage) {		
		if (getOptions().isLogging())
			getOptions().getLogger().addItem(importance,getOptions().getApplicationId(), 
				this.getClass().getName(),methodName, traceMessage ,false);
	}	

	/**
	 * Release the item back to the pool to be used by other threads.  
	 */
	public synchronized void releasePoolItem(PoolItem  item){
		String mName = "releasePoolItem";
		String id = item.getId();
		if (isShutdown) {
			logTrace(5,mName,"pool manager is shut down");
			return;
		}
		// Only ids currently allocated are accepted. Releasing twice, or releasing an item already
		// replaced by expiry, is ignored.
		if (getAllocatedPool().removeElement(id)) {		
			getAvailableQueue().insertElementAt(id, 0);
			logTrace(5,"releasePoolItem","just released "+ id + " back into available queue.");
		}
	}
	
	private void replaceOnePoolItemWithNew(String id) {
		// Destroying first keeps the pool within its maximum. A failed create is only logged and
		// leaves the pool one item smaller.
		destroyOnePoolItem(id);
		try {
			createOnePoolItem();
		} catch (PoolManagerException e) {
			logTrace(2,"replaceOnePoolItemWithNew","problem occured while creating a new pool itme to replace an bad item one: "+e);
		}
	}	

	/**
	 * To recreate a whole different pool with the same set of options. This can be used when a decision is made by
	 * calling application to change all the pool members.
	 */
	public void resetPool() throws PoolManagerException {
		// Not synchronized itself, although each step is, so other calls may interleave between
		// the steps. init re-validates the options and replaces all structures and the factory.
		try {
			destroyPool();		
			//go through the initialization again to clear all other variables.
			init();
			createPool();
		}	catch (PoolManagerException e) { 
			logTrace(2,"resetPool","problem occured while resetting a pool " + e);
			throw e;
		}
	}
	/**
	 * Sets the allocatedPool.
	 * @param allocatedPool The allocatedPool to set
	 */
	private void setAllocatedPool(Vector allocatedPool) {
		this.allocatedPool = allocatedPool;
	}

	/**
	 * Sets the availableQueue.
	 * @param availableQueue The availableQueue to set
	 */
	private void setAvailableQueue(Vector availableQueue) {
		this.availableQueue = availableQueue;
	}

	/**
	 * Sets the options.
	 * @param options The options to set
	 */
	private void setOptions(PoolManagerOptions options) {
		this.myOptions = options;
	}

	/**
	 * Sets the pool.
	 * @param pool The pool to set
	 */
	private void setPool(Hashtable pool) {
		this.pool = pool;
	}

	/**
	 * set the allocated time of the pool item specified by the id to now.
	 * @param id the idenfication of the item to be set as allocated.
	 */
	private void setPoolItemAllocatedTime(String id) {
		((PoolItemEntry) getPool().get(id)).setAllocatedTime();
	}

}
