package com.teldelor.util.ldap;

import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;

import netscape.ldap.LDAPAttribute;

/**
 * A list of attribute names with values (either a <code>LDAPAttribute</code>
 * or an object). This class is used by {@link Directory} as a receptacle
 * for {@link DirectoryEntry} properties.
 * In addition to add and remove operations, this list allows the retrieval
 * of the values in a number of ways. For example:<p><ul>
 * <li><code>getValueObject(String attributeName)</code> will
 * return an object which is the value of the attribute whose name is
 * the parameter, in the implementation <code>attributeName</code> is in
 * all uppercase
 * <li><code>getValueStringArray(String attributeName)</code> will
 * return a <code>String[]</code> if the attribute with the name in the
 * parameter is an <code>LDAPAttribute</code>
 * <li><code>getValueAttribute(String attributeName)</code> will return
 * an <code>LDAPAttribute</code> with the property name in the parameter.
 * Since this is an <code>LDAPAttribute</code>, multi-values are supported
 * in this case.
 * </ul><p>
 *
 * The modify action for each property can be specified at the time that
 * property is added to the list.
 * In this implementation, the attribute names are treated as
 * case insensitive strings.<p>
 *
 * Toward that end the implementation consists of an inner
 * class <code>ListItem</code> and a hash table for storing and
 * accessing it.<p>
 *
 * The <code>toString()</code> methods of this class have parameters,
 * and this even allows them to print the contents
 * of certain non-<code>String</code> objects. Objects whose data
 * is not printed appear as, for example, <br>
 *  name = [java.lang.Object Object]<br>
 * <p>
 *
 */
public class DirectoryValueList implements LdapAttributeList
{
	/**
	 * type codes stored with each list item
	 */
	protected static final int TYPE_NOT_FOUND        = 0;
	/**
	 * TYPE_NOT_FOUND is what getType returns when no item is stored under the name.
	 */
	protected static final int TYPE_OBJECT           = 1;
	protected static final int TYPE_LDAP_ATTRIBUTE   = 2;
	protected static final int TYPE_STRING_ARRAY     = 3;
	protected static final int TYPE_STRING           = 4;

	/**
	 * Both constants are 0 and serve as the default mod action, so the overloads passing either
	 * one store the same value.
	 */
	protected static final int TO_STRING_NAME_ONCE = 0;
	protected static final int TO_STRING_NAME_ALL  = 0;

	/**
	 * The ListItem class is used to store attributes in the list.
	 * An item holds either an <code>LDAPAttribute</code> or an
	 * arbitrary <code>Object</code>, together with its original name,
	 * its type code and its modify action.
	 *
	 */
	class ListItem
	{
		/**
		 * Keeps the caller's spelling of the name; the table key is the uppercased form, and
		 * toString prints this one.
		 */
		private String name;
		private LDAPAttribute attr;
		private Object obj;
		private int type;
		private int modAction;

		void setAction(int modAction) { this.modAction = modAction; };
		int getAction()    { return modAction;};
		String getName()           {return name;};
		int getType()              {return type;};
		LDAPAttribute getAttribute() {return attr;};
		Object getObject()           {return obj;};

		/** create a new item with a new LDAPAttribute **/
		ListItem(String theName, LDAPAttribute theAttribute, int type, int modAction)
		{
			this.name = theName;
			this.attr = theAttribute;
			this.obj  = null;
			this.type = type;
			this.modAction = modAction;
		}

		/** create a new item with a Object **/
		ListItem(String theName, Object theObject, int modAction)
		{
			this.name = theName;
			this.attr = null;
			this.obj  = theObject;
			this.type = TYPE_OBJECT;
			this.modAction = modAction;
		}
	}

	/** general constructor **/
	public DirectoryValueList()
	{
		// Keys are uppercased names, so two names that differ only in case share one item and the
		// later add replaces it.
		table = new Hashtable();
	}

	/** number of fields in the list **/
	public int size()
	{
		return table.size();
	}

	/** boolean indicating this list is empty **/
	public boolean isEmpty()
	{
		return (table.size() == 0 ? true : false);
	}

	/** names of all properties **/
	public Enumeration names()
	{
		// These are the uppercased keys, not the names as added.
		return table.keys();
	}

	/**
	 * returns the type code of the item stored under this key,
	 * or TYPE_NOT_FOUND if there is none
	 *
	 *  @param String	name of the property
	 */
	protected int getType(String name)
	{
		int ret = TYPE_NOT_FOUND;

		// The name must not be null, because toUpperCase is called on it directly.
		ListItem li = (ListItem)table.get(name.toUpperCase());
		if (li != null)
		{ ret = li.getType() ; }
		return ret;
	}

	/** add a <code>String</code> to the list **/
	public void addString(String name, String value)
	{
		// The string is wrapped in a one-valued LDAPAttribute, so getValueStringArray and
		// valueIsEmpty work on it too.
		addAttribute(name, new LDAPAttribute(name, value),TYPE_STRING,TO_STRING_NAME_ONCE);
	}

	/** add a <code>String</code> to the list **/
	public void addString(String name, String value, int modAction)
	{
		addAttribute(name, new LDAPAttribute(name, value),TYPE_STRING,modAction);
	}

	/** add a <code>String array</code> to the list **/
	public void addStringArray(String name, String[] value)
	{
		addAttribute(name, new LDAPAttribute(name, value),TYPE_STRING_ARRAY,TO_STRING_NAME_ONCE);
	}

	/** add a <code>String array</code> to the list **/
	public void addStringArray(String name, String[] value, int modAction)
	{
		addAttribute(name, new LDAPAttribute(name, value),TYPE_STRING_ARRAY,modAction);
	}


	/**
	 * Add attribute to fieldlist, merging existing values
	 *
	 * @param String 	name of the property
	 * @param LDAPAttribute	value of the property
	 */
	public void addAttribute(String name, LDAPAttribute attribute)
	{
		addAttribute(name, attribute,TYPE_LDAP_ATTRIBUTE,TO_STRING_NAME_ALL);
	}

	public void addAttribute(String name, LDAPAttribute attribute,int modAction)
	{
		addAttribute(name, attribute,TYPE_LDAP_ATTRIBUTE,modAction);
	}

	/**
	 * Add attribute to fieldlist, merging existing values
	 *
	 * @param String 	name of the property
	 * @param LDAPAttribute	value of the property
	 * @param int type code of the item
	 * @param int modify action
	 */
	protected void addAttribute(String name, LDAPAttribute attribute,int nameCode, int modAction)
	{
		// A null name or attribute is dropped without notice, and nothing is stored.
		if (name == null || attribute == null)
		{
			return;
		}

		LDAPAttribute existingAttribute = null;

		// get existing value for this attribute
		// and add these values to the current value
		// since add/get use names in all uppercase,
		// we want to get the existing value before adding to list
		existingAttribute = getValueAttribute(name);

		// Existing values are appended to the incoming attribute object, which is modified.
		// Example: stored {a}, adding {b} stores {b, a}. An object item has no attribute, so
		// nothing is merged and it is replaced.
		if (existingAttribute != null)
		{
			Enumeration enumVal = existingAttribute.getStringValues();
			String val = "";
			while (enumVal.hasMoreElements())
			{
				val = (String)enumVal.nextElement();
				attribute.addValue(val);
			}
		}
		// all names are uppercase
		ListItem li = new ListItem(name, attribute,nameCode,modAction);
		// Replaces any previous item under this key, including its type and mod action.
		table.put(name.toUpperCase(), li);
	}

	public void addObject(String name, Object value)
	{
		addObject(name,value,TO_STRING_NAME_ONCE);
	}

	public void addObject(String name, Object value,int modAction)
	{
		// Null names and values are ignored, and there is no merging: an earlier item of either
		// kind under the name is replaced.
		if (name == null || value == null)
		{
			return;
		}

		// all names are uppercase
		ListItem li = new ListItem(name, value,modAction);
		table.put(name.toUpperCase(), li);
	}

	public void setModAction(String name,int modAction)
	{
		// An unknown name is a no-op.
		ListItem li = (ListItem)table.get(name.toUpperCase());
		if (li != null)
		{ li.setAction(modAction); }
	}

	public int getModAction(String name)
	{
		// An unknown name yields 0, the same as the default mod action, so absence cannot be told
		// from the default.
		int ret = TO_STRING_NAME_ONCE;
		ListItem li = (ListItem)table.get(name.toUpperCase());
		if (li != null)
		{ ret = li.getAction() ; }
		return ret;
	}

	/**
	 * Returns the string values of the attribute with this name,
	 * or null if there is no such attribute
	 *
	 *  @param String	name of the property
	 */
	public String[] getValueStringArray(String name)
	{
		// Null for an unknown name or an object item; an attribute with no values gives an empty
		// array.
		String[] ret = null;

		LDAPAttribute attr = getValueAttribute(name);

		if (attr != null)
		{
			Enumeration enumVal = attr.getStringValues();
			if (enumVal != null)
			{
				// Sized from attr.size(), so the enumeration must not yield more values than the
				// attribute reports.
				ret = new String[attr.size()];
				int i = 0;
				String val = "";
				while (enumVal.hasMoreElements())
				{
					val = (String)enumVal.nextElement();
					ret[i++] = val;
				}
			}
		}

		return ret;
	}

	/**
	 * Returns the LDAPAttribute stored under the name
	 *
	 * @param String	name of the property
	 */
	public LDAPAttribute getValueAttribute(String name)
	{
		// A null name gives null here, unlike getValueObject, which calls toUpperCase on it
		// straight away.
		if (name == null)
		{
			return null;
		}

		LDAPAttribute attr = null;

		// all names are uppercase
		ListItem li = (ListItem)table.get(name.toUpperCase());
		if (li != null)
		{
			attr = li.getAttribute();
		}

		return attr;
	}

	/**
	 * Returns the Object value of a generic attribute with the
	 * name equal to the parameter
	 * @param String	name of the property
	 */
	public Object getValueObject(String name)
	{
		Object obj = null;
		// all names are uppercase
		ListItem li = (ListItem)table.get(name.toUpperCase());
		if (li != null)
		{
			// Attribute items hold no object, so for them this is null.
			obj = li.getObject();
		}

		return obj;
	}

	/**
	 * Removes object attribute from the list
	 *
	 * @param String	name of the property
	 */
	public Object removeObject(String name)
	{
		Object obj = getValueObject(name);

		// Only object items are removed; an attribute item has a null object and stays in the
		// table.
		if (obj != null)
		{
			table.remove(name.toUpperCase());
		}

		return obj;
	}

	/**
	 * Indicates if the attribute with the name specified is empty
	 * Default is true
	 *
	 * @param String	name of the property
	 */
	public boolean valueIsEmpty(String name)
	{
		return valueIsEmpty(getValueAttribute(name));
	}

	/**
	 * Indicates if the first value of the attribute given is empty
	 * Default is true
	 *
	 * @param LDAPAttribute	attribute
	 */
	public boolean valueIsEmpty(LDAPAttribute attr)
	{
		// Only the first value is checked, and whitespace counts as empty. Example: values {"  ",
		// "x"} give true. A missing attribute also counts as empty.
		boolean ret = true;
		if (attr != null)
		{
			Enumeration enumVal = attr.getStringValues();
			String val = "";
			if (enumVal != null && enumVal.hasMoreElements())
			{
				val = (String)enumVal.nextElement();
				if (val != null && !val.trim().equals(""))
				{
					ret = false;
				}
			}
		}

		return ret;
	}

	/**
	 * Returns the number of values of the attribute with the name specified
	 * Default is -1
	 *
	 * @param String	name of the property
	 */
	public int numberOfValuesFor(String name)
	{
		// -1 tells a missing name or an object item apart from an attribute with zero values.
		int ret = -1;
		LDAPAttribute attr = getValueAttribute(name);
		if (attr != null)
		{
			ret = attr.size();
		}

		return ret;
	}


	/** get the "name/value" separator for the toString() **/
	public String getNameSeparator()
	{ return nameSeparator; }

	/**
	 *  Get the "value/value" separator for the toString()
	 *  returns null if each is printed on separate line
	 *  returns non-null character or string if printed on same line
	 */
	public String getValueSeparator()
	{ return valueSeparator; }

	/** Are spaces put around the equals in "name = value" **/
	public boolean getSpaceAroundEquals()
	{ return spaceAroundEquals; }

	/** Are Objects in the list printed using their toString() method **/
	public boolean getPrintObjectData()
	{ return printObjectData; }

	/**
	 * Set the "property name/value" separator and toString()
	 *
	 * @param String	newline character or String
	 */
	public void setToStringParams(String nameSep, String valSep, boolean spaceEquals)
	{
		// This overload always resets printObjectData to false.
		setToStringParams(nameSep, valSep, spaceEquals, false);
	}

	/**
	 * Set the "property name/value" separator and toString()
	 *
	 * @param String	newline character or String
	 */
	public void setToStringParams(String nameSep, String valSep, boolean spaceEquals, boolean printObjData)
	{
		nameSeparator = nameSep;
		valueSeparator = valSep;
		spaceAroundEquals = spaceEquals;
		printObjectData = printObjData;
	}
	/**
	 * returns a string with all the simple name value pairs
	 * separated by nameSeparator
	 */
	public String toString()
	{
		return toString(nameSeparator,valueSeparator,spaceAroundEquals,printObjectData);
	}

	/**
	 * returns a string with all the simple name value pairs
	 * separated by nameSeparator
	 *
	 * @param boolean	Are Objects' values printed if possible
	 */
	public String toString(boolean printObjData)
	{
		return toString(nameSeparator,valueSeparator,spaceAroundEquals,printObjData);
	}

	/**
	 * returns a string with all the simple name/value pairs
	 * separated by nameSeparator and around the equal if boolean is set
	 *
	 * @param String	separator for this combination of appearances
	 * @param boolean	Are equals spaced out "name = value"
	 */
	public String toString(String nameSep, String valSep, boolean spaceEquals)
	{
		return toString(nameSep,valSep,spaceEquals,printObjectData);
	}

	/**
	 * returns a string with all the simple name value pairs
	 * separated by nameSeparator
	 *
	 * @param String		name value pair separator
	 * @param String		value value separator - may be null
	 * @param boolean 	put spaces between equals
	 * @param boolean		print object data
	 */
	public String toString(String nameSep, String valSep, boolean spaceEquals, boolean printObjData)
	{
		StringBuffer s = new StringBuffer();

		// if no separator is provided, then a space is used
		String sep = nameSep;

		// A non-null valSep joins multiple values on one line; null prints each value as
		// name(i)=value.
		boolean multipleOnOneLine = (valSep != null) ? true : false;

		if (sep == null ) {
			// A null name separator becomes one space, which is also what gets trimmed at the end.
			sep = " ";
		}

		// flag indicates if spaces will separate equals
		// and string which contains spaces should the flag
		// be set
		String equalSign = "=";
		String spaceIfFlagSet = "";
		if (spaceEquals)
		{
			spaceIfFlagSet = " ";
		}


		// iterate through list of property names
		Enumeration enumNames = names();
		// The Hashtable gives no fixed order, so entries need not appear in the order they were
		// added.
		String sName = "";

		while (enumNames.hasMoreElements())  {
			sName = (String)enumNames.nextElement();

			ListItem li = (ListItem)table.get(sName);
			// The key is uppercase, so the stored original name is used for output.
			sName = li.getName();
			String[] sValues = getValueStringArray(sName);
			if (sValues != null)
			{
				// if there is only one value in the array
				// it is printed simply as name=value
				if (sValues.length == 1)
				{
					// Example: name "cn", value "x", spaces on, separator "\n" gives "cn = x\n".
					s.append(sName).append(spaceIfFlagSet).append(equalSign);
					s.append(spaceIfFlagSet).append(sValues[0]).append(sep);
				}
				// else the values are either joined by valSep on one line
				// or each printed as name(i)=value
				else
				{
					if (multipleOnOneLine)
					{
						// name= once at the beginning of the line
						s.append(sName).append(spaceIfFlagSet).append(equalSign);
						s.append(spaceIfFlagSet);
					}

					for (int i = 0;i < sValues.length;i++)
					{
						if (multipleOnOneLine)
						{
							if (i > 0 )
							{
									s.append(valSep);
							}
							s.append(sValues[i]);
						}
						else
						{
							// Example: "mail(0) = a\nmail(1) = b\n".
							s.append(sName).append("(").append(i).append(")").append(spaceIfFlagSet).append(equalSign);
							s.append(spaceIfFlagSet).append(sValues[i]).append(sep);
						}
					}

					if (multipleOnOneLine)
					{
						s.append(sep);
					}
				}
			}
			// there are no string values in the attribute so it must be
			// some other type of object. If so print the name and
			// call the object's <code>toString()</code> when requested
			else
			{
				// A null value here means an object item; addObject never stores a null value.
				Object obj = getValueObject(sName);
				Class objClass = obj.getClass();
				Method methods[] = objClass.getMethods();

				boolean methodFound = false;
				int methodIdx = 0;

				String methodName = "";

				// When printObjData is false the search is skipped and only the class label is
				// printed.
				while (printObjData && methodIdx < methods.length)
				{
					// getMethods includes inherited public methods, and the first one named
					// toString is taken; an overload needing arguments makes invoke throw.
					methodName = methods[methodIdx].getName();
					if (methodName.equals("toString"))
					{
						methodFound = true; // toString method found
						break;
					}
					else
					{
						methodIdx++;
					}
				}

				s.append(sName).append(spaceIfFlagSet).append(equalSign).append(spaceIfFlagSet);
				if (methodFound)
				{
					try
					{
						Object[] args = null;
						// A null argument array invokes the method with no arguments.
						String retVal = (String)methods[methodIdx].invoke(obj,args);
						s.append(retVal);
					}
					catch (Exception e)
					{
						// Any failure, including a return value that is not a String, falls back
						// to the class label.
						methodFound = false; // if it did not work, then it has not been properly set as found
					}
				}
				if (!methodFound)
				{
					// Example: "[java.util.Date Object]".
					s.append("[").append(objClass.getName()).append(" Object]");
				}
				s.append(sep);
			}
		}

		// cut off the last separator
		String retVal = s.toString();
		int sepLen = sep.length();
		int totalLen = retVal.length();

		// Strips the trailing separator; an empty list gives "".
		if (totalLen >= sepLen) {
			retVal = retVal.substring(0,totalLen-sepLen);
		}

		return retVal;
	}


	/** A Hashtable is used to manage the entries **/
	protected Hashtable table;
	/** a separator used to separate text strings **/
	protected String nameSeparator = "\n";
	/** a separator used to separate value strings **/
	protected String valueSeparator = null;

	/** put spaces between equals "name = value" **/
	protected boolean spaceAroundEquals = true;

	/** toString() prints object values if any are found **/
	protected boolean printObjectData = false;
}
