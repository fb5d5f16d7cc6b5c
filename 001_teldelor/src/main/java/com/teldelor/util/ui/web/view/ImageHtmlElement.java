package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;

/**
 * Component subclass that is used as the output class of image property formatters.  This class
 * will generate the appropriate HTML markup for an image.
 *
 */
public class ImageHtmlElement extends HtmlElement
{

   /**
    * The defaults describe a 10 by 10 pixel image with no border or spacing, an empty src and an
    * empty alt.
    */
   protected String   align       = "left";
   protected String   vAlign      = "middle";
   protected String   altText     = "";
   protected int      border      = 0;
   protected int      height      = 10;
   protected int      hSpace      = 0;
   protected String   imageURL    = "";
   protected boolean  isMap       = false;
   protected int      vSpace      = 0;
   protected int      width       = 10;

   // Align constants
   public final static String TOP_ALIGN        = "top";
   public final static String MIDDLE_ALIGN     = "middle";
   public final static String BOTTOM_ALIGN     = "bottom";
   public final static String LEFT_ALIGN       = "left";
   public final static String RIGHT_ALIGN      = "right";
   public final static String TEXTTOP_ALIGN    = "texttop";
   public final static String ABSMIDDLE_ALIGN  = "absmiddle";
   public final static String ABSBOTTOM_ALIGN  = "absbottom";
   public final static String BASELINE_ALIGN   = "baseline";


   /**
    * Estimates the maximum display height as the image height; the font name is ignored.
    * @param       englishFontName    the font name (unused).
    */
   public int estimateMaxDisplayHeight(String englishFontName)
   {
      // The font does not matter because the image size is fixed by the height attribute.
      return getHeight();
   }

   /**
    * Estimates the maximum display width as the image width; the font name is ignored.
    * @param       englishFontName    the font name (unused).
    */
   public int estimateMaxDisplayWidth(String englishFontName)
   {
      // The font does not matter because the image size is fixed by the width attribute.
      return getWidth();
   }

   /** Get the current image alignment value */
   public String getAlign()
   {
        return this.align;
   }

   /** Get the alternate text of the image */
   public String getAltText()
   {
        return this.altText;
   }

   /** Get the border width (i.e. the border thickness) */
   public int getBorder()
   {
        return this.border;
   }

   /** Get the image height  */
   public int getHeight()
   {
         return this.height;
   }

   /** Get the hspace (i.e. the white space left and right of the image */
   public int getHSpace()
   {
         return this.hSpace;
   }

   /** Get the URL of the image to use */
   public String getImageURL()
   {
        return this.imageURL;
   }

   /** Check if image contains an ISMAP  */
   public boolean getIsMap()
   {
        return this.isMap;
   }

   /** Get the current vertical image alignment value */
   public String getVAlign()
   {
        return this.vAlign;
   }

   /** Get the vspace (i.e. the white space above and below the image */
   public int getVSpace()
   {
         return this.vSpace;
   }

   /** Get the image width  */
   public int getWidth()
   {
         return this.width;
   }

   /** Set the current image alignment value */
   public void setAlign(String v)
   {
        this.align = v;
   }

   /** Set the alternate text of the image */
   public void setAltText(String v)
   {
        this.altText = v;
   }

   /** Set the border width (i.e. the border thickness) */
   public void setBorder(int v)
   {
        this.border = v;
   }

   /** Set the image height  */
   public void setHeight(int v)
   {
         this.height = v;
   }

   /** Set the hspace (i.e. the white space left and right of the image */
   public void setHSpace(int v)
   {
         this.hSpace = v;
   }

   /** Set the URL of the image to use */
   public void setImageURL(String v)
   {
        this.imageURL = v;
   }

   /** Set whether image contains an ISMAP */
   public void setIsMap(boolean v)
   {
        this.isMap = v;
   }

   /** Set the current vertical image alignment value */
   public void setVAlign(String v)
   {
        this.vAlign = v;
   }

   /** Set the vspace (i.e. the white space above and below the image */
   public void setVSpace(int v)
   {
         this.vSpace = v;
   }

   /** Set the image width  */
   public void setWidth(int v)
   {
         this.width = v;
   }

   /**
    * Writes a scriptlet of Java source code that can be used to re-create the configuration of this element on
    * a JSPBeanBeanInfo page subclass.  The purpose of this scriptlet is to allow formatter designers to use the View Builder to
    * interactively configure Bean Property Formatters, and then build the resulting code into the JSPBeans.
    * @arg String          the symbol or token reference to the element in the scriptlet
    * @arg PrintWriter     the output stream (usually to a text file) to which the source code is written out.
    */
   public void writeFormatScriptlet(String formatVarName, PrintWriter outStream)
   {
        // do the setters
        outStream.println(formatVarName + ".setAlign(\"" + this.getAlign() + "\");");
        outStream.println(formatVarName + ".setVAlign(\"" + this.getVAlign() + "\");");
        outStream.println(formatVarName + ".setAltText(\"" + this.getAltText() + "\");");
        outStream.println(formatVarName + ".setBorder(" + this.getBorder() + ");");
        outStream.println(formatVarName + ".setHeight(" + this.getHeight() + ");");
        outStream.println(formatVarName + ".setHSpace(" + this.getHSpace() + ");");
        outStream.println(formatVarName + ".setImageURL(\"" + this.getImageURL() + "\");");
        outStream.println(formatVarName + ".setVSpace(" + this.getVSpace() + ");");
        outStream.println(formatVarName + ".setWidth(" + this.getWidth() + ");");
   }
   /**
    * Writes the HTML markup representing this HtmlElement to the specified PrintWriter.
    * @arg PrintWriter     the output stream (e.g from within a JSP page) to which HTML markup is written.
    */
   public void writeHtml(PrintWriter outStream)
   {
      // Text attributes are written inside double quotes and pass through encodeAttribute. Numeric
      // attributes are written bare.
      outStream.print("<img align=\"" + encodeAttribute(this.getAlign()));
      outStream.print("\" valign=\"" + encodeAttribute(this.getVAlign()));
      outStream.print("\" alt=\"" + encodeAttribute(this.getAltText()));
      outStream.print("\" border=" + this.getBorder());
      outStream.print(" height=" + this.getHeight());

      outStream.print(" hspace=" + this.getHSpace());
      outStream.print(" src=\"" + encodeAttribute(this.getImageURL()));
      // The closing quote of src is printed in both branches. ismap is a bare attribute placed
      // after it. With the defaults the output is <img align="left" valign="middle" alt=""
      // border=0 height=10 hspace=0 src="" vspace=0 width=10>.
      if (getIsMap())
         outStream.print("\" ismap");
      else
         outStream.print("\"");

      outStream.print(" vspace=" + this.getVSpace());
      outStream.print(" width=" + this.getWidth());
      outStream.print(">");
   }

   /**
    * Encodes the characters that are significant inside a quoted HTML attribute value.
    */
   private static String encodeAttribute(String s)
   {
      // A null result becomes the text null when concatenated into the markup.
      if (s == null)
      {
         return null;
      }
      // The capacity only presizes the buffer. It grows when entities lengthen the text.
      StringBuffer buf = new StringBuffer(s.length());
      for (int i = 0; i < s.length(); i++)
      {
         char c = s.charAt(i);
         switch (c)
         {
            // Each input character is handled exactly once, so an entity written here is never
            // re-encoded. For example, a"b&c becomes a&quot;b&amp;c.
            case '&':  buf.append("&amp;");  break;
            case '<':  buf.append("&lt;");   break;
            case '>':  buf.append("&gt;");   break;
            case '"':  buf.append("&quot;"); break;
            case '\'': buf.append("&#39;");  break;
            default:   buf.append(c);
         }
      }
      return buf.toString();
   }
}
