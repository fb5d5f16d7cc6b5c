/*
 * Serves page views over GET only. It restores the ApplicationFacade for the request. Without a
 * facade it shows either the requested page or the invalid-session page, depending on the page's
 * isRequiresValidHttpSession flag. With a facade it creates a PageRequestEvent, lets the facade
 * handle it and shows the page. When a DoubleClickProtector exists, these steps run under its lock
 * and the protection is reset first, so the next action is not taken as a repeat.
 */
package com.teldelor.util.ui.web.controller.servlet;

import com.teldelor.util.ui.web.controller.presentation.ApplicationFacade;
import com.teldelor.util.ui.web.controller.presentation.DoubleClickProtector;
import com.teldelor.util.ui.web.controller.presentation.WebSite;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class PageServlet extends Servlet {
   public ServletEvent createEvent(
      HttpServletRequest request,
      HttpServletResponse response,
      Object source,
      String prefix,
      PageDescription pageDescription) {

      // The event bundles the request, the response, this servlet as source, the prefix and the
      // resolved page.
      PageRequestEvent pageRequestEvent =
         new PageRequestEvent(request, response, source, prefix, pageDescription);
      return pageRequestEvent;
   }
   
   /**
    * The doGet processing is such that the application logic is tied to the
    * DoubleClickProtection mechanism.
    * 
    * When no applicationFacade exists for the request, the page is called
    * directly (or the InvalidSessionPage if the page requires a valid HTTP
    * session), bypassing the DoubleClickProtection.
    */
   public void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
      this.initializeResponse(response);

      ApplicationFacade applicationFacade = this.restoreApplicationFacade(request);
      PageRequestEvent pageRequestEvent = null;
      PageDescription pageDescription = null;

      if (applicationFacade == null) {
         try {
            // Determine correct WebSite & related PageDescription for this request.
            WebSite webSite = this.getWebSite(request);
            pageDescription = this.getPageDescription(request, webSite);

            // Pages flagged as requiring a valid session are replaced by the site's
            // invalid-session page when no facade exists.
            if (pageDescription.isRequiresValidHttpSession()) {
               this.callPage(request, response, webSite.getInvalidSessionPage(), null);
            } else {
               this.callPage(request, response, pageDescription, null);
            }
         } catch (Throwable t) {
            // Errors on the no-facade path are only printed and never reach processException.
            t.printStackTrace();
         }

      } else {
         try {
            pageDescription = getPageDescription(request, applicationFacade.getWebSite());

            pageRequestEvent =
               (PageRequestEvent) this.createEvent(
                  request,
                  response,
                  this,
                  this.getApplicationFacadePrefix(),
                  pageDescription);

            DoubleClickProtector doubleClickProtector = applicationFacade.getDoubleClickProtector();

            // Without a protector the page is still shown, just without locking or a reset.
            if (doubleClickProtector != null) {
               synchronized (doubleClickProtector) {
                  if (applicationFacade != null) {
                     applicationFacade.setCurrentEvent(pageRequestEvent);
                  }

                  // Clears the protection before the page is shown, so the first action posted
                  // from this page is processed rather than served from the cache.
                  doubleClickProtector.resetDoubleClickProtection();
                  applicationFacade.pageRequested(pageRequestEvent);
                  // Shows the page in place of the redirect ActionServlet uses.
                  this.httpShow(request, response, pageDescription, applicationFacade);
               }

            } else {
               applicationFacade.pageRequested(pageRequestEvent);
               this.httpShow(request, response, pageDescription, applicationFacade);
            }

         } catch (Throwable t) {
            t.printStackTrace();
            // The stack trace is printed and the exception is also routed to processException.
            this.processException(request, response, t, applicationFacade);
         }
      }
   }
   public final void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
      // Always throws, so any POST fails with a RuntimeException; form actions go to ActionServlet
      // instead.
      throw new java.lang.RuntimeException(
         "PageServlet: " 
         + this 
         + " cannot be called through the HTTP POST method.\n" 
         + " PageServlets can only be called with the HTTP GET method");
      
   }
}
