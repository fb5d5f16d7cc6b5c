package com.teldelor.util.ui.web.view;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Locale;

/**
 * Formatter that converts a page property object wrapping a String object into an input text area.
 *
 */
public class InputStringTextAreaPropertyFormatter
   extends StringPropertyFormatter implements Serializable
{
   /**
    * This one element is reused by every generateHtml call. Its row and column counts drive both
    * size estimates.
    */
   protected InputTextAreaHtmlElement htmlElement     = new InputTextAreaHtmlElement();


   public static final String   REFERENCE_FONT         = "Courier";
   public static final int      REFERENCE_FONT_SIZE    = 12;


   /**
    * @param value  Object     the object to be checked.
    * @return int, the vertical size (pixels) that will be claimed by this PropertyFormatter in setting the
    *             BeanProperty object's String value.
    */
   public int estimateDisplayHeight (Object value, Locale userLocale)
   {
      // CAUTION: the height is estimated as the reference font's line height times the number
      // of rows of the text area.
      Font           f           = new Font ( REFERENCE_FONT, Font.PLAIN, REFERENCE_FONT_SIZE);
      FontMetrics    metrics     = Toolkit.getDefaultToolkit().getFontMetrics (f);
      double         charHeight  = metrics.getHeight();
      double         taNoRows    = this.htmlElement.getRows();
      // For example, a 15 pixel line height and 4 rows give 60. intValue truncates any fraction.
      Double         d           = new Double (charHeight * taNoRows);

      return d.intValue();
   }


   /**
    * @param value  Object     the object to be checked.
    * @return int, the horizontal size (pixels) that will be claimed by this PropertyFormatter in setting the
    *             BeanProperty object's String value.
    */
   public int estimateDisplayWidth (Object value, Locale userLocale)
   {
      // CAUTION: the width is estimated as the reference font's width of 'X' times the
      // number of columns of the text area.
      Font           f           = new Font (REFERENCE_FONT, Font.PLAIN, REFERENCE_FONT_SIZE);
      FontMetrics    metrics     = Toolkit.getDefaultToolkit().getFontMetrics (f);
      double         charWidth   = metrics.charWidth ('X');
      double         taNoCols    = this.htmlElement.getColumns();
      // For example, an 'X' width of 7 pixels and 40 columns give 280. intValue truncates any
      // fraction.
      Double         d           = new Double (charWidth * taNoCols);

      return d.intValue();
   }


   /**
    * Generates the default (static) HTML source code that represents the HTML component that represents the BeanProperty
    * @arg BeanProperty the bean property to be translated with this formatter instance.
    * @arg PrintWriter  the output stream to which formatted text is written
    * @arg Locale       the locale associated with the user viewing this bean property.
    */
   public void generateHtml (BeanProperty presentationProperty, PrintWriter outStream, Locale userLocale)
   {
      // generate HTML markup
      this.htmlElement.setValue ((String)presentationProperty.getValue());
      this.htmlElement.writeHtml(outStream);
   }


   /**
    * @return    the default (static) HTML element object managed by this PropertyFormatter when generating HTML.
    */
   public HtmlElement getHtmlElement()
   {
      return this.htmlElement;
   }


   /**
    * @return String    a (static) name describing the type of this PropertyFormatter class.
    */
   public String getName()
   {
      return "String->Input Text Area Formatter";
   }


   /**
    * Returns the Input Text Area Html Element class that is populated by this formatter in a call to generateHtml.
    */
   public Class getOutputHtmlElementClass ()
   {
      return (InputTextAreaHtmlElement.class);
   }


   /**
    * Returns a representative object for this class of PropertyFormatters.  Formatters use their representative
    * objects to estimate their maximum display size.
    * @return Object    A representative Object of the class of Objects that this PropertyFormatter generically
    *                   handles.
    */
   public Object getRepresentativeObject ()
   {
      StringBuffer   buf = new StringBuffer();
      // One 'X' is produced per text-area column. Zero columns give an empty string.
      for (int i=0; i<this.htmlElement.getColumns(); i++)
      {
         buf.append ("X");
      }

      return buf.toString();
   }


   /**
    * Writes a scriptlet of Java source code that can be used to re-create the configuration of this formatter on
    * a JSPBeanBeanInfo page subclass.  This formatter writes nothing.
    * @arg String          the symbol or token reference to the formatter in the scriptlet
    * @arg PrintWriter     the output stream (usually to a text file) to which the source code is written out.
    */
   public void writeFormatScriptlet(String refSymbol, PrintWriter outStream)
   {
   }
}
