/*
 * Stand-in for lotus.notes.NotesException of the Lotus Notes Java API (Notes.jar), which no registry serves.
 * The lotus.notes stand-in keeps Domino databases as folders and documents as files (see Session).
 */
package lotus.notes;

public class NotesException extends Exception {

    private int errorCode;

    public NotesException() {
        super();
    }

    public NotesException(String text) {
        super(text);
    }

    public NotesException(int code, String text) {
        super(text);
        errorCode = code;
    }

    /** The Notes error number; 0 when the stand-in has none to give. */
    public int getErrorCode() {
        return errorCode;
    }
}
