package com.teldelor.util.ldap;

import java.util.Enumeration;

import netscape.ldap.LDAPAttribute;

/**
 * A named collection of LDAP attributes, where each name can also carry a modification action
 * taken from the ACTION_ constants below.
 */
public interface LdapAttributeList {

    /**
     * Fields of an interface are implicitly final, so these are constants even though they are not
     * declared final. Callers pass them as plain ints, so the six values must stay distinct.
     */
    public static int ACTION_UNKNOWN = 0;
    /**
     * The add and append methods that take no action argument have no action value of their own;
     * the action-taking overloads and setModAction expect one of these.
     */
    public static int ACTION_ADD = 1;
    public static int ACTION_APPEND = 2;
    /**
     * DELETE_ALL and DELETE_SPECIFIC are separate codes, so code that checks for deletion has to
     * test both values.
     */
    public static int ACTION_DELETE_ALL = 3;
    public static int ACTION_DELETE_SPECIFIC = 4;
    public static int ACTION_REPLACE = 5;

    /**
     * Returns the number of attributes in this list
     * @return number of attributes
     */
    int size();

    /**
     * Returns true if this list contains zero elements
     * @return boolean is this list empty
     */
    boolean isEmpty();

    /**
     * Return an Enumeration of names (Strings) of all Attributes in this list
     * @return Enumeration of Strings containing names of Attributes
     */
    Enumeration names();

    /**
     * Add a single String to the list labeled by name
     * @param String name label for this list item
     * @param String value to add to this list item
     */
    void addString( String name, String value);
    
    /**
     * Add a single String to the list labeled by name with a specific ModAction
     * @param String name label for this list item
     * @param String value to add to this list item
     */
    void addString( String name, String value, int action );

    /**
     * Add a String[] to the list labeled by name
     * @param String name label for this list item
     * @param String[] array of Strings to add
     */
    void addStringArray( String name, String[] values);
    
    /**
     * Add a String[] to the list labeled by name with a specific ModAction
     * @param String name label for this list item
     * @param String[] array of Strings to add
     */
    void addStringArray( String name, String[] values, int action);

    /**
     * Add a single LDAPAttribute to the list labeled by name
     * @param String name - label name for this list item
     * @param LDAPAttribute - attribute to add
     */
    void addAttribute( String name, LDAPAttribute attribute );
    
    /**
     * Add a single LDAPAttribute to the list labeled by name
     * @param String name - label name for this list item
     * @param LDAPAttribute - attribute to add
     */
    void addAttribute( String name, LDAPAttribute attribute, int action );

    /**
     * Adds an Object to the list labeled by name
     * @param String name - label name for this list item
     * @param Object - object to be added to list
     */
    void addObject( String name, Object object);
    
    /**
     * Adds an Object to the list labeled by name
     * @param String name - label name for this list item
     * @param Object - object to be added to list
     */
    void addObject( String name, Object object, int action);

    /**
     * Set the modification action for the attribute.
     * 
     * @param name attribute name
     * @param action modification action to set
     */
    void setModAction(String name, int action);

    /**
     * Get the modification action for the attribute.
     * 
     * @param name attribute name
     * @return modification action for the attribute.
     */
    int getModAction(String name);

    /**
     * Get String[] of values for the attribute labeled name
     * @param String name - label for this list item
     */
    String[] getValueStringArray( String name );

    /**
     * Get the LDAPAttribute from the list labeled by name
     * @param String name - label name for attribute to get
     * @return LDAPAttribute that this list contains
     */
    LDAPAttribute getValueAttribute( String name );

    /**
     * Get an object labeled by name from the list
     * @param String name - label name for this object
     */
    Object getValueObject( String name );

    /**
     * Remove the object labeled by name from the list and return it
     * @param  String name of the object
     * @return Object actual object removed
     */
    Object removeObject( String name );

    /**
     * Is the values of the LDAPAttribute labeled by name empty?
     * @param  String name - label for a value in this list
     * @return boolean value empty?
     */
    boolean valueIsEmpty( String name );

    /**
     * Is the values of the LDAPAttribute empty?
     * @param  LDAPAttribute attribute to check
     * @return boolean value empty?
     */
    boolean valueIsEmpty( LDAPAttribute attribute );

    /**
     * How many values does the LDAPAttribute labeled by name have?
     * @param  String name - label for value in this list
     * @return int number of values
     */
    int numberOfValuesFor( String name );

    /**
     * String to use to separate attribute names from values for toString() method
     * @return String name separator
     */
    String getNameSeparator( );

    /**
     * String to use to separate attribute values for toString() method
     * @return String value separator
     */
    String getValueSeparator( );

    /**
     * Reports whether toString pads the name separator with spaces; the setting comes from
     * setToStringParams.
     */
    boolean getSpaceAroundEquals( );

    /**
     * Set the parameters used by the toString() method
     * @param nameSeparator separator between attribute name and attribute value
     * @param valueSeparator separator between attribute values
     * @param spaceAroundEquals include spaces around the separator?
     */
    void setToStringParams( String nameSeparator, String valueSeparator, boolean spaceAroundEquals );

    /**
     * Set the parameters used by the toString() method
     * @param nameSeparator separator between attribute name and attribute value
     * @param valueSeparator separator between attribute values
     * @param spaceAroundEquals include spaces around the separator?
     * @param sorted sort attribute pairs?
     */
    void setToStringParams( String nameSeparator, String valueSeparator, boolean spaceAroundEquals, boolean sorted );

    /**
     * Dump the contents of this list to a String
     * @return String containing representation of this list
    */
    @Override
    String toString();

    /**
     * Dump the contents of this list to a String
     * @param spaceAroundEquals pad NameSeparator with spaces
     * @return String containing representation of this list
    */
    String toString( boolean spaceAroundEquals );

    /**
     * Dump the contents of this list to a String
     * @param nameSeparator separator between attribute name and attribute value
     * @param valueSeparator separator between attribute values
     * @param spaceAroundEquals pad NameSeparator with spaces
     * @return String containing representation of this list
    */
    String toString( String nameSeparator, String valueSeparator, boolean spaceAroundEquals );

    /**
     * Dump the contents of this list to a String
     * @param nameSeparator separator between attribute name and attribute value
     * @param valueSeparator separator between attribute values
     * @param spaceAroundEquals pad NameSeparator with spaces
     * @param sorted sort attribute pairs?
     * @return String containing representation of this list
    */
    String toString( String nameSeparator, String valueSeparator, boolean spaceAroundEquals, boolean sorted );

}
