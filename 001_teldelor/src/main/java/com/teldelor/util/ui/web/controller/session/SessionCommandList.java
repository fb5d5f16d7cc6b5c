package com.teldelor.util.ui.web.controller.session;

/**
 * A simple interface for this utility class
 */
public interface SessionCommandList {
void addCommand(Class command);
public void addCommands(Class[] commands);
/**
 * Membership is by command class, not by command instance.
 */
boolean contains(Class command);
public void removeCommand(Class command);
}
