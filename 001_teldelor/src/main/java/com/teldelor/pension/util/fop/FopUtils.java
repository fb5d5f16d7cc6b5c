package com.teldelor.pension.util.fop;

import org.apache.fop.apps.FopFactory;

/**
 * Holds the one FopFactory shared by every PDF report and XSL-FO transformation.
 * A FopFactory is thread-safe; its base URL (for relative image paths) is set once
 * through BasePdfReport.InitializeBaseDir.
 */
public class FopUtils
{
    /**
     * The static block below runs right after this line, before any caller can obtain the factory.
     */
    private static final FopFactory fopFactory = FopFactory.newInstance();

    static
    {
        // a table cell left empty is ordinary input here: FOP warns of it and prints
        fopFactory.setStrictValidation(false);
    }

    public static FopFactory getFopFactory()
    {
        return fopFactory;
    }
}
