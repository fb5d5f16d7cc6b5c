package com.teldelor.util.authentication;

import com.teldelor.ais.AISSystem;
import com.teldelor.util.properties.ConfigurationException;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;

/**
 * This is the Domino authenticator server. It registers itself under
 * MF.AuthenticatorURL and, as an AIS system, under "DefaultDominoAuthenticatorAISSystem"
 * so that AISShutdown can stop it; its threads are DefaultDominoAuthenticatorThread
 * (MF.ThreadClassName in the DefaultDominoAuthenticator properties).
 */
public class DefaultDominoAuthenticator extends DominoAuthenticator
                                        implements AISSystem {

  public static final String APP_NAME = "DefaultDominoAuthenticator";
  public static final String AIS_SYSTEM_SUFFIX = "AISSystem";

  private boolean stopped = false;

  /** Constructs the authenticator and registers it under MF.AuthenticatorURL.
   * @param appName application name.
   */
  public DefaultDominoAuthenticator(String appName)
          throws ConfigurationException,
                 RemoteException,
                 MalformedURLException {
    super(appName);
  }

  /**
   * Hard stop: ends the process without the quiesce operations.
   */
  public void hardDown() {
    // Exit status 2 marks a hard stop. A normal end exits with 0 and a failed start with 1.
    System.exit(2);
  }

  /**
   * Stop: unbinds the AIS system, destroys the pool, unbinds the authenticator
   * and ends the log; then lets main end the process.
   */
  public void quiesce() {
    // An unbind failure is only printed, so the pool is still destroyed and main is still
    // released.
    try {
      Naming.unbind(getApplicationName() + AIS_SYSTEM_SUFFIX);
    } catch (Exception e) {
      e.printStackTrace();
    }
    destroy();
    // The flag is set and the notify sent under the same lock waitForStop uses, so main cannot
    // miss the signal.
    synchronized (this) {
      stopped = true;
      notifyAll();
    }
  }

  /** Waits until quiesce() has been called. */
  protected synchronized void waitForStop() throws InterruptedException {
    // The loop covers spurious wakeups. It returns at once if quiesce has already run.
    while (!stopped) {
      wait();
    }
  }

  public static void main(String[] args) {
    try {
      DefaultDominoAuthenticator authenticator = new DefaultDominoAuthenticator(APP_NAME);
      // rebind replaces any binding left under this name, so a restart does not fail because the
      // name is taken.
      Naming.rebind(APP_NAME + AIS_SYSTEM_SUFFIX, authenticator);
      System.out.println(APP_NAME + " is open and ready for customers.");

      // The main thread blocks here until quiesce runs, then ends the process with status 0.
      authenticator.waitForStop();
      System.out.println(APP_NAME + " has been terminated");
      System.exit(0);
    } catch (Exception e) {
      System.out.println(APP_NAME + " cannot be started due to a problem encountered in the main() method ");
      System.out.println("Problem details are " + e.toString());
      e.printStackTrace();
      System.exit(1);
    }
  }
}
