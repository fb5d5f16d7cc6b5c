/*
 * Lets each site supply its error and invalid-session pages, its HTML path prefix, its ID and its
 * error dictionary. It also wraps commands before and after the presentation command processor
 * runs them.
 */
package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.exception.ErrorMessageDictionary;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;
import com.teldelor.util.ui.web.controller.session.SessionCommand;

/**
 * Defines the interface used to customize the presentation business logic.
 */
public interface WebSite {

   /**
    * PresentationSession.sendPresentationCommand calls this before processing and
    * unDecorateCommand on the returned command.
    */
   public SessionCommand decorateCommand(SessionCommand inCommand);

   public ErrorMessageDictionary getErrorMessageDictionary();

   public ErrorPageRegistry getErrorPageRegistry();

   /**
    * PageDescription falls back to this prefix when it has no path of its own.
    */
   public String getHTMLFilePath();

   public String getID();

   /**
    * Used by the servlets when a request has no ApplicationFacade.
    */
   public PageDescription getInvalidSessionPage();

   public PageDescription getNonRecoverableErrorExitPage();

   public PageDescription getNonRecoverableErrorPage();

   public PageDescription getRecoverableErrorPage();

   public SessionCommand unDecorateCommand(SessionCommand inCommand);
} // End WebSite
