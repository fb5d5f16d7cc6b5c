/*
 * Stand-in for lotus.notes.RichTextStyle of the Lotus Notes Java API (Notes.jar), which no registry serves.
 * Callers only get it from Session.createRichTextStyle() and hand it back to RichTextItem.appendStyle().
 */
package lotus.notes;

public class RichTextStyle {

    RichTextStyle() {
    }
}
