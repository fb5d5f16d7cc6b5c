package com.teldelor.util.ui.web.view;

/**
 * Base bundle of the scrolling table messages: used for locales that have no bundle of their own,
 * it gives the English messages.
 */
public class ScrollMsgs extends ScrollMsgs_en {

}
