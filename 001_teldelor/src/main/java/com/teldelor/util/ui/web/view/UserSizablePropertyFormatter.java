package com.teldelor.util.ui.web.view;

/**
 *  Interfaces for Formatters that have their maxWidth and maxHeight set by Bean developer.
 */
public interface UserSizablePropertyFormatter {
   /**
    * Width and height limits are separate settings, each read back by its matching getter.
    */
   public void setMaxDisplayWidth(int w) ;
   public void setMaxDisplayHeight(int h) ;
   public int getMaxDisplayWidth() ;
   public int getMaxDisplayHeight() ;
}
