/*
 * Stand-in for lotus.notes.RichTextItem of the Lotus Notes Java API (Notes.jar), which no registry serves.
 * The rich text is kept as plain text (new lines as \n, tabs as \t); attached files are read when embedded
 * and written beside the document when it is saved. Styles have no form in plain text.
 */
package lotus.notes;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class RichTextItem {

    /** EmbedObject types. */
    static final int EMBED_OBJECTLINK = 1452;
    static final int EMBED_OBJECT = 1453;
    static final int EMBED_ATTACHMENT = 1454;

    private final Document document;
    private final StringBuilder text = new StringBuilder();
    private Map attachments = new LinkedHashMap();
    private RichTextStyle style;

    RichTextItem(Document document) {
        this.document = document;
    }

    public void addNewLine() throws NotesException {
        addNewLine(1);
    }

    public void addNewLine(int count) throws NotesException {
        addNewLine(count, true);
    }

    /**
     * The newParagraph flag is ignored here and every line becomes a plain \n, unlike Notes, where
     * false adds line breaks without new paragraphs.
     */
    public void addNewLine(int count, boolean newParagraph) throws NotesException {
        for (int i = 0; i < count; i++) {
            text.append('\n');
        }
    }

    public void addTab() throws NotesException {
        addTab(1);
    }

    public void addTab(int count) throws NotesException {
        for (int i = 0; i < count; i++) {
            text.append('\t');
        }
    }

    public void appendText(String value) throws NotesException {
        text.append(value);
    }

    /** Sets the style of the text appended after it. */
    public void appendStyle(RichTextStyle newStyle) throws NotesException {
        style = newStyle;
    }

    /**
     * Attaches the file source under the given name (its own file name when name is null). OLE objects and
     * links (EMBED_OBJECT, EMBED_OBJECTLINK) need Windows OLE, which the stand-in does not have.
     */
    public void embedObject(int type, String className, String source, String name) throws NotesException {
        if (type != EMBED_ATTACHMENT) {
            throw new NotesException(4000, "OLE objects cannot be embedded here (type " + type + ")");
        }
        File file = new File(source);
        String fileName = new File(name == null || name.length() == 0 ? source : name).getName();
        try {
            attachments.put(fileName, Files.readAllBytes(file.toPath()));
        } catch (IOException e) {
            throw new NotesException(4000, "Cannot attach " + source + ": " + e.getMessage());
        }
    }

    String getText() {
        return text.toString();
    }

    Map takeAttachments() {
        Map taken = attachments;
        attachments = new LinkedHashMap();
        return taken;
    }
}
