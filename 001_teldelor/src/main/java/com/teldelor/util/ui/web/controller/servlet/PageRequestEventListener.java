package com.teldelor.util.ui.web.controller.servlet;

import java.util.EventListener;

/**
 * Receives page-request events; a listener may throw any Throwable.
 */
public interface PageRequestEventListener extends EventListener {

   public void pageRequested(PageRequestEvent pChangeEvent) throws Throwable;
}
