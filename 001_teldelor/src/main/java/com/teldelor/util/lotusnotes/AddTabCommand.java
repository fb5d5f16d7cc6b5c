package com.teldelor.util.lotusnotes;

import lotus.notes.NotesException;
import lotus.notes.RichTextItem;

/**
 * 
 * This command class is used to add a tab(s) to a Notes RichText field.
 *
 */

public class AddTabCommand extends NDRTFComponent 
{
  private int tabCount;

  /**
   * A null item is ignored. A count of 0 adds one tab through the no-argument form.
   */
  public void execute(RichTextItem rti) throws NotesException 
  {
    if (rti == null) 
    {
      return;
    }

    if (tabCount > 0)
    {
      rti.addTab(tabCount);
    }
    else
    {
      rti.addTab();
    }
  }

  public int getTabCount() 
  {
    return tabCount;
  }

  /**
   * A negative count is stored as 0, so execute still adds one tab.
   */
  public void setTabCount(int pTabCount) 
  {
    if (pTabCount < 0) 
    {
      tabCount = 0;
    }
    else 
    {
      tabCount = pTabCount;
    }
  }

}
