package com.teldelor.util.lotusnotes;

import lotus.notes.NotesException;
import lotus.notes.RichTextItem;

/**
 * 
 * This is used in conjunction with a RichTextField object.
 *
 */
public interface NotesCommand
{ 

  /**
   * This method tells a command class to execute...
   *
   * @param rti a rich text object to work with.
   * @exception NotesException used for lotus method calls.
   *
   */
  public void execute(RichTextItem rti) throws NotesException;
}
