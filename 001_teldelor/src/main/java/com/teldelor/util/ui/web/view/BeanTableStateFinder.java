package com.teldelor.util.ui.web.view;

import javax.servlet.http.HttpServletRequest;

/**
 * Interface for finding and storing a BeanTableState in the servlet session.
 */
public interface BeanTableStateFinder {

 /**
  * Call this to get the BeanTableState corresponding to the given
  * identifiers.
  *
  * @param id key under which the BeanTableState is stored
  * @param request HttpServletRequest of the current request
  */
 public BeanTableState findBeanTableState(String id, HttpServletRequest request);

 /**
  * Call this to save the BeanTableState object to servlet session.
  *
  * @param id key under which the BeanTableState is stored
  * @param request HttpServletRequest of the current request
  * @param state BeanTableState object
  */

 public void storeBeanTableState(String id, HttpServletRequest request, BeanTableState state);
}
