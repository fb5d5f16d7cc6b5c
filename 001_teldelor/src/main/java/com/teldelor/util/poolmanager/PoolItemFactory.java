package com.teldelor.util.poolmanager;

import com.teldelor.util.log.LogInserter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Builds items by reflection. Each failure is wrapped in a PoolManagerException whose reason code
 * names the stage: finding the constructor, or running it.
 */
public class PoolItemFactory {
	private LogInserter localLogger;
	private String applicationId;

	/**
	 * Constructor for PoolItemFactory.
	 */
	public PoolItemFactory() {
		super();
	}

	/**
	 * Constructor for PoolItemFactory. The other two attributes are for logging purpose.
	 */
	public PoolItemFactory(LogInserter log, String appId) {
		this ();
		localLogger = log;
		applicationId = appId;
	}

	/**
	 * Instantiate an object with the instantiableClass passed in and the parameters passed
	 * in as optional arguments. The parameters can be an array of anything from String to
	 * Object holding other information needed to instantiate this object.
	 * The optional parameters are for any constructor other than the default one with no
	 * parameter.
	 * 
	 * @param pItem, the class of the pool items to be instantiated. 
	 * @param params, the optional parameters of the constructor of the pool items.
	 * @param id, the id assigned to the pool item for identification.
	 * @return PoolItem.
	 * @throws PoolManagerException.
	 */
	public PoolItem create(Class pItem, Object[] params, String id) throws PoolManagerException {
		String mName = "create";
	    PoolItem p = null;
		Class[] argList = null;
		Constructor pCont = null;
		logTrace(5,mName,"About to create poolItem "+id);
		if (params != null) {
			argList = new Class[params.length];
			// The constructor is looked up by the exact runtime classes of the arguments. A
			// constructor declared with a supertype or primitive parameter does not match. Every
			// element must be non-null.
			for (int i=0;i<params.length;i++)
				argList[i] = params[i].getClass();			
			logTrace(5,mName,"found optional argument list for pool item "+ argList.toString());
			try {
				logTrace(5,mName,"about to try to find the constructor of pool item");
				pCont = pItem.getConstructor(argList);
			} catch (NoSuchMethodException e) {
				logTrace(2,mName,"Pool Item Constructor not found: "+e);
				throw new PoolManagerException(PoolManagerException.POOL_ITEM_LOAD_CONSTRUCTOR_FAILED,e);
			} catch (SecurityException e) {		
				logTrace(2,mName,"Pool Item Constructor not accessable: "+e);
				throw new PoolManagerException(PoolManagerException.POOL_ITEM_LOAD_CONSTRUCTOR_FAILED,e);
			} catch (Throwable wildCard) {
				logTrace(2,mName,"Problem occured while loading pool item class: "+wildCard);
				throw new PoolManagerException(PoolManagerException.POOL_ITEM_LOAD_CONSTRUCTOR_FAILED,wildCard);
			}
		}
		logTrace(5,mName,"About to instantiate the pool item");
		try {
		    // A null params array uses the no-arg constructor. An empty array also resolves to it
		    // through getConstructor.
		    if (pCont == null)
			    p = (PoolItem)pItem.newInstance();// no special arguments for this pool item.
			else 
			    p = (PoolItem)pCont.newInstance(params);
		    logTrace(5,mName,"Pool Item "+id+" created");
		} catch (InvocationTargetException e) {
			logTrace(2,mName,"Error occured while instantiating pool item "+e.getTargetException());
		    throw new PoolManagerException(PoolManagerException.POOL_ITEM_CONSTRUCTION_FAILED,e.getTargetException());
		} catch (Exception wildCard) {
			logTrace(2,mName,"Error occured while instantiating pool item "+wildCard);
		    throw new PoolManagerException(PoolManagerException.POOL_ITEM_CONSTRUCTION_FAILED,wildCard);
		}
	    return p;
	}
	
	/**
	 *	Log trace messages when logging is on.
	 */
	protected void logTrace(int importance, String methodName, String traceMessage) {
		// Both a logger and an application id are required. The no-arg constructor leaves both
		// null, so it logs nothing.
		if (localLogger != null && applicationId != null)
			localLogger.addItem(importance, applicationId, "PoolItemFactory", 
				methodName, traceMessage,false);
	}	
	
}
