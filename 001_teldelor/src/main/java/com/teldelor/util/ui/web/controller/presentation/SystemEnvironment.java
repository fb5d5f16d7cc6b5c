package com.teldelor.util.ui.web.controller.presentation;

/**
 * Describes the general system wide environment that are to be used by all
 * sessions in the application.
 */
public abstract class SystemEnvironment {

   public SystemEnvironment() {
   }

}
