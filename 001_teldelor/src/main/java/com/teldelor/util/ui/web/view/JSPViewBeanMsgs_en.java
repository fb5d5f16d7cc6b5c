/*
 * Supplies English text for twelve message keys, yes/no and true/false in long, all-capitals and
 * one-letter forms, which ListResourceBundle looks up by key.
 */
package com.teldelor.util.ui.web.view;

import java.util.ListResourceBundle;

/**
 * Maps language specific message keys to language specific meaning.  Messages already provided
 * in English.
 *
 * @see ListResourceBundle
 */
public class JSPViewBeanMsgs_en
        extends ListResourceBundle {


    /**
     * Each row pairs a key with its text; the one-letter forms are the first letters of the long
     * words, so shortNo is N.
     */
    public static final Object[][] contents = {
            { "msgs.longYes", "Yes" },
            { "msgs.longNo", "No" },
            { "msgs.longCapsYes", "YES" },
            { "msgs.longCapsNo", "NO" },
            { "msgs.shortYes", "Y" },
            { "msgs.shortNo", "N" },

            { "msgs.longTrue", "True" },
            { "msgs.longFalse", "False" },
            { "msgs.longCapsTrue", "TRUE" },
            { "msgs.longCapsFalse", "FALSE" },
            { "msgs.shortTrue", "T" },
            { "msgs.shortFalse", "F" }
    };


    @Override
    protected Object[][] getContents() {
        return contents;
    }
}
