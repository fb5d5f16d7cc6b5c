/*
 * Holds JSP view beans in two name-keyed Hashtables, one for session scope and one for request
 * scope, each created empty when the registry is built. Registering under an existing name
 * replaces the earlier bean. Because Hashtable is used, a null name or bean throws a
 * NullPointerException. Each scope is cleared on its own, and the name and bean enumerations are
 * read from the live tables.
 */
package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.ui.web.view.JSPViewBean;

import java.util.Enumeration;
import java.util.Hashtable;

public class ViewBeanRegistry {

   /**
    * Only the starting capacity of each table; both tables grow as needed.
    */
   private static final int INITIAL_REGISTRY_SIZE = 10;
   private Hashtable sessionBeanRegistry = null;
   private Hashtable requestBeanRegistry = null;

   public ViewBeanRegistry() {
      this.setSessionBeanRegistry(new Hashtable(INITIAL_REGISTRY_SIZE));
      this.setRequestBeanRegistry(new Hashtable(INITIAL_REGISTRY_SIZE));
   }

   public Enumeration getRequestBeanNames() {
      return this.getRequestBeanRegistry().keys();
   }

   private Hashtable getRequestBeanRegistry() {
      return this.requestBeanRegistry;
   }

   public java.util.Enumeration getRequestBeans() {
      return this.getRequestBeanRegistry().elements();
   }

   public Enumeration getSessionBeanNames() {
      return this.getSessionBeanRegistry().keys();
   }

   private Hashtable getSessionBeanRegistry() {
      return this.sessionBeanRegistry;
   }

   public java.util.Enumeration getSessionBeans() {
      return this.getSessionBeanRegistry().elements();
   }

   public void registerRequestBean(String beanKeyName, JSPViewBean bean) {
      // Hashtable.put replaces any bean already stored under this name in request scope.
      this.getRequestBeanRegistry().put(beanKeyName, bean);
   }

   public void registerSessionBean(String beanKeyName, JSPViewBean bean) {
      this.getSessionBeanRegistry().put(beanKeyName, bean);
   }

   public void removeAllRequestBeans() {
      // Empties only the request scope and leaves session-scoped beans in place.
      this.getRequestBeanRegistry().clear();
   }

   public void removeAllSessionBeans() {
      this.getSessionBeanRegistry().clear();
   }

   private void setRequestBeanRegistry(Hashtable newValue) {
      this.requestBeanRegistry = newValue;
   }

   private void setSessionBeanRegistry(Hashtable newValue) {
      this.sessionBeanRegistry = newValue;
   }

}
