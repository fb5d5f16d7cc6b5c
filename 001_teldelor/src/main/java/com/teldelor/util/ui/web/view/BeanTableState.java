package com.teldelor.util.ui.web.view;

/** 
 * Session object use BeanTableStateFinder to track the BeanTable state.
 */

public class BeanTableState
{
	/**
	 * These three fields together form the session key returned by getSessionIdKey.
	 */
	private String viewBeanName;
	private String propertyName;
	private String instanceId;
	
	//next before page overflow
	private boolean hasOverflow = false;
	private String overflowPageIndex;
	//table select
	private boolean allowSelect = false;
	private int currentStartRowIndex = 0;
	private int currentEndRowIndex = 0;
	/**
	 * Paging starts with one row per page until a size is set.
	 */
	private int currentPageSize = 1;
	private int selectedRowIndex = 0;
	private int tempSelectedRowIndex = 0;

	public BeanTableState(String beanName, String propName, String id)
	{
		viewBeanName = beanName;
		propertyName = propName;
		instanceId = id;
	}

	public void clearSelect()
	{
		// -1 means no row is selected. Unlike the setters, this ignores allowSelect.
		selectedRowIndex = -1;
	}

	public boolean getAllowSelect()
	{
		return allowSelect;
	}

	public int getCurrentEndRowIndex()
	{
		return currentEndRowIndex;
	}

	public int getCurrentPageSize()
	{
		return currentPageSize;
	}

	public int getCurrentStartRowIndex()
	{
		return currentStartRowIndex;
	}

	public boolean getHasOverflow()
	{
		return hasOverflow;
	}

	public String getInstanceId()
	{
		return instanceId;
	}

	public String getOverflowPageIndex()
	{
		return overflowPageIndex;
	}

	public String getPropertyName()
	{
		return propertyName;
	}

	public int getSelectedRowIndex()
	{
		return selectedRowIndex;
	}

	public String getSessionIdKey()
	{
		return GetSessionIdKey(viewBeanName, propertyName, instanceId);
	}

	/** 
	 * Call this to obtain the session id key where the BeanTableState core
	 * properties of the view name, property name, and page instance identify
	 * a particular BeanTable.
	 * 
	 * @param beanName			Name of View Target displaying the BeanTable.
	 * @param propName			Name of Property that contains the BeanTable.
	 * @param id				Page Instance ID identifying the View Page
	 *							that contains the BeanTable.
	 * @return					Key for retrieving the BeanTableState instance
	 *							corresponding to above identifiers within the
	 *							servlet session.
	 */
	public static String GetSessionIdKey(String beanName, String propName, String id)
	{
		// Example: bean "Orders", property "items" and id "p1" give
		// "BeanTableFormatter:Orders:items:p1". A null part appears as "null".
		StringBuffer buffer = new StringBuffer();
		buffer.append("BeanTableFormatter:");
		buffer.append(beanName);
		buffer.append(":");
		buffer.append(propName);
		buffer.append(":");
		buffer.append(id);
		return buffer.toString();
	}

	public int getTempSelectedRowIndex()
	{
		return tempSelectedRowIndex;
	}

	public String getViewBeanName()
	{
		return viewBeanName;
	}

	public void setAllowSelect(boolean b)
	{
		allowSelect = b;
	}

	public void setCurrentEndRowIndex(int no)
	{
		currentEndRowIndex = no;
	}

	public void setCurrentPageSize(int no)
	{
		currentPageSize = no;
	}

	public void setCurrentStartRowIndex(int no)
	{
		currentStartRowIndex = no;
	}
	
	public void setHasOverflow(boolean flag)
	{
		hasOverflow = flag;
	}

	public void setInstanceId(String s)
	{
		instanceId = s;
	}

	public void setOverflowPageIndex(String s)
	{
		overflowPageIndex = s;
	}

	public void setPropertyName(String s)
	{
		propertyName = s;
	}

	public void setSelectedRowIndex(int no)
	{
		// Selection setters do nothing unless allowSelect is true, so enable selection before
		// setting an index.
		if (allowSelect)
		{
			selectedRowIndex = no;
			// Resetting the selection resets the temp selection as well.
			setTempSelectedRowIndex(no);
		}
	}

	public void setTempSelectedRowIndex(int no)
	{
		if (allowSelect)
		{
			tempSelectedRowIndex = no;
		}
	}

	public void setViewBeanName(String s)
	{
		viewBeanName = s;
	}

}
