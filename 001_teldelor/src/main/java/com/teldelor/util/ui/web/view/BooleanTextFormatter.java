package com.teldelor.util.ui.web.view;

import java.beans.PropertyChangeEvent;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Locale;

/**
 * Renders a BooleanProperty as plain text through a TextHtmlElement, using the same six templates
 * and message keys as BooleanColumnFormatter.
 */
public class BooleanTextFormatter extends BooleanPropertyFormatter implements Serializable
{
    protected String formatTemplate = "YES/NO";
    boolean shouldFormatText = false;
    /**
     * One element per formatter, reused for every call. generateHtml replaces its text before each
     * write.
     */
    protected TextHtmlElement htmlElement = new TextHtmlElement();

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
     * Returns the display height required to display the HTML string generated.
     */
    public int estimateDisplayHeight(Object object, Locale locale)
    {
        // Size is measured on the formatted words, so a longer localized message gives a larger
        // estimate.
        String s = formatBoolean(object, locale);
        return htmlElement.estimateMaxDisplayHeight(s);
    }

    /**
     * Returns the display width required to display the HTML string generated.
     */
    public int estimateDisplayWidth(Object object, Locale locale)
    {
        String s = formatBoolean(object, locale);
        return htmlElement.estimateMaxDisplayWidth(s);
    }

    /**
     * Method formatBoolean.
     * 
     * @param object
     * @param locale
     */
    private String formatBoolean(Object object, Locale locale)
    {
        StringBuffer out = new StringBuffer();

        Boolean bObject = (Boolean) object;
        // Null renders as an empty string instead of failing, so a property with no value writes
        // empty text.
        if (bObject == null)
        {
            return out.toString();
        }
        boolean b = bObject.booleanValue();

        String format = getFormatTemplate();

        // Same exact, case-sensitive matching as BooleanColumnFormatter. An unknown or null
        // template yields an empty string.
        if ("YES/NO".equals(format))
        {

            if (b)
            {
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
     * Generates the HTML necessary for the property provided.
     */
    public void generateHtml(BeanProperty prop, PrintWriter w, Locale locale)
    {
        htmlElement.setText(formatBoolean(prop.getValue(), locale));
        htmlElement.writeHtml(w);
    }

    /**
     * Method getFormatTemplate.
     */
    public String getFormatTemplate()
    {
        return formatTemplate;
    }

    /**
     * Returns the htmlElement.
     */
    public HtmlElement getHtmlElement()
    {
        return htmlElement;
    }

    /**
     * Returns a String value containing the name of this formatter.
     */
    public String getName()
    {
        return "Boolean->Text Formatter";
    }

    /**
     * Returns the class of the HTML element output
     * by this formatter. Any subclass must override this method to specify
     * the class of the output HTML element.
     */
    public Class getOutputHtmlElementClass()
    {
        return TextHtmlElement.class;
    }

    /**
     * Returns a Boolean Object containing a value representative of
     * the data output of this formatter.
     */
    public Object getRepresentativeObject()
    {
        // Sample value that stands for this formatter's output when its size is estimated.
        return new Boolean(true);
    }

    /**
     * Method getShouldFormatText.
     */
    public boolean getShouldFormatText()
    {
        return shouldFormatText;
    }

    public void propertyChange(PropertyChangeEvent event)
    {
    }

    /**
     * Method setFormatTemplate.
     * 
     * @param template
     */
    public void setFormatTemplate(String template)
    {
        formatTemplate = template;
    }

    /**
     * Method setShouldFormatText.
     * 
     * @param shouldFormat
     */
    public void setShouldFormatText(boolean shouldFormat)
    {
        this.shouldFormatText = shouldFormat;
    }

    /**
     * Generates the scriptlet that is necessary to initiate
     * this formatter correctly, based on the properties being edited
     * in the builder application.
     */
    public void writeFormatScriptlet(String refSymbol, PrintWriter w)
    {
        // Emits Java statements that restore both editable settings on the object named by
        // refSymbol, e.g. x.setFormatTemplate("YES/NO");. The template goes between quotes as is,
        // so it must not hold a double quote or backslash.
        w.println(refSymbol + ".setFormatTemplate(\"" + getFormatTemplate() + "\");");
        w.println(refSymbol + ".setShouldFormatText(" + getShouldFormatText() + ");");
    }
}
