/*
 * Keeps BeanTableState objects in the servlet session under the caller's key, creating a session
 * when none exists.
 */
package com.teldelor.util.ui.web.view;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class BeanTableStateFinderImpl implements BeanTableStateFinder {

  public BeanTableState findBeanTableState(String id, HttpServletRequest request) {
    BeanTableState beanTableState = null;
    // Passing true creates a session, so even a lookup before any store leaves a session behind.
    HttpSession session = request.getSession( true );
    // Null when nothing is stored under this key.
    beanTableState = (BeanTableState)session.getValue(id);
    return beanTableState;
  }

  public void storeBeanTableState(String id, HttpServletRequest request, BeanTableState state){
	HttpSession session = request.getSession( true );
	session.putValue(id, state);
  }

}
