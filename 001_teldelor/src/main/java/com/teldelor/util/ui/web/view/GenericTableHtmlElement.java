package com.teldelor.util.ui.web.view;

import java.io.PrintWriter;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;

/**
 * Renders a BeanTable as an html table inside this container. Columns are described by parallel
 * vectors indexed by column position: names, headers, alignments and formatter names. The column
 * count comes from colNames alone.
 */
public class GenericTableHtmlElement extends ContainerHtmlElement implements Serializable {

  private BeanTable beanTable;
  private BeanTableState beanTableState;
  private int noShowRows = 10;  // Be sensitive to default for screen
  private boolean showHeaders = true;
  private String viewBeanName;
  private String propertyName;
  private String instanceId;
  private Locale locale;

  private java.util.Vector colHeaders;
  private java.util.Vector colNames;
  private java.util.Vector colAlignmentDefns;
  private java.util.Vector colFormatters;

  private TableHtmlElement table;
  private String headerBgColor;
  private String evenRowBgColor;
  private String oddRowBgColor;

  private TextHtmlElement headerTextDefn;
  private TextHtmlElement evenRowTextDefn;
  private TextHtmlElement oddRowTextDefn;

  /**
   * Shared by all instances and keyed by upper-cased formatter name. It is created on first lookup
   * or registration.
   */
  public static Hashtable columnFormatters;
  public static ColumnFormatter defaultColumnFormatter;

  /**
   * Shown for null cell values and for empty formatted text, so a cell never renders without text.
   */
  public static final String EMPTY_STRING_PLACEHOLDER = "_";

/**
 * Builds the header row (if shown) and up to noShowRows data rows from the bean table.
 */
private void buildTable()
{
  // Reuses the same table object on every render, creating it on first use.
  table = getTableHtmlElement();
  table.removeAll();  // rows of an earlier render
  if (showHeaders) {
    TableRowHtmlElement tr = buildTableRowHtmlElement();
    table.add(tr);
    buildTableHeaderHtmlElementsOn(tr);
  }

  int startRow = 0;  // Paging is not supported
  int finishRow = startRow + noShowRows;
  // A bean table must be set before rendering, since its row count is read here. With noShowRows
  // 10, a table of 4 rows shows 4 rows and a table of 25 rows shows 10.
  int noDataRows = this.getBeanTable().getRowCount();
  if (finishRow > noDataRows)
    finishRow = noDataRows;

  // Headers, alignments and formatters may be shorter than colNames. Missing entries fall back to
  // their defaults cell by cell.
  int noColumns = this.colNames.size();

  for (int r = startRow; r < finishRow; r++) {
    TableRowHtmlElement tr = buildTableRowHtmlElement();
    table.add(tr);

    for (int c = 0; c < noColumns; c++) {
      // Columns are shown in data order; the display index is the data index.
      int colDataIndex = c;

      String stringDataValue = getStringDataValueAt(r, colDataIndex);

      TableDataHtmlElement td = buildTableDataHtmlElement(colDataIndex);
      tr.add(td);

      TextHtmlElement text = buildTextHtmlElement(r, colDataIndex, stringDataValue);
      td.add(text);
    }
  }

}
/**
 * Creates a data cell aligned for the specified column.
 * @param colIndex int
 */
private TableDataHtmlElement buildTableDataHtmlElement(int colIndex)
{
    TableDataHtmlElement td = new TableDataHtmlElement();
    String align = getColumnAlignmentDefn(colIndex);
    td.setAlign(align);
    return td;
}
/**
 * Adds a header cell for each column to the specified row.
 * @param tr com.teldelor.util.ui.web.view.TableRowHtmlElement
 */
private void buildTableHeaderHtmlElementsOn(TableRowHtmlElement tr)
{
  for (int c = 0; c < getColumnCount(); c++) {

    TableHeaderHtmlElement th = new TableHeaderHtmlElement();
    tr.add(th);
    // The header colour is set on the row, not on each header cell.
    tr.setBgColorName(getHeaderBgColorName());
    String align = getColumnAlignmentDefn(c);
    th.setAlign(align);

    // A column without a header shows the placeholder text.
    String colHeader = (c < colHeaders.size()) ? (String) colHeaders.elementAt(c) : "xxx_undefined_xxx";
    // A clone, so per-cell text does not change the shared template. The font settings are then
    // read back from the template itself.
    TextHtmlElement text = (TextHtmlElement) getHeaderTextDefn().clone();
    text.setText(colHeader);
    text.setFontSize(getHeaderFontSize());
    text.setFontBold(getHeaderFontBold());
    text.setFontColorName(getHeaderFontColorName());
    text.setFontFace(getHeaderFontFace());
    text.setFontItalic(getHeaderFontItalic());
    text.setFontStrike(getHeaderFontStrike());
    text.setFontUnderline(getHeaderFontUnderline());
    th.add(text);
  }
}
/**
 * Creates an empty table row.
 * @return com.teldelor.util.ui.web.view.TableRowHtmlElement
 */
private TableRowHtmlElement buildTableRowHtmlElement()
{
    TableRowHtmlElement tr =  new TableRowHtmlElement();
    return tr;
}
/**
 * Creates the text element holding a cell value.
 * @return com.teldelor.util.ui.web.view.TextHtmlElement
 */
private TextHtmlElement buildTextHtmlElement(int rowIndex, int colIndex, String value)
{
  TextHtmlElement text = new TextHtmlElement();
  text.setText(value);
  return text;
}
/**
 * Accessor for beanTable
 */
private BeanTable getBeanTable() {
    return beanTable;
}
/**
 * Returns the bgColorName from the underlying TableHtmlElement.
 */
public String getBgColorName() {
    return getTableHtmlElement().getBgColorName();
}
public int getBorder() {
    return getTableHtmlElement().getBorder();
}
public String getBorderColor() {
    return getTableHtmlElement().getBorderColor();
}
public String getBorderColorDark() {
    return getTableHtmlElement().getBorderColorDark();
}
public String getBorderColorDarkName() {
    return getTableHtmlElement().getBorderColorDarkName();
}
public String getBorderColorLight() {
    return getTableHtmlElement().getBorderColorLight();
}
public String getBorderColorLightName() {
    return getTableHtmlElement().getBorderColorLightName();
}
/**
 * Returns the borderColorName from underlying TableHtmlElement.
 */
public String getBorderColorName() {
    return getTableHtmlElement().getBorderColorName();
}
public int getCellPadding() {
    return getTableHtmlElement().getCellPadding();
}
public int getCellSpacing() {
    return getTableHtmlElement().getCellSpacing();
}
private Vector getColFormatters() {
    return colFormatters;
}
/**
 * Returns the alignment of the column, or "left" if none is defined.
 * @return java.lang.String
 * @param colDataIndex int
 */
public String getColumnAlignmentDefn(int colDataIndex) {
  // A null vector or an index past its end falls back to "left". A null element is returned as
  // null.
  String name = "left";
  try {
    name = (String) colAlignmentDefns.elementAt(colDataIndex);
  }
  catch (Exception ignore) { }
  return name;
}
public int getColumnCount() {
  return this.colNames.size();
}
/**
 * Returns the formatter name of the column, or "default" if none is defined.
 * @return java.lang.String
 * @param colDataIndex int
 */
public String getColumnFormatter(int colDataIndex) {
  // A null vector or an index past its end falls back to "default".
  String name = "default";
  try {
    name = (String) colFormatters.elementAt(colDataIndex);
  }
  catch (Exception ignore) { }
  return name;
}
/**
 * Returns the formatter registered under the given id, or the default formatter.
 * @return com.teldelor.util.ui.web.view.ColumnFormatter
 * @param id java.lang.String
 */
public static ColumnFormatter GetColumnFormatter(String id) {
    // Lookup ignores case because names are stored upper-cased. An unknown id gets the default
    // formatter.
    if (columnFormatters == null)  { InitColumnFormatters(); }
    ColumnFormatter f = (ColumnFormatter) columnFormatters.get(id.toUpperCase());
    if (f == null)
      f = GetDefaultColumnFormatter();
    return f;
}
/**
 * Returns the name of the column, or a placeholder if none is defined.
 * @return java.lang.String
 * @param colDataIndex int
 */
public String getColumnName(int colDataIndex) {
  String name = "xxx_undefined_xxx";
  try {
    name = (String) colNames.elementAt(colDataIndex);
  }
  catch (Exception ignore) { }
  return name;
}
private String getDataAccessErrorDisplayValue(String msg)
{
    // For example, "Unexpected" gives "!DATAERR!=Unexpected".
    return "!DATAERR!="+msg;
}
private static ColumnFormatter GetDefaultColumnFormatter()
{
    if (defaultColumnFormatter == null)
      defaultColumnFormatter = new DefaultColumnFormatter();
    return defaultColumnFormatter;
}
public String getHeaderBgColor() {
    return headerBgColor;
}
public String getHeaderBgColorName() {
    String name = super.getColorNameForColorHexCode(getHeaderBgColor());
    return name;
}
public boolean getHeaderFontBold() {
    boolean b = getHeaderTextDefn().getFontBold();
    return b;
}
public String getHeaderFontColorName() {
    String s = getHeaderTextDefn().getFontColorName();
    return s;
}
public String getHeaderFontFace() {
    String s = getHeaderTextDefn().getFontFace();
    return s;
}
public boolean getHeaderFontItalic() {
    boolean b = getHeaderTextDefn().getFontItalic();
    return b;
}
public int getHeaderFontSize() {
    int i = getHeaderTextDefn().getFontSize();
    return i;
}
public boolean getHeaderFontStrike() {
    boolean b = getHeaderTextDefn().getFontStrike();
    return b;
}
public boolean getHeaderFontUnderline() {
    boolean b = getHeaderTextDefn().getFontUnderline();
    return b;
}
/**
 * Returns the text element used as template for header cells, creating it if needed.
 * @return com.teldelor.util.ui.web.view.TextHtmlElement
 */
public TextHtmlElement getHeaderTextDefn() {
    if (headerTextDefn == null)
      headerTextDefn =  new TextHtmlElement();
    return headerTextDefn;
}
/**
 * Accessor for locale
 */
public Locale getLocale() {
  // Fixed to the JVM default on first access, unless a locale was set.
  if (locale == null)
    locale = Locale.getDefault();
  return locale;
}
private String getNullDataDisplayValue()
{
    return EMPTY_STRING_PLACEHOLDER;
}
public String getPropertyName() {
  return this.propertyName;
}
/**
 * Returns the formatted value of the given cell.
 * @return java.lang.String
 */
private String getStringDataValueAt(int rowIndex, int colDataIndex)
{
  Object value = null;
  String colName = getColumnName(colDataIndex);
  String colFormatter = getColumnFormatter(colDataIndex);
  // A failed read does not stop rendering; the cell shows an error text instead. That text is
  // non-null, so it still passes through the column formatter.
  try {
    value = beanTable.getValueAt(rowIndex,colName);
  }
  catch (NoSuchColumnException e1) {
    value = getDataAccessErrorDisplayValue(e1.getMessage());
  }
  catch (Exception e2) {
    value = getDataAccessErrorDisplayValue("Unexpected");
  }
  String stringValue = getNullDataDisplayValue();
  ColumnFormatter f = null;

  if (value != null) {
    // Formatters are only called with non-null values.
    f = this.GetColumnFormatter(colFormatter);
    stringValue = f.format(value, getLocale());
    if (stringValue.length() == 0)
      stringValue = EMPTY_STRING_PLACEHOLDER;
  }

  return stringValue;
}
/**
 * Accessor for table
 */
public TableHtmlElement getTableHtmlElement() {
  if (table == null)
    table = new TableHtmlElement();
  return table;
}
/**
 * Accessor for viewBeanName
 */
public String getViewBeanName() {
  return this.viewBeanName;
}
private static void InitColumnFormatters()
{
  // The map must exist before registering, or RegisterColumnFormatter would call back into this
  // method.
  columnFormatters = new Hashtable();
  // The default goes in first, so a standard formatter of the same name would replace it.
  RegisterColumnFormatter(GetDefaultColumnFormatter());
  new HtmlTableFormatter().registerAllFormatters();  // the standard named formatters
}
/**
 * Registers a formatter under its upper-cased name, replacing any
 * formatter already registered under that name.
 * @param f com.teldelor.util.ui.web.view.ColumnFormatter
 */
public static void RegisterColumnFormatter(ColumnFormatter f) {
    if (columnFormatters == null)  { InitColumnFormatters(); }
    // Names that differ only in case replace each other.
    String name = f.getName().toUpperCase();
    columnFormatters.put(name, f);
}
public void setBeanTable(BeanTable newValue) {
    this.beanTable = newValue;
}
/**
 * Sets the backgroundColorName of the underlying TableHtmlElement.
 */
public void setBgColorName(String s) {
    getTableHtmlElement().setBgColorName(s);
}
public void setBorder(int i) {
    getTableHtmlElement().setBorder(i);
}
public void setBorderColor(String s) {
    getTableHtmlElement().setBorderColor(s);
}
/**
 * Sets the borderColorName of the underlying TableHtmlElement.
 */
public void setBorderColorName(String s) {
    getTableHtmlElement().setBorderColorName(s);
}
public void setCellPadding(int i) {
    getTableHtmlElement().setCellPadding(i);
}
public void setCellSpacing(int i) {
    getTableHtmlElement().setCellSpacing(i);
}
/**
 * Writes the same field as setColumnFormatters.
 */
public void setColFormatters(Vector newValue) {
    this.colFormatters = newValue;
}
public void setColumnAlignmentDefns(Vector v) {
  this.colAlignmentDefns = v;
}
public void setColumnFormatters(Vector v) {
  this.colFormatters = v;
}
public void setColumnHeaders(Vector v) {
  this.colHeaders = v;
}
public void setColumnNames(Vector v) {
  this.colNames = v;
}
public void setHeaderBgColor(String s) {
    this.headerBgColor = s;
}
public void setHeaderBgColorName(String s) {
    // Stored as a hex code and turned back into a name on read, so unknown names read back as
    // "WHITE". For example, "darkgray" is stored as "#A9A9A9" and reads back as "DARK GRAY".
    this.setHeaderBgColor(super.getHexCodeForColorName(s));
}
public void setHeaderFontBold(boolean b) {
    getHeaderTextDefn().setFontBold(b);
}
public void setHeaderFontColorName(String s) {
    getHeaderTextDefn().setFontColorName(s);
}
public void setHeaderFontFace(String s) {
    getHeaderTextDefn().setFontFace(s);
}
public void setHeaderFontItalic(boolean b) {
    getHeaderTextDefn().setFontItalic(b);
}
public void setHeaderFontSize(int i) {
    getHeaderTextDefn().setFontSize(i);
}
public void setHeaderFontStrike(boolean b) {
    getHeaderTextDefn().setFontStrike(b);
}
public void setHeaderFontUnderline(boolean b) {
    getHeaderTextDefn().setFontUnderline(b);
}
public void setHeaderTextDefn(TextHtmlElement text) {
    this.headerTextDefn = text;
}
/**
 * Mutator for locale
 */
public void setLocale(Locale l) {
  locale = l;
}
/**
 * Mutator
 */
public void setNoShowRows(int i) {
  noShowRows = i;
}
public void setPropertyName(String newValue) {
  this.propertyName = newValue;
}
/**
 * Mutator
 */
public void setShowHeaders(boolean flag) {
  showHeaders = flag;
}
public void setViewBeanName(String newValue) {
  this.viewBeanName = newValue;
}
/**
 * Writes script statements that apply this table's formatting to the element named by refSymbol.
 * @param refSymbol java.lang.String
 * @param w java.io.PrintWriter
 */
public void writeFormatScriptlet(String refSymbol, PrintWriter w)
{
  w.println(refSymbol + ".setBorder(" + getBorder() + ");");
  // Border colour and header background are written only when set.
  if (getBorderColor() != null)
    w.println(refSymbol + ".setBorderColor(\"" + getBorderColor() + "\");");
  w.println(refSymbol + ".setCellSpacing(" + getCellSpacing() + ");");
  w.println(refSymbol + ".setCellPadding(" + getCellPadding() + ");");

  if (getHeaderBgColorName() != null)
    w.println(refSymbol + ".setHeaderBgColorName(\"" + getHeaderBgColorName() + "\");");
  w.println(refSymbol + ".setHeaderFontBold(" + getHeaderFontBold() + ");");
  w.println(refSymbol + ".setHeaderFontColorName(\"" + getHeaderFontColorName() + "\");");
  w.println(refSymbol + ".setHeaderFontFace(\"" + getHeaderFontFace() + "\");");
  w.println(refSymbol + ".setHeaderFontItalic(" + getHeaderFontItalic() + ");");
  w.println(refSymbol + ".setHeaderFontSize(" + getHeaderFontSize() + ");");
  w.println(refSymbol + ".setHeaderFontStrike(" + getHeaderFontStrike() + ");");
  w.println(refSymbol + ".setHeaderFontUnderline(" + getHeaderFontUnderline() + ");");

}
/**
 * Builds the table, adds it to this container and writes the container's html.
 * @param w java.io.PrintWriter
 */
public void writeHtml(PrintWriter w) {

  buildTable();
  // Removing before adding keeps a single copy of the table when writeHtml is called more than
  // once.
  super.remove(table);  // added by an earlier render
  super.add(table);
  super.writeHtml(w);
}
/**
 * Writes nothing; the contained table writes its own tags.
 */
public void writeMyClosingHtml(PrintWriter w, int indent) {}
/**
 * No element-specific scriptlet is written.
 */
public void writeMyFormatScriptlet(String refSymbol, PrintWriter w) {}
/**
 * Writes nothing; the contained table writes its own tags.
 */
public void writeMyOpeningHtml(PrintWriter w, int indent) {}
}
