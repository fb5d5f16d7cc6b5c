package com.teldelor.util.piechart;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Support class to add the applet tag to the servlet in order to present
 * the pie graph in a dynamic form as opposed to a static image.
 *
 */
public class AppletTagSupport {
    /**
     * One name/value pair for a param element. A null value is written without its value
     * attribute.
     */
    private class Param {
        private String name;
        private String value;

        public Param(String name, String value) {
            this.name = name;
            this.value = value;
        }
        public String getName() {
            return this.name;
        }
        public String getValue() {
            return this.value;
        }
    }

    private String code;
    private String archive;
    private int width;
    private int height;
    /**
     * Params are written in the order they were added, and repeated names are all kept.
     */
    private List params;

    public AppletTagSupport(String code, String archive, int width, int height) {
        this.code = code;
        this.archive = archive;
        this.width = width;
        this.height = height;
        this.params = new ArrayList();
    }

    /**
     * Add a double parameter to the applet tag representation.
     */
    public void addParam(String name, double value) {
        // String.valueOf writes doubles in Java form, so 2 becomes "2.0" and large values may use
        // exponent notation such as "1.0E7".
        this.params.add(new Param(name, getStringValue(String.valueOf(value))));
    }

    /**
     * Add a float parameter to the applet tag representation.
     */
    public void addParam(String name, float value) {
        this.params.add(new Param(name, getStringValue(String.valueOf(value))));
    }

    /**
     * Add an integer parameter to the applet tag representation.
     */
    public void addParam(String name, int value) {
        this.params.add(new Param(name, getStringValue(String.valueOf(value))));
    }

    /**
     * Add an object's value as a String to the applet tag representation.
     */
    public void addParam(String name, Object value) {
        this.params.add(new Param(name, getStringValue(value)));
    }

    /**
     * Add a boolean parameter to the applet tag representation.
     */
    public void addParam(String name, boolean value) {
        this.params.add(new Param(name, getStringValue(new Boolean(value))));
    }

    /**
     * Add a series of values, delimited by the specified string as a single parameter.
     */
    public void addParam(String name, Object[] values, String delimiter) {
        // Null elements leave an empty slot so positions stay aligned: {"a", null, "b"} with ","
        // gives "a,,b". An empty array gives "".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                sb.append(getStringValue(values[i]));
            }
            if (i != values.length-1) {
                sb.append(delimiter);
            }
        }
        this.params.add(new Param(name, sb.toString()));
    }

    private String getHtmlAttributeString(String name, String value) {
        if (value != null) {
            // "&" is escaped first so the entities added by the later replacements are not escaped
            // again.
            return new StringBuffer(String.valueOf(name)).append("=\"").append(value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;")).append("\"").toString();
        }
        else {
            // A null value drops the whole attribute, but the spaces around it in toHtml remain.
            return "";
        }
    }

    /**
     * Translate a value to a String representation of itself.  By default, this simply calls
     * the toString on the object passed in; colors are written as "#rrggbb".  Subclasses may
     * override this method for their specific situation.
     */
    protected String getStringValue(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Color) {
            Color color = (Color) value;
            // getRGB keeps alpha in the top byte. Characters 2 to 8 of the hex string keep only
            // red, green and blue, so opaque red, "ffff0000", is written "#ff0000".
            return new StringBuffer("#").append(Integer.toHexString(color.getRGB()).substring(2, 8)).toString();
        }
        else {
            return value.toString();
        }
    }

    /**
     * Get an Applet tag representation of the state of this tag support instance.
     */
    public String toHtml() {
        // Lines end with the platform separator, so the output differs between systems.
        String lb = System.getProperty("line.separator");
        StringBuffer sb = new StringBuffer();
        sb.append("<applet ").append(getHtmlAttributeString("code", this.code)).append(" ").append(getHtmlAttributeString("archive", this.archive)).append(" ");
        sb.append(getHtmlAttributeString("width", String.valueOf(this.width))).append(" ").append(getHtmlAttributeString("height", String.valueOf(this.height))).append(">").append(lb);
        for (Iterator iter = this.params.iterator(); iter.hasNext();) {
            Param param = (Param) iter.next();
            sb.append("<param ").append(getHtmlAttributeString("name", param.getName())).append(" ").append(getHtmlAttributeString("value", param.getValue())).append("/>").append(lb);
        }
        sb.append("</applet>");
        return sb.toString();
    }
}
