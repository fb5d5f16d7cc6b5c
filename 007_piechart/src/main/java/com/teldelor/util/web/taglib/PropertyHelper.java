package com.teldelor.util.web.taglib;

import javax.servlet.jsp.PageContext;

/**
 * Looks up the beans that JSP tags name.
 */
public class PropertyHelper
{
    /**
     * Finds the named attribute in the given scope of the page.
     *
     * @param pageContext the tag's page context
     * @param name        the attribute name of the bean
     * @param scope       a PageContext scope constant, or 0 to search page, request,
     *                    session and application in that order
     * @return the bean, or null when there is none
     */
    public static Object getBean(PageContext pageContext, String name, int scope)
    {
        // PageContext scopes run from 1 to 4, so 0 cannot clash with one. Any other value makes
        // getAttribute throw IllegalArgumentException.
        if (scope == 0)
        {
            // findAttribute returns null when no scope holds the name.
            return pageContext.findAttribute(name);
        }
        return pageContext.getAttribute(name, scope);
    }
}
