/*
 * Holds, as a serializable bean, the server, database file, form and field lists used to make a
 * Notes document, plus the result fields returnCode, universalID and noteID. Getters hand back the
 * same Vector objects that were set, not copies, so changes made through them are seen by every
 * holder.
 */
package com.teldelor.util.lotusnotes;

import java.io.Serializable;
import java.util.Vector;

/**
 * 
 * This is a value object class that contains data necessary for the 
 * a notes document to be  created.
 *
 * @see <code>com.teldelor.util.lotusnotes.NotesDocumentCreationThread</code>
 *
 */

public class CommandContainer implements Serializable 
{
  /**
   * The two values defined for returnCode; setReturnCode accepts any int without checking it
   * against them.
   */
  public final static int NOTES_DOCUMENT_CREATED_SUCCESSFUL = 1;
  public final static int NOTES_DOCUMENT_CREATED_FALSE = 0;

  private String serverName;
  private String directoryFileName;
  private String formName;
  /**
   * Untyped Vectors; for the container to serialize, every element put in them must be
   * serializable too.
   */
  private Vector textFields;
  private Vector richTextFields;
  private int returnCode;
  private String universalID;
  private String noteID;

  /**
   * Fields start null and returnCode at 0, which equals NOTES_DOCUMENT_CREATED_FALSE.
   */
  public  CommandContainer() 
  {
    super();
  }

  public String getDirectoryFileName()
  {
    return directoryFileName;
  }

  public String getFormName()
  {
    return formName;
  }

  public String getNoteID()
  {
    return noteID;
  }

  public int getReturnCode()
  {
    return returnCode;
  }

  public Vector getRichTextFields()
  {
    return richTextFields;
  }

  public String getServerName()
  {
    return serverName;
  }

  public Vector getTextFields()
  {
    return textFields;
  }

  public String getUniversalID()
  {
    return universalID;
  }

  public void setDirectoryFileName(String pDirectoryFileName)
  {
    directoryFileName = pDirectoryFileName;
  }

  public void setFormName(String pFormName)
  {
    formName = pFormName;
  }

  public void setNoteID(String pNotesID)
  {
    noteID = pNotesID;
  }

  public void setReturnCode(int pReturnCode)
  {
    returnCode = pReturnCode;
  }

  public void setRichTextFields(Vector pRichTextFields)
  {
    richTextFields = pRichTextFields;
  }

  public void setServerName(String pServerName)
  {
    serverName = pServerName;
  }

  public void setTextFields(Vector pTextFields)
  {
    textFields = pTextFields;
  }

  public void setUniversalID(String pUniversalID)
  {
    universalID = pUniversalID;
  }
}
