package com.teldelor.util.poolmanager;

/**
 * Reason codes identify the failing stage. Callers should branch on getReasonCode rather than on
 * the message.
 */
public class PoolManagerException extends Exception {
	
	/**
	 * Thrown when pool item is not able to be successfully instantiated.
	 */
	public final static int POOL_ITEM_CONSTRUCTION_FAILED = 300;
	
	
	/**
	 * thrown when there is no available pool item and retrying is not applied or too many retries.
	 */
	public final static int NO_AVAILABLE_POOL_ITEM = 100;	
	
	/**
	 * Thrown when options are invalid.  
	 */
	public final static int INVALID_OPTIONS = 400;
	
	/**
	 * Thrown when the pool has already been created, i.e. the pool has not been destroyed.
	 */
	public final static int POOL_IS_ALREADY_CREATED = 600;
	
	/**
	 * Thrown when the pool has been shut down, i.e. if the pool has not been created, or the pool
	 * has been destroyed.
	 */
	public final static int POOL_IS_SHUTDOWN = 700;	
	
	/**
	 * Thrown when pool items are failed to perform additional initializations if any.
	 */
	public final static int POOL_ITEM_INTIALIAZATION_FAILED = 500;
	
	/**
	 * Throw when the item's contsructor failed to be loaded.
	 */
	public final static int POOL_ITEM_LOAD_CONSTRUCTOR_FAILED = 200;	
	
			
	/**
	 * Holds the underlying failure. It is not passed to the superclass, so getCause() returns null
	 * and only getOriginalException exposes it.
	 */
	private Throwable originalException = null;
	private int reasonCode; 
	/**
	 * Constructor for PoolManagerException.
	 */
	public PoolManagerException(int r) {
		super();
		setReasonCode(r);
	}	

	/**
	 * Constructor for PoolManagerException.
	 * @param r
	 * @param s
	 */
	public PoolManagerException(int r, String s) {
		// Only this constructor sets a message. The int-only and Throwable forms leave
		// getMessage() null.
		super(s);
		setReasonCode(r);
	}
	
	/**
	 * Constructor for PoolManagerException.
	 * @param r
	 * @param t
	 */
	public PoolManagerException(int r, Throwable t) {
		this(r);
		setOriginalException(t);
	}


	/**
	 * Returns the originalException.
	 * @return Throwable
	 */
	public Throwable getOriginalException() {
		return originalException;
	}

	/**
	 * Returns the reasonCode.
	 * @return int
	 */
	public int getReasonCode() {
		return reasonCode;
	}

	/**
	 * Sets the originalException.
	 * @param originalException The originalException to set
	 */
	private void setOriginalException(Throwable originalException) {
		this.originalException = originalException;
	}
	/**
	 * Sets the reasonCode.
	 * @param reasonCode The reasonCode to set
	 */
	private void setReasonCode(int reasonCode) {
		this.reasonCode = reasonCode;
	}

}
