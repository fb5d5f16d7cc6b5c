package com.teldelor.util.lotusnotes;

/**
 * <p/>An interface defining the remote methods available for the Creator
 * server-side classes, needed to achive synchronized access for the document
 * creation.
 */
public interface RemoteNotesDocCreator extends java.rmi.Remote
{

  /**
   * Returns the container with return code 1 and its UniversalID and NoteID filled. Failures
   * arrive as CreateNotesDocumentException.
   */
  public CommandContainer createNotesDocument(
      CommandContainer container)
      throws java.rmi.RemoteException,
      CreateNotesDocumentException;

  public void terminate()
      throws java.rmi.RemoteException;


}
