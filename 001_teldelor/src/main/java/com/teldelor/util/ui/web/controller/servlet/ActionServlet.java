/*
 * Handles form actions. It restores the ApplicationFacade for the request, checks that the
 * requested page is the facade's current page, and dispatches an ActionEvent under the
 * DoubleClickProtector's lock. After dispatch it always redirects, either to the page the facade
 * moved to or, for a repeat click, to the page cached from the first click. Requests without a
 * facade go to the site's invalid-session page.
 */
package com.teldelor.util.ui.web.controller.servlet;

import com.teldelor.util.exception.BaseException;
import com.teldelor.util.exception.GeneralApplicationException;
import com.teldelor.util.ui.web.controller.presentation.ApplicationFacade;
import com.teldelor.util.ui.web.controller.presentation.DoubleClickProtector;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class ActionServlet extends Servlet {
   /**
    * Servlet method that will take the call from the service method (when the
    * session properly exists) and create the correct event for it.
    */

   public ServletEvent createEvent(
      HttpServletRequest request,
      HttpServletResponse response,
      Object source,
      String prefix,
      PageDescription pageDescription) {

      // The returned ActionEvent carries the prefix and target page for the facade to use.
      ActionEvent actionEvent = new ActionEvent(request, response, source, prefix, pageDescription);
      return actionEvent;
   }

   public BaseException getNewException() {
      // The exception thrown when no target page can be determined.
      return new GeneralApplicationException();
   }

   /**
    * Override this method if your Servlet requires more complicated logic to
    * determine the PageDescription for any reason.
    */
   public PageDescription getPageDescription(HttpServletRequest request, ApplicationFacade applicationFacade)
      throws NoPageDescriptionException {

      // Requests are accepted only for the page the facade is currently showing. A stale or forged
      // page throws NoPageDescriptionException, which service turns into a redirect to the current
      // page. The check uses identity, so both sides must hold the same PageDescription instance.
      PageDescription pageDescription = super.getPageDescription(request, applicationFacade.getWebSite());
      PageDescription currentPageDescription = applicationFacade.getCurrentPageDescription();

      if (pageDescription != currentPageDescription) {
         throw new NoPageDescriptionException();
      }

      return pageDescription;
   }

   private void navigateToNextPage(
      HttpServletRequest request,
      HttpServletResponse response,
      PageDescription pageDescription,
      ApplicationFacade applicationFacade)
      throws IOException {



      // Redirects rather than forwarding, so a browser refresh re-requests the new page instead of
      // reposting the action.
      this.httpRedirect(request, response, pageDescription, applicationFacade);

   }

   /**
    * Final, so every request runs through this single dispatch path.
    */
   public final void service(HttpServletRequest request, HttpServletResponse response) throws IOException {

      this.initializeResponse(response);
      ActionEvent actionEvent = null;
      ApplicationFacade applicationFacade = this.restoreApplicationFacade(request);

      // No facade means no usable session. Errors while showing the invalid-session page are only
      // printed.
      if (applicationFacade == null) {
         try {
            this.callPage(
               request,
               response,
               this.getWebSite(request).getInvalidSessionPage(),
               null);
         } catch (Throwable t) {
            t.printStackTrace();
         }

      } else {
         try {

            PageDescription targetPageDescription = getPageDescription(request, applicationFacade);
            actionEvent =
               (ActionEvent) this.createEvent(
                  request,
                  response,
                  this,
                  this.getApplicationFacadePrefix(),
                  targetPageDescription);

            // A null target reaches this point only when both the requested and the current
            // description are null.
            if (targetPageDescription == null) {
               throw this.getNewException();
            }

            DoubleClickProtector doubleClickProtector = applicationFacade.getDoubleClickProtector();

            // Locking on the facade's protector serializes concurrent requests for one facade. The
            // double-click check, the action and the page caching run together within the lock.
            synchronized (doubleClickProtector) {
               applicationFacade.setCurrentEvent(actionEvent);

               // Check for double clicking
               if (!doubleClickProtector.isDoubleClick(actionEvent)) {
                  applicationFacade.actionPerformed(actionEvent);
                  PageDescription nextPageDescription = applicationFacade.getCurrentPageDescription();
                  // The page is cached before redirecting, so a repeat click within the same
                  // protection window is sent to the same page without rerunning the action.
                  doubleClickProtector.setCachedPage(nextPageDescription);
                  this.navigateToNextPage(request, response, nextPageDescription, applicationFacade);
               } else {
                  // For a repeat click the action is skipped, and the user is sent to the page the
                  // first click produced.
                  this.navigateToNextPage(
                     request,
                     response,
                     doubleClickProtector.getCachedPageDescription(),
                     applicationFacade
                  );
               }
            }

         } catch (NoPageDescriptionException noPageDescription) {
            // A page mismatch is not treated as an error: the user is redirected back to the page
            // the facade considers current.
            PageDescription currentPageDescription = applicationFacade.getCurrentPageDescription();
            try {
               navigateToNextPage(request, response, currentPageDescription, applicationFacade);

            } catch (Throwable throwable) {
               this.processException(request, response, throwable, applicationFacade);
            }

         } catch (Throwable t) {
            // Any other failure, including a Throwable from the action itself, is handed to
            // processException with the facade.
            this.processException(request, response, t, applicationFacade);
         }
      }
   }
}
