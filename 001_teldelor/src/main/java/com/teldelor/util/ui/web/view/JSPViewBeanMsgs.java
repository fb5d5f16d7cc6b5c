package com.teldelor.util.ui.web.view;

/**
 * Base bundle of the view bean messages: used for locales that have no bundle of their own,
 * it gives the English messages.
 *
 * @see JSPViewBeanMsgs_en
 */
public class JSPViewBeanMsgs
        extends JSPViewBeanMsgs_en {
}
