/*
 * Stand-in for lotus.notes.Session of the Lotus Notes Java API (Notes.jar), which no registry serves; no
 * Domino server can run here. The stand-in keeps each database as a folder <root>/<server>/<database file>,
 * where <root> is the system property lotus.notes.data (default config/notesdata, relative to the working
 * directory) and <server> is "local" for an empty server name. Each document is a properties file
 * <UNID>.properties in its database folder (see Document); a view is defined by a file <view name>.view
 * there (see View).
 */
package lotus.notes;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Session {

    /** The system property naming the folder that holds the servers' databases. */
    public static final String ROOT_PROPERTY = "lotus.notes.data";

    private static final String DEFAULT_ROOT = "config/notesdata";

    private Session() {
    }

    public static Session newInstance() throws NotesException {
        return new Session();
    }

    /**
     * Returns the database; it is open when its folder exists.
     */
    public Database getDatabase(String server, String dbFile) throws NotesException {
        if (dbFile == null || dbFile.trim().length() == 0) {
            throw new NotesException(4005, "No database file name given");
        }
        String serverFolder = (server == null || server.trim().length() == 0) ? "local" : server;
        File root = new File(System.getProperty(ROOT_PROPERTY, DEFAULT_ROOT));
        return new Database(new File(new File(root, serverFolder), dbFile));
    }

    public RichTextStyle createRichTextStyle() {
        return new RichTextStyle();
    }

    /**
     * Checks a password against a stored hash: the stand-in's hash is the hex SHA-256 of the password's
     * UTF-8 bytes (case ignored).
     */
    public boolean verifyPassword(String password, String hashedPassword) throws NotesException {
        if (password == null || hashedPassword == null) {
            return false;
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString().equalsIgnoreCase(hashedPassword.trim());
        } catch (NoSuchAlgorithmException e) {
            throw new NotesException(e.getMessage());
        }
    }
}
