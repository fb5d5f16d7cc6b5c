package com.teldelor.util.ui.web.controller.session;

import java.util.Hashtable;

public class DefaultSessionCommandList implements SessionCommandList {

        private final static int INITIAL_COMMAND_LIST_SIZE = 10;
	private static Object dummyObject = null;

	//a one-way non-normalized (uses a Class and not a Command instance)
	//simple way to compare commands and to know if they are contained
	//in this list
	private Hashtable commandList = null;
//////////////////////////////////////////////////////
//Initialization
//////////////////////////////////////////////////////
static {
	setDummyObject(new Object());
}

/**
 * Empty constructor
 */
public DefaultSessionCommandList() {
	initialize();
}

/**
 * Constructor with initial commands
 * @param commands java.lang.Class[]
 */
public DefaultSessionCommandList(Class[] commands) {
	initialize();
	addCommands(commands);
}

public void addCommand(Class command) {
	// Hashtable also rejects null values, so a placeholder object is stored. Adding the same class
	// twice leaves a single entry.
	getCommandList().put(command, getDummyObject());
}

public void addCommands(Class[] commands) {
	for (int i = 0; i < commands.length; i++) {
			addCommand(commands[i]);
	}
}

public boolean contains(Class command) {
	// Class equality is identity, so a subclass of a listed command does not count as contained.
	return getCommandList().containsKey(command);
}

private Hashtable getCommandList() {
	return commandList;
}

private static Object getDummyObject() {
	return dummyObject;
}

protected void initialize() {
	setDummyObject(new Object());
	setCommandList(new Hashtable(INITIAL_COMMAND_LIST_SIZE));
}

public void removeCommand(Class command) {
	getCommandList().remove(command);
}

private void setCommandList(Hashtable newValue) {
	commandList = newValue;
}

private static void setDummyObject(Object newValue) {
	dummyObject = newValue;
}
}
