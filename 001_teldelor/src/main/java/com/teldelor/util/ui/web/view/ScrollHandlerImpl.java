package com.teldelor.util.ui.web.view;

import javax.servlet.http.HttpServletRequest;

/**
 * Handles the form a ScrollingBeanTableHtmlElement posts: moves the table's BeanTableState
 * (Top, Pg Up, Pg Dn, Bottom) or selects the row checked (Select). The next render of the
 * table shows the new position and selection.
 */
public class ScrollHandlerImpl implements ScrollHandler
{

/**
 * Applies the posted scroll or select button to the BeanTableState of the table that posted
 * the request.
 *
 * @param request	the request posted by the scrolling table's form
 * @return			the BeanTableState changed, or null if the session holds none for the table
 */
public static BeanTableState handle(HttpServletRequest request)
{
	String key = BeanTableState.GetSessionIdKey(request.getParameter(VIEW_BEAN_NAME_KEY),
		request.getParameter(PROPERTY_NAME_KEY), request.getParameter(INSTANCE_ID_KEY));
	BeanTableState state = ScrollingBeanTableFormatter.GetBeanTableStateFinder().findBeanTableState(key, request);
	if (state == null)
		return(null);

	int start = state.getCurrentStartRowIndex();
	int pageSize = state.getCurrentPageSize();
	// Example: start 10, pageSize 10, noRows 25. Pg Dn gives 20, and Pg Dn again stays at 20 since
	// 30 is not below 25. Bottom gives 15.
	int noRows = state.getCurrentEndRowIndex(); // the row count of the table

	// the radio checked, kept while paging and made the selection by Select
	String selected = request.getParameter(ScrollingBeanTableHtmlElement.SELECT_ELEMENT_NAME);
	int row = -1;
	if (selected != null && selected.startsWith("ROW:"))
	{
		// Integer.parseInt throws NumberFormatException when the text after "ROW:" is not a
		// number.
		row = Integer.parseInt(selected.substring(4));
		// Kept on every post, so the checked radio survives paging; only Select makes it the
		// selection.
		state.setTempSelectedRowIndex(row);
	}

	// Only the first button found acts, in this order. Select needs a row checked.
	if (request.getParameter(ScrollingBeanTableHtmlElement.TOP_FORM_ACTION_CODE) != null)
		start = 0;
	else if (request.getParameter(ScrollingBeanTableHtmlElement.PG_UP_FORM_ACTION_CODE) != null)
		start = Math.max(0, start - pageSize);
	else if (request.getParameter(ScrollingBeanTableHtmlElement.PG_DN_FORM_ACTION_CODE) != null)
	{
		if (start + pageSize < noRows)
			start += pageSize;
	}
	else if (request.getParameter(ScrollingBeanTableHtmlElement.BOTTOM_FORM_ACTION_CODE) != null)
		start = Math.max(0, noRows - pageSize);
	else if (request.getParameter(ScrollingBeanTableHtmlElement.SELECT_FORM_ACTION_CODE) != null && row >= 0)
		state.setSelectedRowIndex(row);

	state.setCurrentStartRowIndex(start);
	return(state);
}

}
