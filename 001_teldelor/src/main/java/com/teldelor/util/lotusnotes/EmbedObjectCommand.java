/*
 * Wraps one embedObject call on a Notes rich text item, holding the object type, class name,
 * source and name to pass to it.
 */
package com.teldelor.util.lotusnotes;

import lotus.notes.NotesException;
import lotus.notes.RichTextItem;

/**
 * 
 * This command class is a wrapper for the EmbedObject method for a RichText.
 *
 */

public class EmbedObjectCommand extends NDRTFComponent 
{
  /**
   * Passed unchanged to embedObject as the type argument; setObjectType accepts only these three.
   */
  public final static int EMBED_OBJECTLINK = 1452;
  public final static int EMBED_OBJECT = 1453;
  public final static int EMBED_ATTACHMENT = 1454;

  private int objectType;
  private String className;
  private String source;
  private String name;

  public EmbedObjectCommand() 
  {
    super();
    // New commands default to an attachment, so only source must be set before execute.
    objectType = EMBED_ATTACHMENT;
  }

  public void execute(RichTextItem rti) throws NotesException 
  {
    // Unlike AddNewLineCommand, which returns silently, a null item or a null source fails with a
    // NotesException before embedObject is called.
    if (rti == null)
    {
      throw new NotesException("Null RichTextItem passed to"
                               + " EmbedObjectCommand.execute()");
    }

    if (source == null) 
    {
      throw new NotesException("No filename specified for embedded file attashment");
    }
 
    rti.embedObject(objectType, className, source, name); 
  }

  public String getClassName() 
  {
    return className;
  }

  public String getName() 
  {
    return name;
  }

  public int getObjectType() 
  {
    return objectType;
  }

  public String getSource() 
  {
    return source;
  }

  public void setClassName(String pClassName) 
  {
    className = pClassName;
  }

  public void setName(String pName) 
  {
    name = pName;
  }

  public void setObjectType(int pObjectType) 
  {
    // Any other value is ignored and the previous type kept, e.g. setObjectType(7) after
    // construction leaves EMBED_ATTACHMENT.
    switch (pObjectType) 
    { 
      case EMBED_OBJECTLINK:
      case EMBED_OBJECT:
      case EMBED_ATTACHMENT:
        objectType = pObjectType;
        break;
      default:
        break;
    }
  }

  public void setSource(String pSource) 
  {
    source = pSource;
  }

}
