/*
 * Supplies French text for the same twelve keys as the English bundle: Oui/Non and Vrai/Faux in
 * long, all-capitals and one-letter forms.
 */
package com.teldelor.util.ui.web.view;

import java.util.ListResourceBundle;

/**
 * Maps language specific message keys to language specific meaning.  Messages provided
 * in French.
 *
 * @see ListResourceBundle
 */
public class JSPViewBeanMsgs_fr
        extends ListResourceBundle {


    /**
     * The one-letter forms come from the French words, so shortNo and shortFalse match English
     * while shortYes is O and shortTrue is V.
     */
    public static final Object[][] contents = {
            { "msgs.longYes", "Oui" },
            { "msgs.longNo", "Non" },
            { "msgs.longCapsYes", "OUI" },
            { "msgs.longCapsNo", "NON" },
            { "msgs.shortYes", "O" },
            { "msgs.shortNo", "N" },

            { "msgs.longTrue", "Vrai" },
            { "msgs.longFalse", "Faux" },
            { "msgs.longCapsTrue", "VRAI" },
            { "msgs.longCapsFalse", "FAUX" },
            { "msgs.shortTrue", "V" },
            { "msgs.shortFalse", "F" }
    };


    @Override
    protected Object[][] getContents() {
        return contents;
    }
}
