/*
 * Html element whose scriptlet and html writers both leave the given writer untouched.
 */
package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;

public class AppletHtmlElement extends HtmlElement implements Serializable {

	public void writeFormatScriptlet(String refSymbol, PrintWriter w) {
		//nothing
	}

	public void writeHtml(PrintWriter w) {

		//nothing

	}

}
