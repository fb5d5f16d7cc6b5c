/*
 * Builds the HTML text of an applet tag. The constructor fixes the code, archive, width and height
 * attributes. Each addParam call converts a value to a string and appends a name/value pair.
 * toHtml then writes the opening tag, one param element per pair in the order they were added, and
 * the closing tag. Every attribute value is HTML-escaped, and a null value omits its attribute
 * entirely.
 */
package com.teldelor.util.piechart;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Generates an "applet" tag.
 */
public class AppletTagSupport
{
    private String code;
    private String archive;
    private int width;
    private int height;
    /**
     * Raw list of Param objects, kept in insertion order; toHtml emits the params in this same
     * order, and duplicate names are all kept.
     */
    private List params;

    /**
     *
     * @param code
     * @param archive
     * @param width
     * @param height
     */
    public AppletTagSupport(String code, String archive, int width, int height)
        {
            this.code = code;
            this.archive = archive;
            this.width = width;
            this.height = height;
            this.params = new ArrayList();
        }

        /**
         * Adds a param whose value is the string form of the object.
         * @param name
         * @param value
         */
        public void addParam(String name, Object value)
        {
            this.params.add(new Param(name, getStringValue(value)));
        }

        public void addParam(String name, boolean value)
        {
            // Boolean.toString yields "true" or "false", so the applet receives exactly those
            // literals.
            this.params.add(new Param(name, getStringValue(new Boolean(value))));
        }

        public void addParam(String name, int value)
        {
            // The int is already a string here, so getStringValue only passes it through toString
            // unchanged.
            this.params.add(new Param(name, getStringValue(String.valueOf(value))));
        }

        public void addParam(String name, float value)
        {
            this.params.add(new Param(name, getStringValue(String.valueOf(value))));
        }

        public void addParam(String name, double value)
        {
            this.params.add(new Param(name, getStringValue(String.valueOf(value))));
        }

        /**
         * Joins the values in the array with delimiter and
         * adds the Applet param to the tag.
         * @param name
         * @param values
         * @param delimiter
         */
        public void addParam(String name, Object[] values, String delimiter)
        {
            StringBuffer sb = new StringBuffer();

            // Delimiters go only between elements, and a null element leaves an empty slot; for
            // example {"1", null, "x"} with ";" gives "1;;x". An empty array gives "", and a null
            // array throws NullPointerException.
            for(int i = 0; i < values.length; i++)
            {
                if(values[i] != null)
                    sb.append(getStringValue(values[i]));

                if(i != (values.length - 1))
                    sb.append(delimiter);
            }

            params.add(new Param(name, sb.toString()));
        }

        /**
         *
         * @return An html string representation of the "applet" tag.
         */
        public String toHtml()
        {
            // The platform line separator is used, so the generated text differs between operating
            // systems.
            String lb = System.getProperty("line.separator");
            StringBuffer sb = new StringBuffer();

            // A null code or archive turns into an empty string here, leaving a bare extra space
            // in the tag instead of an attribute.
            sb.append("<applet ").append(getHtmlAttributeString("code", code)).append(" ")
                    .append(getHtmlAttributeString("archive", archive)).append(" ")
                    .append(getHtmlAttributeString("width", String.valueOf(width))).append(" ")
                    .append(getHtmlAttributeString("height", String.valueOf(height))).append(">").append(lb);

            for(Iterator it = params.iterator(); it.hasNext();)
            {
                Param param = (Param) it.next();
                // A param whose value is null renders without a value attribute, e.g. <param
                // name="x" />.
                sb.append("<param ").append(getHtmlAttributeString("name", param.getName())).append(" ")
                        .append(getHtmlAttributeString("value", param.getValue())).append("/>").append(lb);
            }

            sb.append("</applet>");

            return sb.toString();
        }

        /**
         * Converts the object to a string, but if it is a Color will convert it
         * to a HEX value, and remove the alpha.
         * @param value
         * @return
         */
        protected String getStringValue(Object value)
        {
            if(value == null)
                return null;
            else if(value instanceof Color)
            {
                Color color = (Color)value;
                //remove the alpha value
                return "#" + Integer.toHexString(color.getRGB()).substring(2, 8);
            }

            return value.toString();
        }

        private String getHtmlAttributeString(String name, String value)
        {
            if(value != null)
                return name + "=\"" + escapeHtml(value) + "\"";
            else
                return "";
        }

        /**
         * Replaces the five characters that could end the quoted attribute or start markup, so
         * values cannot break out of the tag.
         */
        private String escapeHtml(String value)
        {
            StringBuffer sb = new StringBuffer();
            for(int i = 0; i < value.length(); i++)
            {
                char c = value.charAt(i);
                switch(c)
                {
                    case '&': sb.append("&amp;"); break;
                    case '<': sb.append("&lt;"); break;
                    case '>': sb.append("&gt;"); break;
                    case '"': sb.append("&quot;"); break;
                    case '\'': sb.append("&#39;"); break;
                    default: sb.append(c);
                }
            }
            return sb.toString();
        }

        /**
         * Immutable name/value pair; the value may be null when addParam received a null object.
         */
        private class Param
        {
            private String name;
            private String value;

            public Param(String name, String value)
            {
                this.name = name;
                this.value = value;
            }

            public String getName()
            {
                return name;
            }

            public String getValue()
            {
                return value;
            }
        }
}
