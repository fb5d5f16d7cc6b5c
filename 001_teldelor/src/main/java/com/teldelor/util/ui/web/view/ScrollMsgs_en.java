/*
 * Supplies English labels for scroll buttons and position messages as a list resource bundle keyed
 * by scroll.* names.
 */
package com.teldelor.util.ui.web.view;

import java.util.ListResourceBundle;

public class ScrollMsgs_en extends ListResourceBundle {

	/**
	 * The placeholders {0}, {1} and {2} in scroll.positionmsg, filled with 11, 20 and 45, read as
	 * records 11 through 20 of 45.
	 */
	static final Object[][] contents ={	
		{"scroll.select"	, "Select"},
		{"scroll.top"		, "Top"},
		{"scroll.pgUp"		, "Pg Up"},
		{"scroll.up"		, "Up"},
		{"scroll.dn"		, "Dn"},
		{"scroll.pgDn"		, "Pg Dn"},
		{"scroll.bottom"	, "Bottom"},
		{"scroll.overflow"	, "More..."},
		{"scroll.positionmsg"	, "Showing records {0} through {1} of {2}..."},
		{"scroll.norecordsmsg"	, "Table has no records..."}
	};

	@Override
	protected Object[][] getContents() {
		return contents;
	}

}
