package com.teldelor.util.ui.web.view;

import java.io.Serializable;

/**
 * This property exposes the JSPViewBean Java Bean to
 * the JSPView framework.
 * <br>This property is appropriate whenever that the goal of
 * the value is to display another JSPViewBean in order to provide
 * detail on the value involved.  This property type
 * permits nesting of a JSPViewBean within the
 * property value.
 */
public class JSPViewBeanProperty extends CustomProperty
        implements Serializable {

    protected JSPViewBean value;

    @Override
    public PropertyFormatter getDefaultFormatter() {
        // There is no default formatter, so one must be set before scriptlets are written; the
        // harness throws JSPViewBeanException otherwise.
        return null;
    }

    @Override
    public Object getValue() {
        return value;
    }



    @Override
    public boolean isValidValueParameter(Object candidate) {
        // Null is accepted and clears the value. Any other object that is not a JSPViewBean is
        // rejected by setValue with IllegalObjectTypeException.
        return (
                (candidate instanceof JSPViewBean) ||
                (candidate == null)
        );
    }

    @Override
    public void setValue(Object newValue) throws IllegalObjectTypeException {
        if (!isValidValueParameter(newValue)) {
            throw new IllegalObjectTypeException("Expecting a JSPViewBean argument.");
        }
        else {
            value = (JSPViewBean)newValue;
        }
    }



}
