/*
 * Supplies French labels for scroll buttons and position messages as a list resource bundle, under
 * the same scroll.* keys as the English bundle, with accented letters written as Unicode escapes.
 */
package com.teldelor.util.ui.web.view;

import java.util.ListResourceBundle;

public class ScrollMsgs_fr extends ListResourceBundle {

	static final Object[][] contents ={	
		{"scroll.select"	, "Choisir"},
		{"scroll.top"		, "D\u00e9but"},
		{"scroll.pgUp"		, "Pr\u00e9c\u00e9dent"},
		{"scroll.up"		, "Haut"},
		{"scroll.dn"		, "Bas"},
		{"scroll.pgDn"		, "Suivant"},
		{"scroll.bottom"	, "Fin"},
		{"scroll.overflow"	, "Plus..."},
		{"scroll.positionmsg"	, "Affichage des dossiers {0} \u00e0 {1} de {2}..."},
		{"scroll.norecordsmsg"	, "Table has no records..."}
	};

	@Override
	protected Object[][] getContents() {
		return contents;
	}

}
