package com.teldelor.util.ui.web.controller.servlet;

import java.util.EventListener;

/**
 * Receives action events; a listener may throw any Throwable.
 */
public interface ActionEventListener extends EventListener {

   public void actionPerformed(ActionEvent pChangeEvent) throws Throwable;
}
