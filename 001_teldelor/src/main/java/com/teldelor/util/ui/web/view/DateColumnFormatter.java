/*
 * Formats a Date value as text, choosing a java.text formatter from two flags and two templates
 * each time format is called. A template is either a SimpleDateFormat pattern or one of the keys
 * LocaleLong and LocaleShort, which select the locale's built-in long or short style. The static
 * Get methods return preconfigured date-only instances, and the setters change the configuration
 * between calls. A new DateFormat is built on every call, so no formatter state carries over from
 * one call to the next.
 */
package com.teldelor.util.ui.web.view;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateColumnFormatter extends SupportedColumnFormatter implements ColumnFormatter
{
  /**
   * Either a SimpleDateFormat pattern or one of LOCALE_LONG_KEY and LOCALE_SHORT_KEY; the
   * constructor sets day, abbreviated month name and four-digit year separated by slashes.
   */
  protected String dateFormatTemplate;
  protected String name;
  /**
   * Together with shouldShowTime this picks one of the four top-level branches in format.
   */
  protected boolean shouldShowDate;
  protected String timeFormatTemplate;
  protected boolean shouldShowTime;
  
  public static final String DEFAULT_FORMATTER_NAME       = "DATE";
  public static final String LOCALE_LONG_KEY              = "LocaleLong";
  public static final String LOCALE_SHORT_KEY             = "LocaleShort";
  public static final String DEFAULT_BIRTHDATE_FORMATTER_NAME = "BIRTHDATE";
  public static final String DEFAULT_LOCALE_SHORT_FORMATTER_NAME = "LOCALESHORT";
  public static final String DEFAULT_LOCALE_LONG_FORMATTER_NAME = "LOCALELONG";
  /**
   * Same pattern the constructor already uses as its default, so the birthdate formatter differs
   * from a plain one only in its name.
   */
  public static final String BIRTHDATE_FORMAT_TEMPLATE    = "dd/MMM/yyyy";
  
  public DateColumnFormatter()
  {
    super();
    this.name = "DATE";
    this.shouldShowDate = true;
    this.dateFormatTemplate = "dd/MMM/yyyy";
    this.shouldShowTime = false;
    this.timeFormatTemplate = "hh:mm a";
  }
  
	/**
	 * Anything that is not a Date is rejected with IllegalArgumentException; the locale is passed
	 * to every DateFormat built, so month names and locale styles follow it.
	 */
	public String format(Object rawContent, Locale locale)
	{
    Date theContent = null;
    try
    {
      theContent = (Date)rawContent;
    }
    catch (ClassCastException e)
    {
      // Turns the cast failure into the argument error that callers are expected to handle.
      throw new IllegalArgumentException("Expected a Date format argument.");
    }

    DateFormat myDateFormatter;
    
    StringBuffer      myDateFormatterTemplate = new StringBuffer();
    
    // Based on our configuration - pick the formatter that we use to format
    // a Date.
    if (this.shouldShowDate == false && this.shouldShowTime == false)
    {
      // With both flags off, the output still shows date and time: 2 is DateFormat.MEDIUM and
      // DEFAULT also means MEDIUM, so this gives a medium date plus a medium time.
      myDateFormatter = DateFormat.getDateTimeInstance(2, DateFormat.DEFAULT, locale);
    }
    else if (this.shouldShowDate == true && this.shouldShowTime == false)
    {
      // Here the template's own equals is called, so the date template must be non-null when only
      // the date is shown.
      if (this.dateFormatTemplate.equals(LOCALE_LONG_KEY))
      {
        myDateFormatter = DateFormat.getDateInstance(DateFormat.LONG, locale);
      }
      else if (this.dateFormatTemplate.equals(LOCALE_SHORT_KEY))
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
      if (LOCALE_LONG_KEY.equals(this.timeFormatTemplate))
      {
        myDateFormatter   = DateFormat.getTimeInstance(DateFormat.LONG, locale);
      }
      else if (LOCALE_SHORT_KEY.equals(this.timeFormatTemplate))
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
      // Both parts shown: the four locale-key pairs map to the matching LONG/SHORT styles, and two
      // plain patterns are joined with a space, so the defaults give dd/MMM/yyyy hh:mm a.
      if (LOCALE_LONG_KEY.equals(this.dateFormatTemplate) &&
          LOCALE_LONG_KEY.equals(this.timeFormatTemplate))
      {
        myDateFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG, locale);
      }
      else if (LOCALE_LONG_KEY.equals(this.dateFormatTemplate) &&
               LOCALE_SHORT_KEY.equals(this.timeFormatTemplate))
      {
        myDateFormatter = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, locale);
      }
      else if (LOCALE_SHORT_KEY.equals(this.dateFormatTemplate) &&
               LOCALE_SHORT_KEY.equals(this.timeFormatTemplate))
      {
        myDateFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT, locale);
      }
      else if (LOCALE_SHORT_KEY.equals(this.dateFormatTemplate) &&
               LOCALE_LONG_KEY.equals(this.timeFormatTemplate))
      {
        myDateFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.LONG, locale);
      }
      else if (!LOCALE_LONG_KEY.equals(this.dateFormatTemplate) &&
               !LOCALE_SHORT_KEY.equals(this.dateFormatTemplate) &&
               !LOCALE_LONG_KEY.equals(this.timeFormatTemplate) &&
               !LOCALE_SHORT_KEY.equals(this.timeFormatTemplate))
               
      {
        myDateFormatter = new SimpleDateFormat(this.dateFormatTemplate + " " + this.timeFormatTemplate, locale);
      }
      else
      {
        // Reached when one template is a locale key and the other a pattern, e.g. LocaleLong with
        // hh:mm a; no mixed form is built, and medium date and time are used instead.
        myDateFormatter = DateFormat.getDateTimeInstance(2, DateFormat.DEFAULT, locale);
      }
    }
    return myDateFormatter.format(theContent);
	}
  /**
   * Each call returns a new instance, so changing one returned formatter does not affect those
   * returned later.
   */
  public static ColumnFormatter GetBirthdateFormatter()
  {
    DateColumnFormatter myFormatter = new DateColumnFormatter();
    myFormatter.setShouldShowDate(true);
    myFormatter.setShouldShowTime(false);
    myFormatter.setDateFormatTemplate(DateColumnFormatter.BIRTHDATE_FORMAT_TEMPLATE);
    myFormatter.setName(DateColumnFormatter.DEFAULT_BIRTHDATE_FORMATTER_NAME);
    return myFormatter;
  }
  /**
   * Date-only, using the locale's long date style; the template holds the key rather than a
   * pattern.
   */
  public static ColumnFormatter GetLocaleLongFormatter()
  {
    DateColumnFormatter myFormatter = new DateColumnFormatter();
    myFormatter.setShouldShowDate(true);
    myFormatter.setShouldShowTime(false);
    myFormatter.setDateFormatTemplate(LOCALE_LONG_KEY);
    myFormatter.setName(DateColumnFormatter.DEFAULT_LOCALE_LONG_FORMATTER_NAME);
    return myFormatter;
  }
  public static ColumnFormatter GetLocaleShortFormatter()
  {
    DateColumnFormatter myFormatter = new DateColumnFormatter();
    myFormatter.setShouldShowDate(true);
    myFormatter.setShouldShowTime(false);
    myFormatter.setDateFormatTemplate(LOCALE_SHORT_KEY);
    myFormatter.setName(DateColumnFormatter.DEFAULT_LOCALE_SHORT_FORMATTER_NAME);
    return myFormatter;
  }
	public String getName()
	{
    return this.name;
	}
  public void setDateFormatTemplate(String newTemplate)
  {
    this.dateFormatTemplate = newTemplate;
  }
  public void setName(String givenName)
  {
    this.name = givenName;
  }
  public void setShouldShowDate(boolean arg)
  {
    this.shouldShowDate = arg;
  }
  public void setShouldShowTime(boolean arg)
  {
    this.shouldShowTime = arg;
  }
  public void setTimeFormatTemplate(String newTemplate)
  {
    this.timeFormatTemplate = newTemplate;
  }
}
