/*
 * Abstract base for presentation-layer commands; it adds nothing to DefaultSessionCommand.
 */
package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.ui.web.controller.session.DefaultSessionCommand;

/**
 * Wraps a presentation command.
 */
public abstract class PresentationCommand
    extends DefaultSessionCommand
{
	public PresentationCommand() {
		
		super();
	}
}
