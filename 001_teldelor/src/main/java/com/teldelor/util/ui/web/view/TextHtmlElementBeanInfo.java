/*
 * Lists the nine TextHtmlElement font and alignment properties as java.beans descriptors, in a
 * fixed order, for callers that treat them as editable.
 */
package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;

/**
 *  BeanInfo for TextHtmlElement.
 */
public class TextHtmlElementBeanInfo extends HtmlElementBeanInfo {
  public PropertyDescriptor[] getEditablePropertyDescriptors() {
    // Sized to exactly the nine descriptors built below, so the slot indices must stay in step
    // with this length.
    PropertyDescriptor props[] = new PropertyDescriptor[9];

    try {
      props[ 0] = new PropertyDescriptor("fontBold",        TextHtmlElement.class);
      props[ 1] = new PropertyDescriptor("fontColorName",   TextHtmlElement.class);
      props[ 2] = new PropertyDescriptor("fontFace",        TextHtmlElement.class);
      props[ 3] = new PropertyDescriptor("fontItalic",      TextHtmlElement.class);
      props[ 4] = new PropertyDescriptor("fontSize",        TextHtmlElement.class);
      props[ 5] = new PropertyDescriptor("fontStrike",      TextHtmlElement.class);
      props[ 6] = new PropertyDescriptor("fontUnderline",   TextHtmlElement.class);
      props[ 7] = new PropertyDescriptor("hAlign",          TextHtmlElement.class);
      props[ 8] = new PropertyDescriptor("vAlign",          TextHtmlElement.class);
    } catch(Exception e) {
      // A name without a matching getter and setter makes the constructor throw. The error is only
      // printed, so that slot and every later one stay null in the returned array.
      System.out.println("Encountered error getting Editable Property descriptors: " + e.toString());
    }

    return props;
  }
}
