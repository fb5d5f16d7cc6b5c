/*
 * Maps template types to and from their three-letter file extensions and tests whether a file name
 * ends in one of them; all three methods rely on the shared extension constants and the
 * TEMPLATE_EXTENSIONS list.
 */
package com.teldelor.util.ant.taskdefs.vignette;

import com.vignette.cms.client.beans.TemplateType;

public class CMSHelper
{
    public final static String TEMPLATE_EXTENSION_JSP = "jsp";
    public final static String TEMPLATE_EXTENSION_ASP = "asp";
    public final static String TEMPLATE_EXTENSION_TCL = "tcl";

    /**
     * Entries are lower case, so hasTemplateExtension lowercases the suffix before checking each
     * entry in order.
     */
    public final static String[] TEMPLATE_EXTENSIONS = { TEMPLATE_EXTENSION_JSP, TEMPLATE_EXTENSION_ASP, TEMPLATE_EXTENSION_TCL };

    

    /**
     * Matching ignores case, so "JSP" and "jsp" both give TemplateType.JSP; null or any other
     * string gives null.
     */
    public static TemplateType stringToTemplateType(String type)
    {
        if (TEMPLATE_EXTENSION_JSP.equalsIgnoreCase(type))
        {
            return TemplateType.JSP;
        }

        if (TEMPLATE_EXTENSION_ASP.equalsIgnoreCase(type))
        {
            return TemplateType.ASP;
        }

        if (TEMPLATE_EXTENSION_TCL.equalsIgnoreCase(type))
        {
            return TemplateType.TCL;
        }

        return null;
    }

    public static String templateTypeToString(TemplateType templateType)
    {
        if (templateType.isJSP())
        {
            return TEMPLATE_EXTENSION_JSP;
        }

        if (templateType.isASP())
        {
            return TEMPLATE_EXTENSION_ASP;
        }

        if (templateType.isTCL())
        {
            return TEMPLATE_EXTENSION_TCL;
        }

        // Reached when the type is none of JSP, ASP or TCL.
        return "";
    }

     public static boolean hasTemplateExtension(String fileName)
    {
        boolean result = false;
        String extension;
        int dotPsn = -1;

        if (fileName != null)
        {
            // Is there a filename extension?
            dotPsn = fileName.indexOf('.');
            // Any dot passes here, but only the last four characters decide; the length check
            // keeps charAt(length - 4) in range.
            if (dotPsn != -1 && fileName.length() >= 4)
            {
                // Yes, extract the supposed filename extension.
                extension = fileName.substring(fileName.length() - 3, fileName.length());

                // Is the supposed filename extension three characters?
                if ((fileName.charAt(fileName.length() - 4) == '.') &&
                    (extension != null))
                {
                    // Is the three character extension
		            // in our approved list of filename extensions?
		            for (int i = 0; i < TEMPLATE_EXTENSIONS.length; i++)
                    {
                        // Example: "page.JSP" has a dot at index 4 and the suffix "JSP", which
                        // lowercases to "jsp" and matches; "x.jspx" fails earlier because its
                        // fourth-last character is 'j'.
                        if (TEMPLATE_EXTENSIONS[i].equals(extension.toLowerCase()))
                        {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

}
