/*
 * Empty abstract base type for the navigation bars that pages hold.
 */
package com.teldelor.util.ui.web.controller.presentation;

public abstract class NavigationBar
{
}
