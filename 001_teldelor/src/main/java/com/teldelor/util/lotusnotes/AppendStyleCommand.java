package com.teldelor.util.lotusnotes;

import lotus.notes.NotesException;
import lotus.notes.RichTextItem;
import lotus.notes.RichTextStyle;

/**
 * 
 * This command class is used to append the session's rich text style to a
 * Notes RichText field. The style is handed to it by the document thread.
 *
 */

public class AppendStyleCommand extends NDRTFComponent 
{
  /**
   * Transient, so a deserialized command has no style and appends nothing until setStyle is called
   * again.
   */
  private transient RichTextStyle style;

  public void execute(RichTextItem rti) throws NotesException 
  {
    // A null item or an unset style makes the command a no-op.
    if (rti == null) 
    {
      return;
    }

    if (style != null)
    {
      rti.appendStyle(style);
    }
  }

  public void setStyle(RichTextStyle pStyle) throws NotesException
  {
    style = pStyle;
  }
}
