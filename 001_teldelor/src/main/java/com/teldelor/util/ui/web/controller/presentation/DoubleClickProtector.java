package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.ui.web.controller.servlet.ActionEvent;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * This class is in charge of preventing a user from causing requests to be re-executed when the
 * user has unintentionally double-clicked on a button.
 *
 */

public class DoubleClickProtector {

    private static final String START_OF_BUTTTON_X_VALUE = ".x";
    private static final String START_OF_BUTTTON_Y_VALUE = ".y";
    /**
     * Only a starting capacity; longer requests grow the buffer.
     */
    private static final int INITIAL_REQUEST_BUFFER_LENGTH = 80;

    private String priorRequest = null;
    private PageDescription cachedPage = null;

public DoubleClickProtector() {
    super();
}

/** Convert all parameter/peramaterValue pairs into one string**/
public String convertRequestToString(HttpServletRequest request){

   StringBuffer requestMessage = new StringBuffer(INITIAL_REQUEST_BUFFER_LENGTH);
   // URI, names and values are joined without separators, so different parameter splits can give
   // the same text. Parameter order follows getParameterNames.
   requestMessage.append(request.getRequestURI());
   Enumeration e = request.getParameterNames();
    while (e.hasMoreElements()) {
        String name = (String) e.nextElement();
            // Don't include the .x or .y values that occur for buttons represented by images.
        if (!name.endsWith(START_OF_BUTTTON_X_VALUE) && !name.endsWith(START_OF_BUTTTON_Y_VALUE))   {
            requestMessage.append(name);
            String[] values = request.getParameterValues(name);
            for (int i = 0; i < values.length; i++) {
                    requestMessage.append(values[i]);
                }
        }
    }
    return requestMessage.toString();
}

public PageDescription getCachedPageDescription() {
    return cachedPage;
}

public String getPriorRequest() {
    return priorRequest;
}


public boolean isDoubleClick(ActionEvent actionEvent){
    boolean doubleClickStatus = false; //assume user did not double click

    String currentRequestString = convertRequestToString(actionEvent.getRequest());
    String priorRequestString = getPriorRequest();
    // The first call compares against null and is never a double click.
    if ( currentRequestString.equals(priorRequestString) ) {
        //the user requested the same -- double click detected
        doubleClickStatus = true;
    } else {
            // the user did not double click
        doubleClickStatus = false;
            //save the current request string for future comparison with a new user request
        setPriorRequest(currentRequestString);
    }
    return doubleClickStatus;
}


/** Clear the remembered prior request and cached page. */
public void resetDoubleClickProtection() {
    // After a reset, the next request is never treated as a double click.
    setPriorRequest(null);
    setCachedPage(null);
}

public void setCachedPage(PageDescription newValue) {
    cachedPage = newValue;
}

public void setPriorRequest(String newValue) {
    priorRequest = newValue;
}
}
