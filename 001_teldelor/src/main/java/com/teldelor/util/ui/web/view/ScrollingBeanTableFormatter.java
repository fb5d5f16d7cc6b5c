package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;

/**
 * This class formats a Collection Property as a scrolling BeanTable.
 * The Collection is expected to be a Vector of JSPViewBeans. </P>
 * <P>
 * The column names, headers, alignments and formatters are given as comma separated
 * definitions.  The table state (position, overflow) is kept in a BeanTableState that is
 * found or stored through a BeanTableStateFinder. </P>
 */
public class ScrollingBeanTableFormatter extends CollectionPropertyFormatter 
implements UserSizablePropertyFormatter, Serializable {

  //
  // Private Attributes
  private JSPViewBean viewBean;
  
  private JSPViewBeanBeanInfo beanInfo;
  
  private BeanTable beanTable;
  private BeanTableState beanTableState;
  
  private int maxDisplayHeight = 0;
  private int maxDisplayWidth = 0;
  private int noShowRows = 10;
   private String submitURL = "";
   private String scrollEventListenerId = "";
   private String instanceId = "";
   private String selectEventId = "";
   private String overflowEventId = "";
   private boolean showHeaders = false;
   private boolean allowSelect = false;
   private boolean showPositionMsg = true;
   private String colNamesDefn = "";
   private String colHeadersDefn = "";
   private String colAlignmentsDefn = "";
   private String colFormattersDefn = "";
   private ScrollingBeanTableHtmlElement htmlElement = new ScrollingBeanTableHtmlElement();
   
   public static final String UNDEFINED_COL_NAME = "xxx_undefined_xxx";
   public static final String UNDEFINED_HEADER_NAME = "N/A";
   public static final String UNDEFINED_ALIGNMENT_VALUE = "left";
   public static final String UNDEFINED_COL_FORMATTER_NAME = "default";

  /**
   * Assembles the bean table from the collection held by the specified property.  
   * @param bean the JSPViewBean owning the property.
   * @param info the BeanInfo describing the view bean.
   * @param prop the CollectionProperty holding a Vector of JSPViewBeans.
   * @return BeanTable The generated bean table with data.
   */
  private BeanTable buildBeanTable(JSPViewBean bean, 
                                   JSPViewBeanBeanInfo info, 
                                   CollectionProperty prop) {
    JSPViewBean specViewBean = null;
    // The value must be a Vector or null; any other collection type fails this cast with a
    // ClassCastException.
    Vector rows = (Vector)prop.getValue();
    String propName = prop.getName();
    JSPViewBeanPropertyDescriptor pd = info.getProperty(propName);
    // The row specification class comes from the property's declared type, not from the runtime
    // class of the rows.
    Class collectionClass = pd.getPropertyTypeClass();
    
    // The row specification bean is optional; without it the table is built from the rows alone.
    try {
      // The cast is inside the try, so a type that is not a JSPViewBean also falls back to a null
      // specification, as does one without a public no-argument constructor.
      specViewBean = (JSPViewBean)collectionClass.newInstance();
    } catch (Exception e) {
      specViewBean = null;
    }
    // The field is set as well as returned because initNewBeanTableState reads beanTable's row
    // count. initHtmlElement must therefore run before a new state is created.
    beanTable = new BeanTable(specViewBean, rows);
    return beanTable;
  }

  /**
   * Build the list of cell alignment definitions, one per column.
   * @param colCount the maximum number of columns to define.
   * @return colAligns Vector containing cell aligments, one per column.
   */
  private Vector buildColAlignmentDefnsVector(int colCount) {
   Vector colAligns = new Vector(colCount);
   // A null or blank definition is replaced by the default and written back to the field, so
   // getColAlignmentsDefn and the scriptlet afterwards report "left".
   if (colAlignmentsDefn == null) {
     colAlignmentsDefn = UNDEFINED_ALIGNMENT_VALUE;
   }
   if (colAlignmentsDefn.trim().length() == 0) {
     colAlignmentsDefn = UNDEFINED_ALIGNMENT_VALUE;
   }
   
   StringTokenizer tokenizer = new StringTokenizer(colAlignmentsDefn, ",");
   int tokenCount = tokenizer.countTokens();
   // Extra tokens beyond the column count are dropped, and missing ones are not padded. With
   // "left,right" and 3 columns the result is [left, right]. StringTokenizer skips empty tokens,
   // so "left,,right" also yields only two entries.
   int end = Math.min(tokenCount, colCount);
   for (int index = 0; index < end; index++) {
   	String alignValue = tokenizer.nextToken();
   	colAligns.addElement(alignValue.trim());
   }
      
   return colAligns;
  }
  

  /**
   * Build the list of cell formatters, one per column.
   * @param colCount the maximum number of columns to define.
   * @return colFormatters Vector containing cell formatter names, one per column.
   */
  private Vector buildColFormattersVector(int colCount) {
   Vector colFormatters = new Vector(colCount);
   // Same rules as the alignment list: a null or blank definition becomes "default" in the field,
   // and the result is cut to colCount but never padded.
   if (colFormattersDefn == null) {
     colFormattersDefn = UNDEFINED_COL_FORMATTER_NAME;
   }
   if (colFormattersDefn.trim().length() == 0) {
     colFormattersDefn = UNDEFINED_COL_FORMATTER_NAME;
   }
   
   StringTokenizer tokenizer = new StringTokenizer(colFormattersDefn, ",");
   int tokenCount = tokenizer.countTokens();
   int end = Math.min(tokenCount, colCount);
   for (int index = 0; index < end; index++) {
   	String formatterName = tokenizer.nextToken();
   	colFormatters.addElement(formatterName.trim());
   }
      
   return colFormatters;
  }


  
  /**
   * Build the list of col headers, one per column.
   * @param colCount the maximum number of columns to define.
   * @return colHeaders Vector containing col headers, one per column.
   */
  private Vector buildColHeadersVector(int colCount) {
   Vector colHeaders = new Vector(colCount);
   // Same rules as the alignment list: a null or blank definition becomes "N/A" in the field, and
   // the result is cut to colCount but never padded.
   if (colHeadersDefn == null) {
     colHeadersDefn = UNDEFINED_HEADER_NAME;
   }
   if (colHeadersDefn.trim().length() == 0) {
     colHeadersDefn = UNDEFINED_HEADER_NAME;
   }
   
   StringTokenizer tokenizer = new StringTokenizer(colHeadersDefn, ",");
   int tokenCount = tokenizer.countTokens();
   int end = Math.min(tokenCount, colCount);
   for (int index = 0; index < end; index++) {
   	String headerName = tokenizer.nextToken();
   	colHeaders.addElement(headerName.trim());
   }
      
   return colHeaders;
  }
  
  /**
   * Build the list of col names, one per column.
   * @param colCount the maximum number of columns to define.
   * @return colNames Vector containing col names, one per column.
   */
  private Vector buildColNamesVector(int colCount) {
    Vector colNames = new Vector(colCount);
    // Same rules as the alignment list: a null or blank definition becomes UNDEFINED_COL_NAME in
    // the field, and the result is cut to colCount but never padded.
    if (colNamesDefn == null) {
      colNamesDefn = UNDEFINED_COL_NAME;
    }
    if (colNamesDefn.trim().length() == 0) {
      colNamesDefn = UNDEFINED_COL_NAME;
    }
   
    StringTokenizer tokenizer = new StringTokenizer(colNamesDefn, ",");
    int tokenCount = tokenizer.countTokens();
    int end = Math.min(tokenCount, colCount);
    for (int index = 0; index < end; index++) {
      String colName = tokenizer.nextToken();
      colNames.addElement(colName.trim());
    }
      
    return colNames;
  }
  
  @Override
  public int estimateDisplayHeight(Object object, Locale locale) {
    // Ignores the object and locale and reports the configured maximum, which is 0 until set.
    return maxDisplayHeight;
  }

  @Override
  public int estimateDisplayWidth(Object object, Locale locale) {
    return maxDisplayWidth;
  }

  /** 
   * Generate the HTML code to display this model in the view. Part of the property formatting logic. 
   * <P>
   * This formatter only supports the request based generation; this method writes an error message.
   * </P>
   * @param prop the property whose model data is used to generate HTML code. 
   * @param w the writer to write HTML code to.
   * @param locale the locale controlling the HTML code generated. 
   */
  @Override
  public void generateHtml(BeanProperty prop, PrintWriter w, Locale locale) {
    w.println("Unable to generate HTML.  Must use version 1.1 of the View Framework with the advanced HTML generation feature.");
  }
  
  /** 
   * Generate the HTML code to display the model data. Part of the property formatting logic. 
   * @param request the request supplying the current session.
   * @param bean the view bean owning the property.
   * @param info the BeanInfo describing the view bean.
   * @param prop the collection property to generate HTML code for.
   * @param w the writer to write HTML code to. 
   * @param locale the locale specifying what the user sees. 
   */
  @Override
  public void generateHtml(HttpServletRequest request,
                           JSPViewBean bean,
                           JSPViewBeanBeanInfo info,
                           CollectionProperty prop,
                           PrintWriter w, 
                           Locale locale) {

    // These fields hold the bean of the latest call. buildBeanTable and invokeBeanMethod read them
    // instead of taking parameters.
    viewBean = bean;
    beanInfo = info;
    // Restore or establish beanTable for this call
    initHtmlElement(request, prop, locale);

    String viewBeanName = info.getBeanName();
    String propName = prop.getName();
    // The key combines view bean name, property name and instanceId. Two tables for the same
    // property on one view share state unless their instanceIds differ.
    String key = BeanTableState.GetSessionIdKey(viewBeanName, propName, instanceId);
    BeanTableStateFinder finder = GetBeanTableStateFinder();
    beanTableState = finder.findBeanTableState(key, request);
    // The state is created only once per key. Later calls reuse the stored start row and overflow
    // values, and only the page size below is refreshed.
    if (beanTableState == null) {
      beanTableState = new BeanTableState(viewBeanName, propName, instanceId);
      initNewBeanTableState(request, bean, info, prop, beanTableState);
      finder.storeBeanTableState(key, request, beanTableState);
    }
    beanTableState.setCurrentPageSize(getNoShowRows()); // the page size shown now
    htmlElement.setBeanTableState(beanTableState); // state needs to be latest.
    
    htmlElement.writeHtml(w);
  }

  public boolean getAllowSelect() {
    return allowSelect;
  }

  /**
   * Returns the table state finder to be used by default by the Bean Table Formatter.
   * 
   * @return a new BeanTableStateFinderImpl
   */
  public static BeanTableStateFinder GetBeanTableStateFinder() {
    // Each call returns a new finder, so the formatter keeps no finder between calls.
    return new BeanTableStateFinderImpl();
  }

  public String getColAlignmentsDefn() {
    return colAlignmentsDefn;
  }

  public String getColFormatters() {
    return colFormattersDefn;
  }

  public String getColHeadersDefn() {
    return colHeadersDefn;
  }

  public String getColNamesDefn() {
    return colNamesDefn;
  }

  /**
   * @return the name of the hasOverflow method defined for the specified propName
   */
  private String getHasOverflowMethodName(String propName) {
    // The name is the prefix plus the property name exactly as given, e.g. "orders" gives
    // "getHasOverflow_orders".
    StringBuffer buffer = new StringBuffer();
    buffer.append("getHasOverflow_");
    buffer.append(propName);
    return buffer.toString();
  }

  @Override
  public HtmlElement getHtmlElement() {
    // Recreates the element if the field has been cleared, so callers never receive null.
    if (htmlElement == null) {
      htmlElement = new ScrollingBeanTableHtmlElement();
    }
    return htmlElement;
  }

  public String getInstanceId() {
    return instanceId;
  }

  @Override
  public int getMaxDisplayHeight() {
    return maxDisplayHeight;
  }

  @Override
  public int getMaxDisplayWidth() {
    return maxDisplayWidth;
  }

  @Override
  public String getName() {
    return "Scrolling Bean Table Formatter";
  }

  public int getNoShowRows() {
    return noShowRows;
  }
  
  @Override
  public Class getOutputHtmlElementClass() {
    return ScrollingBeanTableHtmlElement.class;
  }

  public String getOverflowEventId() {
    return overflowEventId;
  }

  /**
   * @return the name of the overflowPageIndex method defined for the specified propName
   */
  private String getOverflowPageIndexMethodName(String propName) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("getOverflowPageIndex_");
    buffer.append(propName);
    return buffer.toString();
  }

  @Override
  public Object getRepresentativeObject() {
    // Design-time sample data: ten strings, "Row No 0" to "Row No 9".
    int size = 10;    
    Vector v = new Vector(size);
    for (int i=0; i < size; i++) {
      v.addElement("Row No " + i);
    }
    return v;
  }

  public String getScrollEventListenerId() {
    return scrollEventListenerId;
  }

  public String getSelectEventId() {
    return selectEventId;
  }

  public boolean getShowHeaders() {
    return showHeaders;
  }
  
  public boolean getShowPositionMsg() {
    return showPositionMsg;
  }

  public String getSubmitURL() {
    return submitURL;
  }

  /**
   * Initialize HtmlElement based on current state.
   * @param request is the HttpServletRequest supplying current Session information.
   * @param prop is the CollectionProperty whose data is being formatted as the
   * cause of this call.
   * @param locale is the locale the element is displayed in.
   */
  private void initHtmlElement(HttpServletRequest request, 
                               CollectionProperty prop, 
                               Locale locale) {
    
    // Initialize HtmlElement with state info.
    htmlElement = (ScrollingBeanTableHtmlElement)getHtmlElement();
    htmlElement.setSubmitURL(getSubmitURL());
    // The local variable is the same object that buildBeanTable stores in the field. It must be
    // built before the column vectors, which are sized from its column count.
    BeanTable beanTable = buildBeanTable(viewBean, beanInfo, prop);
    htmlElement.setBeanTable(beanTable);
    htmlElement.setScrollEventListenerId(getScrollEventListenerId());
    htmlElement.setInstanceId(getInstanceId());
    htmlElement.setAllowSelect(getAllowSelect());
    htmlElement.setShowHeaders(getShowHeaders());
    htmlElement.setAllowSelect(getAllowSelect());
    htmlElement.setNoShowRows(getNoShowRows());
    htmlElement.setShowPositionMsg(getShowPositionMsg());
    htmlElement.setLocale(locale);
    htmlElement.setViewBeanName(beanInfo.getBeanName());
    htmlElement.setPropertyName(prop.getName());
    htmlElement.setInstanceId(getInstanceId());
    htmlElement.setSelectEventId(getSelectEventId());
    htmlElement.setOverflowEventId(getOverflowEventId());
    // Column names, headers, alignments and formatters are each cut to the table's column count,
    // but can be shorter than it.
    Vector colDefns = buildColNamesVector(beanTable.getColumnCount()); 
    htmlElement.setColumnNames(colDefns);
    colDefns = buildColHeadersVector(beanTable.getColumnCount());
    htmlElement.setColumnHeaders(colDefns);
    colDefns = buildColAlignmentDefnsVector(beanTable.getColumnCount());
    htmlElement.setColumnAlignmentDefns(colDefns);
    colDefns = buildColFormattersVector(beanTable.getColumnCount());
    htmlElement.setColumnFormatters(colDefns);
  }

  /**
   * Initialize new instance of BeanTableState.
   * @param request is the HttpServletRequest supplying current Session information.
   * @param bean is the ViewBean to initialize the state from.
   * @param info is the BeanInfo describing the view bean.
   * @param prop is the CollectionProperty whose data is being formatted as the
   * cause of this call.
   * @param state is the newly instantiated instance of the BeanTableState to initialize.
   */
  private void initNewBeanTableState(HttpServletRequest request, 
                                     JSPViewBean bean, 
                                     JSPViewBeanBeanInfo info,
                                     CollectionProperty prop,
                                     BeanTableState state) {
    state.setAllowSelect(getAllowSelect());
    state.setCurrentStartRowIndex(0);
    // The end index is the total row count, not the page size. For 25 rows and a page size of 10
    // the state holds start 0 and end 25.
    state.setCurrentEndRowIndex(beanTable.getRowCount());
    state.setCurrentPageSize(getNoShowRows());
    // The bean methods are looked up by the runtime class of instanceId, so they must take exactly
    // one String. A null instanceId makes the lookup throw, which ends in the no-overflow fallback
    // below.
    Object[] params = { instanceId };
    boolean hasOverflow = false;
    String overflowPageIndex = null;
    // Overflow information is optional: the view bean may define these methods per property.
    try {
      String methodName = getHasOverflowMethodName(prop.getName());
      Object o = invokeBeanMethod(methodName, params);
      // A null or non-Boolean result throws here. Because both values are reset in either catch,
      // overflow is set only when both methods succeed.
      hasOverflow = ((Boolean)o).booleanValue();
      methodName = getOverflowPageIndexMethodName(prop.getName());
      o = invokeBeanMethod(methodName, params);
      overflowPageIndex = (String)o;
    } catch (BeanMethodMissingException e) {
      hasOverflow = false;
      overflowPageIndex = null;
    } catch (Exception e) {
      hasOverflow = false;
      overflowPageIndex = null;
    }
    state.setOverflowPageIndex(overflowPageIndex);
    state.setHasOverflow(hasOverflow);
  }

  /**
   * Attempt to invoke the specified method with the specified params.  
   * @param methodName the name of the method to invoke.
   * @param params the parameters to pass to the method.
   * @return Object result of the method invocation that was sucessful
   * @throws BeanMethodInvocationException if the method could not be invoked for
   * some reason
   * @throws BeanMethodMissingException if viewBean does not have method specified
   */
  private Object invokeBeanMethod(String methodName, Object[] params)
     throws BeanMethodInvocationException, BeanMethodMissingException {
    Class beanClass = viewBean.getClass();
    Class[] paramsDefn = new Class[params.length]; 
    for (int i=0; i < params.length; i++) {
      paramsDefn[i] = params[i].getClass();
    }
    Object o = null;
    Method m = null;
    try {
      // getDeclaredMethod finds only methods declared on the bean's own class, not inherited ones.
      // A method that cannot be accessed fails in invoke and is reported as an invocation problem.
      m = beanClass.getDeclaredMethod(methodName, paramsDefn);
      if (m != null) {
        o = m.invoke(viewBean, params);
      }
    } catch (NoSuchMethodException e) {
      throw new BeanMethodMissingException("JSPViewBean method " +
                                           methodName + 
                                           " is missing.");
    } catch (Exception e) {
      // This also wraps exceptions thrown by the bean method itself, with the cause reduced to its
      // toString text.
      throw new BeanMethodInvocationException("Encountered problem " +
                                              "invoking JSPViewBean " + 
                                              methodName + 
                                              " method: " + 
                                              e.toString());
    }
    return o;
  }

  public void setAllowSelect(boolean value) {
    allowSelect = value;
  }

  public void setColAlignmentsDefn(String value) {
    colAlignmentsDefn = value;
  }

  public void setColFormatters(String value) {
    colFormattersDefn = value;
  }

  public void setColHeadersDefn(String value) {
    colHeadersDefn = value;
  }

  public void setColNamesDefn(String value) {
    colNamesDefn = value;
  }

  public void setInstanceId(String value) {
    instanceId = value;
  }

  @Override
  public void setMaxDisplayHeight(int height) {
    maxDisplayHeight = height;
  }
  
  /** 
   * Set the maximum width HTML object is allowed to take on the screen. This tells the formatter the requested 
   * width. 
   */
  @Override
  public void setMaxDisplayWidth(int width) {
    maxDisplayWidth = width;
  }
  
  public void setNoShowRows(int rows) {
    noShowRows = rows;
  }

  public void setOverflowEventId(String value) {
    overflowEventId = value;
  }
  
  public void setScrollEventListenerId(String value) {
    scrollEventListenerId = value;
  }

  public void setSelectEventId(String value) {
    selectEventId = value;
  }

  public void setShowHeaders(boolean flag) {
    showHeaders = flag;
  }

  public void setShowPositionMsg(boolean flag) {
    showPositionMsg = flag;
  }

  public void setSubmitURL(String value) {
    submitURL = value;
  }

  /** 
   * Writes the scriptlet statements that configure this formatter through the given reference.
   */
  @Override
  public void writeFormatScriptlet(String refSymbol, PrintWriter w) {
    // Emits one setter call per editable property so the generated page rebuilds this
    // configuration. Strings are written between quotes as they stand, and booleans and ints as
    // literals.
    w.println(refSymbol + ".setScrollEventListenerId(\"" + getScrollEventListenerId() + "\");");
    w.println(refSymbol + ".setInstanceId(\"" + getInstanceId() + "\");");

    w.println(refSymbol + ".setColHeadersDefn(\"" + getColHeadersDefn() + "\");");
    w.println(refSymbol + ".setColAlignmentsDefn(\"" + getColAlignmentsDefn() + "\");");
    w.println(refSymbol + ".setColNamesDefn(\"" + getColNamesDefn() + "\");");
    w.println(refSymbol + ".setColFormatters(\"" + getColFormatters() + "\");");

    w.println(refSymbol + ".setAllowSelect(" + getAllowSelect() + ");");
    w.println(refSymbol + ".setNoShowRows(" + getNoShowRows() + ");");
    w.println(refSymbol + ".setShowHeaders(" + getShowHeaders() + ");");
    w.println(refSymbol + ".setShowPositionMsg(" + getShowPositionMsg() + ");");
    w.println(refSymbol + ".setSubmitURL(\"" + getSubmitURL() + "\");");
    w.println(refSymbol + ".setSelectEventId(\"" + getSelectEventId() + "\");");
    w.println(refSymbol + ".setOverflowEventId(\"" + getOverflowEventId() + "\");");
  }
}
