package com.teldelor.util.ui.web.view;

/**
 * IMPLEMENTATION NOTES: When extending an existing HtmlElement (e.g.
 * ImageHtmlElement), you will want to override the writeHtml() method if you
 * want to change the existing output of the html element. For example, you
 * might want to conditionally display an image (the entire ImageHtmlElement or
 * text will be filtered through the CustomHtmlElement extension if the
 * condition tested fails). Example: public class ConditionalImageElement extends
 * CustomHtmlElement { boolean someCondition = false; ... public void
 * setSomeCondition(boolean condition) { this.someCondition = condition; }
 * public void writeHtml(PrintWriter w, int indent) { if (someCondition) {
 * super.writeHtml(w); } else { w.println("<I><B>An image would be displayed
 * here</B></I>"); } } } Secondly, if you're return a completely custom html
 * element (one that derives from HtmlElement directly), you should override
 * some other methods as well: public int estimateDisplayWidth(Object obj,
 * Locale locale): Returns the desired fixed width of the element (based on the
 * Object argument provided, if necessary). public int estimateDisplayHeight()
 * Returns the desired fixed height of the element. public Object
 * getRepresentativeObject() Return a representative object that will allow us
 * to estimate the width/height of the generated HTML.
 */

public abstract class CustomHtmlElement extends HtmlElement
{
}
