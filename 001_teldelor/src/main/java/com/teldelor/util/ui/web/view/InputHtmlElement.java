package com.teldelor.util.ui.web.view;

/**
 * Common superclass for HTML input elements.
 *
 */
public abstract class InputHtmlElement extends HtmlElement {

}
