package com.teldelor.util.ui.web.controller.session;

import com.teldelor.util.commandp.Command;

import java.io.Serializable;

/**
 * This interface represents a command that passes along the session tree.
 * It does not have to only represent a one way transaction; it can also
 * represent a two way transaction one.
 */
 
public interface SessionCommand extends Command, Serializable {
/**
 * Each command picks how the tree is searched for its handler, starting from the given session.
 */
public SessionIterator getSessionIterator(Session session);
public void setSession(Session session);
}
