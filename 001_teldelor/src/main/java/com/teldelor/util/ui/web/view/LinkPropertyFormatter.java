/*
 * Abstract base for link property formatters; adds nothing to PropertyFormatter.
 */
package com.teldelor.util.ui.web.view;

public abstract class LinkPropertyFormatter extends PropertyFormatter {
}
