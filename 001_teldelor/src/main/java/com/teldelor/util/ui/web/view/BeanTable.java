package com.teldelor.util.ui.web.view;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class uses a vector of the viewbeans and used as value object for
 * collectionProperty.
 */
public class BeanTable {
	// Descriptor for the view bean supported by this object. This provides a generic way
	// to access the getMethods(). If null, indicates that we are treating the bean as a one
	// column, String-based bean.
	private JSPViewBean specViewBean;
	/**
	 * A null value here marks a single-column table; isSingleColumnTable tests only this field.
	 */
	private JSPViewBeanBeanInfo specViewBeanInfo;

	// Property descriptors, one per column.
	private Vector columnDescriptors;
	// Map for performing an indirect index of property descriptor vectors
	// based on the named column.
	private Hashtable columnIndex;

	// The vector of JSPViewBeans contained in this BeanTable.
	private Vector beanRows;

	public static final String SINGLE_COLUMN_NAME = "value";

	/**
	 * The constructor requires both the JSPViewBean for the type
	 * of data it will display, as well as the vector of JSPViewBeans
	 * obtained dynamically at runtime.
	 */
	public BeanTable(JSPViewBean bean, Vector rows)
	{
		// The rows vector is kept as given, not copied, so later changes to it show up in this
		// table.
		specViewBean = bean;
		beanRows = rows;
		initBeanTable();
	}

	/**
	 * Returns null for a null array and keeps element order.
	 */
	public static Vector ConvertToVector(Object[] anArray)
	{
		if (anArray == null)
		{
			return null;
		}
		Vector v = new Vector(anArray.length);
		for (int i=0; i<anArray.length; i++)
		{
			v.addElement(anArray[i]);
		}
		return v;
	}

	// Returns the Property class of the specified column as defined by the
	// ViewBean's BeanInfo. A single-column table reports StringProperty.
	public Class getColumnClass(int no) throws BeanTableException
	{
		validateColIndex(no);
		Class colClass = StringProperty.class;
		if (!isSingleColumnTable())
		{
			// Column indices follow the order of getViewablePropertyDescriptors.
			JSPViewBeanPropertyDescriptor property = (JSPViewBeanPropertyDescriptor)columnDescriptors.elementAt(no);
			colClass = property.getPropertyClass();
		}
		return colClass;
	}

	/**
	 *	As above, but indicate column by name rather than index.
	 */
	public Class getColumnClass(String name) throws BeanTableException
	{
		validateColName(name);
		Class colClass = StringProperty.class;
		if (!isSingleColumnTable())
		{
			// Lookup by name goes through the BeanInfo rather than columnDescriptors.
			JSPViewBeanPropertyDescriptor property = specViewBeanInfo.getProperty(name);
			colClass = property.getPropertyClass();
		}
		return colClass;
	}

	// Returns the number of defined columns for the BeanTable -- this is simply
	// the number of properties reported for the bean. If the bean type associated
	// with this BeanTable is unknown, then it is treated as a single-column
	// table with a column name of SINGLE_COLUMN_NAME.
	public int getColumnCount()
	{
		int colCount = 0;
		if (isSingleColumnTable())
		{
			colCount = 1;
		}
		else
		{
			colCount = columnDescriptors.size();
		}
		return colCount;
	}

	/**
	 * Returns the index of the column with the given name.
	 * Field/column names are case-sensitive.
	 * The exception will be thrown if the specified column name
	 * is not valid.
	 *
	 * @param name	The column name. Must be valid.
	 * @return		The column's index within the defined set of columns.
	 */
	public int getColumnIndex(String name) throws BeanTableException
	{
		validateColName(name);
		if (isSingleColumnTable())
		{
			// There is only one column if we don't have a valid spec ViewBean instance to
			// work from. In this case, the name passed in must be our single column's
			// name.
			return 0;
		}
		// columnIndex is built in initBeanTable from the same descriptor names used for columns.
		Integer i = (Integer) columnIndex.get(name);
		return i.intValue();
	}

	/**
	 *	Returns the name of the i'th column in the bean associated
	 *	with this BeanTable. Use getColumnCount to obtain the total
	 *	number of columns in this table.
	 *	The exception will be thrown if the specified column index
	 *	or the column name is invalid.
	 *
	 *	@param no	The index of the column whose name is requested.
	 *	@return		The name of the column.
	 */
	public String getColumnName(int no) throws BeanTableException
	{
		validateColIndex(no);
		if (isSingleColumnTable())
		{
			return SINGLE_COLUMN_NAME;
		}
		JSPViewBeanPropertyDescriptor property = (JSPViewBeanPropertyDescriptor)columnDescriptors.elementAt(no);
		String colName = property.getName();
		return colName;
	}

	/**
	 *	Returns a list describing the collection of columns defined for the
	 *	beans within this BeanTable. The names are separated by commas and
	 *	followed by a space, to facilitate their display within a HTML page.
	 *
	 *	@return		The list of comma-separated column names.
	 */
	public String getColumnNames()
	{
		StringBuffer buffer = new StringBuffer();
		int endCount = getColumnCount();
		for (int i = 0; i < endCount; i++)
		{
			try
			{
				// A name that cannot be read is left blank, but the separator is still added so
				// positions line up.
				buffer.append(getColumnName(i));
			}
			catch (Exception e)
			{
			}
			if (i != (endCount -1))
				buffer.append(", ");
		}
		return buffer.toString();
	}

	/**
	 * Returns the number of rows comprising this vector, as
	 * reported by the Vector's count of same.
	 *
	 * @return		The number of rows in this vector.
	 */
	public int getRowCount()
	{
		int rowCount = beanRows.size();
		return rowCount;
	}

	/*
	 *	Obtains the value of the requested row and column by invoking the
	 *	bean's read method for that column. For a single-column table the
	 *	bean's toString() is returned.
	 *
	 *	@param rowIndex	The Row index identifying the record whose data is
	 *					being requested.
	 *	@param colIndex	The Column index, identifying the column whose value
	 *					being requested.
	 *	@return			The value occurring at the specified position.
	 *	@throws BeanTableException
	 *					If either row or column indices are invalid.
	 */
	public Object getValueAt(int rowIndex, int colIndex) throws BeanTableException
	{
		validateRowIndex(rowIndex);
		validateColIndex(colIndex);
		JSPViewBean bean = (JSPViewBean) beanRows.elementAt(rowIndex);
		if (isSingleColumnTable())
		{
			// A single-column table has no accessors to call, so each row is shown through its
			// toString().
			return bean.toString();
		}
		PropertyDescriptor pd = (PropertyDescriptor)columnDescriptors.elementAt(colIndex);
		String readMethodName = pd.getReadMethod().getName();
		Object value = null;
		// An empty argument array makes invokeBeanMethod look up the no-argument read method.
		Object[] params = new Object[0];
		try
		{
			value = invokeBeanMethod(bean, readMethodName, params);
		}
		catch (Exception e)
		{
			// Any invocation failure, including a missing method, reaches the caller as a
			// DataAccessException.
			throw new DataAccessException("Encountered unexpected exception in accessing BeanTable data: " + e);
		}
		return value;
	}

	/**
	 *	As above, but provide the column name rather than as an index.
	 *	Field/column names are case-sensitive.
	 *
	 *	@param rowIndex	The Row index identifying the record whose data is
	 *					being requested.
	 *	@param colName
	 *					The name of the field (column) whose value
	 *					is being requested.
	 *	@return			The value occurring at the specified position.
	 *	@throws BeanTableException
	 *					If either the row index or column name is invalid.
	 *					A row index can validated only based on whether it
	 *					falls within the range of defined rows, whereas column
	 *					names are verified against the set of defined column
	 *					names.
	 */
	public Object getValueAt(int rowIndex, String colName) throws BeanTableException
	{
		validateRowIndex(rowIndex);
		validateColName(colName);
		JSPViewBean bean = (JSPViewBean) beanRows.elementAt(rowIndex);
		if (isSingleColumnTable())
		{
			return bean.toString();
		}
		PropertyDescriptor pd = specViewBeanInfo.getProperty(colName);
		String readMethodName = pd.getReadMethod().getName();
		Object value = null;
		Object[] params = new Object[0];
		try
		{
			value = invokeBeanMethod(bean, readMethodName, params);
		}
		catch (Exception e)
		{
			throw new DataAccessException("Encountered unexpected exception in accessing BeanTable data: " + e);
		}
		return value;
	}

	// Loads the viewable property descriptors of the spec view bean and
	// indexes them by property name.
	private void initBeanTable()
	{
		PropertyDescriptor[] propertyDescriptors;
		try
		{
			// Any exception here switches the table to single-column mode. That includes a failed
			// BeanInfo lookup and a null descriptor array, whose null vector fails at size().
			specViewBeanInfo = (JSPViewBeanBeanInfo) JSPViewBeanHarness.GetBeanInfo(specViewBean);
			propertyDescriptors = specViewBeanInfo.getViewablePropertyDescriptors();
			columnDescriptors = ConvertToVector(propertyDescriptors);
			columnIndex = new Hashtable(columnDescriptors.size());
			for (int i = 0; i < columnDescriptors.size(); i++)
			{
				PropertyDescriptor prop = (PropertyDescriptor)columnDescriptors.elementAt(i);
				String propName = prop.getName();
				columnIndex.put(propName, new Integer(i));
			}
		}
		catch (Exception e)
		{
		// Resort to treating the BeanTable as a single-string-column table.
			specViewBean = null;
			specViewBeanInfo = null;
		}
	}

	// Invokes the requested method on the specified JSPViewBean
	// object, using the parameter list provided.
	private Object invokeBeanMethod(JSPViewBean viewBean, String methodName, Object[] params) throws BeanMethodInvocationException, BeanMethodMissingException
	{
		Class beanClass = viewBean.getClass();
		// Build up a parameter class list from the instance values passed in.
		Class[] paramsDefn = new Class[params.length];
		for (int i = 0; i < params.length; i++)
		{
			// Parameter types come from the runtime classes of the arguments, so no argument may
			// be null. getMethod then needs an exact match on those classes.
			paramsDefn[i] = params[i].getClass();
		}
		Object o = null;
		java.lang.reflect.Method m = null;
		try
		{
			// getMethod finds public methods only, including inherited ones.
			m = beanClass.getMethod(methodName, paramsDefn);
			if (m != null)
			{
				o = m.invoke(viewBean, params);
			}
		}
		catch (NoSuchMethodException e)
		{
			// A missing method is reported separately from other invocation failures.
			throw new BeanMethodMissingException("JSPViewBean method " + methodName + " is missing.");
		}
		catch (Exception e)
		{
			throw new BeanMethodInvocationException("Encountered problem invoking JSPViewBean " + methodName + " method: " + e.toString());
		}
		return o;
	}

	public boolean isSingleColumnTable()
	{
		return specViewBeanInfo == null;
	}

	/**
	 * Sets the specified value on the indicated row and column, provided
	 * that the row and column indices are valid.
	 *
	 * @param value	The value to write into the requested row/column index.
	 * @param rowIndex
	 *				The index of the row to which the new value is to be written.
	 * @param colIndex	The column within the specified row -- and hence the
	 *				field within the record -- where the value is to be placed.
	 */
	public void setValueAt(Object value, int rowIndex, int colIndex) throws BeanTableException
	{
		// Single-column rows expose only toString(), so there is nothing to write to. This check
		// runs before index validation.
		if (isSingleColumnTable())
		{
			throw new DataAccessException("SingleColumnTable is Read Only.");
		}
		validateRowIndex(rowIndex);
		validateColIndex(colIndex);
		JSPViewBean bean = (JSPViewBean) beanRows.elementAt(rowIndex);
		PropertyDescriptor pd = (PropertyDescriptor)columnDescriptors.elementAt(colIndex);
		Object[] params = new Object[] { value };
		try
		{
			pd.getWriteMethod().invoke(bean, params);
		}
		catch (Exception e)
		{
			throw new DataAccessException("Encountered unexpected exception in accessing BeanTable data: " + e);
		}
	}

	/**
	 * Sets the specified value on the indicated row and column, given
	 * the column's name and the row's index. Note that, as retrievals of
	 * values is based on indexing into a Vector, the row index must specify
	 * a beanRow that is already present within the set of defined beans.
	 *
	 * @param value	The value to write into the requested row/column cell.
	 * @param rowIndex
	 *				The index of the row representing the bean to which the
	 *				new value is to be written.
	 * @param colName
	 *				The name of the field (column) within the record to which
	 *				the specified value is to be written.
	 */
	public void setValueAt(Object value, int rowIndex, String colName) throws BeanTableException
	{
		if (isSingleColumnTable())
		{
			throw new DataAccessException("SingleColumnTable is Read Only.");
		}
		validateRowIndex(rowIndex);
		validateColName(colName);
		JSPViewBean bean = (JSPViewBean) beanRows.elementAt(rowIndex);
		PropertyDescriptor pd = specViewBeanInfo.getProperty(colName);
		Object[] params = new Object[] { value };
		try
		{
			pd.getWriteMethod().invoke(bean, params);
		}
		catch (Exception e)
		{
			throw new DataAccessException("Encountered unexpected exception in accessing BeanTable data: " + e);
		}
	}

	// Validates that the specified column is defined for this BeanTable.
	private void validateColIndex(int colIndex) throws NoSuchColumnException
	{
		// Example: with 3 columns, indices 0 to 2 pass. A single-column table accepts only 0.
		if ((colIndex) >=  getColumnCount())
		{
			throw new NoSuchColumnException("Col Index exceeds defined number of columns: " + colIndex);
		}
		if (colIndex < 0)
		{
			throw new NoSuchColumnException("Col Index less than zero: " + colIndex);
		}
	}

	private void validateColName(String name) throws NoSuchColumnException
	{
		if (isSingleColumnTable())
		{
			// In single-column mode the only valid name is SINGLE_COLUMN_NAME, "value".
			if (!name.equals(SINGLE_COLUMN_NAME))
			{
				throw new NoSuchColumnException("Col Name not defined: " + name);
			}
			return;
		}
		Object o = specViewBeanInfo.getProperty(name);
		if (o == null)
		{
			throw new NoSuchColumnException("Col Name not defined: " + name);
		}
	}

	// Validates that the row index lies within the beanRows vector.
	private void validateRowIndex(int rowIndex) throws NoSuchRowException
	{
		if (rowIndex < 0)
		{
			throw new NoSuchRowException("Row Index less than zero: " + rowIndex);
		}
		// Example: with 3 rows, indices 0 to 2 pass. An empty vector rejects every index.
		if (rowIndex > (beanRows.size() - 1))
		{
			throw new NoSuchRowException("Row Index exceeds defined number of rows: " + rowIndex);
		}
	}
}
