package com.teldelor.util.lotusnotes;

import java.io.Serializable;
import java.util.Vector;

/**
 * 
 * This is a data class to facilitate the creation of a rich text field in a
 * Notes Document.
 *
 */

public class NDRichTextField implements Serializable 
{
  private String fieldName;
  /**
   * The Vector is stored and returned by reference. It is null until set.
   */
  private Vector richTFComponents;

  public  NDRichTextField() 
  {
    super();
  }

  public String getFieldName() 
  {
    return fieldName;
  }

  public Vector getRichTFComponents() 
  {
    return richTFComponents;
  }

  public void setFieldName(String pFieldName) 
  {
    fieldName = pFieldName;
  }

  public void setRichTFComponents(Vector pRichTFComponents) 
  {
    richTFComponents = pRichTFComponents;
  }

}
