/*
 * Bean property with no behavior: it has no default formatter, always reads null, ignores writes
 * and accepts no value as valid.
 */
package com.teldelor.util.ui.web.view;

import java.io.Serializable;

public class ViewBeanProperty extends BeanProperty implements Serializable {

  public PropertyFormatter getDefaultFormatter() {
    return null;
    }


    public Object getValue() {
       return null;
  }
    public void setValue(Object value) throws IllegalObjectTypeException {
    }

  public boolean isValidValueParameter(Object value) {
    return false;
  }
}
