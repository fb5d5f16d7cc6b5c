/*
 * Represents one node in a tree of presentation sessions. Each node holds an ordered list of child
 * pages, a current page and a current-session pointer. The Environment is looked up through the
 * parent chain the first time it is needed, and the registries, the WebSite and the command
 * processor all come from it. setCurrentSession stores the active path top-down, so each ancestor
 * points at its child on that path, and getCurrentSession follows those pointers down to the
 * deepest session. Page navigation goes to the environment's ActivePageRegistry, and commands pass
 * through the WebSite's decorate and undecorate steps around the presentation command processor.
 */
package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.commandp.CommandException;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;
import com.teldelor.util.ui.web.controller.session.Session;
import com.teldelor.util.ui.web.controller.session.SessionCommand;
import com.teldelor.util.ui.web.controller.session.SessionCommandProcessor;

import java.util.Enumeration;
import java.util.Vector;

/**
 * It represents a Business session and is used to present views.
 */
public abstract class PresentationSession extends Session implements PageHolder {

   /**
    * Only the starting capacity of the page Vector; the Vector grows past five pages as needed.
    */
   private static final int INITIAL_PAGE_COLLECTION_SIZE = 5;

   /**
    * Points at the child on the path to the active session, or at this session itself. Null means
    * unset, and getCurrentSession replaces null with this.
    */
   private PresentationSession currentSession = null;
   /**
    * Cached after the first lookup through the parent chain, so later calls do not walk the tree
    * again.
    */
   private Environment environment = null;
   private Vector pages = null;
   private Page currentPage = null;

   public PresentationSession(PresentationSession parent) {
      super(parent);
      this.pages = new Vector(INITIAL_PAGE_COLLECTION_SIZE);
   }

   public void activateChildPages() {
      Enumeration e = getChildPages();
      while (e.hasMoreElements()) {
         ((Page) e.nextElement()).activate();
      }
   }

   public void addChildPage(Page page) {
      this.pages.addElement(page);
      // Links the page back so it can reach this session, for example through getParent in
      // RecoverableErrorPage.
      page.setParent(this);
   }

   public void allChildPagesHaveBeenRemoved() {

   }

   public void allChildSessionsHaveBeenRemoved() {

   }

   /**
    * A page that finishes is removed through the same path as an explicit removal, including
    * deregistering it from the ActivePageRegistry.
    */
   public void childPageDone(Page childPage) {
      removeChildPage(childPage);
   }

   public void childSessionDone(Session child) {
      super.childSessionDone(child);

      // Clears the pointer so getCurrentSession no longer walks into a child that has been
      // removed.
      if (this.getCurrentSession() == child) {
         this.setOnlyCurrentSession(null);
      }

      // Fires the hook only when the last child session is gone, checked after the superclass has
      // removed it.
      if (!this.getChildren().hasMoreElements()) {
         allChildSessionsHaveBeenRemoved();
      }
   }

   /**
    * Deactivates this session's pages, then recurses depth-first through every descendant. Each
    * child must be a PresentationSession, or the cast fails with a ClassCastException.
    */
   public void deactivateAllPagesInFamily() {
      deactivateChildPages();

      Enumeration e = getChildren();

      while (e.hasMoreElements()) {
         ((PresentationSession) e.nextElement()).deactivateAllPagesInFamily();
      }
   }

   public void deactivateChildPages() {
      Enumeration e = getChildPages();
      while (e.hasMoreElements()) {
         ((Page) e.nextElement()).deActivate();
      }
   }

   public void doInitialize() {

   }

   public ActivePageRegistry getActivePageRegistry() {
      return this.getEnvironment().getActivePageRegistry();
   }

   public Page getChildPage(PageDescription pageDescription) {
      Enumeration e = this.getChildPages();
      Page childPage = null;
      while (e.hasMoreElements()) {
         Page page = (Page) e.nextElement();
         // Matches by object identity, not equals, so the caller must pass the same
         // PageDescription instance. The first match wins, and null is returned when no page
         // matches.
         if (page.getMyPageDescription() == pageDescription) {
            childPage = page;
            break;
         }
      }

      return childPage;
   }

   public Enumeration getChildPages() {
      return this.pages.elements();
   }

   public Page getCurrentPage() {
      return this.currentPage;
   }

   /**
    * Walks the pointers down. Example: root→A→B with root.currentSession=A, A.currentSession=B and
    * B.currentSession=null. root.getCurrentSession() returns A's result, A returns B's, and B
    * stores itself in its own pointer and returns B.
    */
   public PresentationSession getCurrentSession() {

      PresentationSession session = null;
      if (this.currentSession != this && this.currentSession != null) {
         session = this.currentSession.getCurrentSession();
      } else {
         this.currentSession = this;
         session = this.currentSession;
      }
      return session;
   }

   public Environment getEnvironment() {
      // Climbs the parents until a session returns a non-null environment. The top of the chain
      // has no parent, so it must override this method and supply one, as RootSession does.
      if (environment == null) {
         environment = ((PresentationSession) this.getParent()).getEnvironment();
      }

      return environment;
   }

   public PresentationCommandProcessor getPresentationCommandProcessor() {
      // The cast holds because getSessionCommandProcessor returns the environment's
      // PresentationCommandProcessor.
      return (PresentationCommandProcessor) getSessionCommandProcessor();
   }

   protected SessionCommandProcessor getSessionCommandProcessor() {
      return this.getEnvironment().getPresentationCommandProcessor();
   }

   public ViewBeanRegistry getViewBeanRegistry() {
      return this.getEnvironment().getViewBeanRegistry();
   }

   public WebSite getWebSite() {
      return this.getEnvironment().getWebSite();
   }

   /**
    * Final so that the superclass initialization always runs first; subclasses hook in through
    * doInitialize.
    */
   public final void initialize() {
      super.initialize();
      doInitialize();
   }

   public void navigateToPage(Page page) {

      if (page != null) {

         navigateToPage(page.getMyPageDescription());

      } else {
         throw new IllegalArgumentException("Cannot call "
            + this + ".navaigateToPage(Page p) with a null page");

      }

   }

   public void navigateToPage(PageDescription page) {

      ActivePageRegistry activePageRegistry = this.getActivePageRegistry();
      // The page is recorded in the shared registry, not in this session's page list.
      activePageRegistry.navigateToPage(page);

   }

   public void refreshDataFor(PageDescription pageDescription) throws Throwable {
   }

   public void removeAllPages() {
      // The size is read once because each removeChildPage call shrinks the Vector. Each pass
      // therefore removes the current first element until all iSize pages are gone.
      int iSize = this.pages.size();
      for (int i = 0; i < iSize; i++) {
         this.removeChildPage((Page) this.pages.firstElement());
      }
   }

   public void removeChildPage(Page page) {
      // Deregisters the page before dropping it, then clears currentPage if it pointed at the
      // removed page.
      this.getActivePageRegistry().deRegisterPage(page.getMyPageDescription());
      this.pages.removeElement(page);

      if (this.getCurrentPage() == page) {
         this.setCurrentPage(null);
      }

      page = null;

      // The hook runs only when the list becomes empty.
      if (!this.getChildPages().hasMoreElements()) {
         allChildPagesHaveBeenRemoved();
      }

   }

   /**
    * Send the command to the presentation command processor and return the
    * result.
    * 
    * @param command the Command to be executed.
    * @return SessionCommand The result of the Command execution.
    * @throws CommandException If the command is not implemented or if it
    *            failed for any reason.
    */
   public SessionCommand sendPresentationCommand(SessionCommand command) throws CommandException {
      // Runs three steps in order: the WebSite decorates the command, the processor runs it, and
      // the WebSite undecorates the returned command. Any CommandException from the processor
      // propagates before the undecorate step runs.
      WebSite webSite = this.getWebSite();
      SessionCommand preparedCommand = webSite.decorateCommand(command);
      SessionCommand returnedCommand = (SessionCommand) getPresentationCommandProcessor().processCommand(
         preparedCommand);
      SessionCommand finishedCommand = webSite.unDecorateCommand(returnedCommand);
      return finishedCommand;
   }

   public void setCurrentPage(Page newValue) {
      this.currentPage = newValue;
   }

   public void setCurrentSession(PresentationSession newValue) {
      // Propagates upward. Example: B.setCurrentSession(B) sets B.currentSession=B, then calls
      // A.setCurrentSession(B), which sets A.currentSession=B, then root.setCurrentSession(A),
      // which sets root.currentSession=A.
      this.currentSession = newValue;

      if (this.getParent() != null) {
         ((PresentationSession) this.getParent()).setCurrentSession(this);
      }
   }

   public void setOnlyCurrentSession(PresentationSession newValue) {
      // Unlike setCurrentSession, this leaves the ancestors' pointers unchanged.
      this.currentSession = newValue;
   }

   public void setSelfToCurrentSession() {
      this.setCurrentSession(this);
   }

   /**
    * Override this method if you want to attach child objects to the Session.
    */
   public void start() {

   }

   public void startChildSessions() {
      // Starts only the direct children; each child's start decides whether to go deeper.
      Enumeration e = this.getChildren();
      while (e.hasMoreElements())
         ((PresentationSession) e.nextElement()).start();
   }

}
