package com.teldelor.util.poolmanager;

/**
 * Each item owns one runner thread that waits on this object's monitor. wakeUp hands it one
 * request and a Waiter. run then calls process() and notifies that Waiter.
 */
public abstract class AbstractThreadedPoolItem
	extends AbstractPoolItem
	implements ThreadedProcessable {
		
	private Waiter myWaiter;
	/**
	 * Read and cleared only while holding this object's lock, so a wakeUp posted before the runner
	 * reaches wait() is not lost.
	 */
	private boolean requested = false;
	protected boolean shouldRun = true;
	protected Thread  runner;
	

	public AbstractThreadedPoolItem() {
		super();
	}


	/** 
	 * 	sub-classes may override this but should call super.destroy() to destroy the connection.
	 *	destroy this pool item. First destroy the thread. The process will finish before returning.
	 * 	@see com.teldelor.util.poolmanager.PoolItem#destroy()
	 */
	
	public synchronized void destroy() {
		String mName = "destroy";
		try {
			super.destroy();
		} catch (Throwable wildCard) {
			logTrace(2, mName, getId()+" encountered during destroy: " + wildCard);
		}
		
		// Gives the notify below a target when no request was ever posted.
		if (myWaiter == null)
			myWaiter = new Waiter();
		// Cleared before the interrupt so the runner leaves its loop once the interrupt is
		// handled, rather than waiting again.
		shouldRun = false;				
		//should stop the thread, shouldRun = false;
		// to interrupt in case it is sleeping.
		getRunner().interrupt();  
		// to get around the process is already done, but it's
		// running the destroy now.
		myWaiter.notifyProcessDone();
		setRunner(null);
	}


	/**
	 * @return
	 */
	protected Thread getRunner() {
		return runner;
	}


	/** 
	 * 	Start a thread to get ready for connecting.
	 *	@exception Throwable not thrown. 
	 * 	@see com.teldelor.util.poolmanager.PoolItem#init()
	 */
	public void init() {
		// Returns as soon as the thread starts. The state becomes READY only after the runner has
		// pre-connected (if it does) and reached its wait loop, so callers may briefly see
		// INITIAL.
		setState(INITIAL_STATE);
		setRunner(new Thread(this));
		getRunner().start();
	}


	/** 
	 *	@return true if super.isHealthy() returns true and the runner thread is alive.
	 * 	@see com.teldelor.util.poolmanager.PoolItem#isHealthy()
	 */
	public boolean isHealthy() {
		return super.isHealthy() && getRunner().isAlive();
	}


	/**
	 * sub-classes may override this method
	 * @param importance
	 * @param methodName
	 * @param traceMessage
	 */
	protected void logTrace(int importance, String methodName, String traceMessage) {
		//subclass will override.
	}


	/** 
	 * 	Provide implementation of Runnable.
	 * 	Call connect() if subclass implements Connectable and has a true flag for pre-connecting.
	 *	After connected, it goes into a wait state.
	 * 	If woken up by a request, it executes method {@link ThreadedProcessable#process()}.
	 * 	If an exception is thrown within process(), error message is logged.
	 * 	Notify the out-side thread life process() is done.
	 *	@see com.teldelor.util.poolmanager.ThreadedProcessable
	 */
	public void run() {
		String mName = "run";
		logTrace(5, mName, getId() + " just started");
		try {
			Connectable myItem = (Connectable)this;
			
			// If the class is Connectable and it declares it should pre-connect, then do so.
			// If failed to pre-connect, the thread stops running.			
			if (myItem.isPreConnecting()) {
				try {
					myItem.connect();
				} catch (Throwable wildcard) {
					// A failed pre-connect marks ERROR and skips the loop. The thread then ends,
					// so isHealthy reports false.
					setState(ERROR_STATE);
					logTrace(2, mName, getId() + " encountered during connect: " + wildcard);
					shouldRun = false;
				}
			}
		} catch (ClassCastException e) {
			// not a connectable, just move on
		}

		
		while (shouldRun) {
			try {
				//wait for the process to wake you up. Go into wait state
				synchronized (this) {
					// Only INITIAL moves to READY, so an ERROR state set by a subclass is kept.
					if (getState() == INITIAL_STATE) 
						setState(READY_STATE); //now it's ready to take on work.
						
					// Looping on the flag covers spurious wakeups and a notify that arrived before
					// wait().
					while (!requested)
						wait(); //wait on myself.
					requested = false;
				}
				//it's woken up by a new request, get ready and process it.
				logTrace(5, mName, getId() + " got waken up, ready to process request" );
				process(); 
				// The Waiter is notified on success, interrupt and error alike, so the thread
				// waiting on it is always released.
				myWaiter.notifyProcessDone();
				logTrace(5, mName, getId() + " process done" );
			} catch (InterruptedException ie) {
				// somebody must have interrupted, just need to loop back into the top of the while.
				// perhaps we need to set the state to erro?
				logTrace(5, mName, getId() + " was interrupted, process not done" );
				myWaiter.notifyProcessDone();
			} catch (Throwable wildCard) {
				
				logTrace(2, mName, getId() + " process not done, encountered error: " + wildCard );
				//make sure you always notifyProcessDone()
				myWaiter.notifyProcessDone();
			}
		}
	}


	/**
	 *	Sets the pool item ID. 
	 *	@param newId the new id.
	 * 	@see com.teldelor.util.poolmanager.AbstractPoolItem#setId(String)
	 */
	public void setId(String newId) {
		super.setId(newId);
		// The thread is renamed only if it already exists. When setId runs before init, the thread
		// keeps its default name.
		if (getRunner() != null)
			getRunner().setName(newId);
	}


	/**
	 * @param newRunner
	 */
	protected void setRunner(Thread newRunner) {
		runner = newRunner;
	}


	/** 
	 * 	this pool item is given a request. A Waiter will be notified when process is done.
	 * 	@param waiter Waiter.
	 * 	@see com.teldelor.util.poolmanager.ThreadedProcessable#wakeUp(Waiter)
	 */
	public synchronized void wakeUp(Waiter waiter) {
		
		logTrace(5, "postRequest", "a request is just about to be posted");
		// The Waiter is replaced on each request. The runner notifies whichever Waiter is current
		// when process() returns.
		myWaiter = waiter;
		requested = true;
		notify(); //notify myself. I've got work to do.
	}
}
