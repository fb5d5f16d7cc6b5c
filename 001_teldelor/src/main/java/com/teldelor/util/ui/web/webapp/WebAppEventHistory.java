package com.teldelor.util.ui.web.webapp;

import java.util.Vector;

/**
 * The WebAppEventHistory class is used to provide a means of reproducing the last few events handled by
 *  the web application.
 */

public class WebAppEventHistory {

    /**
     * Both history kinds default to a size of ten events. Both history vectors start null.
     */
    protected int noPageRequestEvents = 10;
    protected int noActionEvents = 10;
    
    protected Vector pageRequestEventHistory = null;
    protected Vector actionEventHistory = null;
    
    public WebAppEventHistory() {
    }

    // Accessor (set) methods

    public void addActionEvent(ActionEvent event) {
    
    }
    
    public void addPageRequestEvent(PageRequestEvent event) {
    
    }
    
}
