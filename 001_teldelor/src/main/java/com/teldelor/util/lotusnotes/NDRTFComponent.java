package com.teldelor.util.lotusnotes;

import java.io.Serializable;

import lotus.notes.NotesException;
import lotus.notes.RichTextStyle;

/**
 * RichTextField components are objects that can be used within a RichTextfield.
 *
 * @see <code>com.teldelor.util.lotusnotes.NDRichTextField</code>
 */

public abstract class NDRTFComponent implements 
  NotesCommand, Serializable 
{
  /**
   * The default does nothing. Subclasses override it to apply a style.
   */
  public void setStyle(RichTextStyle style) throws NotesException
  {
  }
}
