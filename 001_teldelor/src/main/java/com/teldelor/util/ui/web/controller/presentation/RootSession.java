package com.teldelor.util.ui.web.controller.presentation;

/**
 * It represents a Business session and is used to present views.
 */
public class RootSession extends PresentationSession {

   private Environment environment = null;

   /**
    * A root has no parent, so it holds its own environment.
    */
   public RootSession(Environment environment) {
      super(null);
      this.setEnvironment(environment);
   }

   public void doInitialize() {

   }

   /**
    * Returns the stored field and never consults a parent, which ends the lookup in
    * PresentationSession.
    */
   public Environment getEnvironment() {
      return this.environment;
   }

   public void setEnvironment(Environment newValue) {
      this.environment = newValue;
   }

   public void start() {
   }

}
