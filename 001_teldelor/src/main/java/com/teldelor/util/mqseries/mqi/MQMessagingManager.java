package com.teldelor.util.mqseries.mqi;

import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.teldelor.util.log.LogInserter;
import com.teldelor.util.mqseries.parser.Message;
import com.teldelor.util.poolmanager.PoolManagerException;
import com.teldelor.util.poolmanager.PoolManagerImpl;
import com.teldelor.util.poolmanager.PoolManagerOptions;
import com.teldelor.util.properties.RuntimeProperties;
import com.teldelor.util.properties.SystemDotPropertiesWrapper;
import com.teldelor.util.web.session.TransactionContext;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The inteface class for all the operations required in sending and receiving
 * messages using the MQ Series framework. This class must be instantiated at
 * application startup using the following code: <BR>
 * 
 * <PRE>
 *      MQMessagingManager aManager;
 *      aManager = MQMessagingManager.getInstance();
 * </PRE>
 * 
 */
public class MQMessagingManager {

	public static final int UPDATE = 1;
	public static final int INQUIRY_ONLY = 0;

	/** Reference back to the application's property object */
	private static RuntimeProperties MQAppProperties;

	private static boolean isConstructed = false;

	private static MQMessagingManager theMQMessagingManager;

	/**
	 * Refernce to the class of the Connection object the PoolManager should be
	 * collecting. This value will be dependent on the type of MQ call to be
	 * made. Default to send-recieve.
	 */
	private static Class SendReceivePoolItemClass = SendReceiveMQConnection.class;

	/**
	 * Reference to the class of the Connection object the PoolManager should be
	 * collecting. This value will be dependent on the type of MQ call to be
	 * made. <B>Viz.</B> care for <B>Send only.</B>
	 */
	private static Class SendPoolItemClass = SendMQConnection.class;

	/**
	 * Reference to the class of the Connection object the PoolManager should be
	 * collecting. This value will be dependent on the type of MQ call to be
	 * made. <B>Viz.</B> care for <B>Receive only.</B>
	 */
	private static Class ReceivePoolItemClass = ReceiveMQConnection.class;

	/** Property to determine whether to run in binding or client mode */
	private static String MQConnectionType;

	/** Property to contain the Queue Manager Name. */
	private static String MQQueueManagerName;

	/** Property to contain the mq host name. */
	private static String MQHostName;

	/** Property to contail the Channel Name. */
	private static String MQChannelName;

	/** Property to contain the port number that the Queue Manager is listening on. */
	private static String MQPortNumber;

	/** Collection of Send Receive Connection Pool Managers. */
	private Vector poolMgrSendReceiveRegistry = new Vector();
	/** Collection of Send Connection Pool Managers. */
	private Vector poolMgrSendRegistry = new Vector();

	/** Collection of Receive Connection Pool Managers. */
	private Vector poolMgrReceiveRegistry = new Vector();
	/** Collection of the Ranges of message types per queue for send-receive messages. */
	private Vector msgRangeSendReceiveRegistry = new Vector();
	/** Collection of the Ranges of message types per queue for send-only messages. */
	private Vector msgRangeSendRegistry = new Vector();

	/** Incrementing sequence number to create psudo transaction ids. */
	private long pseudoTransactionId = 0;
	
	/**
	 * Used to index through the pools while checking them (to see if they're
	 * healthy)
	 */
	private int checkSendReceivePoolNumber = 0;
	/**
	 * Used to index through the pools while checking them (to see if they're
	 * healthy)
	 */
	private int checkReceivePoolNumber = 0;
	/**
	 * Used to index through the pools while checking them (to see if they're
	 * healthy)
	 */
	private int checkSendPoolNumber = 0;

	/** Reference to the the fully loaded queue monitor obejct. */
	private QueueMonitor queueMonitor = null;

	/** Send Receive Connection pool self monitoring */
	private boolean selfMonitoring = false;
	/** Send Connection pool self monitoring */
	private boolean sendSelfMonitoring = false;
	/** Receive Connection pool self monitoring */
	private boolean receiveSelfMonitoring = false;

	/** Send Receive Connection pool guaranteeing */
	private boolean guaranteeing = false;
	/** Send Connection pool guaranteeing */
	private boolean sendGuaranteeing = false;
	/** Receive Connection pool guaranteeing */
	private boolean receiveGuaranteeing = false;

	/** Construct the Pool Manager and Initialize the parameters */
	private MQMessagingManager(RuntimeProperties aProp) throws MQConfigurationException {
		// Must be set first, because getProperty reads through this field and every later step
		// reads properties.
		MQAppProperties = aProp;

		/*
		 * Read the properties file and initialize the Queue Manager
		 */
		MQQueueManagerName = getProperty("MF.MQQueueManagerName");
		if (MQQueueManagerName == null) {
			throw new MQConfigurationException("MF.MQQueueManagerName property must be specified");
		}

		String connType = getProperty("MF.MQConnType");
		MQConnectionType = connType == null ? null : connType.toLowerCase();
		// A missing MF.MQConnType means auto, and values are case-insensitive. Auto picks client
		// on Windows and binding on AIX. Any other OS fails, so there the type must be given as
		// client or binding.
		if (MQConnectionType == null || MQConnectionType.equals("auto")) {
			// auto-detect the MQ connection style
			if (System.getProperty("os.name").toLowerCase().startsWith("windows")) {
				MQConnectionType = "client";
			} else if (System.getProperty("os.name").toLowerCase().equals("aix")) {
				MQConnectionType = "binding";
			} else {
				throw new MQConfigurationException("MF.MQConnType property can only be auto, client or binding");
			}
		} else if (!MQConnectionType.equals("client") && !MQConnectionType.equals("binding")) {
			throw new MQConfigurationException("MF.MQConnType property can only be auto, client or binding");
		}

		if (MQConnectionType.equals("client")) {
			// Host, channel and port are required only in client mode.
			if (getProperty("MF.MQHost") == null) {
				throw new MQConfigurationException("MF.MQHost property must be specified for NT Client connections");
			} else {
				MQHostName = getProperty("MF.MQHost");
			}

			if (getProperty("MF.MQChannel") == null) {
				throw new MQConfigurationException("MF.MQChannel property must be specified for NT Client connections");
			} else {
				MQChannelName = getProperty("MF.MQChannel");
			}

			if (getProperty("MF.MQPort") == null) {
				throw new MQConfigurationException("MF.MQPort property must be specified for NT Client connections");
			} else {
				MQPortNumber = getProperty("MF.MQPort");
			}

			// Call the Client setup method
			setupClientMQEnvironment();
			// Turn off the default MQ Event logging
			MQException.log = null;
		} else {
			// Turn off the default MQ Event logging
			com.ibm.mqbind.MQException.log = null;
		}

		// build the send_receive pools
		int i = 0;
		String qRange;
		// Pools are numbered from 0 with no gaps. Scanning stops at the first index whose queue
		// name property is missing, so with names for 0, 1 and 3 only pools 0 and 1 are built.
		while (getProperty("MF.MQRequestQueueName" + i) != null) {
			qRange = getProperty("MF.MQMessageRange" + i);
			if (qRange == null) {
				throw new MQConfigurationException("MF.MQMessageRange" + i + " property must be specified");
			}
			// The range and its pool go in at the same index of their two registries, so the two
			// vectors must stay parallel for identifyQueueNumber to pick the right pool.
			getMessageRangeSendReceiveRegistry().addElement(qRange);
			getPoolManagerSendReceiveRegistry().addElement(buildSendReceivePoolManager(i));
			i++;
		}

		// build the send
		i = 0;
		while (getProperty("MF.MQSendRequestQueueName" + i) != null) {
			qRange = getProperty("MF.MQSendMessageRange" + i);
			if (qRange == null) {
				throw new MQConfigurationException("MF.MQSendMessageRange" + i + " property must be specified");
			}
			getMessageRangeSendRegistry().addElement(qRange);
			getPoolManagerSendRegistry().addElement(buildSendPoolManager(i));
			i++;
		}

		// build the receive
		i = 0;
		// Receive pools have no message range and are addressed by number only.
		while (getProperty("MF.MQReceiveReplyQueueName" + i) != null) {
			getPoolManagerReceiveRegistry().addElement(buildReceivePoolManager(i));
			i++;
		}

		// start up a thread to monitor incoming queues
		// and notify any registered listeners of their messages
		startQueueMonitor();
	}

	/**
	 * This method is used to add a message listener to the default reply queue.
	 */
	public void addMessageListener(MessageListener listener) {

		// The default reply queue is registered with no connection and number 0.
		queueMonitor.addMessageListener(listener, null, 0);

	}// addMessageListener

	/**
	 * This method is used to add a message listener to any reply queue.
	 */
	public void addMessageListener(MessageListener listener, int replyQueueNum)
			throws PoolManagerException {

		// A receive connection is taken from pool replyQueueNum for the monitor. One the monitor
		// hands back goes back to the same pool. One it does not hand back stays out of the pool.
		ReceiveMQConnection replyConnection = getAvailableReceiveConnection(replyQueueNum);
		MonitoredConnection redundantConnection = queueMonitor.addMessageListener(
				listener, replyConnection, replyQueueNum);
		if (redundantConnection != null) {
			getPoolManagerReceive(replyQueueNum)
					.releasePoolItem((ReceiveMQConnection) redundantConnection);
		}

	}// addMessageListener

	/**
	 * A private method to add all the required properties for the pool creation
	 * exception cases will throw an exception
	 */
	private void addPoolProp(Hashtable props, String key, int i) throws MQConfigurationException {
		// The value is read with the pool number as suffix but stored under the bare key, e.g.
		// MF.MQRequestQueueName2 is stored as MF.MQRequestQueueName. Every pool's table therefore
		// uses the same keys.
		String poolProp = getProperty(key + i);
		if (poolProp != null) {
			props.put(key, poolProp);
		} else {
			throw new MQConfigurationException(key + i + " property must be specified");
		}
	} // addPoolProp

	/**
	 * Create a Receive only Pool Manager given a Pool Number
	 * 
	 * @param i
	 *            the Pool Number or ID number for the Pool Manager to create
	 *            for.
	 */
	private PoolManagerImpl buildReceivePoolManager(int i) throws MQConfigurationException {

		int minimumC;
		int maximumC;
		int shrinkPeriod;
		int monitorCycle;
		int expiryPeriod;
		int rampUpCount;
		int rampUpDelay;

		// First, copy the receive properties to our MQProperty object
		Hashtable aProp = getReceivePoolProperty(i);

		PoolManagerImpl aPool = null;
		LogInserter logger = null;

		// Every key carries the pool number as suffix, e.g. MF.MQReceiveMinConnectors2 for pool 2.
		// receiveGuaranteeing and receiveSelfMonitoring are shared by all receive pools, so after
		// construction they hold the last receive pool's values. Each pool's options get the
		// values read here.
		minimumC = getMinConnectionProp("MF.MQReceiveMinConnectors" + i);

		/** Determine the Maximum connections to this Pool Manager. */
		maximumC = getMaxConnectionProp("MF.MQReceiveMaxConnectors" + i, minimumC);

		/** Determine if this Pool Manager is Guaranteeing. */
		receiveGuaranteeing = getGuaranteeingProp("MF.MQReceiveGuaranteeing" + i);

		/** Determine if this Pool Manager is Self Monitoring. */
		receiveSelfMonitoring = getSelfMonitoringProp("MF.MQReceiveSelfMonitoring" + i);

		/** Pool Manager Shrink Period - unused connection */
		shrinkPeriod = getShrinkPeriodProp("MF.MQReceiveConnInactivityPeriod" + i);

		/** Pool Manager Self Monitoring Cycle in milliseconds */
		monitorCycle = getMonitorCycleProp("MF.MQReceiveMonitorCycle" + i);
		// A zero or negative cycle is rejected only when self monitoring is on. The cycle itself
		// is always required, since getMonitorCycleProp throws when it is missing.
		if (receiveSelfMonitoring && monitorCycle <= 0) {
			throw new MQConfigurationException(
					"MF.MQReceiveMonitorCycle must be specified when MF.MQReceiveSelfMonitoring has been set to true");
		}

		/** Pool Manager Connection Expiry Period - if needed in milliseconds */
		expiryPeriod = getExpiryPeriodProp("MF.MQReceiveConnExpiredTime" + i);

		/** Pool Manager Ramp Up number connections to grow at one time */
		rampUpCount = getRampUpCountProp("MF.MQReceiveRampUpCount" + i);

		/** Pool Manager Ramp Up Delay per growth */
		rampUpDelay = getRampUpDelayProp("MF.MQReceiveRampUpPeriod" + i);

		/**
		 * Check to see if we will be logging to file or standard log file.
		 */
		if (Boolean.valueOf(getProperty("MF.MQLogging")).booleanValue()) {
			// Boolean.valueOf accepts only "true", ignoring case. A null or any other value leaves
			// the logger null.
			logger = LogInserter.getInstance(MQAppProperties);

		}

		Object[] params = { aProp };
		PoolManagerOptions opt = new PoolManagerOptions(ReceivePoolItemClass, params, minimumC,
				maximumC);

		// Add the Self Monitoring properties.
		opt.setSelfMonitoring(receiveSelfMonitoring, monitorCycle, shrinkPeriod, expiryPeriod);

		// Add the Logging properties.
		opt.setLogging(logger, getProperty("MF.applicationID"));

		// Add the time out properties.
		opt.setGetAvailableRetrys(60, 1000);

		// Add the Guaranteeing properties.
		opt.setGuaranteeing(receiveGuaranteeing);

		// Add the Ramp Up properties.
		if (rampUpCount > 0) {
			// Ramp-up is not set for counts of 0 or less.
			opt.setRampUp(rampUpCount, rampUpDelay);

		}

		aPool = createConnectionPool(opt);
		return aPool;

	} // buildReceivePoolManager

	/**
	 * Create a Send only Pool Manager given a Pool Number
	 * 
	 * @param i
	 *            the Pool Number or ID number for the Pool Manager to create
	 *            for.
	 */
	private PoolManagerImpl buildSendPoolManager(int i) throws MQConfigurationException {

		int minimumC;
		int maximumC;
		int shrinkPeriod;
		int monitorCycle;
		int expiryPeriod;
		int rampUpCount;
		int rampUpDelay;

		/** First, copy the generic send properties to our MQProperty object */
		Hashtable aProp = getSendPoolProperty(i);
		// sendGuaranteeing and sendSelfMonitoring are shared by all send pools, so after
		// construction they hold the last send pool's values.
		PoolManagerImpl aPool = null;
		LogInserter logger = null;

		/** Determine the minimum Send connections to this Pool Manager. */
		minimumC = getMinConnectionProp("MF.MQSendMinConnectors" + i);

		/** Determine the Maximum connections to this Pool Manager. */
		maximumC = getMaxConnectionProp("MF.MQSendMaxConnectors" + i, minimumC);

		/** Determine if this Pool Manager is Guaranteeing. */
		sendGuaranteeing = getGuaranteeingProp("MF.MQSendGuaranteeing" + i);

		/** Determine if this Pool Manager is Self Monitoring. */
		sendSelfMonitoring = getSelfMonitoringProp("MF.MQSendSelfMonitoring" + i);

		/** Pool Manager Shrink Period - unused connection */
		shrinkPeriod = getShrinkPeriodProp("MF.MQSendConnInactivityPeriod" + i);

		/** Pool Manager Self Monitoring Cycle in milliseconds */
		monitorCycle = getMonitorCycleProp("MF.MQSendMonitorCycle" + i);
		// Same rule as for receive pools.
		if (sendSelfMonitoring && monitorCycle <= 0) {
			throw new MQConfigurationException(
					"MF.MQSendMonitorCycle must be specified when MF.MQSendSelfMonitoring has been set to true");
		}

		/** Pool Manager Connection Expiry Period - if needed in milliseconds */
		expiryPeriod = getExpiryPeriodProp("MF.MQSendConnExpiredTime" + i);

		/** Pool Manager Ramp Up number connections to grow at one time */
		rampUpCount = getRampUpCountProp("MF.MQSendRampUpCount" + i);

		/** Pool Manager Ramp Up Delay per growth */
		rampUpDelay = getRampUpDelayProp("MF.MQSendRampUpPeriod" + i);

		/**
		 * Check to see if we will be logging to file or standard log file.
		 */
		if (Boolean.valueOf(getProperty("MF.MQLogging")).booleanValue()) {
			logger = LogInserter.getInstance(MQAppProperties);
		}

		Object[] params = { aProp };
		PoolManagerOptions opt = new PoolManagerOptions(SendPoolItemClass, params, minimumC,
				maximumC);

		// Add the Self Monitoring properties.
		opt.setSelfMonitoring(sendSelfMonitoring, monitorCycle, shrinkPeriod, expiryPeriod);

		// Add the Logging properties.
		opt.setLogging(logger, getProperty("MF.applicationID"));

		// Add the time out properties.
		opt.setGetAvailableRetrys(60, 1000);

		// Add the Guaranteeing properties.
		opt.setGuaranteeing(sendGuaranteeing);

		// Add the Ramp Up properties.
		if (rampUpCount > 0) {
			opt.setRampUp(rampUpCount, rampUpDelay);

		}

		aPool = createConnectionPool(opt);
		return aPool;

	} // buildSendPoolManager

	/**
	 * Create a Send Receive Pool Manager given a Pool Number
	 * 
	 * @param i
	 *            the Pool Number or ID number for the Pool Manager to create
	 *            for.
	 */
	private PoolManagerImpl buildSendReceivePoolManager(int i) throws MQConfigurationException {

		int minimumC;
		int maximumC;
		int shrinkPeriod;
		int monitorCycle;
		int expiryPeriod;
		int rampUpCount;
		int rampUpDelay;

		/** First, copy the generic send-receive properties to our MQProperty object */
		Hashtable aProp = getSendReceivePoolProperty(i);
		// guaranteeing and selfMonitoring are shared by all send-receive pools, so after
		// construction they hold the last send-receive pool's values.
		PoolManagerImpl aPool = null;
		LogInserter logger = null;

		/** Determine the minimum Send-Receieve connections to this Pool Manager. */
		minimumC = getMinConnectionProp("MF.MQMinConnectors" + i);

		/** Determine the Maximum connections to this Pool Manager. */
		maximumC = getMaxConnectionProp("MF.MQMaxConnectors" + i, minimumC);

		/** Determine if this Pool Manager is Guaranteeing. */
		guaranteeing = getGuaranteeingProp("MF.MQGuaranteeing" + i);

		/** Determine if this Pool Manager is Self Monitoring. */
		selfMonitoring = getSelfMonitoringProp("MF.MQSelfMonitoring" + i);

		/** Pool Manager Shrink Period - unused connection */
		shrinkPeriod = getShrinkPeriodProp("MF.MQConnInactivityPeriod" + i);

		/** Pool Manager Self Monitoring Cycle in milliseconds */
		monitorCycle = getMonitorCycleProp("MF.MQMonitorCycle" + i);
		// Same rule as for receive pools.
		if (selfMonitoring && monitorCycle <= 0) {
			throw new MQConfigurationException(
					"MF.MQMonitorCycle must be specified when MF.MQSelfMonitoring has been set to true");
		}

		/** Pool Manager Connection Expiry Period - if needed in milliseconds */
		expiryPeriod = getExpiryPeriodProp("MF.MQConnExpiredTime" + i);

		/** Pool Manager Ramp Up number connections to grow at one time */
		rampUpCount = getRampUpCountProp("MF.MQRampUpCount" + i);

		/** Pool Manager Ramp Up Delay per growth */
		rampUpDelay = getRampUpDelayProp("MF.MQRampUpPeriod" + i);

		/**
		 * Check to see if we will be logging to file or standard log file.
		 */
		if (Boolean.valueOf(getProperty("MF.MQLogging")).booleanValue()) {
			logger = LogInserter.getInstance(MQAppProperties);
		}

		Object[] params = { aProp };
		PoolManagerOptions opt = new PoolManagerOptions(SendReceivePoolItemClass, params,
				minimumC, maximumC);

		// Add the Self Monitoring properties.
		opt.setSelfMonitoring(selfMonitoring, monitorCycle, shrinkPeriod, expiryPeriod);

		// Add the Logging properties.
		opt.setLogging(logger, getProperty("MF.applicationID"));

		// Add the time out properties.
		opt.setGetAvailableRetrys(60, 1000);

		// Add the Guaranteeing properties.
		opt.setGuaranteeing(guaranteeing);

		// Add the Ramp Up properties.
		if (rampUpCount > 0) {
			opt.setRampUp(rampUpCount, rampUpDelay);

		}

		aPool = createConnectionPool(opt);
		return aPool;

	} // buildSendReceivePoolManager

	/**
	 * Checks one Pool Manager of each kind per call, cycling through the
	 * send-receive, receive and send registries.
	 */
	public void checkSelf() {
		// Meant to be called repeatedly. Each call checks at most one send-receive, one receive
		// and one send pool. An exception from any check skips the rest of that call and is only
		// printed.
		try {

			// When the counter reaches the size it is reset, and pool 0 is checked without
			// incrementing. With three pools the order is 0, 1, 2, 0, 0, 1, 2, 0, 0, so pool 0 is
			// checked twice in a row at each wrap.
			if (checkSendReceivePoolNumber < getPoolManagerSendReceiveRegistry().size()) {
				getPoolManagerSendReceive(checkSendReceivePoolNumber++).checkSelf();
			} else if (getPoolManagerSendReceiveRegistry().size() > 0) {
				checkSendReceivePoolNumber = 0;
				getPoolManagerSendReceive(checkSendReceivePoolNumber).checkSelf();
			}

			if (checkReceivePoolNumber < getPoolManagerReceiveRegistry().size()) {
				getPoolManagerReceive(checkReceivePoolNumber++).checkSelf();
			} else if (getPoolManagerReceiveRegistry().size() > 0) {
				checkReceivePoolNumber = 0;
				getPoolManagerReceive(checkReceivePoolNumber).checkSelf();
			}

			if (checkSendPoolNumber < getPoolManagerSendRegistry().size()) {
				getPoolManagerSend(checkSendPoolNumber++).checkSelf();
			} else if (getPoolManagerSendRegistry().size() > 0) {
				checkSendPoolNumber = 0;
				getPoolManagerSend(checkSendPoolNumber).checkSelf();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Call the Pool Manager setup methods and start up the Pool Manager */
	private PoolManagerImpl createConnectionPool(PoolManagerOptions opts)
			throws MQConfigurationException {
		PoolManagerImpl aPool = null;

		try {
			aPool = new PoolManagerImpl(opts);
			aPool.createPool();
		} catch (PoolManagerException e) {
			// The wrapped exception's text is preferred when present. Either way the failure
			// surfaces as MQConfigurationException, so the constructor fails as a configuration
			// error.
			if(null != e.getOriginalException()){
				throw new MQConfigurationException("Problem creating a pool: " + e.getOriginalException());				
			}
			else
			{
				throw new MQConfigurationException("Problem creating a pool: " + e);
			}
			
		}

		return aPool;
	} // createConnectionPool

	/**
	 * Gets a connection to MQ for receiving messages.
	 */
	private ReceiveMQConnection getAvailableReceiveConnection(int i) throws PoolManagerException {
		return (ReceiveMQConnection) getPoolManagerReceive(i).getPoolItem();
	} // getAvailableReceiveConnection

	/**
	 * Gets a connection to MQ for sending messages.
	 */
	private SendMQConnection getAvailableSendConnection(int i) throws PoolManagerException {
		return (SendMQConnection) getPoolManagerSend(i).getPoolItem();
	} // getAvailableSendConnection

	/**
	 * Gets a connection to MQ for sending and receiving messages.
	 */
	private SendReceiveMQConnection getAvailableSendReceiveConnection(int i)
			throws PoolManagerException {
		return (SendReceiveMQConnection) getPoolManagerSendReceive(i).getPoolItem();
	} // getAvailableSendReceiveConnection

	/** Time in milliseconds. */
	private int getExpiryPeriodProp(String key) {
		int expiryPeriod;

		try {
			// The property is in seconds: 30 gives 30000 ms. A missing or non-numeric value falls
			// back to 120000 ms with no error. Values above 2147483 seconds overflow int.
			expiryPeriod = Integer.parseInt(getProperty(key)) * 1000;
		} catch (NumberFormatException e) {
			expiryPeriod = 120000;
		}
		return expiryPeriod;
	} // getExpiryPeriodProp

	/** Determine if this Pool Manager is Guaranteeing . */
	private boolean getGuaranteeingProp(String key) {

		String guaranteeingStr = getProperty(key);

		// Only "true", in any case, enables it. A missing or other value means false.
		if (guaranteeingStr != null && guaranteeingStr.toLowerCase().equals("true")) {
			return true;
		}

		return false;
	} // getGuaranteeingProp

	/**
	 * Get a reference to an instance of the Manager by using the default System
	 * Property set
	 */
	public static MQMessagingManager getInstance() {

		if (!isConstructed) {
			try {
				// A configuration failure is printed and swallowed here, so this overload returns
				// null until construction succeeds.
				return getInstance(SystemDotPropertiesWrapper.getInstance());
			} catch (MQConfigurationException e) {
				System.out.println("MQConfigurationException: " + e + "," + e.getMessage());
				e.printStackTrace();
			}
		}
		return theMQMessagingManager;

	}// getInstance

	/**
	 * Get a reference to an instance of the Manager by using the application
	 * Property set for configuring the manager
	 */
	public static MQMessagingManager getInstance(RuntimeProperties aProp)
			throws MQConfigurationException {

		// After the first successful call the argument is ignored. Later calls get the same
		// instance whatever properties they pass.
		if (!isConstructed) {

			// isConstructed is set only after the constructor returns. A failed construction
			// leaves it false, so the next call tries again.
			theMQMessagingManager = new MQMessagingManager(aProp);
			isConstructed = true;

		}

		return theMQMessagingManager;

	}// getInstance

	/**
	 * A private method to set the maximum pool manager connections; falls back
	 * to the minimum when the property is missing or not a number
	 */
	private int getMaxConnectionProp(String key, int minConnProp) {
		int maxConnProp;
		try {
			// A missing or non-numeric maximum falls back to the minimum, giving a fixed-size
			// pool.
			maxConnProp = Integer.parseInt(getProperty(key));
		} catch (NumberFormatException e) {
			maxConnProp = minConnProp;
		}
		return maxConnProp;

	} // getMaxConnectionProp

	/**
	 * This method returns the message range registry for Send and Receive.
	 * 
	 * @return messageRange or null
	 */
	private Vector getMessageRangeSendReceiveRegistry() {
		return msgRangeSendReceiveRegistry;
	}

	/**
	 * This method returns the message range registry for Send only.
	 * 
	 * @return messageRange or null
	 */
	private Vector getMessageRangeSendRegistry() {
		return msgRangeSendRegistry;
	}

	/**
	 * A private method to set the minimum pool manager connections Throws
	 * MQConfigurationException when we cannot create
	 */
	private int getMinConnectionProp(String key) throws MQConfigurationException {
		try {
			// The minimum is required. Integer.parseInt also throws NumberFormatException for a
			// missing (null) value, which becomes MQConfigurationException.
			int minConnProp = Integer.parseInt(getProperty(key));
			return minConnProp;
		} catch (NumberFormatException e) {
			throw new MQConfigurationException(key + " property must be specified " + e);

		}
	} // getMinConnectionProp

	/** Time in milliseconds. */
	private int getMonitorCycleProp(String key) throws MQConfigurationException {
		int monitorCycle;

		try {
			// The property is in minutes: 5 gives 300000 ms. A missing or non-numeric value throws
			// even when self monitoring is off. Values above 35791 minutes overflow int and come
			// out negative.
			monitorCycle = Integer.parseInt(getProperty(key)) * 60000;
		} catch (NumberFormatException e) {

			throw new MQConfigurationException(key + " property must be specified " + e);
		}
		return monitorCycle;
	} // getMonitorCycleProp

	/**
	 * This method returns the next pseudo transaction id.
	 * 
	 * @return the next pseudo transaction ID
	 */
	private synchronized long getNextPseudoTransactionId() {

		// Pre-increment, so the first id is 1. The method is synchronized, so concurrent callers
		// never get the same id.
		return ++pseudoTransactionId;

	} // getNextPseudoTransactionId

	/**
	 * Return an instance of a Pool Manager by Pool ID
	 * 
	 * @param i
	 *            the Pool ID
	 * @return PoolManagerImpl
	 */
	private PoolManagerImpl getPoolManagerReceive(int i) {

		return (PoolManagerImpl) getPoolManagerReceiveRegistry().elementAt(i);
	}

	/**
	 * This method returns the poolManager Receive-only registry.
	 * 
	 * @return poolManager or null
	 */
	private Vector getPoolManagerReceiveRegistry() {
		return poolMgrReceiveRegistry;
	}

	/**
	 * Return an instance of a Pool Manager by Pool ID
	 * 
	 * @param i
	 *            the Pool ID
	 * @return PoolManagerImpl
	 */
	private PoolManagerImpl getPoolManagerSend(int i) {

		return (PoolManagerImpl) getPoolManagerSendRegistry().elementAt(i);
	}

	/**
	 * Return an instance of a Pool Manager by Pool ID
	 * 
	 * @param i
	 *            the Pool ID
	 * @return PoolManagerImpl
	 */
	private PoolManagerImpl getPoolManagerSendReceive(int i) {

		return (PoolManagerImpl) getPoolManagerSendReceiveRegistry().elementAt(i);

	}// getPoolManagerSendReceive

	/**
	 * This method returns the poolManager Send Receive registry.
	 * 
	 * @return poolManager or null
	 */
	private Vector getPoolManagerSendReceiveRegistry() {
		return poolMgrSendReceiveRegistry;
	}

	/**
	 * This method returns the poolManager Send registry.
	 * 
	 * @return poolManager or null
	 */
	private Vector getPoolManagerSendRegistry() {
		return poolMgrSendRegistry;
	}

	/** Populate the common properties. */
	private void getPoolProperty(Hashtable props) {
		// Each pool gets its own table holding the shared connection settings. Host, channel and
		// port are added only in client mode.
		if (MQQueueManagerName != null)
			props.put("MF.MQQueueManagerName", MQQueueManagerName);
		if (MQConnectionType != null)
			props.put("MF.MQConnType", MQConnectionType);
		if (MQConnectionType.equals("client")) {
			props.put("MF.MQHost", MQHostName);
			props.put("MF.MQChannel", MQChannelName);
			props.put("MF.MQPort", MQPortNumber);
		}
	}

	private String getProperty(String key) {
		return MQAppProperties.getProperty(key);
	}

	private int getRampUpCountProp(String key) {

		int rampUpCount = 1;

		try {
			// A missing or non-numeric value means 1, so ramp-up is set on every pool unless the
			// property is 0 or negative.
			rampUpCount = Integer.parseInt(getProperty(key));
		} catch (NumberFormatException e) {
			rampUpCount = 1;
		}
		return rampUpCount;
	} // getRampUpCountProp

	private int getRampUpDelayProp(String key) {
		int rampUpDelay = 0;

		try {
			// A missing or non-numeric value means 0.
			rampUpDelay = Integer.parseInt(getProperty(key));

		} catch (NumberFormatException e) {
			rampUpDelay = 0;
		}

		return rampUpDelay;
	} // getRampUpDelayProp

	/** Get all the properties relavent to a pool instance of Receive only. */
	private Hashtable getReceivePoolProperty(int i) throws MQConfigurationException {

		// Get the Common properties
		Hashtable aPoolProp = new Hashtable();
		getPoolProperty(aPoolProp);

		addPoolProp(aPoolProp, "MF.MQReceiveReplyQueueName", i);
		addPoolProp(aPoolProp, "MF.MQReceiveMaxGetWait", i);

		if (getProperty("MF.applicationID") != null) {
			aPoolProp.put("MF.applicationID", getProperty("MF.applicationID"));
		}

		if (getProperty("MF.MQReceiveExpiry" + i) != null) {
			aPoolProp.put("MF.MQReceiveExpiry", getProperty("MF.MQReceiveExpiry" + i));

		}

		if (getProperty("MF.MQReceiveFieldCharacterSet" + i) != null) {
			aPoolProp.put("MF.MQReceiveFieldCharacterSet", getProperty("MF.MQReceiveFieldCharacterSet"
					+ i));

		}

		if (getProperty("MF.MQReceiveGetBufferSize" + i) != null) {
			aPoolProp.put("MF.MQReceiveGetBufferSize", getProperty("MF.MQReceiveGetBufferSize" + i));

		}

		return aPoolProp;
	} // getReceivePoolProperty

	/**
	 * This method gets a response message from the given reply queue.
	 * 
	 * @param correlationId
	 *            used to identify the message
	 * @param replyQueueNum
	 *            the reply queue number
	 * @return response message
	 */
	public String getResponse(MQMessageId correlationId, int replyQueueNum)
			throws PoolManagerException, MQReceiveException {

		String replyMsg = null;
		ReceiveMQConnection replyConnection = null;

		try {

			// Get Available connection
			replyConnection = getAvailableReceiveConnection(replyQueueNum);

			MessageEvent msgEvent = replyConnection.get(correlationId);
			// With no message event for the correlation id, null is returned rather than thrown.
			if (msgEvent != null) {
				replyMsg = msgEvent.getMessageString();
			}

			// Release the connection back to pool
			getPoolManagerReceive(replyQueueNum).releasePoolItem(replyConnection);

			return replyMsg;

		} catch (PoolManagerException pme) {
			if (replyConnection != null) getPoolManagerReceive(replyQueueNum).releasePoolItem(replyConnection);

			throw pme;

		} catch (MQReceiveException re) {
			// Only reached after a connection was obtained, since getAvailableReceiveConnection
			// throws PoolManagerException, not MQReceiveException.
			getPoolManagerReceive(replyQueueNum).releasePoolItem(replyConnection);

			throw re;
		}

	}// getResponse

	/** Determine if this Pool Manager is Self Monitoring. */
	private boolean getSelfMonitoringProp(String key) {
		String selfMonitorStr = getProperty(key);

		// Only "true", in any case, enables it. A missing or other value means false.
		if (selfMonitorStr != null && selfMonitorStr.toLowerCase().equals("true")) {
			return true;
		}

		return false;
	} // getSelfMonitoringProp

	/** Get all the properties relavent to a pool instance of send only */
	private Hashtable getSendPoolProperty(int i) throws MQConfigurationException {

		/** Get the Common properties */
		Hashtable aPoolProp = new Hashtable();
		getPoolProperty(aPoolProp);

		addPoolProp(aPoolProp, "MF.MQSendRequestQueueName", i);

		if (getProperty("MF.applicationID") != null) {
			aPoolProp.put("MF.applicationID", getProperty("MF.applicationID"));
		}

		String replyName = getProperty("MF.MQSendReplyQueueName" + i);

		if (replyName != null) {
			aPoolProp.put("MF.MQSendReplyQueueName", replyName);
		}

		if (getProperty("MF.MQSendExpiry" + i) != null) {
			aPoolProp.put("MF.MQSendExpiry", getProperty("MF.MQSendExpiry" + i));
		}

		if (getProperty("MF.MQSendFieldCharacterSet" + i) != null) {
			aPoolProp.put("MF.MQSendFieldCharacterSet", getProperty("MF.MQSendFieldCharacterSet" + i));
		}

		return aPoolProp;
	} // getSendPoolProperty

	/** Get all the properties relavent to a pool instance of send-receive */
	private Hashtable getSendReceivePoolProperty(int i) throws MQConfigurationException {

		/** Get the Common properties */
		Hashtable aPoolProp = new Hashtable();
		getPoolProperty(aPoolProp);

		addPoolProp(aPoolProp, "MF.MQRequestQueueName", i);

		String replyName = getProperty("MF.MQReplyQueueName" + i);

		if (replyName != null) {
			aPoolProp.put("MF.MQReplyQueueName", replyName);
		}

		addPoolProp(aPoolProp, "MF.MQMaxGetWait", i);

		if (getProperty("MF.applicationID") != null) {
			aPoolProp.put("MF.applicationID", getProperty("MF.applicationID"));
		}

		if (getProperty("MF.MQExpiry" + i) != null) {
			aPoolProp.put("MF.MQExpiry", getProperty("MF.MQExpiry" + i));
		}

		if (getProperty("MF.MQFieldCharacterSet" + i) != null) {
			aPoolProp.put("MF.MQFieldCharacterSet", getProperty("MF.MQFieldCharacterSet" + i));
		}

		if (getProperty("MF.MQGetBufferSize" + i) != null) {
			aPoolProp.put("MF.MQGetBufferSize", getProperty("MF.MQGetBufferSize" + i));
		}

		return aPoolProp;
	} // getSendReceivePoolProperty

	/** Pool Manager Shrink Period */
	private int getShrinkPeriodProp(String key) {
		int shrinkPeriod;

		try {
			// Used as given, with no unit conversion, unlike expiry and monitor cycle. A missing
			// or non-numeric value means 0.
			shrinkPeriod = Integer.parseInt(getProperty(key));
		} catch (NumberFormatException e) {
			shrinkPeriod = 0;
		}
		return shrinkPeriod;
	} // getShrinkPeriodProp

	/**
	 * This method returns the number of the queue whose message range contains
	 * the given message type id.
	 * 
	 * @param msgRangeRegistry
	 *            the registry of "low, high" message ranges
	 * @param typeIdMajor
	 *            the message type id
	 * @return the queue number
	 */
	private int identifyQueueNumber(Vector msgRangeRegistry, String typeIdMajor)
			throws NoMQResponseException {

		// The range index returned here is used directly as the pool number, because the
		// constructor adds each range and its pool at the same index.
		int i = 0;
		StringTokenizer st;
		String lowRange, highRange;

		while (i < msgRangeRegistry.size()) {

			// Comma and space are both delimiters, so "100,199", "100, 199" and "100 199" all give
			// the tokens "100" and "199". Tokens after the second are ignored.
			st = new StringTokenizer((String) msgRangeRegistry.elementAt(i), ", ");

			try {
				lowRange = st.nextToken();
				highRange = st.nextToken();
			} catch (NoSuchElementException e) {
				// A range with fewer than two tokens is not skipped. It throws, which fails every
				// lookup that reaches its position without an earlier match.
				throw new NoMQResponseException("Message range with invalid token: " + e);
			}

			// Comparison is by String order, not by number, so a type id matches when it sorts
			// between the two bounds. With range "100, 199", "150" matches and so does "1500",
			// while "20" does not. The first matching range wins, so overlapping ranges resolve to
			// the lower queue number.
			if (typeIdMajor.compareTo(lowRange) >= 0 && typeIdMajor.compareTo(highRange) <= 0) {
				return i;
			}

			i++;
		}

		throw new NoMQResponseException("No appropriate queue to process message type id "
				+ typeIdMajor);

	}// identifyQueueNumber

	/**
	 * This method logs the trace messages.
	 * 
	 * @param level
	 *            trace level
	 * @param methodName
	 *            method name
	 * @param traceMessage
	 *            trace message
	 */
	private void logTrace(int level, String methodName, String traceMessage) {

		LogInserter.getInstance(MQAppProperties).addItem(level,
				getProperty("MF.applicationID"), "MQMessagingManager", methodName, traceMessage,
				false);

	}// logTrace

	/**
	 * This method removes the message listener added to the default reply queue.
	 */
	public void removeMessageListener(MessageListener listener) {

		queueMonitor.removeMessageListener(listener);

	}// removeMessageListener

	/**
	 * This method removes the message listener added to the specified reply
	 * queue.
	 */
	public void removeMessageListener(MessageListener listener, int replyQueueNum)
			throws PoolManagerException {

		MonitoredConnection unreferencedConn = queueMonitor.removeMessageListener(
				listener, replyQueueNum);
		// A connection the monitor gives up on removal goes back to receive pool replyQueueNum.
		if (unreferencedConn != null) {
			getPoolManagerReceive(replyQueueNum)
					.releasePoolItem((ReceiveMQConnection) unreferencedConn);
		}

	}// removeMessageListener

	/**
	 * This method sends a request message.
	 * 
	 * @param requestMsg
	 *            the request message
	 * @param msgType
	 *            an integer representing the message as add,update or delete
	 * @param replyQNum
	 *            an integer representing the replyQueue Number
	 */
	public MQMessageId sendRequest(Message requestMsg, int msgType, int replyQNum)
			throws NoMQResponseException, PoolManagerException, MQSendException {

		int requestQNum;

		// The queue is chosen from the send-only ranges, MF.MQSendMessageRange with its index, and
		// indexes the send pool registry.
		requestQNum = identifyQueueNumber(getMessageRangeSendRegistry(), requestMsg
				.getMessageTypeIdMajor());
		return sendRequest(requestMsg, msgType, requestQNum, replyQNum);
	}

	/**
	 * This method sends a request message.
	 * 
	 * @param requestMsg
	 *            input the request message
	 * @param messageType
	 *            integer representing add,update or delete.
	 * @param requestQueueNum
	 *            integer
	 * @param replyQueueNum
	 *            integer
	 * 
	 */
	public MQMessageId sendRequest(Message requestMsg, int messageType, int requestQueueNum,
			int replyQueueNum) throws PoolManagerException, MQSendException {

		return sendRequestMsg(requestMsg, null, messageType, requestQueueNum, replyQueueNum);

	}

	/**
	 * This method sends a request message.
	 * 
	 * @param requestMsg
	 *            the messagewhich is to be sent
	 * @param msgId
	 *            the message id
	 * @param msgType
	 *            representing the message as add,update or delete.
	 */
	public void sendRequest(Message requestMsg, MQMessageId msgId, int msgType)
			throws NoMQResponseException {

		int requestQNum;

		// Chosen from the send-only ranges, as in the overload above.
		requestQNum = identifyQueueNumber(getMessageRangeSendRegistry(), requestMsg
				.getMessageTypeIdMajor());
		sendRequest(requestMsg, msgId, msgType, requestQNum);
	}

	/**
	 * This method sends a request message without expecting a response.
	 * 
	 * @param requestMsg
	 *            the messagewhich is to be sent
	 * @param messageId
	 *            the message id
	 * @param messageType
	 *            representing the message as add,update or delete.
	 * @param requestQueueNum
	 *            the request queue number
	 */
	public void sendRequest(Message requestMsg, MQMessageId messageId, int messageType,
			int requestQueueNum) {

		Message reqMsg = requestMsg;
		MQMessageId msgId = messageId;
		int msgType = messageType;
		int requestQNum = requestQueueNum;
		int replyQNum = 0;
		SendMQConnection requestConnection = null;

		try {

			// Get Available Send connection
			requestConnection = getAvailableSendConnection(requestQNum);

			// Send Message to Request queue
			requestConnection.send(reqMsg, msgId, msgType, null);

		} catch (PoolManagerException pme) {
			// Failures are logged and swallowed, so the caller gets no sign that the message was
			// not sent. The finally block returns the connection in every case.
			logTrace(2, "MQMessagingManager.sendRequest()",
					"Failed to obtain request connection for request queue: " + requestQNum
							+ " Exception: " + pme);
			return;
		} catch (MQSendException se) {
			logTrace(2, "MQMessagingManager.sendRequest()",
					"Failed to send request message" + se);
			return;
		} finally {
			// Release the connection back to pool
			if (requestConnection != null) getPoolManagerSend(requestQNum).releasePoolItem(requestConnection);
		}

	}// sendRequest

	/**
	 * This method sends a request message and returns the response message
	 * string.
	 * 
	 * @param aRequestMsg
	 *            the request message
	 * @return response message string
	 */
	public String sendRequestAndGetResponse(Message aRequestMsg, int messageType)
			throws NoMQResponseException {

		// These are dummy tc values
		TransactionContext newTC = new TransactionContext("Dummy", getNextPseudoTransactionId(),
				Thread.currentThread().toString(), "Unknown");

		// The request works on a clone. The four-argument overload copies any change back into
		// this clone, so here any change made to the context during the exchange fails the call.
		// The four-argument overload only logs such a change.
		TransactionContext newTCClone = (TransactionContext) newTC.clone();
		String response = sendRequestAndGetResponse(aRequestMsg, messageType, newTCClone);

		// True whenever the exchange altered the context at all.
		if (!newTC.equals(newTCClone)) {
			throw new NoMQResponseException("TransactionContext integrity failure");
		}

		return response;

	}

	/**
	 * This method sends a request message and returns the response message
	 * string.
	 * 
	 * @param aRequestMsg
	 *            the request message
	 * @param aTC
	 *            the transaction context
	 * @return response message string
	 */
	public String sendRequestAndGetResponse(Message aRequestMsg, int messageType, TransactionContext aTC)
			throws NoMQResponseException {
		int queueNumber;

		// The queue is chosen from the send-receive ranges, MF.MQMessageRange with its index, and
		// indexes the send-receive pool registry.
		queueNumber = identifyQueueNumber(getMessageRangeSendReceiveRegistry(),
				aRequestMsg.getMessageTypeIdMajor());

		logTrace(5, "sendRequestAndGetResponse", "sending request to queue number: "
				+ queueNumber);

		String response = sendRequestAndGetResponse(aRequestMsg, messageType, aTC, queueNumber);

		return response;

	}

	/**
	 * This method sends a request message and returns the response message
	 * string.
	 * 
	 * @param aRequestMsg
	 *            the request message
	 * @param newTC
	 *            the transaction context
	 * @param aQueueNumber
	 * @return response message string
	 */
	public String sendRequestAndGetResponse(Message aRequestMsg, int messageType, TransactionContext newTC,
			int aQueueNumber) throws NoMQResponseException {

		// The connection works on its own copy. On failure the exception leaves before set()
		// below, so the caller's context is left untouched.
		TransactionContext newTCClone = (TransactionContext) newTC.clone();

		String respMsg = null;
		SendReceiveMQConnection mqConn = null;

		try {

			mqConn = getAvailableSendReceiveConnection(aQueueNumber);
			mqConn.postRequestMessage(aRequestMsg, messageType, newTCClone);
			respMsg = mqConn.getResponseMessage();

		} catch (Exception e) {
			logTrace(2, "sendRequestAndGetResponse",
					"timed out trying to get an MQ connection");
			// Every failure, whether getting the connection, posting, or reading the reply,
			// becomes NoMQResponseException. The connection is still returned in finally.
			throw new NoMQResponseException(e.getMessage());

		} finally {

			if (mqConn != null) {
				getPoolManagerSendReceive(aQueueNumber).releasePoolItem(mqConn);
			}

		}

		// A changed context is logged here and then still copied back, so the caller continues
		// with the values the connection left.
		if (!newTC.equals(newTCClone)) {
			// An integrity check failure is only logged here, not thrown.
			this.logTrace(2, "sendRequestAndGetResponse",
					"WARNING! TransactionContext integrity check failed!" + " Expected version: "
							+ newTC.dump() + "   Actual version: " + newTCClone.dump());
		}

		// copy the new TC values back so the calling method can continue
		// processing with the correct values
		newTC.set(newTCClone);

		// A null reply is reported only after the context has been copied back, so the caller's
		// context reflects the exchange even when this throws.
		if (respMsg == null) {
			throw new NoMQResponseException();
		}

		return respMsg;

	}

	/**
	 * This method sends a request message.
	 * 
	 * @param requestMsg
	 *            input the request message
	 * @param msgId
	 *            MQMessageId of the request message
	 * @return MQMessageId of the message sent
	 */
	private MQMessageId sendRequestMsg(Message requestMsg, MQMessageId msgId, int msgType,
			int requestQueueNum, int replyQueueNum) throws PoolManagerException, MQSendException {

		ReceiveMQConnection replyConnection = null;
		SendMQConnection requestConnection = null;
		MQMessageId msgIdSent;
		String replyQueueName;

		// The reply connection is borrowed only to read its queue name. It is returned before a
		// send connection is taken, so this method never holds one of each at once.
		try {

			// Get Available Receive connection
			replyConnection = getAvailableReceiveConnection(replyQueueNum);

			// get reply Queuename
			replyQueueName = replyConnection.getQueueName();

			// Release the connection back to replyQueuePool
			getPoolManagerReceive(replyQueueNum).releasePoolItem(replyConnection);
			// Cleared so the catch blocks do not release it a second time.
			replyConnection = null;

			// Get Available Send connection
			requestConnection = getAvailableSendConnection(requestQueueNum);

			// Send Message to Request queue
			msgIdSent = requestConnection.send(requestMsg, msgId, msgType, replyQueueName);

			// Release the connection back to pool
			getPoolManagerSend(requestQueueNum).releasePoolItem(requestConnection);

		
			return msgIdSent;
			
		} catch (PoolManagerException pme) {

			// Release the connection back to replyQueuePool
			if (replyConnection != null) getPoolManagerReceive(replyQueueNum).releasePoolItem(replyConnection);

			// Release the connection back to pool
			if (requestConnection != null) getPoolManagerSend(requestQueueNum).releasePoolItem(requestConnection);

			throw pme;

		} catch (MQSendException se) {

			// Release the connection back to replyQueuePool
			if (replyConnection != null) getPoolManagerReceive(replyQueueNum).releasePoolItem(replyConnection);

			// Release the connection back to pool
			getPoolManagerSend(requestQueueNum).releasePoolItem(requestConnection);

			throw se;
		}

	}// sendRequestMsg

	/**
	 * This method sets the Receive pool manager registry.
	 * 
	 * @param newRegistry
	 *            registry containing Receive pool managers.
	 */
	private void setPoolManagerReceiveRegistry(Vector newRegistry) {
		poolMgrReceiveRegistry = newRegistry;
	}

	/**
	 * This method sets the send-receive pool manager registry.
	 * 
	 * @param newRegistry
	 *            registry containing send-receive pool managers.
	 */
	private void setPoolManagerSendReceiveRegistry(Vector newRegistry) {
		poolMgrSendReceiveRegistry = newRegistry;
	}

	/**
	 * This method sets the send pool manager registry.
	 * 
	 * @param newRegistry
	 *            registry containing send pool managers.
	 */
	private void setPoolManagerSendRegistry(Vector newRegistry) {
		poolMgrSendRegistry = newRegistry;
	}

	/** Setup the MQ Client Environment */
	private void setupClientMQEnvironment() {
		// MQEnvironment fields are process-wide statics of the MQ classes. The constructor sets
		// them before building any pool below. A non-numeric MF.MQPort throws
		// NumberFormatException out of the constructor rather than MQConfigurationException.
		MQEnvironment.hostname = MQHostName;
		MQEnvironment.channel = MQChannelName;
		MQEnvironment.port = Integer.parseInt(MQPortNumber);
		// Wire in the security exit
		MQEnvironment.securityExit = new MFMQSecurityExit();
		
	} // setupClientMQEnvironment

	/**
	 * This method shuts down the connection pool.
	 */
	public void shutdownConnectionPool() {

		String mName = "shutdownConnectionPool";
		logTrace(5, mName, "destroying all the MQ connection pools...");

		/* Terminate the PoolManager */
		// Destroy all of the pools and clear the registries.
		terminatePoolManagers(getPoolManagerSendReceiveRegistry());
		terminatePoolManagers(getPoolManagerReceiveRegistry());
		terminatePoolManagers(getPoolManagerSendRegistry());

		// After this the registries are null and the queue monitor is gone. isConstructed stays
		// true, so getInstance keeps returning this instance and does not rebuild it.
		setPoolManagerSendReceiveRegistry(null);
		setPoolManagerReceiveRegistry(null);
		setPoolManagerSendRegistry(null);

		/* and shut down the queue monitoring */
		shutdownQueueMonitor();

		logTrace(5, mName, "shutdown complete");

	} // shutdownConnectionPool

	/**
	 * This method is used to shutdown the Async Queue Monitoring.
	 */
	private void shutdownQueueMonitor() {

		if (queueMonitor != null) {
			queueMonitor.shutdown();
			queueMonitor = null;
		}

	}// shutdownQueueMonitor

	/**
	 * This method is used to start a poller to check for asynchronous incoming
	 * messages.
	 */
	private void startQueueMonitor() {

		// start monitoring incoming Queues
		queueMonitor = new QueueMonitor(MQAppProperties);
		// The monitor runs on its own thread, started after all pools exist.
		Thread monitorThread = new Thread(queueMonitor);
		monitorThread.start();

	}// startQueueMonitor

	/**
	 * This method gracefully calls destroyPool and removes all the elements
	 * from the specified pool managers.
	 */
	private void terminatePoolManagers(Vector poolMgrs) {

		Enumeration ctPool = poolMgrs.elements();
		while (ctPool.hasMoreElements()) {
			PoolManagerImpl tmq = (PoolManagerImpl) ctPool.nextElement();
			// Null entries are skipped. Every pool is destroyed before the vector is emptied.
			if (tmq == null) {
				continue;
			}
			tmq.destroyPool();
		}

		poolMgrs.removeAllElements();

	}// terminatePoolManagers

} // MQMessagingManager
