/*
 * Stand-in for lotus.notes.Document of the Lotus Notes Java API (Notes.jar), which no registry serves.
 * A saved document is the properties file <UNID>.properties in its database folder: one key per item,
 * text lists with their values on separate lines, rich text as its plain text (new lines and tabs kept);
 * $NoteID holds the note id, $TextList and $RichText name the items of those kinds and $FILE the
 * attachments, which are kept as files in the folder <UNID>.files beside the document.
 */
package lotus.notes;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds its items in memory in insertion order until save writes them all to its file and copies
 * the attachments of rich text items beside it; load turns that file back into the same kinds of
 * item, so rich text returns as its text alone.
 */
public class Document {

    private static final String NOTE_ID = "$NoteID";
    private static final String TEXT_LISTS = "$TextList";
    private static final String RICH_TEXTS = "$RichText";
    private static final String FILES = "$FILE";

    private final Database database;
    private final String unid;
    private String noteID = "0";
    private final Map items = new LinkedHashMap();

    Document(Database database, String unid) {
        this.database = database;
        this.unid = unid;
    }

    static Document load(Database database, String unid) throws NotesException {
        Properties props = Database.readProperties(database.documentFile(unid));
        Document doc = new Document(database, unid);
        doc.noteID = props.getProperty(NOTE_ID, "0");
        Vector lists = split(props.getProperty(TEXT_LISTS, ""), ",");
        Vector richTexts = split(props.getProperty(RICH_TEXTS, ""), ",");
        Vector files = split(props.getProperty(FILES, ""), "\n");
        for (Enumeration names = props.propertyNames(); names.hasMoreElements();) {
            String name = (String) names.nextElement();
            String value = props.getProperty(name);
            if (name.equals(NOTE_ID) || name.equals(TEXT_LISTS) || name.equals(RICH_TEXTS) || name.equals(FILES)) {
                continue;
            }
            if (lists.contains(name)) {
                doc.items.put(name, split(value, "\n"));
            } else if (richTexts.contains(name)) {
                RichTextItem rti = new RichTextItem(doc);
                rti.appendText(value);
                doc.items.put(name, rti);
            } else {
                doc.items.put(name, value);
            }
        }
        if (!files.isEmpty()) {
            doc.items.put(FILES, files);
        }
        return doc;
    }

    public void replaceItemValue(String name, Object value) throws NotesException {
        if (name == null || name.length() == 0) {
            throw new NotesException(4000, "An item needs a name");
        }
        if (value instanceof Vector) {
            Vector values = new Vector();
            for (Iterator i = ((Vector) value).iterator(); i.hasNext();) {
                values.addElement(String.valueOf(i.next()));
            }
            items.put(name, values);
        } else {
            // Every value is stored as text here, and the method returns nothing, unlike Domino,
            // where numbers and dates keep their own types and replaceItemValue returns the Item
            // it wrote.
            items.put(name, value == null ? "" : String.valueOf(value));
        }
    }

    public boolean hasItem(String name) {
        return items.containsKey(name);
    }

    public boolean removeItem(String name) throws NotesException {
        return items.remove(name) != null;
    }

    public RichTextItem createRichTextItem(String name) throws NotesException {
        if (name == null || name.length() == 0) {
            throw new NotesException(4000, "An item needs a name");
        }
        RichTextItem rti = new RichTextItem(this);
        items.put(name, rti);
        return rti;
    }

    /** The first value of the item (the text of a rich text item); "" when there is no such item. */
    public String getItemValueString(String name) throws NotesException {
        Vector values = getItemValue(name);
        return values.isEmpty() ? "" : (String) values.elementAt(0);
    }

    /** The values of the item; empty when there is no such item. */
    public Vector getItemValue(String name) throws NotesException {
        Object value = items.get(name);
        Vector values = new Vector();
        if (value instanceof Vector) {
            values.addAll((Vector) value);
        } else if (value instanceof RichTextItem) {
            values.addElement(((RichTextItem) value).getText());
        } else if (value != null) {
            values.addElement(value);
        }
        return values;
    }

    /** The stand-in has no form formulas to run, so no field can fail them. */
    public boolean computeWithForm(boolean doDataTypes, boolean raiseError) throws NotesException {
        // Both arguments are ignored; in Domino, raiseError true makes a failed validation throw
        // instead of returning false.
        return true;
    }

    /**
     * Writes the document and its new attachments into its database folder.
     */
    public boolean save(boolean force, boolean makeResponse) throws NotesException {
        // force and makeResponse are ignored and every save that gets past its checks returns
        // true, unlike Domino, where a save without force can return false when someone else saved
        // the document in the meantime.
        if (!database.isOpen()) {
            throw new NotesException(4063, "The database of this document is not open");
        }
        if ("0".equals(noteID)) {
            noteID = database.nextNoteID();
        }
        Properties props = new Properties();
        props.setProperty(NOTE_ID, noteID);
        StringBuilder lists = new StringBuilder();
        StringBuilder richTexts = new StringBuilder();
        Vector files = new Vector(getItemValue(FILES));
        for (Iterator i = items.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            String name = (String) entry.getKey();
            Object value = entry.getValue();
            if (FILES.equals(name)) {
                continue;
            }
            if (value instanceof Vector) {
                append(lists, name);
                props.setProperty(name, join((Vector) value));
            } else if (value instanceof RichTextItem) {
                append(richTexts, name);
                props.setProperty(name, ((RichTextItem) value).getText());
                saveAttachments((RichTextItem) value, files);
            } else {
                props.setProperty(name, (String) value);
            }
        }
        if (lists.length() > 0) {
            props.setProperty(TEXT_LISTS, lists.toString());
        }
        if (richTexts.length() > 0) {
            props.setProperty(RICH_TEXTS, richTexts.toString());
        }
        if (!files.isEmpty()) {
            props.setProperty(FILES, join(files));
            items.put(FILES, files);
        }
        Database.writeProperties(database.documentFile(unid), props);
        return true;
    }

    public String getUniversalID() {
        return unid;
    }

    /** The note id in hexadecimal; "0" until the document is first saved. */
    public String getNoteID() {
        return noteID;
    }

    private void saveAttachments(RichTextItem rti, Vector files) throws NotesException {
        Map attachments = rti.takeAttachments();
        if (attachments.isEmpty()) {
            return;
        }
        File folder = database.attachmentFolder(unid);
        folder.mkdirs();
        for (Iterator i = attachments.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            String name = (String) entry.getKey();
            try {
                Files.write(new File(folder, name).toPath(), (byte[]) entry.getValue());
            } catch (IOException e) {
                throw new NotesException(4000, "Cannot write attachment " + name + ": " + e.getMessage());
            }
            if (!files.contains(name)) {
                files.addElement(name);
            }
        }
    }

    private static void append(StringBuilder names, String name) {
        if (names.length() > 0) {
            names.append(',');
        }
        names.append(name);
    }

    private static String join(Vector values) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            if (i > 0) {
                text.append('\n');
            }
            text.append(values.elementAt(i));
        }
        return text.toString();
    }

    private static Vector split(String text, String delimiter) {
        Vector values = new Vector();
        for (StringTokenizer tokens = new StringTokenizer(text, delimiter); tokens.hasMoreTokens();) {
            values.addElement(tokens.nextToken());
        }
        return values;
    }
}
