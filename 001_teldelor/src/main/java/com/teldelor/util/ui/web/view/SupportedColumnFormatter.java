package com.teldelor.util.ui.web.view;

/**
 * Column formatter type; currently declares no members.
 */

public class SupportedColumnFormatter  {

}
