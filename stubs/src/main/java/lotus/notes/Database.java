/*
 * Stand-in for lotus.notes.Database of the Lotus Notes Java API (Notes.jar), which no registry serves.
 * A database is a folder; its documents are <UNID>.properties files in it, its views <name>.view files.
 */
package lotus.notes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.UUID;
import java.util.Vector;

/**
 * Maps a database onto a folder: documents are created, found by UNID and loaded from files in it,
 * views come from definition files, and the note ids that first saves of Document hand out come
 * from a counter file in the same folder.
 */
public class Database {

    static final String DOCUMENT_SUFFIX = ".properties";

    private static final String VIEW_SUFFIX = ".view";

    private static final String NOTE_ID_FILE = ".noteid";

    private final File folder;

    Database(File folder) {
        this.folder = folder;
    }

    public boolean isOpen() {
        return folder.isDirectory();
    }

    public Document createDocument() throws NotesException {
        checkOpen();
        return new Document(this, UUID.randomUUID().toString().replace("-", "").toUpperCase());
    }

    public Document getDocumentByUNID(String unid) throws NotesException {
        checkOpen();
        if (unid == null || !unid.matches("[0-9A-Fa-f]{32}") || !documentFile(unid.toUpperCase()).isFile()) {
            throw new NotesException(4091, "Invalid universal id " + unid);
        }
        return Document.load(this, unid.toUpperCase());
    }

    /**
     * Returns the view defined by the file <name>.view in the database folder, or null when there is none.
     */
    public View getView(String name) throws NotesException {
        checkOpen();
        File definition = new File(folder, name + VIEW_SUFFIX);
        if (!definition.isFile()) {
            return null;
        }
        return new View(this, readProperties(definition));
    }

    /** All documents, in the order of their UNIDs. */
    Vector getAllDocuments() throws NotesException {
        checkOpen();
        String[] names = folder.list();
        Arrays.sort(names);
        Vector documents = new Vector();
        for (int i = 0; i < names.length; i++) {
            if (names[i].endsWith(DOCUMENT_SUFFIX)) {
                String unid = names[i].substring(0, names[i].length() - DOCUMENT_SUFFIX.length());
                documents.addElement(Document.load(this, unid));
            }
        }
        return documents;
    }

    File documentFile(String unid) {
        return new File(folder, unid + DOCUMENT_SUFFIX);
    }

    File attachmentFolder(String unid) {
        return new File(folder, unid + ".files");
    }

    /** Hands out the next note id of this database (hexadecimal, in steps of 4 as Domino does). */
    String nextNoteID() throws NotesException {
        synchronized (Database.class) {
            File counter = new File(folder, NOTE_ID_FILE);
            Properties props = counter.isFile() ? readProperties(counter) : new Properties();
            int next = Integer.parseInt(props.getProperty("last", "8F2"), 16) + 4;
            props.setProperty("last", Integer.toHexString(next).toUpperCase());
            writeProperties(counter, props);
            return Integer.toHexString(next).toUpperCase();
        }
    }

    static Properties readProperties(File file) throws NotesException {
        Properties props = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            props.load(in);
        } catch (IOException e) {
            throw new NotesException(4000, "Cannot read " + file + ": " + e.getMessage());
        }
        return props;
    }

    static void writeProperties(File file, Properties props) throws NotesException {
        File temp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(temp)) {
            props.store(out, "lotus.notes stand-in");
        } catch (IOException e) {
            throw new NotesException(4000, "Cannot write " + file + ": " + e.getMessage());
        }
        if (!temp.renameTo(file)) {
            throw new NotesException(4000, "Cannot write " + file);
        }
    }

    private void checkOpen() throws NotesException {
        if (!isOpen()) {
            throw new NotesException(4063, "Database " + folder + " has not been opened yet");
        }
    }
}
