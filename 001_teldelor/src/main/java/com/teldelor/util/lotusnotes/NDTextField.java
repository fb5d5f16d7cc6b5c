/*
 * Pairs a Notes text field name with its text as a serializable bean.
 */
package com.teldelor.util.lotusnotes;

import java.io.Serializable;

/**
 * 
 * This data class encapsulates the textfield name and its text.
 *
 *
 */

public class NDTextField implements Serializable  
{
  private String fieldName;
  private String fieldText;

  public NDTextField() 
  {
    super();
  }

  /**
   * Fills both values through the setters, so any logic added to them also applies here; either
   * argument may be null.
   */
  public NDTextField(String fieldName, String fieldText) 
  {
    super();
    setFieldName(fieldName);
    setFieldText(fieldText);
  }

  public String getFieldName() 
  {
    return fieldName;
  }

  public String getFieldText() 
  {
    return fieldText;
  } 

  public void setFieldName(String pFieldName) 
  {
    fieldName = pFieldName;
  } 

  public void setFieldText(String pFieldText) 
  {
    fieldText = pFieldText;
  } 
}
