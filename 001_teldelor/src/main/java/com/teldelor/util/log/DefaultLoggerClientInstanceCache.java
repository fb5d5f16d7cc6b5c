package com.teldelor.util.log;

import com.teldelor.util.multiton.InstanceCache;
import com.teldelor.util.multiton.Multiton;

/**
 * DefaultLoggerClientInstanceCache is a specialised instance cache that has
 * specific knowledge of the class to be provided, in this case the
 * DefaultLoggerClient
 * 
 * The object cache is used to store Multiton Objects (in this case a
 * LoggerClient Object) and is based on the properties the cache is requested
 * for.
 * 
 */
public class DefaultLoggerClientInstanceCache extends InstanceCache
{

	public Multiton createObject()
	{
		// Each call builds a new, unconfigured client, whose inserter stays null until configure
		// runs.
		return (Multiton) new DefaultLoggerClient();
	}

}
