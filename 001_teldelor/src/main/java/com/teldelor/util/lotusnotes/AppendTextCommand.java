package com.teldelor.util.lotusnotes;

import lotus.notes.NotesException;
import lotus.notes.RichTextItem;

/**
 * 
 *
 * This command class is used to embed a text into a notes RichTextField.
 * It is intended to be executed from an instance of NDRichTextField.
 *
 */

public class AppendTextCommand extends NDRTFComponent 
{
  private String text;

  /**
   * A null item or null text makes this a no-op, so an unset command does nothing instead of
   * throwing.
   */
  public void execute(RichTextItem rti) throws NotesException 
  {
    if (rti == null) {
      return;
    }

    if (text != null) {
      rti.appendText(text);
    }
  }

  public String getText() 
  {
    return text;
  }

  public void setText(String pText)
  {
    text = pText;
  }
}
