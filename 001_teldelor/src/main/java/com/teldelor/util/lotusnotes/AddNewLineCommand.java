/*
 * Adds line breaks to a Notes rich text item as one command object; execute does nothing when
 * passed null.
 */
package com.teldelor.util.lotusnotes;

import lotus.notes.NotesException;
import lotus.notes.RichTextItem;

/**
 * 
 * This command class is used to issue an addNewLine statement 
 * to an Notes RichText field.
 *
 */

public class AddNewLineCommand extends NDRTFComponent {
  private int lines;
  private boolean newParagraph;

  public void execute(RichTextItem rti) throws NotesException {
    if (rti == null) {
      return;
    }
    if (lines > 0) {
      if (newParagraph) {
        rti.addNewLine(lines, newParagraph);
      }
      else {
        rti.addNewLine(lines);
      }
    }
    else {
      rti.addNewLine();
    }
  }

  public int getLines() {
    return lines;
  }

  public boolean isNewParagraph() {
    return newParagraph;
  }

  public void setLines(int pLines) {
    // Negative counts are stored as 0.
    if (pLines < 0) {
      lines = 0;
    }
    else {
      lines = pLines;
    }
  }

  public void setNewParagraph(boolean pNewParagraph) {
    newParagraph = pNewParagraph;
  }

}
