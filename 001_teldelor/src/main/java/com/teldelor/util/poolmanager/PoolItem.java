package com.teldelor.util.poolmanager;

/**
 *	Interface PoolItem provides a platform for instantiate, destory and notify self change of status. 
 */
public interface PoolItem {

	/** 
	 *  Sub-class overide this method to execute any code that needs to destroy an object 
	 * before removing the reference to the object from the pools. 
	 *	Note that the object may not be finalized and garbage collected until some time after this method is called.
	 *	@exception Throwable. 
	 */
	public void destroy() throws Throwable;

	/**
	 *	Get the ID of the PoolItem. 
	 *	@return String the ID of the PoolItem.
	 */
	public String getId();	
	
	/**
	 *	Get the state of the PoolItem. 
	 *	@return int the state of the PoolItem. 
	 *	Supported states are: INITIAL_STATE, READY_STATE and ERROR_STATE.
	 */
	public int getState();

	/**
	 * Initialization method for pool item instances
	 * If the pool item process requires some complex initialization after instantiation, sub-classes
	 * should override this method if they have initialization to do.
	 * @exception Throwable implementation specific details.
	 */
	public void init() throws Throwable;	
	
	/**
	 *	Indicate the health of the item. For example, two healthy states are INITIAL and READY
	 *	@return true or false.
	 */
	public boolean isHealthy();

	/**
	 *	Sets the pool item ID.
	 *	@param newId the new id.
	 */
	public void setId(String newId);	
	
	/**
	 *	Set the state of the PoolItem. 
	 *	Sub-class calls this method to indicate their state. 
	 *	@param newState the new state.
	 */
	public void setState(int newState);
	
	/**
	 * State codes returned by getState. AbstractPoolItem treats INITIAL and READY as healthy. The
	 * pool manager hands out only items in READY.
	 */
	public static final int INITIAL_STATE=0;
	public static final int READY_STATE=1;
	/**
	 * Set by AbstractThreadedPoolItem when a pre-connect fails, which also stops its runner
	 * thread.
	 */
	public static final int ERROR_STATE=2;
}
