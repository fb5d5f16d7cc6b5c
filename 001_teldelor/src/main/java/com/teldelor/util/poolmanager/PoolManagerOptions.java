package com.teldelor.util.poolmanager;

import com.teldelor.util.log.LogInserter;

/**
 * Each PoolManagerOption contain a list of options to construct a PoolManager.
 * The options contained in the PoolManagerOptions are: poolItemClass, poolItemArgs, poolMinimumSize 
 * poolMaximumSize, rampUpNumber, rampUpPeriod, selfMonitoringPeriod, 
 * expireTimeOfPoolItem and shrinkPeriod.
 * A programmer can utilize the methods in setter to configure the Pool Manager.
 */
public class PoolManagerOptions {
	/**
	 * Defaults.
	 */
	private static final int DEFAULT_MIN_POOL_SIZE = 10;
	private static final int DEFAULT_MAX_POOL_SIZE = 100;
	private static final int DEFAULT_RAMP_UP_PERIOD = 0;
	private static final int DEFAULT_RAMP_UP_NUMBER = 1;
	private static final boolean DEFAULT_SELF_MONITORING = true;
	/**
	 * Times are in milliseconds: 120000 is two minutes, and 3000 below is three seconds.
	 */
	private static final int DEFAULT_SELF_MONITOR_PERIOD = 120000;
	private static final int DEFAULT_SELF_MONITOR_SHUTDOWN_PERIOD = 3000;
	/**
	 * A zero shrink period or expire time turns that feature off, as isAllowingShrinking and
	 * isCheckingExpiration show.
	 */
	private static final int DEFAULT_SHRINK_PERIOD = 0;
	private static final int DEFAULT_EXPIRE_TIME = 0;
	private static final int DEFAULT_NUMBER_OF_RETRYS = 0;
	private static final int DEFAULT_WAIT_BETWEEN_RETRYS = 0;

	/**
	 * The class of instances to be pooled.
	 */
	private Class poolItemClass = null; 
	/**
	 * Holds the simple name taken from poolItemClass, and stays null when the class is null.
	 */
	private String poolItemClassName = null; 

	/** (optional)
	 * Arguments used when creating an instance.
	 * If not needed do not set
	 */
	private java.lang.Object[] poolItemArgs = null;

	/** (Semi-optional)
	 * Minimum size of the pool.  Defaults to defined constant,
	 * user should set explicitly.
	 */    
	private int poolMinimumSize = DEFAULT_MIN_POOL_SIZE;

	/** (optional)
	 * Maximum size of the pool.
	 */
	private int poolMaximumSize = DEFAULT_MAX_POOL_SIZE;

	/** (optional)
	 * Period of time between expansions when more instances are needed.
	 * Defaults to zero.
	 */
	private int rampUpPeriod = DEFAULT_RAMP_UP_PERIOD;

	/** (optional)
	 * Number of instances to create at a time.  Defaults to one.
	 */
	private int rampUpNumber = DEFAULT_RAMP_UP_NUMBER;


	/* Log Options */

	/** Logger (optional)
	 * used to report errors.
	 */
	private LogInserter logger = null;

	/** AppId (optional)
	 * used to describe the application when reporting errors.
	 */
	private String appId = null;


	/* self-monitoring options */

	/** Should the pool self monitor and report problems?  Defaults to true!  
	 */
	private boolean requireSelfMonitoring = DEFAULT_SELF_MONITORING;

	/** Time period between self-monitoring runs.  Defaults to two minutes.  
	 */
	private int selfMonitoringPeriod = DEFAULT_SELF_MONITOR_PERIOD;

	/** Wait period when monitor self shutting down.  Defaults to three seconds.
	 */
	private int selfMonitoringShutdownPeriod = DEFAULT_SELF_MONITOR_SHUTDOWN_PERIOD;

	/** Shrink period that cuts the pool size back when load is lighter.
	 * It defaults to zero, i.e. never shrink the pool.
	 */
	private int shrinkPeriod = DEFAULT_SHRINK_PERIOD; // default - never shrink the pool


	/** Expire time (maximum time) a PoolItem can be used before destroying it.
	 * If zero (default condition) then there is no expire time - never destroy
	 * PoolItems regardless how long they have been used.
	 */
	private int expireTimeOfPoolItem = DEFAULT_EXPIRE_TIME; // default - never expire pool items


	/** Number of times to retry getAvailable
	 * Zero (default) means no retries.
	 */
	private int numberOfRetrys = DEFAULT_NUMBER_OF_RETRYS; // default - no retrys

	/** Time to pause before consecutive retry.
	 * Zero by default.
	 */
	private int waitBetweenRetrys = DEFAULT_WAIT_BETWEEN_RETRYS; // default - no wait

	/**
	 * Defaults to true, and validate does not check it.
	 */
	private boolean guaranteeing = true;

	/**
	 * The only required field is the class of pooled objects, i.e. the objects in the pool.
	 * It uses defaults for all of the rest, so the pool will be minimum of 10, maximum of 100,
	 * with no growth pauses, self-monitoring runs every two minutes
	 * and no expiration of pool items.
	 * @param poolItemClass 
	 */
	public PoolManagerOptions(Class poolItemClass ) {
		// Chains down to the four-argument constructor, so every constructor sets the class,
		// arguments and sizes in one place.
		this(poolItemClass, null);
	}

	/**
	 * Here we are slightly more specific about how to make the pool.
	 * @param poolItemClass
	 * @param itemParams
	 */
	public PoolManagerOptions(Class poolItemClass, java.lang.Object[] itemParams) {
		this(poolItemClass, itemParams, DEFAULT_MIN_POOL_SIZE, DEFAULT_MAX_POOL_SIZE);
	}


	/**
	 * Here we set min and max pool sizes
	 * @param poolItemClass
	 * @param itemParams
	 * @param minPoolSize
	 * @param maxPoolSize
	 */
	public PoolManagerOptions(Class poolItemClass, java.lang.Object[] itemParams, int minPoolSize, int maxPoolSize) {
		// The class, arguments and sizes have only private setters, so they are fixed once
		// construction ends. Nothing is checked until validate is called.
		this.setPoolItemClass(poolItemClass);
		this.setPoolItemParameters(itemParams);
		this.setMinimumPoolSize(minPoolSize);
		this.setMaximumPoolSize(maxPoolSize);
	}

	// accessors
	public String getApplicationId() {
		return appId;
	}

	public int getExpireTimeOfPoolItem() {
		return expireTimeOfPoolItem;
	}

	public LogInserter getLogger() {
		return logger;
	}

	public int getMaximumPoolSize() {
		return poolMaximumSize;
	}

	public int getMinimumPoolSize() {
		return poolMinimumSize;
	}

	public int getNumberOfRetrys() {
		return numberOfRetrys;
	}

	public Class getPoolItemClass() {
		return poolItemClass;
	}

	public String getPoolItemName() {
		return poolItemClassName;
	}

	public java.lang.Object[] getPoolItemParameters() {
		return poolItemArgs;
	}

	public int getRampUpNumber() {
		return rampUpNumber;
	}

	public int getRampUpPeriod() {
		return rampUpPeriod;
	}

	public int getSelfMonitorPeriod() {
		return selfMonitoringPeriod;
	}

	public int getSelfMonitorShutdownPeriod() {
		return selfMonitoringShutdownPeriod;
	}

	/**
	 * Returns the shrinkPeriod.
	 * @return int
	 */
	public int getShrinkPeriod() {
		return shrinkPeriod;
	}

	public int getWaitBetweenRetrys() {
		return waitBetweenRetrys;
	}

	/**
	 * Only a positive shrink period enables shrinking, and zero means never.
	 */
	public boolean isAllowingShrinking() {
		return (shrinkPeriod > 0);
	}

	public boolean isCheckingExpiration() {
		return (expireTimeOfPoolItem > 0);
	}

	public boolean isGuaranteeing() {
		return guaranteeing;
	}

	public boolean isLogging() {
		// Logging needs both a logger and an application id, and either one being null turns it
		// off.
		return ((logger != null) && (appId != null));
	}

	public boolean isRetrying() {
		// Both values must be positive, so retries with a zero wait count as not retrying at all.
		return ((numberOfRetrys > 0) && (waitBetweenRetrys > 0));
	}

	public boolean isSelfMonitoring() {
		return requireSelfMonitoring;
	}


	/**
	 * Allow the number and pause between retrys to be configured.
	 * @param retrys
	 * @param waitInterval
	 */
	public void setGetAvailableRetrys(int retrys, int waitInterval) {
		// Values are stored unchecked, and negatives are rejected only by validate.
		numberOfRetrys = retrys;
		waitBetweenRetrys = waitInterval;
	}

	/**
	 * @param guaranteeing
	 */
	public void setGuaranteeing(boolean guaranteeing) {
		this.guaranteeing = guaranteeing;
	}

	/**
	 * Allow the user or factory to supply a logger and an application identifier
	 * so that the pool can self-report.
	 * @param newLogger
	 * @param newAppId
	 */
	public void setLogging(LogInserter newLogger, String newAppId) {
		logger = newLogger;
		appId = newAppId;
	}

	/**
	 * @see getMaximumPoolSize for details
	 * @param newSize
	 */
	private void setMaximumPoolSize(int newSize) {
		poolMaximumSize = newSize;
	}

	/**
	 * @see getMinimumPoolSize above.
	 * @param newSize
	 */
	private void setMinimumPoolSize(int newSize) {
		poolMinimumSize = newSize;
	}

	/**
	 * @see getPoolItemClass for details.
	 * Reset the name at the same time as the class
	 * @param newClass
	 */
	private void setPoolItemClass(Class newClass) {
		poolItemClass = newClass;
		if (poolItemClass != null) {
			// Keeps the text after the last '.', so "com.teldelor.util.poolmanager.PoolItem" gives
			// "PoolItem". A class without a package keeps its full name, because lastIndexOf
			// returns -1 and the cut starts at 0.
			this.setPoolItemName(newClass.getName().substring(newClass.getName().lastIndexOf('.') + 1));
		}
	}

	/**
	 * @see getPoolItemName for details.
	 * @param newName
	 */
	private void setPoolItemName(String newName) {
		poolItemClassName = newName;
	}

	/**
	 * @see getPoolItemParameters above.
	 * @param params
	 */
	private void setPoolItemParameters(java.lang.Object[] params) {
		// Stores the caller's array itself, so later changes by the caller show through
		// getPoolItemParameters.
		poolItemArgs = params;
	}

	/**
	 * @see getRampUpNumber and getRampUpPeriod for details
	 * @param newNumber
	 * @param newPeriod
	 */
	public void setRampUp(int newNumber, int newPeriod) {
		rampUpNumber = newNumber;
		rampUpPeriod = newPeriod;
	}

	/** Set various important selfMonitoring properties all together
	 * shrinkPeriod is zero if the pool is never to shrink (the default)
	 * expireTime is zero if items are never to be destroyed (the default)
	 * @param require
	 * @param monitorPeriod
	 * @param newShrinkPeriod
	 * @param newExpireTime
	 */
	public void setSelfMonitoring(boolean require, int monitorPeriod, int newShrinkPeriod, int newExpireTime) {
		requireSelfMonitoring = require;
		selfMonitoringPeriod = monitorPeriod;
		shrinkPeriod = newShrinkPeriod;
		expireTimeOfPoolItem = newExpireTime;
	}

	/**
	 * Validates the contents of this options object.
	 * Verifies that this object contains at least the required
	 * minimum of option settings and that there are no settings
	 * with inconsistent values.  That is:
	 *    - class of pooled items (poolItemClass), implementing PoolItem
	 *    (others have default values)
	 *
	 * Constraints:
	 *    - pool size min >= 0
	 *    - pool size max > 0, >= min
	 *    - selfMonitorPeriod > 0 when self-monitoring
	 *    - expire time, shrink period, retries and wait between retries >= 0
	 *    - ramp up number > 0, ramp up period >= 0
	 */
	public void validate() throws PoolManagerException {
		// always required - create the class of object to be pooled and check the parameters
		if (getPoolItemClass() == null) {
			// The class check comes first, since the PoolItem check below calls isAssignableFrom
			// on it.
			throw (new PoolManagerException(400, "pool item class must be provided"));
		}

		// The pooled class must implement PoolItem.
		java.lang.Class poolItemClass = null;
		try {
			// Looks the interface up by name, so a missing class becomes error 400 rather than a
			// ClassNotFoundException.
			poolItemClass = java.lang.Class.forName("com.teldelor.util.poolmanager.PoolItem");
		}
		catch (ClassNotFoundException e) {
			throw (new PoolManagerException(400, "pool item class: com.teldelor.util.poolmanager.PoolItem is not found"));
		}
		if (!poolItemClass.isAssignableFrom(getPoolItemClass())) {
			throw (new PoolManagerException(400, "pool item class must implement PoolItem interface"));
		}


		if (getMinimumPoolSize() < 0) {
			throw (new PoolManagerException(400, "minimum pool size must be greater than or equal to 0"));
		}
		if (getMaximumPoolSize() <= 0) {
			throw (new PoolManagerException(400, "maximum pool size must be greater than 0"));
		}
		// Equal sizes pass and only a minimum above the maximum is rejected: 10 and 10 is valid,
		// while 11 and 10 is not.
		if (getMinimumPoolSize() > getMaximumPoolSize()) {
			throw (new PoolManagerException(400, "minimum pool size must be less than maximum pool size"));
		}
		// The period is checked only when self-monitoring is on, so a zero period with monitoring
		// off passes.
		if ((this.isSelfMonitoring()) && (getSelfMonitorPeriod() <= 0)) {
			throw (new PoolManagerException(400,"self-monitor period must be greater than 0"));
		}
		if (getExpireTimeOfPoolItem() < 0) {
			throw (new PoolManagerException(400, "poolItem expiry time must be greater than or equal to 0"));
		}
		if (getShrinkPeriod() < 0) {
			throw (new PoolManagerException(400,"shrink period must be greater than or equal to 0"));
		}

		if (getNumberOfRetrys() < 0) {
			throw (new PoolManagerException(400,"retry number must be greater than or equal to 0"));
		}
		if (getWaitBetweenRetrys() < 0) {
			throw (new PoolManagerException(400, "wait between retries must be greater than or equal to 0"));
		}

		// The ramp-up number must be at least one, while a period of zero means no pause between
		// expansions.
		if (getRampUpNumber() <= 0) {
			throw (new PoolManagerException(400, "ramp-up number must be greater than 0"));
		}
		if (getRampUpPeriod() < 0) {
			throw (new PoolManagerException(400,"ramp-up period must be greater or equal to 0"));
		}
	}
}
