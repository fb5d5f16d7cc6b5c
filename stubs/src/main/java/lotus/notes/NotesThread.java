/*
 * Stand-in for lotus.notes.NotesThread of the Lotus Notes Java API (Notes.jar), which no registry serves.
 * The stand-in has no Notes runtime to start or stop per thread, so sinitThread/stermThread have nothing to do.
 */
package lotus.notes;

public class NotesThread extends Thread {

    public NotesThread(Runnable target) {
        super(target);
    }

    /** Readies the calling thread for Notes calls (nothing to ready in the stand-in). */
    public static void sinitThread() {
    }

    /** Ends the Notes use of the calling thread (nothing to end in the stand-in). */
    public static void stermThread() {
    }

    /**
     * Thread.destroy() left the JDK; the pooled workers call destroy() on their own running thread after
     * every document, so it must not stop or end that thread.
     */
    public void destroy() {
    }
}
