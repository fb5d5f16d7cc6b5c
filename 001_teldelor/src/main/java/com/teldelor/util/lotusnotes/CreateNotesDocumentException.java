package com.teldelor.util.lotusnotes;

/**
 * This is intended to be a thrown only when a Notes Doc cannot be created.
 *
 */

public class CreateNotesDocumentException extends Exception 
{
  /**
   * A checked exception that carries a message only, with no cause.
   */
  public CreateNotesDocumentException() 
  {
    super();
  }

  public CreateNotesDocumentException(String s) 
  {
    super(s);
  }
}
