package com.teldelor.util.lotusnotes;

import com.teldelor.ais.AISSystemBean;

import java.rmi.Naming;
import java.rmi.RemoteException;

/** This is the main class for starting up the AISSystem for
 * creating Notes Documents.
 */
public class CreateNotesDocAISSystem extends AISSystemBean
{

  /**
   * This is the RMI name to use when looking up the service through the name server.
   */
  public static final String RMI_APP_NAME = "NotesDocumentCreator";
  private static final String APPLICATION_NAME = "CreateNotesDoc";

  private RemoteNotesDocCreator ndc = null;

  /**
   * The constructor is private, so main is the only place that creates the system.
   */
  private CreateNotesDocAISSystem() throws RemoteException {
    super(APPLICATION_NAME);
  }

  public static void main(String[] args)
  {
    try 
    {
      // Create and start the system
      CreateNotesDocAISSystem cndAISSystem = new CreateNotesDocAISSystem();
      // The service is bound inside start before main blocks waiting for the stop command.
      cndAISSystem.start();
      
      // This caused the main thread to wait until the stopped method is called
      cndAISSystem.waitForStopCommand();
    }
    catch (Exception e)
    {
      System.out.println("CreateNotesDocAISSystem cannot be started due to a problem encountered in the main() method ");
      System.out.println("Problem details are " + e.toString() );
      e.printStackTrace();
    }
  }

  /**
   * Stop the system. The system should be fully cleaned up in this method. Upon returning
   * from this method the application will be shutdown.
   */
  public void quiesce()
  {
    try
    { 

      ndc.terminate();
      Naming.unbind(RMI_APP_NAME);

      super.quiesce();   //if necessary to inform the AISsystem
      System.out.println("CreateNotesDocAISSystem has been terminated");
      System.exit(0);     
    }
    catch (Exception e)
    {
      System.out.println("Problem encountered during quiesece() processing");
      System.out.println("Problem details " + e.toString() );
      e.printStackTrace();
    } 
  }

  /**
   * Initialize the system
   */
  protected void start() throws Exception
  {
    try
    {

      // rebind replaces any existing entry under the same name.
      ndc = new NotesDocumentCreator(RMI_APP_NAME);
      Naming.rebind(RMI_APP_NAME, ndc);
      System.out.println("NotesDocumentCreator is open and ready for customers.");
    }
    catch (Exception e)
    {
      // Rethrown so that main reports the failure and never waits for a stop command.
      throw(e);  
    }
  }
}
