package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

public class DateTextFormatter extends DatePropertyFormatter
                               implements Serializable
{
  /**
   * Created once in the constructor and reused; generateHtml overwrites its text on every call, so
   * it holds only the last value rendered.
   */
  protected TextHtmlElement htmlElement;
  protected boolean shouldFormatText;
  protected boolean shouldShowDate;
  protected String dateFormatTemplate;
  protected boolean shouldShowTime;
  protected String timeFormatTemplate;

  public DateTextFormatter()
  {
    super();
    this.shouldShowDate      = true;
    this.dateFormatTemplate  = "dd/MMM/yyyy";
    this.shouldShowTime      = false;
    this.timeFormatTemplate  = "hh:mm a";
    this.shouldFormatText    = false;
    this.htmlElement = new TextHtmlElement();
  }

  /**
   * Measures the formatted text, so a null value is measured as the empty string.
   */
  public int estimateDisplayHeight(Object theValue, Locale locale)
  {
    String  myText = formatDate(theValue, locale);
    return htmlElement.estimateMaxDisplayHeight(myText);
  }

  public int estimateDisplayWidth(Object theValue, Locale locale)
  {
    String  myText = formatDate(theValue, locale);
    return htmlElement.estimateMaxDisplayWidth(myText);
  }

  /**
   * Builds a new DateFormat per call from the current fields, so setter changes take effect on the
   * next call; a non-Date argument becomes an IllegalArgumentException.
   */
  private String formatDate(Object rawContent, Locale locale)
  {
    Date theContent = null;
    try
    {
      theContent = (Date)rawContent;
    }
    catch (ClassCastException e)
    {
      throw new IllegalArgumentException("Expected a Date format argument.");
    }

    DateFormat myDateFormatter;

    StringBuffer      myDateFormatterTemplate = new StringBuffer();

    // Based on our configuration - pick the formatter that we use to format
    // a Date.
    if (this.shouldShowDate == false && this.shouldShowTime == false)
    {
      // 2 is DateFormat.MEDIUM and DEFAULT equals MEDIUM, so with both flags off the output still
      // carries a medium date and a medium time.
      myDateFormatter = DateFormat.getDateTimeInstance(2, DateFormat.DEFAULT, locale);
    }
    else if (this.shouldShowDate == true && this.shouldShowTime == false)
    {
      if (this.dateFormatTemplate.equals("LocaleLong"))
      {
        myDateFormatter = DateFormat.getDateInstance(DateFormat.LONG, locale);
      }
      else if (this.dateFormatTemplate.equals("LocaleShort"))
      {
        myDateFormatter = DateFormat.getDateInstance(DateFormat.SHORT, locale);
      }
      else
      {
        myDateFormatter = new SimpleDateFormat(this.dateFormatTemplate, locale);
      }
    }
    else if (this.shouldShowTime == true && this.shouldShowDate == false)
    {
      if ("LocaleLong".equals(this.timeFormatTemplate))
      {
        myDateFormatter   = DateFormat.getTimeInstance(DateFormat.LONG, locale);
      }
      else if ("LocaleShort".equals(this.timeFormatTemplate))
      {
        myDateFormatter   = DateFormat.getTimeInstance(DateFormat.SHORT, locale);
      }
      else
      {
        myDateFormatter   = new SimpleDateFormat(this.timeFormatTemplate, locale);
      }
    }
    else
    {
      if ("LocaleLong".equals(this.dateFormatTemplate) &&
          "LocaleLong".equals(this.timeFormatTemplate))
      {
        myDateFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
      }
      else if ("LocaleLong".equals(this.dateFormatTemplate) &&
               "LocaleShort".equals(this.timeFormatTemplate))
      {
        myDateFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale);
      }
      else if ("LocaleShort".equals(this.dateFormatTemplate) &&
               "LocaleShort".equals(this.timeFormatTemplate))
      {
        myDateFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
      }
      else if ("LocaleShort".equals(this.dateFormatTemplate) &&
               "LocaleLong".equals(this.timeFormatTemplate))
      {
        myDateFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, locale);
      }
      else if (!"LocaleLong".equals(this.dateFormatTemplate) &&
               !"LocaleShort".equals(this.dateFormatTemplate) &&
               !"LocaleLong".equals(this.timeFormatTemplate) &&
               !"LocaleShort".equals(this.timeFormatTemplate))

      {
        myDateFormatter = new SimpleDateFormat(this.dateFormatTemplate + " " + this.timeFormatTemplate, locale);
      }
      else
      {
        // A locale key mixed with a plain pattern, such as LocaleShort with hh:mm a, falls back to
        // medium date and time.
        myDateFormatter = DateFormat.getDateTimeInstance(2, DateFormat.DEFAULT, locale);
      }
    }
    // A null value yields an empty string rather than reaching DateFormat.format.
    return theContent == null ? "" : myDateFormatter.format(theContent);
  }

  /**
  * Creates the HTML to format the given value property using specified formatter. The result is written to the given PrintWriter.
  * @param prop the BeanProperty containing the value of the bean to format.
  * @param out the PrintWriter to write the HTML to.
  * @param locale the Locale in which the data is to be formatted.
  */
  public void generateHtml(BeanProperty prop, PrintWriter out, Locale locale)
  {
    // The text must be set before writeHtml, because the element writes whatever text it currently
    // holds.
    this.htmlElement.setText(formatDate(prop.getValue(), locale));
    this.htmlElement.writeHtml(out);
  }

  public String getDateFormatTemplate()
  {
    return this.dateFormatTemplate;
  }

  public HtmlElement getHtmlElement()
  {
    return this.htmlElement;
  }

  public String getName()
  {
    return "Date->Text Formatter";
  }


  /**
  * Returns a Vector of Strings specifying the names of the properties of this formatter.
  */
  public Vector getNFXProperties()
  {
    // A new Vector is built on every call, so one caller's changes to it do not reach another
    // caller.
    Vector        allProperties = new Vector();
    allProperties.addElement("dateprop");
    return allProperties;
  }

  public Class getOutputHtmlElementClass()
  {
    return TextHtmlElement.class;
  }

  /**
   * Returns the current moment as a sample value to format.
   */
  public Object getRepresentativeObject()
  {
    return new Date();
  }


  public boolean getShouldFormatText()
  {
    return this.shouldFormatText;
  }

  public boolean getShouldShowDate()
  {
    return this.shouldShowDate;
  }

  public boolean getShouldShowTime()
  {
    return this.shouldShowTime;
  }

  public String getTimeFormatTemplate()
  {
    return this.timeFormatTemplate;
  }

  /**
  * Changes the internal FormatTemplate.
  */
  public void setDateFormatTemplate(String withFormatTemplate)
  {
    this.dateFormatTemplate = withFormatTemplate;
  }



  public void setShouldFormatText(boolean withBooleanValue)
  {
    this.shouldFormatText = withBooleanValue;
  }

  public void setShouldShowDate(boolean newShouldShowDate)
  {
    this.shouldShowDate = newShouldShowDate;
  }

  public void setShouldShowTime(boolean newShouldShowTime)
  {
    this.shouldShowTime = newShouldShowTime;
  }

  public void setTimeFormatTemplate(String newTimeFormatTemplate)
  {
    this.timeFormatTemplate = newTimeFormatTemplate;
  }

  /**
  * Creates the JSP syntax to format the output HTML from the formatter specified by the given
  * variable.
  * @param varName The name of the JSP variable that will reference the formatter.
  */
  public void writeFormatScriptlet(String varName, PrintWriter out)
  {
    // Each line is one Java statement on varName; with the defaults and varName f, the first is
    // f.setDateFormatTemplate("dd/MMM/yyyy");. Templates are wrapped in double quotes, and the
    // booleans print as true or false.
    out.println(varName + ".setDateFormatTemplate(\"" + getDateFormatTemplate() + "\");");
    out.println(varName + ".setShouldFormatText(" + getShouldFormatText() + ");");
    out.println(varName + ".setShouldShowDate(" + getShouldShowDate() + ");");
    out.println(varName + ".setShouldShowTime(" + getShouldShowTime() + ");");
    out.println(varName + ".setTimeFormatTemplate(\"" + getTimeFormatTemplate() + "\");");
  }
}
