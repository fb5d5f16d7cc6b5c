package com.teldelor.util.poolmanager;

/**
 * Base pool item. It connects and disconnects only when the subclass also implements Connectable.
 * That is detected by a cast whose ClassCastException is caught, so a class that does not
 * implement Connectable passes through silently.
 */
public abstract class AbstractPoolItem
	implements PoolItem {
		
	protected int state =INITIAL_STATE;
	protected String myId;
	
	public AbstractPoolItem() {
		super();
	}

	/** 
	 * 	Provide default implementation and it can be overide by sub-classes.
	 *	Destroy this object. First make sure the socket connection is disconnected. 
	 * 	@see com.teldelor.util.poolmanager.PoolItem#destroy()
	 */
	public void destroy() throws Throwable {
		// A non-Connectable item skips the disconnect. Any other failure from disconnect reaches
		// the caller.
		try {
			((Connectable)this).disconnect();
		}catch(ClassCastException cce) {
			//ignore
		}
	}


	/** 
	 * 	Provide default implementation and it can be overide by sub-classes.
	 *	
	 * 	@see com.teldelor.util.poolmanager.PoolItem#getId()
	 */
	public String getId() {
		return myId;
	}


	/** 
	 * 	Provide default implementation and it can be overide by sub-classes.
	 *	
	 * 	@see com.teldelor.util.poolmanager.PoolItem#getState()
	 */
	public int getState() {
		return state;
	}


	/** 
	 * 	sub-classes may override this but should call super.init().
	 * 
	 * 	@see com.teldelor.util.poolmanager.PoolItem#init()
	 */
	public void init() throws Throwable{
		//sub-class should override this method if they have initialization to do.
		setState(INITIAL_STATE);
		// A connect failure leaves the state at INITIAL and propagates. A non-Connectable item
		// goes straight to READY.
		try {
			Connectable connectableItem = (Connectable)this;
			if (connectableItem.isPreConnecting())
				connectableItem.connect();
		}catch(ClassCastException cce) {
			//ignore 
		}
		setState(READY_STATE);
	}
	
	
	/**
	 * Subclass may override this but make sure to call super.isHealthy()
	 * If subclass overides this, it mainly adds additional specific checks.
	 */
	public boolean isHealthy() {
		// INITIAL counts as healthy so an item that is still starting is not treated as failed.
		return getState() ==  INITIAL_STATE || getState() == READY_STATE;
	}	

	/** 
	 * 	Provide default implementation and it can be overide by sub-classes.
	 *	
	 * 	@see com.teldelor.util.poolmanager.PoolItem#setId(String)
	 */
	public void setId(String newId) {
		myId = newId;
	}


	/** 
	 * 	Provide default implementation and it can be overide by sub-classes.
	 *	
	 * 	@see com.teldelor.util.poolmanager.PoolItem#setState(int)
	 */
	public void setState(int newState) {
		state = newState;
	}
}
