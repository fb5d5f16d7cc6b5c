package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.exception.BaseException;
import com.teldelor.util.ui.web.controller.servlet.PageDescription;

/**
 * An OK dialog that must be acknowledged, so ActivePageRegistry refuses navigation to other pages
 * until it is acknowledged.
 */
public abstract class ErrorPage extends OKDialogPage implements ErrorReportingPage{
    private BaseException exception = null;

public ErrorPage() {
    super();
    // Both constructors call initialize, so every instance requires acknowledgement.
    initialize();
}

public ErrorPage( PresentationSession parent, PageDescription activeTargetPage, String dialogMessage ) {
    super(parent, activeTargetPage, dialogMessage );
    initialize();
}
/**
 * If the error page does not display its own copy of the error message,then overide this method and return the string.
 * Answer some text indicating that some sort of error has occurred.
 */
 public String getErrorMessage() {
    // The error text is stored as the dialog message; setErrorMessage writes the same field.
    return this.getDialogMessage();
}
public BaseException getException() {
    return exception;
}
abstract public PageDescription getMyPageDescription() ;
public void initialize(){
    setMustBeAcknowledged (true);
}

public void setErrorMessage(String errorMessage) {
    setDialogMessage(errorMessage);
}
public void setException(BaseException anException) {
    exception = anException;
}
}
