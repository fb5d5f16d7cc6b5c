/*
 * Bean info for links; everything comes from the text element's bean info.
 */
package com.teldelor.util.ui.web.view;

public class LinkHtmlElementBeanInfo extends TextHtmlElementBeanInfo {
}
