/*
 * Lets an object expose and replace its navigation bar; Page implements this.
 */
package com.teldelor.util.ui.web.controller.presentation;

public interface NavigationBarHolder
{
    public NavigationBar getNavigationBar();
    public void setNavigationBar(NavigationBar theNavigationBar);
}
