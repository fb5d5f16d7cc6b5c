/*
 * Binds a NotesDocumentCreator under its APP_NAME in the RMI registry that ConfigCopy provides,
 * then sends it command containers through an RMI lookup. Each result is checked both in the
 * returned container and in the document read back through a Notes Session. The tests cover
 * creating a document, updating one by its universal id, and three failures, after which the same
 * creator must still build a document. stopServer terminates the workers, unbinds and unexports
 * the creator, ends its log inserter and closes the config copy.
 */
package com.teldelor.util.lotusnotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.teldelor.util.ConfigCopy;
import com.teldelor.util.properties.ApplicationProperties;

import java.io.File;
import java.nio.file.Files;
import java.rmi.Naming;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.Vector;

import lotus.notes.Document;
import lotus.notes.Session;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Notes document creator, bound as CreateNotesDocAISSystem binds it, runs a client's commands
 * through its pool of NotesDocumentThread workers and saves the document in the Notes stand-in.
 */
public class NotesDocumentCreatorTest
{
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static ConfigCopy config;
    private static NotesDocumentCreator creator;

    @BeforeClass
    public static void startServer() throws Exception
    {
        config = new ConfigCopy(folder.getRoot());
        // Naming.rebind below needs a registry to bind into, so this must come before it.
        config.registry();
        // as AISSystemBean does for the AIS application before start()
        new ApplicationProperties("CreateNotesDoc").mergeWithSystem();
        // Bound under the same name it is built with; create looks it up as //localhost/APP_NAME.
        creator = new NotesDocumentCreator(NotesDocumentCreator.APP_NAME);
        Naming.rebind(NotesDocumentCreator.APP_NAME, creator);
    }

    @AfterClass
    public static void stopServer() throws Exception
    {
        creator.terminate();
        Naming.unbind(NotesDocumentCreator.APP_NAME);
        UnicastRemoteObject.unexportObject(creator, true);
        // The creator's log inserter is ended after the creator is unexported and before the
        // config copy is closed.
        creator.creatorLogger.getLogInserter().endInsert();
        config.close();
    }

    private static CommandContainer create(CommandContainer container) throws Exception
    {
        // Looked up on every call, so each container is serialized through RMI and the result is a
        // separate copy.
        RemoteNotesDocCreator remote = (RemoteNotesDocCreator) Naming.lookup("//localhost/" + NotesDocumentCreator.APP_NAME);
        return remote.createNotesDocument(container);
    }

    /**
     * A null unid asks for a new document; any other value addresses an existing one.
     */
    private static CommandContainer container(String unid, String body, NDRTFComponent extra)
    {
        AppendTextCommand text = new AppendTextCommand();
        text.setText(body);
        NDRichTextField field = new NDRichTextField();
        field.setFieldName("Body");
        // Body holds the text command, followed by extra when one is given.
        field.setRichTFComponents(new Vector(extra == null ? Arrays.asList(text) : Arrays.asList(text, extra)));
        CommandContainer container = new CommandContainer();
        container.setUniversalID(unid);
        container.setTextFields(new Vector(Arrays.asList(new NDTextField("Subject", "Quarterly report"))));
        container.setRichTextFields(new Vector(Arrays.asList(field)));
        return container;
    }

    private static Document stored(String unid) throws Exception
    {
        // Opens the document by universal id in the database the server wrote to.
        return Session.newInstance().getDatabase("Domino", "notesdocs.nsf").getDocumentByUNID(unid);
    }

    @Test(timeout = 60000)
    public void createsDocumentWithTextRichTextAndAttachment() throws Exception
    {
        File report = folder.newFile("report.txt");
        Files.write(report.toPath(), "totals: 42".getBytes("UTF-8"));
        AppendTextCommand greeting = new AppendTextCommand();
        greeting.setText("Dear reader,");
        AddNewLineCommand lines = new AddNewLineCommand();
        lines.setLines(2);
        AddTabCommand tabs = new AddTabCommand();
        tabs.setTabCount(2);
        AppendTextCommand totals = new AppendTextCommand();
        totals.setText("Totals");
        EmbedObjectCommand attachment = new EmbedObjectCommand();
        attachment.setSource(report.getAbsolutePath());
        NDRichTextField body = new NDRichTextField();
        body.setFieldName("Body");
        // Read back below as "\nDear reader,\n\n\t\tTotals\n\t": a leading newline, the greeting,
        // two newlines from setLines(2), nothing from the style, two tabs, Totals, then one
        // newline and one tab from the default commands; the attachment adds no text but a $FILE
        // entry.
        body.setRichTFComponents(new Vector(Arrays.asList(greeting, lines, new AppendStyleCommand(), tabs, totals,
                                                          new AddNewLineCommand(), new AddTabCommand(), attachment)));
        CommandContainer container = new CommandContainer();
        container.setTextFields(new Vector(Arrays.asList(new NDTextField("Subject", "Quarterly report"))));
        container.setRichTextFields(new Vector(Arrays.asList(body)));

        CommandContainer result = create(container);

        // server, database and form come from lotus.properties
        assertEquals(CommandContainer.NOTES_DOCUMENT_CREATED_SUCCESSFUL, result.getReturnCode());
        assertEquals("Domino", result.getServerName());
        assertEquals("notesdocs.nsf", result.getDirectoryFileName());
        // A universal id is 32 uppercase hex digits.
        assertTrue(result.getUniversalID(), result.getUniversalID().matches("[0-9A-F]{32}"));
        assertNotEquals("0", result.getNoteID());
        Document doc = stored(result.getUniversalID());
        assertEquals("Memo", doc.getItemValueString("Form"));
        assertEquals("Quarterly report", doc.getItemValueString("Subject"));
        assertEquals("\nDear reader,\n\n\t\tTotals\n\t", doc.getItemValueString("Body"));
        assertEquals(Arrays.asList("report.txt"), doc.getItemValue("$FILE"));
        // The attachment is stored as a file under notesdata, then the server and database names,
        // then the universal id with ".files".
        File attached = new File(folder.getRoot(), "notesdata/Domino/notesdocs.nsf/" + result.getUniversalID() + ".files/report.txt");
        assertEquals("totals: 42", new String(Files.readAllBytes(attached.toPath()), "UTF-8"));
    }

    @Test(timeout = 60000)
    public void updatesTheDocumentOfTheUniversalIDReplacingItsRichText() throws Exception
    {
        CommandContainer first = create(container(null, "first", null));

        // Reusing the first document's universal id updates that document instead of creating a
        // new one.
        CommandContainer second = create(container(first.getUniversalID(), "second", null));

        assertEquals(CommandContainer.NOTES_DOCUMENT_CREATED_SUCCESSFUL, second.getReturnCode());
        assertEquals(first.getUniversalID(), second.getUniversalID());
        assertEquals(first.getNoteID(), second.getNoteID());
        // Body holds only the new text, so the rich text is replaced rather than appended.
        assertEquals("\nsecond", stored(first.getUniversalID()).getItemValueString("Body"));
    }

    @Test(timeout = 60000)
    public void failuresComeBackAsCreateNotesDocumentExceptions() throws Exception
    {
        CommandContainer unknown = container("0123456789ABCDEF0123456789ABCDEF", "text", null);
        CommandContainer noDatabase = container(null, "text", null);
        noDatabase.setDirectoryFileName("missing.nsf");
        EmbedObjectCommand missingFile = new EmbedObjectCommand();
        missingFile.setSource(new File(folder.getRoot(), "missing.txt").getPath());
        CommandContainer noFile = container(null, "text", missingFile);
        // Each case pairs a container with text that the exception message must contain: an
        // unknown universal id, a database that does not exist, and an attachment source that does
        // not exist.
        Object[][] cases = {
            {unknown, "Invalid universal id 0123456789ABCDEF0123456789ABCDEF"},
            {noDatabase, "Unable to connect to database 'missing.nsf' on 'Domino'"},
            {noFile, "Cannot attach"},
        };

        for (int i = 0; i < cases.length; i++)
        {
            try
            {
                create((CommandContainer) cases[i][0]);
                // fail throws AssertionError, which the catch below does not take, so a case that
                // does not throw fails the test.
                fail("no exception for " + cases[i][1]);
            }
            catch (CreateNotesDocumentException e)
            {
                assertTrue(e.getMessage(), e.getMessage().contains((String) cases[i][1]));
            }
        }
        // the workers are still there for the next document
        assertEquals(CommandContainer.NOTES_DOCUMENT_CREATED_SUCCESSFUL, create(container(null, "after", null)).getReturnCode());
    }
}
