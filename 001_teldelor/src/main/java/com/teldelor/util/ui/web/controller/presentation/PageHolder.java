/*
 * Exposes and replaces the single page that an object treats as current.
 */
package com.teldelor.util.ui.web.controller.presentation;

public interface PageHolder
{
    public Page getCurrentPage();
    public void setCurrentPage(Page currentPage);
}
