/*
 * Pages that show an error implement this; handleBaseException casts to it and calls setException.
 */
package com.teldelor.util.ui.web.controller.presentation;

import com.teldelor.util.exception.BaseException;

public interface ErrorReportingPage
{
    public String getErrorMessage();
    public void setErrorMessage(String errorMessage);
    public void setException(BaseException exception);
}
