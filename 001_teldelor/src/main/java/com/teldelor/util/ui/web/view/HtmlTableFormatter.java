package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * Formatter that presents a collection of data in a HTML table.
 *
 */
public class HtmlTableFormatter
   extends CollectionPropertyFormatter
   implements UserSizablePropertyFormatter, Serializable
{
   /*
    * Fields relating to the HTML elements\subelements associated with a CollectionPropertyFormatter
    */
   private JSPViewBean                   viewBean;
   private JSPViewBeanBeanInfo           beanInfo;
   private BeanTable                     beanTable;
   private BeanTableState                beanTableState;

   /*
    * Fields to configure the look of the table
    */
   private int                           maxDisplayHeight         = 0;
   private int                           maxDisplayWidth          = 0;
   /**
    * Passed to the table element on every generateHtml call through initHtmlElement.
    */
   private int                           noShowRows               = 10;
   private boolean                       showHeaders              = false;
   private boolean                       allowSelect              = false;
   private boolean                       showPositionMsg          = true;

   /**
    * Each definition is a comma-separated list with one entry per column, in column order. Null or
    * blank lists are replaced by the UNDEFINED_ constants when the column vectors are built.
    */
   private String                        colNamesDefn             = "";
   private String                        colHeadersDefn           = "";
   private String                        colAlignmentsDefn        = "";
   private String                        colFormattersDefn        = "";

   /**
    * A single element is reused by every generateHtml call. Settings from an earlier render stay
    * in place unless initHtmlElement overwrites them.
    */
   private GenericTableHtmlElement       htmlElement              = new GenericTableHtmlElement();


   /**
    * These fallbacks are single values, so a null or blank definition yields one entry, and that
    * entry applies to the first column only.
    */
   public static final String            UNDEFINED_COL_NAME             = "xxx_undefined_xxx";
   public static final String            UNDEFINED_HEADER_NAME          = "N/A";
   public static final String            UNDEFINED_ALIGNMENT_VALUE      = "left";
   public static final String            UNDEFINED_COL_FORMATTER_NAME   = "default";


   /**
    * Creates a BeanTable from the column info and retrieved data.
    * @return BeanTable
    */
   private BeanTable buildBeanTable (JSPViewBean viewBean, JSPViewBeanBeanInfo beanInfo, CollectionProperty colProp)
   {
      JSPViewBean          beanSpecimen     = null;
      String               propName;

      Vector               beanTableRows;
      JSPViewBeanPropertyDescriptor
                           propDesc;
      Class                propClass;

      // The collection property's value must be a Vector of row beans, or this cast throws.
      beanTableRows = (Vector)colProp.getValue();
      propName      = colProp.getName();

      // Look up the descriptor of the specified Bean Property to get its property type class.
      propDesc = beanInfo.getProperty(propName);

      // The collection property must be described by beanInfo, because the descriptor is
      // dereferenced directly.
      propClass = propDesc.getPropertyTypeClass();

      // Instantiate the property type class as a specimen of the View bean held in the collection
      try
      {
         // This needs an accessible no-argument constructor. Any failure leaves the specimen null
         // and the BeanTable is built with it. That includes a class that is not a JSPViewBean,
         // which fails the cast.
         beanSpecimen = (JSPViewBean)propClass.newInstance();
      }
      catch (Exception e)
      {
         beanSpecimen = null;
      }

      // The table is also kept in a field, and the same table is returned.
      this.beanTable = new BeanTable (beanSpecimen, beanTableRows);

      return this.beanTable;
   }


   /**
    * Initializes the column alignment defn Vector collection.
    */
   private Vector buildColAlignmentDefnsVector (int beanTableNoCols)
   {
      // init vector
      Vector         colAligns = new Vector(beanTableNoCols);

      // init columnDefns string
      if (colAlignmentsDefn == null)
      {
         // The fallback is written back to the field, so later getters and writeFormatScriptlet
         // see the fallback instead of null or blank.
         colAlignmentsDefn = UNDEFINED_ALIGNMENT_VALUE;
      }

      if (colAlignmentsDefn.trim().length() == 0)
      {
         colAlignmentsDefn = UNDEFINED_ALIGNMENT_VALUE;
      }

      // parse and add elements to vector
      StringTokenizer   sToken   = new StringTokenizer(colAlignmentsDefn, ",");
      int               tokCount = sToken.countTokens();
      String            alignValue;

      // Tokens beyond the column count are dropped, and missing tokens are not padded. With 3
      // columns, "left,right" gives 2 entries and "a,b,c,d" gives 3. StringTokenizer skips empty
      // tokens, so "a,,b" gives 2 entries and shifts later columns left.
      int stopForLimit = Math.min(tokCount, beanTableNoCols);
      for (int i=0; i<stopForLimit; i++)
      {
         alignValue = sToken.nextToken();
         colAligns.addElement(alignValue.trim());
      }

      return colAligns;
   }


   /**
    * Initializes the column formatters Vector collection.
    */
   private Vector buildColFormattersVector (int beanTableNoCols)
   {
      // init vector
      Vector         colFormatters = new Vector(beanTableNoCols);

      // init columnDefns string
      if (colFormattersDefn == null)
      {
         colFormattersDefn = UNDEFINED_COL_FORMATTER_NAME;
      }

      if (colFormattersDefn.trim().length() == 0)
      {
         colFormattersDefn = UNDEFINED_COL_FORMATTER_NAME;
      }

      // parse and add elements to vector
      StringTokenizer   sToken   = new StringTokenizer(colFormattersDefn, ",");
      int               tokCount = sToken.countTokens();
      String            formatterName;

      // Same capping and padding rules as the alignment list.
      int stopForLimit = Math.min(tokCount, beanTableNoCols);
      for (int i=0; i<stopForLimit; i++)
      {
         formatterName = sToken.nextToken();
         colFormatters.addElement(formatterName.trim());
      }

      return colFormatters;
   }


   /**
    * Initializes the column headers defn Vector collection.
    */
   private Vector buildColHeadersVector (int beanTableNoCols)
   {
      // init vector
      Vector         colHeaders = new Vector(beanTableNoCols);

      // init columnDefns string
      if (colHeadersDefn == null)
      {
         colHeadersDefn = UNDEFINED_HEADER_NAME;
      }

      if (colHeadersDefn.trim().length() == 0)
      {
         colHeadersDefn = UNDEFINED_HEADER_NAME;
      }

      // parse and add elements to vector
      StringTokenizer   sToken   = new StringTokenizer(colHeadersDefn, ",");
      int               tokCount = sToken.countTokens();
      String            headerName;

      // Same capping and padding rules as the alignment list.
      int stopForLimit = Math.min(tokCount, beanTableNoCols);
      for (int i=0; i<stopForLimit; i++)
      {
         headerName = sToken.nextToken();
         colHeaders.addElement(headerName.trim());
      }

      return colHeaders;
   }



   /**
    * Initializes the column names Vector collection.
    */
   private Vector buildColNamesVector (int beanTableNoCols)
   {
      // init vector
      Vector         colNames = new Vector(beanTableNoCols);

      // init columnDefns string
      if (colNamesDefn == null)
      {
         colNamesDefn = UNDEFINED_COL_NAME;
      }

      if (colNamesDefn.trim().length() == 0)
      {
         colNamesDefn = UNDEFINED_COL_NAME;
      }

      // parse and add elements to vector
      StringTokenizer   sToken   = new StringTokenizer(colNamesDefn, ",");
      int               tokCount = sToken.countTokens();
      String            colName;

      // Same capping and padding rules as the alignment list. The names are matched to columns by
      // position.
      int stopForLimit = Math.min(tokCount, beanTableNoCols);
      for (int i=0; i<stopForLimit; i++)
      {
         colName = sToken.nextToken();
         colNames.addElement(colName.trim());
      }

      return colNames;
   }


   /**
    * Returns the stored maximum display height/width, regardless of the value.
    */
   public int estimateDisplayHeight(Object value, Locale userLocale)
   {
      // Both sizes stay 0, because the fields start at 0 and the setters below never assign them.
      return this.maxDisplayHeight;
   }
   public int estimateDisplayWidth(Object value, Locale userLocale)
   {
      return this.maxDisplayWidth;
   }


   /**
    * Writes a message stating that this formatter cannot generate HTML from the bean property alone.
    * @arg BeanProperty     the bean property to be substituted with this formatter instance.
    * @arg PrintWriter      the output stream to which the message is written
    * @arg userLocale       the locale associated with the user viewing this bean property.
    */
   public void generateHtml (BeanProperty presentationProperty, PrintWriter outStream, Locale userLocale)
   {
      // This overload gets no view bean or bean info, which are needed to build the bean table, so
      // it emits only a message.
      outStream.println ("Unable to generate HTML.  Must use version 1.1 of the View Framework with the advanced HTML generation feature.");
   }


   /**
    * Generates HTML table markup that represents the specified collection property according
    * to the userLocale.
    * @arg HttpServletRequest  the current request
    * @arg JSPViewBean         the view bean owning the collection property
    * @arg JSPViewBeanBeanInfo the bean info of the view bean
    * @arg CollectionProperty  the collection property to be presented with this formatter instance.
    * @arg PrintWriter         the output stream to which formatted text is written
    * @arg userLocale          the locale associated with the user viewing this bean property.
    */
   public void generateHtml (
         HttpServletRequest         req,
         JSPViewBean                viewBean,
         JSPViewBeanBeanInfo        beanInfo,
         CollectionProperty         colProp,
         PrintWriter                outStream,
         Locale                     userLocale
         )
   {
      // These must be stored before initHtmlElement, because buildBeanTable and setViewBeanName
      // read these fields.
      this.viewBean = viewBean;
      this.beanInfo = beanInfo;

      initHtmlElement(req, colProp, userLocale);

      beanInfo.getBeanName();
      colProp.getName();

      this.htmlElement.writeHtml(outStream);
   }


   public String getColAlignmentsDefn()
   {
      return this.colAlignmentsDefn;
   }
   /**
    * getColFormatters and getColFormattersDefn read the same field. The bean info and the
    * scriptlet use the colFormatters name.
    */
   public String getColFormatters()
   {
      return this.colFormattersDefn;
   }
   public String getColFormattersDefn()
   {
      return this.colFormattersDefn;
   }
   public String getColHeadersDefn()
   {
      return this.colHeadersDefn;
   }
   public String getColNamesDefn()
   {
      return this.colNamesDefn;

   }

   /**
    * @return HtmlElement   this class of PropertyFormatter's default HTML element
    */
   public HtmlElement getHtmlElement()
   {
      // Recreates the element if the field is null, so callers never receive null.
      if (this.htmlElement == null)
      {
         this.htmlElement = new GenericTableHtmlElement();
      }
      return this.htmlElement;
   }
   /**
    * Always 0 -- the maximum display size is not configurable on this formatter.
    */
   public int getMaxDisplayHeight()
   {
      return 0;
   }
   public int getMaxDisplayWidth()
   {
      return 0;
   }
   /**
    * @return String    a (static) name describing the type of this PropertyFormatter class.
    */
   public String getName()
   {
      return "HTML Table Formatter";
   }

   public int getNoShowRows()
   {
      return this.noShowRows;
   }
   /**
    * Returns the Generic Html Element class that is populated by this (and HtmlTableFormatter child
    * classes) in a call to generateHtml.
    */
   public Class getOutputHtmlElementClass ()
   {
      return (com.teldelor.util.ui.web.view.GenericTableHtmlElement.class);
   }
   /**
    * Returns a representative object for this class of PropertyFormatters.  Formatters use their representative
    * objects to estimate their maximum display size.
    * @return Object    A representative Object of the class of Objects that this PropertyFormatter generically
    *                   formats.
    */
   public Object getRepresentativeObject ()
   {
      // Ten strings, "Row No 0" through "Row No 9", stand in for a typical collection.
      int               size = 10;
      java.util.Vector  v;
      String            item;

      // create vector of String objects
      v = new java.util.Vector(size);
      for (int i=0; i<size; i++)
      {
         item = "Row No " + i;
         v.addElement(item);
      }

      // return vector
      return v;
   }
   public boolean getShowHeaders()
   {
      return this.showHeaders;
   }
   /**
    * Called from generateHtml -- hook that sets up beanTable and htmlElement attributes -- htmlElement is subsequently modified.
    */
   private void initHtmlElement (HttpServletRequest req, CollectionProperty colProp, Locale userLocale)
   {
      // The cast holds because getHtmlElement only returns the GenericTableHtmlElement field.
      this.htmlElement = (GenericTableHtmlElement) getHtmlElement();

      // see if we can build a bean table
      BeanTable beanTable = buildBeanTable(this.viewBean, this.beanInfo, colProp);

      // set sub-element components
      this.htmlElement.setBeanTable(beanTable);
      this.htmlElement.setShowHeaders(this.getShowHeaders());
      this.htmlElement.setNoShowRows(this.getNoShowRows());
      this.htmlElement.setLocale(userLocale);

      this.htmlElement.setViewBeanName(this.beanInfo.getBeanName());
      this.htmlElement.setPropertyName(colProp.getName());

      Vector colDefns;

      // set bean table column names
      colDefns = buildColNamesVector(beanTable.getColumnCount());
      // The bean table's column count caps every definition vector built below.
      this.htmlElement.setColumnNames(colDefns);

      // set bean table headers
      colDefns = buildColHeadersVector(beanTable.getColumnCount());
      this.htmlElement.setColumnHeaders(colDefns);

      // set bean table alignments
      colDefns = this.buildColAlignmentDefnsVector(beanTable.getColumnCount());
      this.htmlElement.setColumnAlignmentDefns(colDefns);

      // set bean table column formatters
      colDefns = this.buildColFormattersVector(beanTable.getColumnCount());
      this.htmlElement.setColumnFormatters(colDefns);
   }
   /**
    * Ignored -- the maximum display size is not configurable on this formatter.
    */
   public void setMaxDisplayHeight (int v)
   {
      // no-op
   }
   public void setMaxDisplayWidth (int v)
   {
      // no-op
   }
   /**
    * Does nothing; column formatters are registered by registerAllFormatters.
    */
   public void populateDataForAccountStatusListViewBean()
   {
   }
   /**
    * Does nothing; column formatters are registered by registerAllFormatters.
    */
   public void populateDataForCustomerListViewBean()
   {
      // do nothing
   }
   /**
    * Registers all Column Formatters with the HTML Table Entity.
    */
   public void registerAllFormatters()
   {
      this.htmlElement = (GenericTableHtmlElement) getHtmlElement();

      // set bean table column formatters
      GenericTableHtmlElement.RegisterColumnFormatter(NumberColumnFormatter.GetCurrencyFormatter(2));
      GenericTableHtmlElement.RegisterColumnFormatter(NumberColumnFormatter.GetGeneralFormatter(4));
      GenericTableHtmlElement.RegisterColumnFormatter(NumberColumnFormatter.GetGeneralFormatter(2));

      GenericTableHtmlElement.RegisterColumnFormatter(DateColumnFormatter.GetBirthdateFormatter());
      GenericTableHtmlElement.RegisterColumnFormatter(DateColumnFormatter.GetLocaleShortFormatter());
      GenericTableHtmlElement.RegisterColumnFormatter(DateColumnFormatter.GetLocaleLongFormatter());

      GenericTableHtmlElement.RegisterColumnFormatter(BooleanColumnFormatter.GetBooleanLongCapsTrueFormatter());
      GenericTableHtmlElement.RegisterColumnFormatter(BooleanColumnFormatter.GetBooleanLongTrueFormatter());
      GenericTableHtmlElement.RegisterColumnFormatter(BooleanColumnFormatter.GetBooleanShortCapsTrueFormatter());

      GenericTableHtmlElement.RegisterColumnFormatter(BooleanColumnFormatter.GetBooleanLongYesFormatter());
      GenericTableHtmlElement.RegisterColumnFormatter(BooleanColumnFormatter.GetBooleanLongCapsYesFormatter());
      GenericTableHtmlElement.RegisterColumnFormatter(BooleanColumnFormatter.GetBooleanShortCapsYesFormatter());
   }

   public void setColAlignmentsDefn(String val)
   {
      this.colAlignmentsDefn = val;
   }
   public void setColFormatters(String val)
   {
      this.colFormattersDefn = val;
   }
   public void setColFormattersDefn(String val)
   {
      this.colFormattersDefn = val;
   }
   public void setColHeadersDefn(String val)
   {
      this.colHeadersDefn = val;
   }
   public void setColNamesDefn(String val)
   {
      this.colNamesDefn = val;
   }
   public void setNoShowRows (int v)
   {
      this.noShowRows = v;
   }
   public void setShowHeaders (boolean v)
   {
      this.showHeaders = v;
   }
   /**
    * Writes a scriptlet of Java source code that can be used to re-create the configuration of this formatter on
    * a JSPBeanBeanInfo page subclass.  The purpose of this scriptlet is to allow formatter designers to use the View Builder to
    * interactively configure Bean Property Formatters, and then build the resulting code into the JSPBeans.
    * @arg String          the symbol or token reference to the formatter in the scriptlet
    * @arg PrintWriter     the output stream (usually to a text file) to which the source code is written out.
    */
   public void writeFormatScriptlet(String formatVarName, PrintWriter outStream)
   {
        // do the setters
        outStream.println(formatVarName + ".setNoShowRows(" + this.getNoShowRows() + ");");
        // String definitions are written inside quotes. Numbers and booleans are written bare, so
        // the replayed source passes them as literals.
        outStream.println(formatVarName + ".setColHeadersDefn(\"" + this.getColHeadersDefn() + "\");");
        outStream.println(formatVarName + ".setColAlignmentsDefn(\"" + this.getColAlignmentsDefn() + "\");");
        outStream.println(formatVarName + ".setColNamesDefn(\"" + this.getColNamesDefn() + "\");");
        // The formatter list is replayed through the setColFormatters alias, which writes the same
        // field as setColFormattersDefn.
        outStream.println(formatVarName + ".setColFormatters(\"" + this.getColFormatters() + "\");");
        outStream.println(formatVarName + ".setShowHeaders(" + this.getShowHeaders() + ");");
    }
}
