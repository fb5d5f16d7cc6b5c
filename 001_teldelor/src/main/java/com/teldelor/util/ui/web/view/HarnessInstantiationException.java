package com.teldelor.util.ui.web.view;

/**
 * Adds no state; it carries only an optional message.
 */
public class HarnessInstantiationException extends JSPViewBeanException {

/**
 * Constructor for HarnessInstantiationException
 */
public HarnessInstantiationException() {
    super();
}
 /**
 * Constructor for HarnessInstantiationException
 * @param s String
 */
public HarnessInstantiationException(String s)
{
    super(s);
}
}
