package com.teldelor.util.ui.web.view;

/**
 * Convenience base class for <code>BeanBundle</code> subclasses.
 * </P> 
 */
public abstract class SimpleBeanBundle extends BeanBundle {
  /**
   * Construct instance of a BeanBundle.
   * @throws InstantiationException if any part of the bundle cannot be successfully instantiated.
   */
  public SimpleBeanBundle() throws InstantiationException {
    // Any InstantiationException comes from the BeanBundle constructor, since this one adds
    // nothing.
    super();
  } // SimpleBeanBundle Constructor

} // SimpleBeanBundle Class
