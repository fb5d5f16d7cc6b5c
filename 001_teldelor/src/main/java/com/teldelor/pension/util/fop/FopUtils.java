package com.teldelor.pension.util.fop;

import org.apache.fop.apps.FopFactory;

/**
 * Holds the one FopFactory shared by every PDF report and XSL-FO transformation.
 * A FopFactory is thread-safe; its base URL (for relative image paths) is set once
 * through BasePdfReport.InitializeBaseDir.
 */
public class FopUtils
{
    private static final FopFactory fopFactory = FopFactory.newInstance();

    public static FopFactory getFopFactory()
    {
        return fopFactory;
    }
}
