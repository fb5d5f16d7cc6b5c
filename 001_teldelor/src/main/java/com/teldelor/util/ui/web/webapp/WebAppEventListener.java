package com.teldelor.util.ui.web.webapp;

import java.io.Serializable;
import java.util.EventListener;

/**
 * WebAppEventDispatcher calls handle_Action or handle_PageRequest before looking up a named
 * handler method by reflection. Listeners are Serializable because the session-bound dispatcher
 * holds them.
 */
public interface WebAppEventListener extends EventListener, Serializable {

    /**
     * Method:  handle_Action
     * @param ActionEvent the event containing the information necessary to process the action.
     *
     * This interface defines method used to process actions 
     * for which the WebAppEventDispatcher is the registered event receiver.
     */
    public void handle_Action(ActionEvent event) throws WebAppException;
    
    /**
     * Method:  handle_PageRequest
     * @param PageRequestEvent the event containing the information necessary to process the web page request.
     *
     * This interface defines a method used to process page requests 
     * for which the WebAppEventDispatcher is the registered event receiver.
     */
    public void handle_PageRequest(PageRequestEvent event) throws WebAppException;

    }
