/*
 * Stand-in for lotus.notes.View of the Lotus Notes Java API (Notes.jar), which no registry serves.
 * A view is defined by the properties file <view name>.view in the database folder: Form= the form of the
 * documents it shows (all when absent), Keys= the comma-separated items whose values make its sorted key
 * column (like the name variants of the address book's ($Users) view).
 */
package lotus.notes;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class View {

    private final Database database;
    private final String form;
    private final Vector keyItems = new Vector();

    View(Database database, Properties definition) {
        this.database = database;
        this.form = definition.getProperty("Form");
        for (StringTokenizer t = new StringTokenizer(definition.getProperty("Keys", ""), ","); t.hasMoreTokens();) {
            keyItems.addElement(t.nextToken().trim());
        }
    }

    public Document getDocumentByKey(Object key) throws NotesException {
        return getDocumentByKey(key, false);
    }

    /**
     * Returns the first document, in key order, whose key equals the given key (begins with it when
     * exactMatch is false), case ignored; null when none does.
     */
    public Document getDocumentByKey(Object key, boolean exactMatch) throws NotesException {
        if (key instanceof Vector) {
            // Only the first element is matched here, unlike Notes, where each element of a Vector
            // key matches the next sorted column.
            key = ((Vector) key).isEmpty() ? null : ((Vector) key).elementAt(0);
        }
        if (key == null) {
            throw new NotesException(4000, "No key given");
        }
        String wanted = key.toString().toLowerCase();
        Document found = null;
        String foundKey = null;
        Vector documents = database.getAllDocuments();
        for (int d = 0; d < documents.size(); d++) {
            Document doc = (Document) documents.elementAt(d);
            if (form != null && !form.equalsIgnoreCase(doc.getItemValueString("Form"))) {
                continue;
            }
            for (int k = 0; k < keyItems.size(); k++) {
                Vector values = doc.getItemValue((String) keyItems.elementAt(k));
                for (int v = 0; v < values.size(); v++) {
                    String value = ((String) values.elementAt(v)).toLowerCase();
                    boolean matches = exactMatch ? value.equals(wanted) : value.startsWith(wanted);
                    if (matches && (foundKey == null || value.compareTo(foundKey) < 0)) {
                        found = doc;
                        foundKey = value;
                    }
                }
            }
        }
        return found;
    }
}
