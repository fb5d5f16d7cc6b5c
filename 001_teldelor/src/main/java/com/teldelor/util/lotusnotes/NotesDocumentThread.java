package com.teldelor.util.lotusnotes;

import com.intware.util.properties.InitializeFromPropertiesException;
import com.intware.util.properties.PropertiesManager;
import com.teldelor.util.poolmanager.AbstractThreadedPoolItem;
import com.teldelor.util.properties.ApplicationProperties;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

import lotus.notes.Database;
import lotus.notes.Document;
import lotus.notes.NotesException;
import lotus.notes.NotesThread;
import lotus.notes.RichTextItem;
import lotus.notes.RichTextStyle;
import lotus.notes.Session;

/**
 *
 * Class/Object Description:  This class performs the document manipulation to
 * create the NOTES document object on the NOTES Document Server.  It is
 * a Runnable class that is Pooled via the PoolManagerImpl utility object.
 *
 * The class reads its server, database and form defaults from its own
 * Properties file.
 *
 * @see PoolManagerImpl
 * @see AbstractThreadedPoolItem
 *
 */
public class NotesDocumentThread extends AbstractThreadedPoolItem implements NotesDocumentCreationThread
{


  /**
   *
   * Instance Variables
   *
   */
  private NotesThread notesThread = null;

  /**
   * Set by the creator before wakeUp and read back afterwards. It is changed in place with
   * defaults, return code and IDs.
   */
  private CommandContainer container = null;

  /**
   * Cleared at the start of process(). A non-null value means the last request failed.
   */
  private CreateNotesDocumentException createException = null;

  /**
   * Defaults from lotus.properties, used only when the container leaves the value null or blank.
   */
  private String server;

  private String database;

  private String form;

  /**
   * Method Description:  The pool builds its threads with the creator's
   * properties; the Notes defaults come from lotus.properties in init().
   *
   * @param properties ApplicationProperties
   */
  public NotesDocumentThread(ApplicationProperties properties)
  {
    // The properties argument is not used. The constructor exists so the pool can build the thread
    // with the creator's properties.
    super();
  }

  /**
   *
   * Method Description:  This method does the work to create the Notes Document
   * @param notesSession Session
   * @throws CreateNotesDocumentException
   * @throws NotesException
   */
  protected void createNotesDocument(Session notesSession)
      throws CreateNotesDocumentException, NotesException
  {
    // A non-null UniversalID means an existing document is updated; null means a new one is
    // created.
    boolean createNewDoc = true;

    if (this.container.getUniversalID() != null)
    {
      createNewDoc = false;
    }

    // A blank or whitespace-only name counts as missing. The default is written into the
    // container; if there is none, the request fails with return code 0 before any database is
    // opened.
    if ((this.container.getServerName() == null) || ("".equals(this.container.getServerName().trim())))
    {
      if ( null == getServer() )
      {
        createException = new CreateNotesDocumentException("NotesDocumentThread is not configured properly: notes serverName is missing");
        this.container.setReturnCode(0);
        return;
      }
      else
      {
        this.container.setServerName(getServer());
      }
    }
    if ((this.container.getDirectoryFileName() == null) || ("".equals(this.container.getDirectoryFileName().trim())))
    {
      if ( null == getDatabase() )
      {
        createException = new CreateNotesDocumentException("NotesDocumentThread is not configured properly: notes database name is missing");
        this.container.setReturnCode(0);
        return;
      }
      else
      {
        this.container.setDirectoryFileName(getDatabase());
      }
    }
    if ((this.container.getFormName() == null) || ("".equals(this.container.getFormName().trim())))
    {
      if ( null == getForm() )
      {
        createException = new CreateNotesDocumentException("NotesDocumentThread is not configured properly: notes form name is missing");
        this.container.setReturnCode(0);
        return;
      }
      else
      {
        this.container.setFormName(getForm());
      }
    }

    Database db = notesSession.getDatabase(
        container.getServerName(),
        container.getDirectoryFileName());

    // This failure is thrown rather than recorded. process() turns it into createException with
    // its own message prefix.
    if (!db.isOpen())
    {
      this.container.setReturnCode(0);

      throw new CreateNotesDocumentException(
          "Unable to connect to database '"
          + this.container.getDirectoryFileName()
          + "' on '"
          + this.container.getServerName()
          + "'");
    }

    RichTextStyle style = notesSession.createRichTextStyle();

    Document doc = null;

    if (createNewDoc)
    {
      doc = db.createDocument();
    }
    else
    {
      doc = db.getDocumentByUNID(
          this.container.getUniversalID());
    }

    if (doc == null)
    {
      this.container.setReturnCode(
          0);

      if (createNewDoc)
      {
        createException =
          new CreateNotesDocumentException(
              "Unable to create a new NOTES Document object");
      }
      else
      {
        createException =
          new CreateNotesDocumentException(
              "Unable to retrieve the NOTES Document object " +
              "with UniversalID "
              + this.container.getUniversalID());
      }

      return;
    }

    if (createNewDoc)
    {
      // Form is set only on new documents; updated documents keep their own Form item.
      doc.replaceItemValue("Form", container.getFormName());
    }

    // add text fields individually from vector
    Vector textFields = container.getTextFields();

    if (textFields != null)
    {
      Enumeration enumeration = textFields.elements();

      while (enumeration.hasMoreElements())
      {
        NDTextField ndTextField = (NDTextField) enumeration.nextElement();

        // replaceItemValue overwrites an item of the same name, so text fields need no removal
        // step.
        doc.replaceItemValue(ndTextField.getFieldName(),
            ndTextField.getFieldText());
      }
    }

    // add rich text fields individually from vector
    Vector richTextFields = container.getRichTextFields();

    RichTextItem rti = null;

    if (richTextFields != null)
    {
      Enumeration enumeration = richTextFields.elements();

      while (enumeration.hasMoreElements())
      {
        NDRichTextField ndRichTextField = (NDRichTextField)
          enumeration.nextElement();

        // On an existing document the old rich text item is removed first, so the field is rebuilt
        // from the components rather than added beside the old one.
        if (createNewDoc == false)
        {
          if (doc.hasItem(ndRichTextField.getFieldName()))
          {
            try
            {
              doc.removeItem(ndRichTextField.getFieldName());
            }
            catch (NotesException ne)
            {
              // The original Notes error code is not carried into this exception.
              throw new NotesException(
                  "Cannot update an existing rich text field");
            }
          }
        }

        rti = doc.createRichTextItem(ndRichTextField.getFieldName());

        // add new line before text
        rti.addNewLine();


        // add all rich text components
        Enumeration enumeration2 =
          ndRichTextField.getRichTFComponents().elements();

        while (enumeration2.hasMoreElements())
        {

          NDRTFComponent cmd =
            (NDRTFComponent) enumeration2.nextElement();

          // Every AppendStyleCommand receives the same session-wide RichTextStyle object.
          if (cmd instanceof AppendStyleCommand)
          {
            cmd.setStyle(style);
          }
          cmd.execute(rti);
        }
      }
    }

    // The return values are checked instead of exceptions. UniversalID and NoteID are copied back
    // only when both calls succeed, so a failed new document gets no IDs.
    if (doc.computeWithForm(false, false))
    {
      if (doc.save(false, false))
      {
        container.setReturnCode(1);
        container.setUniversalID(doc.getUniversalID());
        container.setNoteID(doc.getNoteID());
      }
      else
      {
        createException =
          new CreateNotesDocumentException(
              "Document.save(false,false) method call failed");

        this.container.setReturnCode(
            0);
      }
    }
    else
    {
      createException =
        new CreateNotesDocumentException(
            "Document.computeWithForm(false,false) method call failed");

      this.container.setReturnCode(
          0);
    }

  }   // end of createNotesDocument



  /**
   * Method Description: This is an accessor method to the
   * contents of the commandContainer attribute for the class
   *
   * @return CommandContainer
   */
  public CommandContainer getCommandContainer()
  {
    return container;
  }



  /**
   * Method Description: This is an accessor method to the
   * contents of the createException attribute for the class
   *
   * @return CreateNotesDocumentException
   */
  public CreateNotesDocumentException getCreateException()
  {
    return createException;
  }



  /**
   *
   * Method Description:  Initializes the NotesThread object, which uses
   * this object as the Runnable class, and
   * sets the Runner in the AbstractThreadedPoolItem super
   * class.
   *
   * @see NotesThread
   * @see AbstractThreadedPoolItem
   *
   */
  public void init()
  {
    try {
      // Server, database and form defaults are loaded from lotus.properties found through this
      // class. Without them, each request must name its own.
      Properties properties = PropertiesManager.getInstance().getProperties(getClass(), "lotus.properties");
      PropertiesManager.getInstance().initializeBeanFrom(this, properties);
    } catch (InitializeFromPropertiesException ex) {
    }

    notesThread = new NotesThread(this);

    // The Notes runtime is initialised for the calling thread, and the NotesThread runs this
    // object as its Runnable.
    NotesThread.sinitThread();
    setRunner(notesThread);
    notesThread.start();

  }



  /**
   *
   * Method Description: This method is used to invoke the NOTES API
   * calls to create the NOTES Document object.
   *
   * @throws Throwable
   * @see CommandContainer
   * @see CreateNotesDocumentException
   *
   */
  public void process() throws Throwable
  {
    // Reset so a failure from the previous request on this pooled item is not reported again.
    createException = null;

    try
    {
      Session notesSession = null;

      notesSession = Session.newInstance();

      // If no session is obtained, nothing is done and no failure is recorded.
      if (notesSession != null)
      {
        createNotesDocument(notesSession);
      }

    }
    catch (NotesException ne)
    {
      // The Notes error code is kept in the message, since the client sees only
      // CreateNotesDocumentException.
      createException = new CreateNotesDocumentException(
          "Encountered lotus.notes.NotesException: " +
          ne.getMessage() + ", code = " + ne.getErrorCode());

      return ;
    }
    catch (Exception e)
    {
      createException = new CreateNotesDocumentException(
          "Encountered exception:  " + e.getMessage());

      return;
    }
    finally
    {
      if (null != notesThread)
      {
        notesThread.destroy();
      }
    }

  }

  public void setCommandContainer(CommandContainer pContainer)
  {
    container = null;
    container = pContainer ;
  }

  public String getDatabase()
  {
    return database;
  }

  public void setDatabase(String database)
  {
    this.database = database;
  }

  public String getForm()
  {
    return form;
  }

  public void setForm(String form)
  {
    this.form = form;
  }

  public String getServer()
  {
    return server;
  }

  public void setServer(String server)
  {
    this.server = server;
  }


}   // end of NotesDocumentThread
