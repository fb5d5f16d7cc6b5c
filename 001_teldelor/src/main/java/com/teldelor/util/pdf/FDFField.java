package com.teldelor.util.pdf;

/**
 * FDFField represents an object that is present in the FDF document.
 * 
 */
public class FDFField
{
    private String name;
    
    private String value;

    /**
     * Together these produce "<</T (name) /V (value) >>". For example, name a and value 1 give
     * "<</T (a) /V (1) >>".
     */
    private static final String FIELD_NAME_START = "<</T (";
    
    private static final String FIELD_NAME_END_VALUE_START = ") /V (";
    
    private static final String FIELD_VALUE_END = ") >>";

    /**
     * Construct a new field
     * 
     * @param name String name
     * @param value String value
     */
    public FDFField(String name, String value)
    {
        this.setName(name);
        this.setValue(value);
    }
    
    /**
     * Set the name
     * 
     * @param newName String
     */
    public void setName(String newName)
    {
        this.name = newName;
    }

    /**
     * Get the name
     * 
     * @return String
     */
    public String getName()
    {
        return this.name;
    }
    
    /**
     * Set the value
     * 
     * @param newValue String
     */
    public void setValue(String newValue)
    {
        this.value = newValue;
    }

    /**
     * Get the value
     * 
     * @return String
     */
    public String getValue()
    {
        return this.value;
    }

    /**
     * Create the FDF formatted string for this field
     * 
     * @return String
     */
    public String toFDFFormat()
    {
        StringBuffer buffer = new StringBuffer(80);
        buffer.append(FIELD_NAME_START);
        // If the name or value is null, escapeLiteral returns null and StringBuffer appends the
        // four characters "null".
        buffer.append(escapeLiteral(this.getName()));
        buffer.append(FIELD_NAME_END_VALUE_START);
        buffer.append(escapeLiteral(this.getValue()));
        buffer.append(FIELD_VALUE_END);
        return buffer.toString();
    }

    /**
     * Escape the characters that have special meaning in a literal string
     * 
     * @param text String
     * @return String
     */
    static String escapeLiteral(String text)
    {
        // Null in, null out; callers decide how to handle it.
        if (text == null)
        {
            return null;
        }
        // The extra 8 only sets capacity, leaving room for a few escapes before the buffer grows.
        StringBuffer escaped = new StringBuffer(text.length() + 8);
        for (int i = 0; i < text.length(); i++)
        {
            char c = text.charAt(i);
            // Backslash and both parentheses are special inside PDF literal strings. Each gets a
            // leading backslash, so "a(b)" becomes "a\(b\)" and "a\b" becomes "a\\b".
            if (c == '\\' || c == '(' || c == ')')
            {
                escaped.append('\\');
            }
            escaped.append(c);
        }
        return escaped.toString();
    }
}
