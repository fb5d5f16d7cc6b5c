/*
 * Supplies application properties under the fixed name Gatekeeper, giving callers one shared
 * instance that getInstance creates lazily, and names Gatekeeper as the owner through getOwner.
 */
package com.teldelor.util.ui.web.webapp;

import com.teldelor.util.properties.ApplicationProperties;
import com.teldelor.util.properties.ConfigurationException;
import com.teldelor.util.properties.RuntimeProperties;

public class GatekeeperProperties extends ApplicationProperties implements RuntimeProperties{
  public static final String APPNAME = "Gatekeeper";

  private static boolean isConstructed = false;
  private static GatekeeperProperties gatekeeperProperties = null;

  private GatekeeperProperties() throws ConfigurationException
  {
    super(APPNAME);
  }

  public GatekeeperProperties(String appName) throws ConfigurationException {
    super(APPNAME);
  }

  public static GatekeeperProperties getInstance()
  {
    // The flag is set only after construction succeeds, so a failed attempt leaves it false, makes
    // this call return null, and the next call tries again.
    if( ! isConstructed  )
    {
      try{
        gatekeeperProperties = new GatekeeperProperties();
        isConstructed = true;
      }
      catch(ConfigurationException ce)
      {
        System.out.println(APPNAME + ": GatekeeperProperties; getInstance; Application Properties construction failed, reason: " + ce);
      }
    }
    return gatekeeperProperties;
  }

  public String getOwner(){
      return APPNAME;
  }

}
