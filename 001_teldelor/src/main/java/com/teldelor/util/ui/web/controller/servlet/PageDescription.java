package com.teldelor.util.ui.web.controller.servlet;

import com.teldelor.util.ui.web.controller.presentation.PresentationSession;
import com.teldelor.util.ui.web.controller.presentation.WebSite;

/**
 * Encapsulates all of the relevant information required for a user interface to
 * a defined screen context that will be either view based or both view and
 * model based.
 */
public abstract class PageDescription {

   private String fileName = null;
   private String redirectPageName = null;
   private String pageName = null;
   private String HTMLFilePath = null;
   private WebSite webSite = null;
   /**
    * Defaults to true, so a page needs a valid session unless it is cleared.
    */
   private boolean requiresValidHttpSession = true;

   /**
    * PageDescription default constructor.
    */
   public PageDescription() {
      super();
   }

   /**
    * PageDescription constructor.
    * 
    * @param fileName the name of the JSP file to be returned
    * @param redirectPageName the name of the web-based address for the JSP file
    * @param pageName the name of the enumerated page for the J2EE environment
    */
   public PageDescription(String fileName, String redirectPageName, String pageName) {
      setFileName(fileName);
      setRedirectPageName(redirectPageName);
      setPageName(pageName);
   }

   /**
    * PageDescription constructor.
    * 
    * @param fileName the name of the JSP file to be returned
    * @param redirectPageName the name of the web-based address for the JSP file
    * @param pageName the name of the enumerated page for the J2EE environment
    * @param webSite the webSite of the webapplication
    * @param htmlFilePath the path prefixed to the file and redirect page names
    */
   public PageDescription(
      String fileName,
      String redirectPageName,
      String pageName,
      WebSite webSite,
      String htmlFilePath) {
      this(fileName, redirectPageName, pageName);
      this.setWebSite(webSite);
      this.setHTMLFilePath(htmlFilePath);
   }

   /** getFileName method. */
   public String getFileName() {
      return fileName;
   }

   /**
    * The FullFileName is the combination of the HTMLFilePath and the FileName
    * to provide a full path to the physical file for JSPServlet access.
    */
   public String getFullFileName() {
      // Plain concatenation with no separator, so the path must end with one. "/jsp/" plus
      // "home.jsp" gives "/jsp/home.jsp". A null part is appended as the text "null".
      StringBuffer fullFileName = new StringBuffer();

      fullFileName.append(getHTMLFilePath());
      fullFileName.append(getFileName());

      return fullFileName.toString();

   }

   /**
    * The FullRedirectPageName is the combination of the HTMLFilePath and the
    * redirectPageName to provide a path to a physical file for browser access.
    */
   public String getFullRedirectPageName() {
      StringBuffer fullRedirectPageName = new StringBuffer();

      fullRedirectPageName.append(getHTMLFilePath());
      fullRedirectPageName.append(getRedirectPageName());

      return fullRedirectPageName.toString();

   }

   public String getHTMLFilePath() {
      // The page's own path takes priority; the website's path is used only when the page's own
      // path is null and a website is set.
      if (HTMLFilePath == null && this.getWebSite() != null) {
         return this.getWebSite().getHTMLFilePath();
      } else {
         return HTMLFilePath;
      }

   }

   /** getPageName method. */
   public String getPageName() {
      return pageName;
   }

   /** getRedirectPageName method. */
   public String getRedirectPageName() {
      return redirectPageName;
   }

   /**
    * Returns null by default, meaning no substitute page.
    */
   public PageDescription getSurrogatePage(PresentationSession rootSession) {
      // If you want your presentation layer to surrogate a pageDescription
      // based on the rootSession
      // then override this method. It will be different per website.
      return null;
   }

   public WebSite getWebSite() {
      return this.webSite;
   }

   /**
    * False by default; error page subclasses override it.
    */
   public boolean isErrorPage() {
      return false;
   }

   /**
    * Some PageDescription need not be accessible outside a valid HTTP Session
    * e.g. error pages and main Targets after a valid login of parent, etc...)
    * This flag tells the Servlet processing whether to display the
    * InvalidSessionPage on the request instead of the requested Page.
    */
   public boolean isRequiresValidHttpSession() {
      return requiresValidHttpSession;
   }

   /**
    * setFileName method.
    * 
    * @param newValue the name of the JSP file to be returned
    */
   public void setFileName(String newValue) {
      fileName = newValue;
   }

   public void setHTMLFilePath(String newValue) {
      this.HTMLFilePath = newValue;
   }

   /**
    * setPageName method.
    * 
    * @param newValue the name of the enumerated page for the J2EE environment
    */
   private void setPageName(String newValue) {
      // Private, so the page name is fixed once construction ends.
      pageName = newValue;
   }

   /**
    * setRedirectPageName method.
    * 
    * @param newValue the name of the web-based address for the JSP file
    */
   public void setRedirectPageName(String newValue) {
      redirectPageName = newValue;
   }

   /**
    * Some PageDescription need not be accessible outside a valid HTTP Session
    * e.g. error pages and main Targets after a valid login of parent, etc...)
    * This flag tells the Servlet processing whether to display the
    * InvalidSessionPage on the request instead of the requested Page.
    */
   public void setRequiresValidHttpSession(boolean newValue) {
      requiresValidHttpSession = newValue;
   }

   public void setWebSite(WebSite newValue) {
      this.webSite = newValue;
   }

   public String toString() {
      if (this.getWebSite() != null && this.getWebSite().getID() != null) {
         // The website ID and page name are joined directly: ID "shop" and page "Home" give
         // "shopHome: ...".
         return this.getWebSite().getID() + getPageName() + ": " + super.toString();
      } else {
         return getPageName() + ": " + super.toString();
      }

   }

}
