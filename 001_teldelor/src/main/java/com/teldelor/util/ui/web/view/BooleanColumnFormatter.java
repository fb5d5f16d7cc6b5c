/*
 * Turns a Boolean cell value into localized text for a table column, choosing one of six word
 * pairs by a template string. format reads the template, picks a yes/no or true/false message key
 * based on the value, and resolves that key through getLocalizedMsg against a resource bundle for
 * the given locale. Each static Get... factory builds a new instance with a matching template and
 * name already set. The name and the template are plain mutable fields on each instance, so a
 * formatter shared between columns shows whatever was set last.
 */
package com.teldelor.util.ui.web.view;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BooleanColumnFormatter extends SupportedColumnFormatter implements ColumnFormatter
{
    /**
     * Returned by getName; the factories set it to one of the DEFAULT_..._FORMATTER_NAME values,
     * and it stays null on a plain new instance until setName is called.
     */
    protected String name;
    /**
     * Must equal one of the six literals tested in format to produce output; defaults to the
     * all-caps yes/no form.
     */
    protected String formatTemplate = "YES/NO";

    /**
     * Message keys looked up in the resource bundle; when a key cannot be found, the key text
     * itself is what gets shown.
     */
    public static final String LONG_YES_CODE = "msgs.longYes";
    public static final String LONG_NO_CODE = "msgs.longNo";
    public static final String LONG_CAPS_YES_CODE = "msgs.longCapsYes";
    public static final String LONG_CAPS_NO_CODE = "msgs.longCapsNo";
    public static final String SHORT_YES_CODE = "msgs.shortYes";
    public static final String SHORT_NO_CODE = "msgs.shortNo";
    public static final String LONG_TRUE_CODE = "msgs.longTrue";
    public static final String LONG_FALSE_CODE = "msgs.longFalse";
    public static final String LONG_CAPS_TRUE_CODE = "msgs.longCapsTrue";
    public static final String LONG_CAPS_FALSE_CODE = "msgs.longCapsFalse";
    public static final String SHORT_TRUE_CODE = "msgs.shortTrue";
    public static final String SHORT_FALSE_CODE = "msgs.shortFalse";

    /**
     * Names assigned by the factories: the T/F factory uses the SHORT_CAPS_TRUE name, and the Y/N
     * factory uses the CAPS_YES name.
     */
    public static final String DEFAULT_LONG_TRUE_FORMATTER_NAME = "BOOLEAN:LONGTRUE";
    public static final String DEFAULT_LONG_CAPS_TRUE_FORMATTER_NAME = "BOOLEAN:LONGCAPSTRUE";
    public static final String DEFAULT_SHORT_CAPS_TRUE_FORMATTER_NAME = "BOOLEAN:SHORTCAPSTRUE";
    public static final String DEFAULT_LONG_YES_FORMATTER_NAME = "BOOLEAN:LONGYES";
    public static final String DEFAULT_LONG_CAPS_YES_FORMATTER_NAME = "BOOLEAN:LONGCAPSYES";
    public static final String DEFAULT_CAPS_YES_FORMATTER_NAME = "BOOLEAN:SHORTCAPSYES";

    /**
     * Method format.
     * 
     * @param object
     * @param locale
     */
    public String format(Object object, Locale locale)
    {
        StringBuffer out = new StringBuffer();

        // The argument must be a non-null Boolean, because the cast rejects other types and
        // booleanValue needs an object to call on.
        Boolean bObject = (Boolean) object;
        boolean b = bObject.booleanValue();

        String format = getFormatTemplate();

        // Templates are matched exactly and case-sensitively, so "yes/no" or a null template
        // matches no branch and the method returns "".
        if ("YES/NO".equals(format))
        {

            if (b)
            {
                // For example, template "YES/NO" with true resolves msgs.longCapsYes for the
                // locale; false resolves msgs.longCapsNo.
                out.append(getLocalizedMsg(LONG_CAPS_YES_CODE, locale));
            } else
            {
                out.append(getLocalizedMsg(LONG_CAPS_NO_CODE, locale));
            }
        } else if ("Yes/No".equals(format))
        {

            if (b)
            {
                out.append(getLocalizedMsg(LONG_YES_CODE, locale));
            } else
            {
                out.append(getLocalizedMsg(LONG_NO_CODE, locale));
            }
        } else if ("Y/N".equals(format))
        {
            if (b)
            {
                out.append(getLocalizedMsg(SHORT_YES_CODE, locale));
            } else
            {
                out.append(getLocalizedMsg(SHORT_NO_CODE, locale));
            }
        } else if ("T/F".equals(format))
        {
            if (b)
            {
                out.append(getLocalizedMsg(SHORT_TRUE_CODE, locale));
            } else
            {
                out.append(getLocalizedMsg(SHORT_FALSE_CODE, locale));
            }
        } else if ("True/False".equals(format))
        {
            if (b)
            {
                out.append(getLocalizedMsg(LONG_TRUE_CODE, locale));
            } else
            {
                out.append(getLocalizedMsg(LONG_FALSE_CODE, locale));
            }
        } else if ("TRUE/FALSE".equals(format))
        {
            if (b)
            {
                out.append(getLocalizedMsg(LONG_CAPS_TRUE_CODE, locale));
            } else
            {
                out.append(getLocalizedMsg(LONG_CAPS_FALSE_CODE, locale));
            }
        }

        return out.toString();
    }

    /**
     * Returns a default formatter for input values of type <code>java.lang.Boolean</code>.
     */
    public static ColumnFormatter GetBooleanLongCapsTrueFormatter()
    {
        // Each call returns a fresh instance, so changing its template or name does not affect
        // formatters handed to other callers.
        BooleanColumnFormatter formatter = new BooleanColumnFormatter();
        formatter.setFormatTemplate("TRUE/FALSE");
        formatter.setName(DEFAULT_LONG_CAPS_TRUE_FORMATTER_NAME);
        return formatter;
    }

    /**
     * Returns a default formatter for input values of type <code>java.lang.Boolean</code>.
     */
    public static ColumnFormatter GetBooleanLongCapsYesFormatter()
    {
        BooleanColumnFormatter formatter = new BooleanColumnFormatter();
        formatter.setFormatTemplate("YES/NO");
        formatter.setName(DEFAULT_LONG_CAPS_YES_FORMATTER_NAME);
        return formatter;
    }

    /**
     * Returns a default formatter for input values of type <code>java.lang.Boolean</code>.
     */
    public static ColumnFormatter GetBooleanLongTrueFormatter()
    {
        BooleanColumnFormatter formatter = new BooleanColumnFormatter();
        formatter.setFormatTemplate("True/False");
        formatter.setName(DEFAULT_LONG_TRUE_FORMATTER_NAME);
        return formatter;
    }

    /**
     * Returns a default formatter for input values of type <code>java.lang.Boolean</code>.
     */
    public static ColumnFormatter GetBooleanLongYesFormatter()
    {
        BooleanColumnFormatter formatter = new BooleanColumnFormatter();
        formatter.setFormatTemplate("Yes/No");
        formatter.setName(DEFAULT_LONG_YES_FORMATTER_NAME);
        return formatter;
    }

    /**
     * Returns a default formatter for input values of type <code>java.lang.Boolean</code>.
     */
    public static ColumnFormatter GetBooleanShortCapsTrueFormatter()
    {
        BooleanColumnFormatter formatter = new BooleanColumnFormatter();
        formatter.setFormatTemplate("T/F");
        formatter.setName(DEFAULT_SHORT_CAPS_TRUE_FORMATTER_NAME);
        return formatter;
    }

    /**
     * Returns a default formatter for input values of type <code>java.lang.Boolean</code>.
     */
    public static ColumnFormatter GetBooleanShortCapsYesFormatter()
    {
        BooleanColumnFormatter formatter = new BooleanColumnFormatter();
        formatter.setFormatTemplate("Y/N");
        formatter.setName(DEFAULT_CAPS_YES_FORMATTER_NAME);
        return formatter;
    }

    /**
     * Method getFormatTemplate.
     */
    public String getFormatTemplate()
    {
        return formatTemplate;
    }

    /**
     * Method getLocalizedMsg.
     * 
     * @param msgKey
     * @param locale
     */
    private String getLocalizedMsg(String msgKey, Locale locale)
    {
        String msg = "";
        try
        {

            // The bundle is looked up on every call with the caller's locale, and ResourceBundle
            // falls back through its standard locale chain to the base bundle.
            ResourceBundle bundle = ResourceBundle.getBundle("com.teldelor.util.ui.web.view.JSPViewBeanMsgs",
                    locale);
            msg = bundle.getString(msgKey);
        } catch (MissingResourceException e)
        {
            // If the bundle or the key is missing, the key is returned in place of an exception,
            // so format still succeeds and shows text such as "msgs.shortNo".
            msg = msgKey;
        }

        return msg;
    }

    /**
     * Method getName.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Method setFormatTemplate.
     * 
     * @param template
     */
    public void setFormatTemplate(String template)
    {
        // No check is made here; an unrecognised template is only noticed when format returns an
        // empty string.
        formatTemplate = template;
    }

    /**
     * Method setName.
     * 
     * @param value
     */
    public void setName(String value)
    {
        name = value;
    }
}
