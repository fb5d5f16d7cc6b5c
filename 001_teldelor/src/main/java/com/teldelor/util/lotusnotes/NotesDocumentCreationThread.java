package com.teldelor.util.lotusnotes;

import com.teldelor.util.poolmanager.ThreadedProcessable;

/**
 * A pooled worker that creates a Notes document from a CommandContainer.
 *
 * @see <code>com.teldelor.util.lotusnotes.CommandContainer</code>
 *
 */

public interface NotesDocumentCreationThread extends ThreadedProcessable
{
    CommandContainer getCommandContainer();

    /**
     * A creation failure is fetched through this getter rather than thrown to whoever reads the
     * results.
     */
    CreateNotesDocumentException getCreateException();

    void setCommandContainer(CommandContainer cc);

    void init();

    void destroy();
}
